package coroutines

/**
 * The dispatcher an event loop is: kotlinx's CoroutineDispatcher.
 */
typealias TaskDispatcher = kotlinx.coroutines.CoroutineDispatcher
