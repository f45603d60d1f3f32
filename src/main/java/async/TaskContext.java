package async;

import kotlin.coroutines.CoroutineContext;

/**
 * The context a resumable task runs in: a Kotlin coroutine context.
 */
public interface TaskContext extends CoroutineContext {
}
