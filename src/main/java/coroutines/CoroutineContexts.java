package coroutines;

import async.Resumable;
import async.TaskContext;
import tasks.BaseTask;

/**
 * Finds the ContextCoroutine along a task's completion chain and saves the thread context in it.
 */
public final class CoroutineContexts {

    private CoroutineContexts() {
    }

    public static ContextCoroutine updateCompletion(Resumable<?> completion, TaskContext context, Object oldState) {
        Resumable<?> current = completion;
        while (current != null) {
            if (current instanceof ContextCoroutine) {
                ContextCoroutine coroutine = (ContextCoroutine) current;
                coroutine.saveContext(context, oldState);
                return coroutine;
            }
            current = current instanceof BaseTask ? ((BaseTask) current).completion : null;
        }
        return null;
    }
}
