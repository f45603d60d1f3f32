/*
 * Singleton no-argument function that returns the Firebase Remote Config instance; MainFragment
 * passes INSTANCE to LazyKt.lazy, so the lookup happens on first access.
 */
package tutorial;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigProvider extends Lambda implements Function0 {

    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    public RemoteConfigProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
    }

}
