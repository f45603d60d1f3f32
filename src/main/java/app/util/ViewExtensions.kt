package app.util

import android.graphics.RectF
import android.view.View

/** Whether the screen point (x, y) falls within this view. */
fun View.containsPoint(x: Float, y: Float): Boolean = ViewUtils.containsPoint(this, x, y)

/** This view's rect at its position in its parent, with its on-screen size. */
fun View.viewRectF(): RectF = ViewUtils.getViewRectF(this)
