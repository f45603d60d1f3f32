package collection

/**
 * Ring buffer of queued tasks. Its size stays a power of two, so indices wrap with a mask; the
 * queue is empty when head equals tail.
 */
class CircularQueue {
    @JvmField
    var elements: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var head = 0

    @JvmField
    var tail = 0

    /**
     * Doubles the buffer once it is full (tail has caught up with head), keeping the order from
     * head onwards.
     */
    fun grow() {
        val size = elements.size
        val grown = arrayOfNulls<Any?>(size shl 1)
        elements.copyInto(grown, 0, head, size)
        elements.copyInto(grown, size - head, 0, head)
        elements = grown
        head = 0
        tail = size
    }
}
