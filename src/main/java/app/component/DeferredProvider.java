package app.component;

public class DeferredProvider<T> implements x7.b_2<T>, x7.a_2<T> {
    public static final int EMPTY_MARKER;
    public x7.a_2.a_3<T> listener;
    public volatile x7.b_2<T> provider;

    static {
        EMPTY_MARKER = 0;
    }

    public DeferredProvider(x7.a_2.a_3<T> listener, x7.b_2<T> provider) {
        this.listener = listener;
        this.provider = provider;
    }

    public void a(x7.a_2.a_3<T> handler) {
        x7.b_2<T> resolved;
        x7.a_2.a_3<T> previousListener;
        x7.b_2<T> current = this.provider;
        EmptyProvider emptyProvider = EmptyProvider.instance;
        // Fast path with no lock: a provider that is already set goes straight to the handler.
        if (current == emptyProvider) {
            resolved = null;
            // Check again under the lock, so a provider set after the first read is handed over
            // instead of the handler being queued.
            synchronized (this) {
                current = this.provider;
                if (current == emptyProvider) {
                    previousListener = this.listener;
                    // While still empty, the handler is chained after the previous listener and
                    // not called now.
                    this.listener = new w3.g_2(previousListener, handler);
                } else {
                    resolved = current;
                }
            }
            if (resolved != null) {
                handler.c(current);
                return;
            }
            return;
        }
        handler.c(current);
    }

    @Override // x7.b_2
    public T get() {
        // Returns null while the provider is still EmptyProvider.
        return this.provider.get();
    }
}
