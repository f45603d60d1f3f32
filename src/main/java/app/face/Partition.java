/*
 * Describes how an image is cut along one axis into strips. Each strip has one StretchWeight, and
 * each boundary between consecutive strips is a 0–1 ratio. The constructor enforces exactly one
 * fewer ratio than weights. PartitionLayout reads the axis, both lists and the mutable scale to
 * build each strip's rectangles. The parcel form carries the axis ordinal and both lists but not
 * scale, so an unparceled Partition starts with scale 0.
 */
package app.face;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 영역을 나누는 기준을 담은 클래스
 *
 * @param axis 좌표축 종류
 * @param weights 각 영역별 stretch weight 설정
 * @param lineRatios 영역을 구분짓는 직선의 위치. 0 과 1 사이 값으로 표현되며 [W-1] 개의 원소를 가짐
 */
public final class Partition implements Parcelable {
    public static final Creator<Partition> CREATOR = new Creator<Partition>() {
        @Override
        public Partition createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");

            // Reads in write order: axis ordinal, then weights, then ratios. The constructor call
            // below re-checks the size rule on the decoded lists.
            Axis axis = Axis.values()[parcel.readInt()];

            List<StretchWeight> weights = new ArrayList<>();
            parcel.readList(weights, StretchWeight.class.getClassLoader());

            List<Float> lineRatios = new ArrayList<>();
            parcel.readList(lineRatios, float.class.getClassLoader());

            return new Partition(axis, weights, lineRatios);
        }

        @Override
        public Partition[] newArray(int size) {
            return new Partition[size];
        }
    };
    public final Axis axis;
    public final List<StretchWeight> weights;
    public final List<Float> lineRatios;
    public float scale;

    public Partition(Axis axis, List<? extends StretchWeight> weights, List<Float> lineRatios) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        Intrinsics.checkNotNullParameter(weights, "weightList");

        this.axis = axis;
        // The caller's list is kept as is rather than copied, so later changes to that list are
        // visible through this field.
        this.weights = (List<StretchWeight>) weights;
        this.lineRatios = lineRatios;

        // lineRatios is not null-checked, so a null list fails here with a NullPointerException.
        int lineRatioListSize = lineRatios.size();
        int stretchListSize = weights.size();

        // For example, three weights need exactly two ratios. An empty weight list would need size
        // -1, so it always throws.
        if (lineRatioListSize != (stretchListSize - 1))
            throw new IllegalArgumentException(
                    "lineRatio size should be one less than weight list size");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Partition)) {
            return false;
        } else {
            Partition partition = (Partition) other;

            if (axis != partition.axis) {
                return false;
            } else if (!Intrinsics.areEqual(weights, partition.weights)) {
                return false;
            } else {
                return Intrinsics.areEqual(lineRatios, partition.lineRatios);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = axis.hashCode();
        result = result * 31 + weights.hashCode();
        result = result * 31 + lineRatios.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Partition(axis=" + axis + ", weightList=" + weights + ", lineRatioList=" + lineRatios + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(axis.ordinal());
        // scale is not written, so it is not restored on the receiving side.
        dest.writeList(weights);
        dest.writeList(lineRatios);
    }
}
