/*
 * Provider that also lets callers register handlers to run once a real provider is held; while the
 * held provider is the shared EmptyProvider instance, new handlers are chained into listener
 * instead of being called.
 */
package app.component;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class DeferredProvider<T> implements Provider<T>, Deferred<T> {
    public static final int EMPTY_MARKER;
    public Deferred.DeferredHandler<T> listener;
    public volatile Provider<T> provider;

    static {
        EMPTY_MARKER = 0;
    }

    public DeferredProvider(Deferred.DeferredHandler<T> listener, Provider<T> provider) {
        this.listener = listener;
        this.provider = provider;
    }

    public void whenAvailable(Deferred.DeferredHandler<T> handler) {
        Provider<T> resolved;
        Deferred.DeferredHandler<T> previousListener;
        Provider<T> current = this.provider;
        EmptyProvider emptyProvider = EmptyProvider.instance;
        if (current == emptyProvider) {
            resolved = null;
            // The provider is read again under the lock, so each handler is either chained while
            // still empty or called at once, never dropped; the chain runs the earlier listener
            // first.
            synchronized (this) {
                current = this.provider;
                if (current == emptyProvider) {
                    previousListener = this.listener;
                    this.listener = p -> { previousListener.handle(p); handler.handle(p); };
                } else {
                    resolved = current;
                }
            }
            if (resolved != null) {
                handler.handle(current);
                return;
            }
            return;
        }
        handler.handle(current);
    }

    @Override
    public T get() {
        // Delegates to the provider held now, so this returns null while only the empty one is
        // held.
        return this.provider.get();
    }
}
