/*
 * A context element that is handed a task and returns the task to run in its place. It is found in
 * a context under Key.instance.
 */
package async;

import kotlin.coroutines.CoroutineContext;

/**
 * Context element that wraps a task, for example to resume it on another thread.
 */
public interface Interceptor extends CoroutineContext.Element {
    Resumable intercept(Resumable task);

    /** The context key interceptors are stored under. */
    final class Key {
        /**
         * An anonymous key object with identity equality, so only this very instance finds
         * interceptors.
         */
        public static final CoroutineContext.Key<Interceptor> instance = new CoroutineContext.Key<Interceptor>() {
        };

        private Key() {
        }
    }
}
