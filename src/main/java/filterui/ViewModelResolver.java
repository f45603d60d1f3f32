package filterui;

import android.content.ComponentCallbacks;

import app.callback.SuccessCallback;
import collections.FunctionBase;
import collections.ReflectionSupport;
import di.ComponentLookup;
import org.koin.core.qualifier.Qualifier;
import viewmodel.FilterSelection;

/**
 * Looks up FilterSelection through Koin for the given component. The qualifier and parameters are
 * ignored.
 */
public final class ViewModelResolver extends FunctionBase implements SuccessCallback {
    public final ComponentCallbacks callbacks;

    public ViewModelResolver(ComponentCallbacks callbacks, Qualifier qualifier, SuccessCallback parameters) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        // Each call does a fresh lookup. The activity wraps this in a synchronized lazy, so the
        // lookup runs once per activity.
        return ComponentLookup.getKoin(this.callbacks).get(ReflectionSupport.getOrCreateKotlinClass(FilterSelection.class), null, null);
    }
}
