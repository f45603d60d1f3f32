/*
 * A stateless singleton options value. Every NullStateKey equals every other, and every instance
 * returns the same hashCode, so any two instances are interchangeable as keys.
 */
package app.keys;

import java.util.Arrays;
import java.util.Objects;

import java.util.Objects;
import services.ServiceApi;

public final class NullStateKey implements ServiceApi.Options {
    public static final NullStateKey INSTANCE = new NullStateKey();

    @Override
    public final int hashCode() {
        // The hash is fixed: nine slots hold false at positions 0, 1, 3 and 4 and null elsewhere,
        // and Arrays.hashCode folds them into one constant.
        Object[] values = new Object[9];
        Boolean no = Boolean.FALSE;
        values[0] = no;
        values[1] = no;
        values[2] = null;
        values[3] = no;
        values[4] = no;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof NullStateKey)) {
                return false;
            } else {
                Objects.requireNonNull((NullStateKey) obj);
                // Every comparison here is null against null, so it is always true and any other
                // NullStateKey counts as equal, which keeps equals consistent with the constant
                // hashCode.
                return Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null);
            }
        }
    }
}
