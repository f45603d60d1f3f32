package mainthread

/**
 * A dispatcher onto a looper's handler: kotlinx's HandlerDispatcher.
 */
typealias BaseLooperDispatcher = kotlinx.coroutines.android.HandlerDispatcher
