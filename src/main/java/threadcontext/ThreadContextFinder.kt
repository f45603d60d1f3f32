package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Finds the first thread context element of a context.
 */
object ThreadContextFinder {
    fun combine(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        // Keeps the first match; later elements never replace it.
        return found ?: (element as? ThreadContextElement<*>)
    }
}
