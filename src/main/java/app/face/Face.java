/*
 * Holds a face region as fractions of the image (center x, center y, radius) plus a stretch
 * weight, and makes it Parcelable. Equality, hashing, toString and the parcel form use only those
 * four constructor values. The mutable tuning fields are left out of all of them. Two Faces that
 * differ only in power or scale therefore compare equal, and a round trip through a Parcel resets
 * those fields to their constructor defaults.
 */
package app.face;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 얼굴 영역을 구성하는 클래스
 *
 * @param ratioCX 가로 방향(X 축) 으로 [0, 1] 에 대한 얼굴의 중심 위치 비율
 * @param ratioCY 세로 방향(Y 축) 으로 [0, 1] 에 대한 얼굴의 중심 위치 비율
 * @param ratioRadius 얼굴 반지름 비율
 * @param stretchWeight 늘어나고 줄어들때의 weight 값
 */
public final class Face implements Parcelable {

    public float ratioCX;
    public float ratioCY;
    public float ratioRadius;
    public final StretchWeight stretchWeight;
    public float dietFacePower;

    /**
     * dietFacePower, scale, facePower and neckPower are not compared, hashed or parceled.
     */
    public float scale;
    public float facePower;
    public float neckPower;

    public Face(float ratioCX, float ratioCY, float ratioRadius, StretchWeight stretchWeight) {
        Intrinsics.checkNotNullParameter(stretchWeight, "stretchWeight");

        this.ratioCX = ratioCX;
        this.ratioCY = ratioCY;
        this.ratioRadius = ratioRadius;
        this.stretchWeight = stretchWeight;

        // Starts at 1; dietFacePower, facePower and neckPower start at 0. An unparceled Face gets these
        // same defaults.
        scale = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Face)) return false;

        Face face = (Face) other;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the floatToIntBits values used in hashCode.
        if (Float.compare(ratioCX, face.ratioCX) != 0) return false;

        if (Float.compare(ratioCY, face.ratioCY) != 0) return false;

        if (Float.compare(ratioRadius, face.ratioRadius) != 0) return false;

        // Identity comparison is enough here because each StretchWeight constant is a single
        // instance.
        if (stretchWeight != face.stretchWeight) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(ratioCX);
        result = 31 * result + Float.floatToIntBits(ratioCY);
        result = 31 * result + Float.floatToIntBits(ratioRadius);
        // The constructor rejects a null stretchWeight and the field is final, so this call always
        // has an instance.
        result = 31 * result + stretchWeight.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("Face(ratioCX=");
        builder.append(ratioCX);
        builder.append(", ratioCY=");
        builder.append(ratioCY);
        builder.append(", ratioRadius=");
        builder.append(ratioRadius);
        builder.append(", stretchWeight=");
        builder.append(stretchWeight);
        builder.append(')');

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");

        dest.writeFloat(ratioCX);
        dest.writeFloat(ratioCY);
        dest.writeFloat(ratioRadius);

        // The weight goes out as its ordinal, so reordering or inserting StretchWeight constants
        // changes what existing parcels decode to.
        dest.writeInt(stretchWeight.ordinal());
    }

    public static final Creator<Face> CREATOR =
            new Creator<Face>() {
                @Override
                public Face createFromParcel(Parcel source) {
                    Intrinsics.checkNotNullParameter(source, "source");

                    float ratioCX = source.readFloat();
                    float ratioCY = source.readFloat();
                    float ratioRadius = source.readFloat();
                    // Reads must follow the order used by writeToParcel: three floats, then the
                    // ordinal. An ordinal outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    StretchWeight stretchWeight = StretchWeight.values()[source.readInt()];

                    // Only the four parceled values are restored; scale comes back as 1 and the
                    // power fields as 0.
                    Face face = new Face(ratioCX, ratioCY, ratioRadius, stretchWeight);

                    return face;
                }

                @Override
                public Face[] newArray(int size) {
                    return new Face[size];
                }
            };
}
