/*
 * Immutable pairing of one strip's source and destination Rect with the axis it was split along,
 * as produced by PartitionLayout. Equality and hashing compare all three fields by value.
 */
package app.face;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

/**
 * 분할된 한 영역의 원본(src) Rect 와 변형 후(dst) Rect 를 담는 클래스
 */
public final class PartitionRect {
    public final Axis axis;
    public final Rect src;
    public final Rect dst;

    public PartitionRect(Axis axis, Rect src, Rect dst) {
        Intrinsics.checkNotNullParameter(axis, "axis");

        this.axis = axis;
        // Only axis is null-checked; hashCode calls src.hashCode() and dst.hashCode() directly.
        // The Rects are stored as passed, and Rect is mutable, so changing them later changes this
        // object's equality and hash.
        this.src = src;
        this.dst = dst;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PartitionRect)) {
            return false;
        } else {
            PartitionRect partitionRect = (PartitionRect) other;

            if (axis != partitionRect.axis) {
                return false;
            } else if (!Intrinsics.areEqual(src, partitionRect.src)) {
                return false;
            } else {
                return Intrinsics.areEqual(dst, partitionRect.dst);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = axis.hashCode();
        result = result * 31 + src.hashCode();
        result = result * 31 + dst.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PartitionRect(axis=" + axis + ", src=" + src + ", dst=" + dst + ')';
    }
}
