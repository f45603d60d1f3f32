package app.component;

import com.google.firebase.inject.Provider;

public final class EmptyProvider implements Provider {
    /**
     * DeferredProvider checks for this exact instance to mean no provider is set yet.
     */
    public static final EmptyProvider instance = new EmptyProvider();

    @Override
    public Object get() {
        // Reading the field forces DeferredProvider's class initialization.
        int i = DeferredProvider.EMPTY_MARKER;
        // Always null, so callers must check the result.
        return null;
    }
}
