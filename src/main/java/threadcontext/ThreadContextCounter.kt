package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Yields the only thread context element of a context, or the number of such elements when there are several.
 */
object ThreadContextCounter {
    fun combine(accumulator: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // Three elements step the result 0, element, 2, 3; zero elements leave 0.
            val sum = accumulator as? Int ?: 1
            return if (sum == 0) element else sum + 1
        }

        return accumulator
    }
}
