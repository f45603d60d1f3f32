package gesture

import android.graphics.RectF
import android.view.MotionEvent

/**
 * An overlay view that reacts to the preview's touches itself, kept within [boundRect]. With
 * [allowDrag] a touch outside the view may still drag it. Returns whether the event was used.
 */
interface TouchableView {

    fun handleTouch(boundRect: RectF, event: MotionEvent, allowDrag: Boolean): Boolean
}
