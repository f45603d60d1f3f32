/*
 * Holds one tutorial page as three resource ids: image, step label and description. It has value
 * equality and Parcelable support. Equality, hashing, toString and the parcel form all cover
 * exactly the same three fields.
 */
package app.face;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialStep implements Parcelable {
    public static final Creator<TutorialStep> CREATOR = new Creator<TutorialStep>() {
        @Override
        public TutorialStep createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            // Reads must follow the order used by writeToParcel: image, then step, then
            // description. Swapping any two mixes up the ids without raising an error.
            int imageResId = parcel.readInt();
            int stepResId = parcel.readInt();
            int descResId = parcel.readInt();

            return new TutorialStep(imageResId, stepResId,  descResId);
        }

        @Override
        public TutorialStep[] newArray(int size) {
            return new TutorialStep[size];
        }
    };

    public final int imageResId;
    public final int stepResId;
    public final int descResId;


    public TutorialStep(
            int imageResId,
            int stepResId,
            int descResId
    ) {
        this.imageResId = imageResId;
        this.stepResId = stepResId;
        this.descResId = descResId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TutorialStep)) {
            return false;
        } else {
            TutorialStep step = (TutorialStep) other;

            if (imageResId != step.imageResId) {
                return false;
            } else if (stepResId != step.stepResId) {
                return false;
            } else {
                return descResId == step.descResId;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same fields that equals compares, so
        // equal steps always hash equally.
        int result = imageResId;
        result = result * 31 + stepResId;
        result = result * 31 + descResId;
        return result;
    }

    @Override
    public String toString() {
        // The output is prefixed with "Tutorial(" rather than the class name.
        return "Tutorial(imageResId=" + imageResId + ", stepResId=" + stepResId + ", descResId=" + descResId + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // This field order is the wire format that createFromParcel depends on.
        dest.writeInt(imageResId);
        dest.writeInt(stepResId);
        dest.writeInt(descResId);
    }
}
