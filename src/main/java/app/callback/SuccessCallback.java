package app.callback;

import kotlin.jvm.functions.Function0;

/**
 * No-argument callback: Kotlin's Function0, also callable as onSuccess().
 */
public interface SuccessCallback<R> extends Function0<R> {

    default R onSuccess() {
        return invoke();
    }
}
