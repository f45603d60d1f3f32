/*
 * Forwards getContext and resume to the wrapped continuation unchanged. At construction it stores
 * what threadContextCount returned for that continuation's context.
 */
package threadcontext;

import async.Resumable;
import async.TaskContext;

/**
 * Wraps a task with its context's thread context elements (their count, or the one element).
 */
public class DispatchContinuation implements Resumable<Object> {
    public final Resumable continuation;
    public Object contextElement;

    public DispatchContinuation(Resumable continuation) {
        this.continuation = continuation;
        // Computed once, from the context the continuation has at construction.
        this.contextElement = ThreadContextKtKt.threadContextCount(continuation.getContext());
    }

    @Override
    public TaskContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resume(Object result) {
        // The result passes straight through; contextElement plays no part in resuming.
        continuation.resume(result);
    }
}
