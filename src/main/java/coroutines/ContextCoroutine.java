package coroutines;

import async.Resumable;
import async.TaskContext;

/**
 * A task that restores a thread context itself when it completes: the context and old state are
 * saved here until cleared.
 */
public abstract class ContextCoroutine implements Resumable<Object> {
    private TaskContext savedContext;
    private Object savedState;

    public void saveContext(TaskContext context, Object oldState) {
        this.savedContext = context;
        this.savedState = oldState;
    }

    /** Forgets the saved context; true when there was one, so the caller restores it now. */
    public boolean clearContext() {
        boolean saved = savedContext != null;
        savedContext = null;
        savedState = null;
        return saved;
    }
}
