/*
 * Holds n parallel slots for thread context elements and the values they returned. index is the
 * next free slot, and whatever fills the arrays advances it.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The thread context elements of a context beside the states they returned, filled in order.
 */
class ThreadContextState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    @JvmField
    var index = 0
}
