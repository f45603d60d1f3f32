/*
 * Lazy initializer for FilterActivityBase. When first run, it looks up the FilterSelection held by
 * the Koin container reachable from the given component.
 */
package filterui;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;
import viewmodel.FilterSelection;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    public ViewModelResolver(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        // Looks up by class only, with no qualifier and no parameters, so every call returns
        // whatever the container provides for FilterSelection.
        return ComponentCallbackExtKt.getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(FilterSelection.class), null, null);
    }
}
