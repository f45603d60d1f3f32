/*
 * A BaseTask that holds no context of its own and always reports the single EmptyTaskContext
 * instance.
 */
package tasks;

import async.EmptyTaskContext;
import async.Resumable;
import async.TaskContext;

/**
 * A step task whose completion runs in the empty context.
 */
public abstract class RestrictedTask extends BaseTask {

    public RestrictedTask(Resumable<Object> completion) {
        super(completion);
    }

    @Override
    public TaskContext getContext() {
        return EmptyTaskContext.instance;
    }
}
