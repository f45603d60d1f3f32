/*
 * Turns a Partition into per-strip source and destination rectangles for a width×height image.
 * layoutPartitions walks the weights in order and cuts each source strip at its boundary ratio. It
 * then grows or shrinks a destination copy of that strip by a weight-based stretch, and starts the
 * next strip where the previous ones ended. It reports the final destination extent through an
 * optional callback. sizeAlongAxis runs a preview layout and sums the destination lengths.
 */
package app.face;

import android.graphics.Rect;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Partition 의 각 영역에 대한 원본, 변형 후 Rect 를 계산하는 함수 모음
 */
public final class PartitionLayout {
    /**
     * Lays out one src and dst per weight, in order. Each src starts where the previous src ended,
     * and each dst starts where the previous dst ended. X splits along the height, and
     * Y splits along the width.
     */
    public static final List<PartitionRect> layoutPartitions(
            final Partition partition,
            int width,
            int height,
            boolean isPreview,
            Function2<? super Integer, ? super Integer, Unit> callback
    ) {
        // These hold where the previous src and dst ended; each new strip starts from them.
        int dstRight = 0;
        int dstBottom = 0;
        int srcBottom = 0;
        int srcRight = 0;
        int i = 0;

        List<PartitionRect> result =  new ArrayList<>();

        for (StretchWeight  weight : partition.weights) {
            i += 1;
            Rect dst;
            Rect src;

            switch(partition.axis) {
                case X:
                    src = new Rect(0, srcBottom, width, height);
                    // 마지막 영역이 아니면 경계선 위치까지로 자름
                    if (i - 1 < CollectionsKt.getLastIndex(partition.weights)) {
                        // The ratio is applied to the full height, so the boundary is measured
                        // from the top of the image, and the compound assignment truncates to int.
                        // Example: height 1000 with ratio 0.4 ends the first strip at 400; the
                        // last strip keeps bottom = height and runs 400..1000.
                        src.bottom *= partition.lineRatios.get(i - 1);
                    }

                    int srcHeight = src.height();
                    float scale = isPreview ? 1.0F : partition.scale;
                    Intrinsics.checkNotNullParameter(weight, "weight");
                    // stretch = weight × scale / 5 × strip height, truncated. Example: BOTTOM
                    // 0.88, scale 1 and a 600-pixel strip give 105.6 → 105, so dst is 705 high.
                    // DIET's negative weight shrinks the strip instead.
                    int heightStretch = (int) (weight.weight * scale / 5 * srcHeight);
                    dst = new Rect(src);
                    int dstHeight = dst.height();
                    dst.top = dstBottom;
                    // dst begins at the previous dst end, so stretched strips stack without gaps
                    // or overlap.
                    dst.bottom = dst.bottom = dstBottom + dstHeight + heightStretch;
                    break;
                case Y:
                    src = new Rect(srcRight, 0, width, height);
                    if (i - 1 < CollectionsKt.getLastIndex(partition.weights)) {
                        // As on X, the ratio scales the full width, so the boundary is an absolute
                        // x from the left edge.
                        src.right *= partition.lineRatios.get(i - 1);
                    }

                    // Preview ignores partition.scale, as on the X axis.
                    int widthStretch = (int) (weight.weight * (isPreview ? 1.0F : partition.scale) / 5 * src.width());
                    dst = new Rect(src);
                    int dstWidth = dst.width();
                    dst.left = dstRight;
                    dst.right = dst.right = dstRight + dstWidth + widthStretch;
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Both ends are recorded every pass; only those on the active axis feed the next
            // strip.
            srcRight = src.right;
            srcBottom = src.bottom;
            dstRight = dst.right;
            dstBottom = dst.bottom;

            PartitionRect partitionRect = new PartitionRect(partition.axis, src, dst);
            result.add(partitionRect);
        }

        if (callback != null) {
            // For X, dstRight is just the image width and dstBottom is the stretched total height;
            // for Y, the roles swap.
            callback.invoke(Integer.valueOf(dstRight), Integer.valueOf(dstBottom));
        }

       return result;
    }

    public static final int sizeAlongAxis(Partition partition, Axis axis, int width, int height) {

        // The preview layout fixes scale at 1. Every rect carries partition.axis, so the filter
        // keeps all of them when the axes match and none otherwise, giving 0.
        List<PartitionRect> partitionRectList = layoutPartitions((partition), width, height, true, null);

        List<PartitionRect> filteredRects = new ArrayList<>();

        for (PartitionRect rect : partitionRectList) {
            if (rect.axis == axis) {
                filteredRects.add(rect);
            }
        }

        // sum value
        int size = 0;

        // Example: X, height 1000, ratio 0.4, weights TOP then BOTTOM: 400 + 9 = 409 and 600 + 105
        // = 705, total 1114.
        for (PartitionRect filterRect : filteredRects) {
            int rectSize;
            if (filterRect.axis == Axis.X) {
                rectSize = filterRect.dst.height();
            } else {
                rectSize = filterRect.dst.width();
            }

            size += rectSize;
        }

        return size;
    }
}
