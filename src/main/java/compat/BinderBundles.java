package compat;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Puts a binder into a Bundle.
 */
public final class BinderBundles {

    private BinderBundles() {
    }

    public static void putBinder(Bundle bundle, String key, IBinder value) {
        bundle.putBinder(key, value);
    }
}
