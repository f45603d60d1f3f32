package coroutines

/**
 * A task an event loop queues and runs.
 */
abstract class QueuedTask<T> : Runnable
