/*
 * Runs queued tasks from a ring buffer of slots and tracks how many users the loop has. The buffer
 * is created on the first enqueue. enqueue writes at the tail, and processNextTask takes and runs
 * the task at the head. A single Long holds two counts: each unconfined use adds 2^32 and each
 * other use adds 1. When decrementUseCount brings the count to zero or below, shutdown runs, but
 * only if a confined increment came earlier.
 */
package coroutines

import collection.CircularQueue
import kotlinx.coroutines.CoroutineDispatcher

abstract class TaskEventLoop : CoroutineDispatcher() {
    private var taskQueue: CircularQueue? = null
    private var useCount: Long = 0
    private var shutdownRequested: Boolean = false

    fun enqueue(task: QueuedTask<*>) {
        val queue = taskQueue
            ?: CircularQueue().also { taskQueue = it }

        val elements = queue.elements
        val nextTail = queue.tail

        elements[nextTail] = task

        // Masking wraps the tail only when the array size is a power of two; with 16 slots, tail
        // 15 becomes (16 and 15) = 0.
        queue.tail = (nextTail + 1) and (elements.size - 1)

        // The queue is full: make room for more tasks
        if (queue.tail == queue.head) {
            queue.grow()
        }
    }

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        val next = if (head != queue.tail) {
            val elements = queue.elements
            elements[head].also {
                elements[head] = null
                queue.head = (head + 1) and (elements.size - 1)
            }
        } else null

        // An empty queue, or a null slot at the head, returns false without running anything.
        val task = next as QueuedTask<*>? ?: return false
        task.run()
        return true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)

        if (useCount > 0) return

        if (shutdownRequested) {
            shutdown()
        }
    }

    fun useCountDelta(unconfined: Boolean) = if (unconfined) {
        // For example, one unconfined use plus three confined uses gives 2^32 + 3, and
        // isUnconfinedActive then sees a value of at least 2^32.
        1L shl 32
    } else {
        1L
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)

        if (!unconfined) {
            // Any confined increment sets the shutdown flag, and nothing here clears it.
            shutdownRequested = true
        }
    }

    val isUnconfinedActive: Boolean
        get() = useCount >= useCountDelta(true)

    open fun shutdown() {}
}
