package bundle;

import android.os.Bundle;

/** Collects the parameters of an analytics event into a Bundle. */
public final class BundleBuilder {

    public final Bundle bundle = new Bundle();

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }
}
