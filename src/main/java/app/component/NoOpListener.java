/*
 * Deferred handler whose handle call does nothing with the provider it gets; one shared instance
 * is kept statically.
 */
package app.component;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class NoOpListener implements Deferred.DeferredHandler {
    public static final NoOpListener instance = new NoOpListener();

    @Override
    public void handle(Provider provider) {
        // Reading the field forces DeferredProvider's class initialization.
        int i = DeferredProvider.EMPTY_MARKER;
    }
}
