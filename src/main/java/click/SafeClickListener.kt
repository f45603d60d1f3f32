package click

import android.os.SystemClock
import android.view.View

/**
 * Hands a click on to the listener unless the previous one it passed came less than interval
 * milliseconds ago, so a double tap acts once.
 */
class SafeClickListener @JvmOverloads constructor(
    private val listener: View.OnClickListener,
    private val interval: Int = DEFAULT_INTERVAL
) : View.OnClickListener {
    private var lastClickTime = 0L
    private var clicked = false

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (clicked && now - lastClickTime < interval) return
        clicked = true
        lastClickTime = now
        listener.onClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL = 1000
    }
}
