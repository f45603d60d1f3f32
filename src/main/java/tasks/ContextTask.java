/*
 * Adds a TaskContext, fixed at construction, to BaseTask's step running; getContext always returns
 * that context.
 */
package tasks;

import async.Resumable;
import async.TaskContext;

/**
 * A step task with its own context, and the intercepted form of itself once it has been made.
 */
public abstract class ContextTask extends BaseTask {
    public final TaskContext taskContext;
    /**
     * Null until it is assigned from outside this class.
     */
    public Resumable<Object> intercepted;

    public ContextTask(Resumable<Object> completion, TaskContext taskContext) {
        super(completion);
        this.taskContext = taskContext;
    }

    @Override
    public TaskContext getContext() {
        return taskContext;
    }
}
