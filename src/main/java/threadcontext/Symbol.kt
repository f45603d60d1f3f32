package threadcontext

/**
 * A marker value compared by identity.
 */
class Symbol(@JvmField val symbol: String) {
    /**
     * A symbol named X prints as <X>.
     */
    override fun toString() = "<$symbol>"
}
