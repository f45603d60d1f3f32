/*
 * Acts as a fold step that updates each ThreadContextElement of a context. Each element's previous
 * value is recorded at the state's next index.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Updates each thread context element and records it with its previous state.
 */
object ThreadContextUpdater {
    fun combine(state: Any?, element: CoroutineContext.Element): Any? {
        val threadState = state as ThreadContextState
        if (element is ThreadContextElement<*>) {
            val oldValue = element.updateThreadContext(
                threadState.context
            )
            // Values and elements share one index, which is then advanced.
            threadState.values[threadState.index] = oldValue
            threadState.elements[threadState.index++] = element as ThreadContextElement<Any?>
        }
        return threadState
    }
}
