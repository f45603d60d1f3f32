package inject;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.scope.Scope;

/**
 * Koin scope of an Android component.
 */
public final class ScopeLookup {

    private ScopeLookup() {
    }

    public static Scope scopeOf(ComponentCallbacks component) {
        return AndroidKoinScopeExtKt.getKoinScope(component);
    }
}
