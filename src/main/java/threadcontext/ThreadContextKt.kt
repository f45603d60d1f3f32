package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Returned when a context has no thread context elements; restoreThreadContext matches it by
 * identity and does nothing.
 */
@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * Updates the thread context for the coroutine context.
 *
 * @param context the coroutine context.
 * @param oldState the thread context element or element count of [context], or null to compute it.
 * @return the state to pass to [restoreThreadContext].
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    return (if (oldState == null) {
        threadContextCount(context)
    } else {
        oldState
    }).let {
        // Two or more elements give a ThreadContextState; one element gives its own old state.
        if (it === 0) NO_THREAD_ELEMENTS
        else if (it is Int) context.fold(ThreadContextState(context, it), ThreadContextUpdater::combine)
        else (it as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

/**
 * Restores thread context of the coroutine.
 *
 * @param context the coroutine context.
 * @param oldState the value returned by the previous call to [updateThreadContext] for this context.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) {
        return
    } else if (oldState is ThreadContextState) {
        // restore in the reverse order of the update
        for (idx in oldState.elements.indices.reversed()) {
            oldState.elements[idx]!!.restoreThreadContext(context, oldState.values[idx])
        }
    } else {
        // A single element's state is kept bare, so the element is looked up again here.
        val threadState = context.fold(null, ThreadContextFinder::combine) as ThreadContextElement<Any?>
        threadState.restoreThreadContext(context, oldState)
    }
}

fun threadContextCount(context: CoroutineContext) =
    context.fold(0, ThreadContextCounter::combine)!!
