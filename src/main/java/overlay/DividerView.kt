/*
 * A divider line across its parent, with a tap image at one end, that the user drags across the
 * line's own direction. The init block builds the line and the tap image and sizes both by axis.
 * The getX/getY/setX/setY overrides shift the position by half the tap size, so on the axis that
 * moves, x or y names the line's centre rather than the view's edge. handleTouch starts a drag on
 * a down inside the view, moves the divider on one axis while clamping it to the bounds rect on
 * each move, and clears the drag on up.
 */
package overlay

import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.face.Axis
import app.util.DpUtils
import app.util.containsPoint
import gesture.TouchableView
import kotlin.math.max
import kotlin.math.min
import net.cyranor.spring.R

class DividerView(context: Context, val axis: Axis) : FrameLayout(context),
    TouchableView {

    /**
     * Size of the tap image and the view's thickness across its axis.
     */
    val tapSize = context.resources.getDimensionPixelSize(R.dimen.partition_tab_size)
    /**
     * Offset from the pointer's raw position to the view's shifted position, taken on down so the
     * divider keeps its place under the finger instead of jumping to it.
     */
    var dragOffsetX: Float = 0f
    var dragOffsetY: Float = 0f
    /**
     * Set only by a down that containsPoint accepts and cleared on up; move events are ignored
     * while it is false.
     */
    var dragging: Boolean = false

    init {
        // One dp stroke, applied below across the axis.
        val strokeThickness = DpUtils.dpToPx(1)
        val viewLine = View(context).apply {
            setBackgroundResource(R.drawable.btn_line_light)
        }
        addView(viewLine)

        val viewTap = ImageView(context).apply {
            layoutParams = LayoutParams(tapSize, tapSize)
        }
        addView(viewTap)

        // The divider spans the parent along its axis.
        val (tapViewResId, params) = when (axis) {

            // A horizontal divider fills the parent's width and is tapSize tall, so it moves up
            // and down.
            Axis.HORIZONTAL -> {
                R.drawable.btn_line_tap_horizontal_light to FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, tapSize)
            }

            Axis.VERTICAL -> {
                R.drawable.btn_line_tap_vertical_light to FrameLayout.LayoutParams(tapSize, LayoutParams.MATCH_PARENT)
            }
            else -> 0 to null
        }

        // any other axis leaves the view without layout and tap image
        if (params != null) {
            layoutParams = params

            (viewLine.layoutParams as LayoutParams).apply {
                when (axis) {

                    Axis.HORIZONTAL -> {
                        // The thin line is centred within the tapSize strip.
                        width = LayoutParams.MATCH_PARENT
                        height = strokeThickness
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    Axis.VERTICAL -> {
                        width = strokeThickness
                        height = LayoutParams.MATCH_PARENT
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    else -> {}
                }

                viewLine.layoutParams = this
            }

            (viewTap.layoutParams as LayoutParams).apply {
                when (axis) {
                    // The tap image sits at the end side for a horizontal divider and at the top
                    // for a vertical one, centred on the line in both cases.
                    Axis.HORIZONTAL -> gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    Axis.VERTICAL -> gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    else -> {}
                }
                viewTap.layoutParams = this
            }

            viewTap.setImageResource(tapViewResId)
        }
    }

    override fun getX(): Float {
        // tapSize / 2 is integer division, e.g. 25 gives 12, and setX subtracts the same amount,
        // so getX after setX(v) returns v.
        return super.getX() + tapSize / 2
    }

    override fun getY(): Float {
        return super.getY() + tapSize / 2
    }

    override fun setX(x: Float) {
        super.setX(x - tapSize / 2)
    }

    override fun setY(y: Float) {
        super.setY(y - tapSize / 2)
    }

    override fun handleTouch(boundRect: RectF, event: MotionEvent, allowDrag: Boolean): Boolean {
        // Raw screen coordinates do not shift as the view itself moves.
        val x = event.rawX
        val y = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside returns false so the caller can offer the event to other views.
                if (containsPoint(x, y)) {
                    dragging = true
                    // this.x goes through the overridden getter, and the setter used on move
                    // subtracts the same half tap size, so the offsets cancel.
                    dragOffsetX = this.x - x
                    dragOffsetY = this.y - y
                    isPressed = true
                    return true
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val newX = x + dragOffsetX
                    val newY = y + dragOffsetY
                    when (axis) {
                        Axis.HORIZONTAL -> {
                            // Only the position across the line changes, e.g. with top 100 and
                            // bottom 500, a newY of 620 becomes 500.
                            this.y = min(boundRect.bottom, max(boundRect.top, newY))
                        }
                        Axis.VERTICAL -> {
                            this.x = min(boundRect.right, max(boundRect.left, newX))
                        }
                        else -> {}
                    }
                    return true
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                isPressed = false
                // Returns false even after a drag, so the caller still offers the up to later
                // views and to the face view.
                return false
            }
        }
        // Other actions are not handled and leave the drag state as it is.
        return false
    }
}
