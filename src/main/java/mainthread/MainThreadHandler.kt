/*
 * Builds Android Handlers, an asynchronous one when asked, and a main-thread dispatcher made from
 * an asynchronous main-looper handler.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * If building the handler or the dispatcher throws, runCatching makes this null.
 */
private val mainDispatcher: HandlerDispatcher? = runCatching {
    createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
}.getOrNull()

/**
 * Creates a handler for [looper], an asynchronous one when [async] is set.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    return when {
        !async -> Handler(looper)
        // On API 28 and later, this reflectively calls the static createAsync factory.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        ).invoke(null, looper) as Handler
        else -> try {
            // Before API 28, this tries the constructor that takes an async flag, and falls back
            // to a plain Handler when that constructor is not found.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
