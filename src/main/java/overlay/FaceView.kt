/*
 * A circular face marker on the image preview that the user can drag and resize. The init block
 * nests an inner ring inside an outer ring and places a resize handle at the container's
 * bottom-end corner. handleTouch picks one of two gestures on down: a down on the handle resizes,
 * while a down on the outer ring, or any down when allowDrag is set, moves the marker. Resizing
 * grows the container, outer and inner frames by the same amount and shifts the view so the ring
 * keeps its centre and stays inside the bounds. The relative getters turn the outer ring's centre
 * and radius into fractions of a parent view's size.
 */
package overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.DpUtils
import app.util.containsPoint
import gesture.TouchableView
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import net.cyranor.spring.R

@SuppressLint("ViewConstructor")
class FaceView(context: Context, radius: Float) : FrameLayout(context), TouchableView {

    val handleSize = DpUtils.dpToPx(10)
    val minSize = DpUtils.dpToPx(30)
    /**
     * Set in init; handleTouch and the size getters reach the rings and the handle through these
     * fields.
     */
    var outerFrame: FrameLayout? = null
    var innerFrame: FrameLayout? = null
    var resizeHandle: FrameLayout? = null
    /**
     * These hold different things by gesture: for a resize, the last pointer position; for a drag,
     * the offset from the pointer to the view's position.
     */
    var downX: Float = 0f
    var downY: Float = 0f
    var dragging: Boolean = false
    var resizing: Boolean = false

    init {
        val outerStroke = DpUtils.dpToPx(8)
        // radius.toInt() drops the fraction before doubling, e.g. 40.7 gives 80.
        val containerDiameter = radius.toInt() * 2
        // Equals (radius + handleSize) × (1 + 1/√2) plus outerStroke, e.g. radius 40 and
        // handleSize 10 give 85 before outerStroke, which leaves room past the ring for the handle
        // in the bottom-end corner.
        val containerSize =
            (((radius + handleSize.toFloat()) * (1 + sqrt(2.0f))) / sqrt(2.0f)).toInt() + outerStroke
        layoutParams = LinearLayout.LayoutParams(containerSize, containerSize)

        val outerFrame = FrameLayout(context).apply {
            layoutParams = LayoutParams(containerDiameter, containerDiameter)
            setBackgroundResource(R.drawable.btn_face_outer_stroke)
        }
        this.outerFrame = outerFrame

        val innerStroke = DpUtils.dpToPx(10)
        // The inner ring is innerStroke smaller than the outer ring and centred in it.
        val innerFrameSize = containerDiameter - innerStroke
        val innerFrame = FrameLayout(context).apply {
            layoutParams = LayoutParams(innerFrameSize, innerFrameSize).apply {
                gravity = Gravity.CENTER
            }
            setBackgroundResource(R.drawable.btn_face_inner_stroke)
        }
        this.innerFrame = innerFrame

        outerFrame.addView(innerFrame)
        addView(outerFrame)

        val resizeOuterFrame = FrameLayout(context).apply {
            // The handle's box is outerStroke larger than the 2 × handleSize square it holds and
            // sits in the container's bottom-end corner; the square sits at the box's top-left.
            val frameContainerSize = outerStroke + handleSize * 2
            layoutParams = LayoutParams(frameContainerSize, frameContainerSize).apply {
                gravity = Gravity.BOTTOM or Gravity.END
            }

            val resizeFrameSize = handleSize * 2
            val resizeFrame = FrameLayout(context).apply {
                layoutParams = LayoutParams(resizeFrameSize, resizeFrameSize)
                setBackgroundResource(R.drawable.btn_face_resize_bg)

                addView(ImageView(context).apply {
                    // The icon is half the square's size, centred.
                    layoutParams = LayoutParams(resizeFrameSize / 2, resizeFrameSize / 2).apply {
                        gravity = Gravity.CENTER
                    }
                    setBackgroundResource(R.drawable.btn_face_resize)
                })
            }
            addView(resizeFrame)
        }
        resizeHandle = resizeOuterFrame
        addView(resizeOuterFrame)
    }

    override fun handleTouch(boundRect: RectF, event: MotionEvent, allowDrag: Boolean): Boolean {
        val x = event.rawX
        val y = event.rawY

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The handle is checked first, so a down on it resizes even where it overlaps the
                // outer ring.
                if (resizeHandle?.containsPoint(x, y) == true) {
                    downX = x
                    downY = y
                    resizing = true
                    isPressed = true
                    return true
                }
                // allowDrag lets OverlayTouchListener's fallback call move the face from a down
                // anywhere.
                if (outerFrame?.containsPoint(x, y) == true || allowDrag) {
                    dragging = true
                    downX = this.x - x
                    downY = this.y - y
                    isPressed = true
                    return true
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (resizing) {
                    // The sign comes only from horizontal motion, and the size comes from the full
                    // straight-line distance, e.g. a move from (0,0) to (-3,4) gives a change of
                    // -5.
                    val movedPointer = if (x - downX < 0) -1 else 1
                    val distance = sqrt((x.toDouble() - downX).pow(2.0) + (y.toDouble() - downY).pow(2.0))
                    var change = movedPointer * distance.toInt()
                    // Half the change, by integer division, shifts the view so the ring resizes
                    // around its centre; -5 gives -2.
                    val diffXY = (change) / 2
                    val newSize = faceDiameter + change

                    val imagePreviewWidth = min(boundRect.width(), boundRect.height())
                    // A size out of range is refused, but the reference point still moves, so the
                    // next move measures only from here.
                    if (newSize < minSize || newSize >= imagePreviewWidth) {
                        downX = x
                        downY = y
                        return true
                    }

                    // Predicts the ring's edges after the shift and first pushes the view back
                    // inside boundRect on each side that would overflow.
                    outerFrame?.apply {
                        val left = this@FaceView.x - diffXY
                        val top = this@FaceView.y - diffXY
                        val right = this@FaceView.x + diffXY + width
                        val bottom = this@FaceView.y + diffXY + height

                        if (left < boundRect.left) {
                            this@FaceView.x = this@FaceView.x - (left - boundRect.left)
                        }
                        if (right > boundRect.right) {
                            this@FaceView.x = this@FaceView.x - (right - boundRect.right)
                        }
                        if (top < boundRect.top) {
                            this@FaceView.y = this@FaceView.y - (top - boundRect.top)
                        }
                        if (bottom > boundRect.bottom) {
                            this@FaceView.y = this@FaceView.y - (bottom - boundRect.bottom)
                        }
                    }

                    // A positive change moves the top-left up and left by half of it.
                    this.x -= diffXY
                    this.y -= diffXY

                    // The container, outer frame and inner frame all grow by the same change and
                    // stay square, so the inner ring stays innerStroke smaller.
                    val target = layoutParams as LayoutParams
                    target.width += change
                    target.height = target.width
                    layoutParams = target

                    outerFrame?.apply {
                        val params = layoutParams as LayoutParams
                        params.width += change
                        params.height = params.width
                        layoutParams = params
                    }

                    innerFrame?.apply {
                        val params = layoutParams as LayoutParams
                        params.width += change
                        params.height = params.width
                        layoutParams = params
                    }

                    // New reference point, so each move applies only the distance since the last
                    // one.
                    downX = x
                    downY = y
                    return true
                }
                if (dragging) {

                    // downX/downY hold the offset here, so adding the pointer position gives the
                    // new top-left.
                    var nextX = downX + x
                    var nextY = downY + y

                    // Clamps with the ring's diameter rather than the container's size, e.g.
                    // boundRect.right 1000 and diameter 200 cap nextX at 800.
                    if (nextX < boundRect.left) {
                        nextX = boundRect.left
                    } else if (nextX + faceDiameter > boundRect.right) {
                        nextX = boundRect.right - faceDiameter
                    }

                    this.x = nextX

                    if (nextY < boundRect.top) {
                        nextY = boundRect.top
                    } else if (nextY + faceDiameter > boundRect.bottom) {
                        nextY = boundRect.bottom - faceDiameter
                    }

                    this.y = nextY

                    return true
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                resizing = false
                dragging = false
                isPressed = false
                return false
            }
        }
        return false
    }

    /**
     * Laid-out width of the outer ring; it is 0 before layout.
     */
    private val faceDiameter: Float
        get() = outerFrame?.width?.toFloat() ?: 0f

    private val faceViewRadius: Float
        get() = faceDiameter / 2

    fun relativeCenterX(parentView: View): Float {
        // Ring centre as a fraction of the parent's size, measured from the parent's position,
        // e.g. x 150, radius 50, parent x 100 and width 400 give 0.25.
        return (x + faceViewRadius - parentView.x) / parentView.width
    }

    fun relativeCenterY(parentView: View): Float {
        return (y + faceViewRadius - parentView.y) / parentView.height
    }

    fun relativeRadius(parentView: View): Float {
        // Fraction of the parent's width alone, e.g. a radius of 50 over 400 gives 0.125.
        return faceViewRadius / parentView.width
    }

    /**
     * OverlayTouchListener uses this to move a neighbour's left bound past the face.
     */
    fun getFaceViewWidth(): Int {
        return outerFrame?.width ?: 0
    }
}
