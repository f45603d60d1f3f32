/*
 * Runs a resumable in steps. resume calls invokeStep with the incoming result and passes on what
 * the step returns, or a failure wrapping what it threw, to the completion. When a step returns
 * the coroutine-suspended marker, the completion is not called on that resume.
 */
package tasks;

import kotlin.ResultKt;
import async.Resumable;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A task made of steps: each resume runs the next step and hands its outcome to the completion,
 * unless the step suspended.
 */
public abstract class BaseTask implements Resumable<Object> {
    public final Resumable<Object> completion;

    public BaseTask(Resumable<Object> completion) {
        this.completion = completion;
    }

    public abstract Object invokeStep(Object result);

    public Resumable create(Object receiver, Resumable completion) {
        // Subclasses that do not override create reject the call.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public void resume(Object result) {
        Object outcome;
        try {
            outcome = invokeStep(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            // Wrapping the throwable as a Result failure lets the completion tell an error apart
            // from a normal value.
            outcome = ResultKt.createFailure(e);
        }
        completion.resume(outcome);
    }
}
