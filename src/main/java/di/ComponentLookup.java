package di;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.Koin;

/**
 * Koin instance of an Android component.
 */
public final class ComponentLookup {

    private ComponentLookup() {
    }

    public static Koin getKoin(ComponentCallbacks component) {
        return ComponentCallbackExtKt.getKoin(component);
    }
}
