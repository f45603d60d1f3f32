package bundle;

import android.os.Bundle;

/** Collects the parameters of an analytics event into a Bundle. */
public final class BundleBuilder {

    public final Bundle bundle = new Bundle();

    /** The int is an id of the builder's kind the callers pass; a Bundle needs none. */
    public BundleBuilder(int kind) {
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }
}
