/*
 * Added to the layout's ViewTreeObserver. Passes where the width or height is zero are ignored and
 * leave it registered.
 */
package overlay

import android.view.ViewTreeObserver
import net.cyranor.spring.view.widget.ImagePreviewLayout

/**
 * Runs the layout's didGlobalLayout once, on the first layout pass that gives the layout a size.
 */
class GlobalLayoutListener(private val layout: ImagePreviewLayout) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (layout.width == 0 || layout.height == 0) return
        // It is removed before the callback runs, so layout passes the callback triggers cannot
        // fire it again. A null didGlobalLayout still unregisters it.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        layout.didGlobalLayout?.invoke()
    }
}
