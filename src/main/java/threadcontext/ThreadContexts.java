/*
 * Java-facing static calls that delegate directly to ThreadContextKtKt. NO_ELEMENTS re-exports its
 * NO_THREAD_ELEMENTS value, and update and restore pass their arguments through unchanged.
 */
package threadcontext;

import async.TaskContext;

/**
 * Installs and restores a context's thread context elements (ThreadContextKt.kt).
 */
public final class ThreadContexts {
    public static final Object NO_ELEMENTS = ThreadContextKtKt.NO_THREAD_ELEMENTS;

    private ThreadContexts() {
    }

    public static Object update(TaskContext context, Object oldState) {
        return ThreadContextKtKt.updateThreadContext(context, oldState);
    }

    public static void restore(TaskContext context, Object oldState) {
        ThreadContextKtKt.restoreThreadContext(context, oldState);
    }
}
