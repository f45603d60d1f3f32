/*
 * Hosts an image preview as its first child and overlays a draggable face circle and divider lines
 * on top of it. Each overlay is placed from ratios of the preview's last measured size, offset by
 * the preview's centered position inside this layout. Setting the face or partition disables the
 * preview, removes the old overlay views and builds new ones. Reading them converts the overlays'
 * current positions back into ratios, so they reflect any dragging.
 */
package net.cyranor.spring.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.face.Axis
import app.face.Face
import app.face.Partition
import net.cyranor.spring.R
import numbers.roundToDecimals
import overlay.DividerView
import overlay.FaceView
import overlay.GlobalLayoutListener
import overlay.ImagePreview
import overlay.MeasureListener
import touch.OverlayTouchListener

@SuppressLint("ClickableViewAccessibility")
class ImagePreviewLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {

    /**
     * Added first in init, so it is always child 0, which getChildViews relies on.
     */
    val imagePreview: ImagePreview
    internal var faceView: FaceView? = null
    private var boundary: Int = 0

    var face: Face? = null
        set(value) {
            field = value

            imagePreview.isEnabled = false

            faceView?.let {
                removeView(faceView)
            }

            value?.let { face ->
                val radius = imagePreview.lastMeasuredWidth * face.ratioRadius
                faceView = FaceView(context, radius).apply {
                    // x and y are the circle view's top-left corner, so the radius is subtracted
                    // from the center. With previewX 100, ratioCX 0.5 and radius 40, x = 100 + 200
                    // - 40 = 260.
                    x = previewX + imagePreview.lastMeasuredWidth * face.ratioCX - radius
                    y = previewY + imagePreview.lastMeasuredHeight * face.ratioCY - radius
                }
                addView(faceView)
            }
        }
        get() {
            // Yields null unless a face was set and its view exists. It rebuilds the face from the
            // view's current position, keeping stretchWeight from the stored face.
            return field?.let {
                faceView?.let { v ->
                    Face(
                        v.relativeCenterX(imagePreview),
                        v.relativeCenterY(imagePreview),
                        v.relativeRadius(imagePreview),
                        it.stretchWeight
                    )
                }
            }
        }

    var partition: Partition? = null
        set(value) {
            field = value

            imagePreview.isEnabled = false

            getChildViewsOfType(DividerView::class.java).forEach {
                removeView(it)
            }

            // One DividerView is added per ratio. A null lineRatios adds none.
            value?.let { partition ->
                partition.lineRatios?.forEach { ratio ->
                    val line = DividerView(context, partition.axis)
                    val halfTapSize = line.tapSize / 2
                    // X places horizontal lines, Y vertical lines
                    when (partition.axis) {
                        // Axis.X gives a horizontal line across the preview's width, widened by
                        // half the tap size. With height 300, ratio 0.25 and previewY 50, y = 125.
                        Axis.X -> {
                            val params = line.layoutParams
                            params.width = imagePreview.lastMeasuredWidth + halfTapSize
                            line.layoutParams = params
                            line.y = imagePreview.lastMeasuredHeight * ratio + previewY
                            line.x = line.x + previewX
                        }
                        Axis.Y -> {
                            val params = line.layoutParams
                            params.height = imagePreview.lastMeasuredHeight + halfTapSize
                            line.layoutParams = params
                            line.x = imagePreview.lastMeasuredWidth * ratio + previewX
                            // Vertical lines are shifted up by half their tap size.
                            line.y = line.y + previewY - line.tapSize / 2
                        }
                    }
                    addView(line)
                }
            }
        }
        get() {
            // Each divider's offset from the preview edge is divided by the preview size and
            // rounded to two decimals. For example, y 125, previewY 50 and height 300 give 0.25.
            // The ratios are sorted, so the result does not depend on child order. Axis and
            // weights come from the stored partition.
            return field?.let { partition ->
                val direction = partition.axis
                val regions = partition.weights
                val ratios = ArrayList<Float>()
                for (line in partitionLineViewList) {
                    val offset: Float
                    val size: Int
                    when (direction) {
                        Axis.X -> {
                            offset = line.y - previewY
                            size = previewHeight
                        }
                        Axis.Y -> {
                            offset = line.x - previewX
                            size = previewWidth
                        }
                    }
                    ratios.add(roundToDecimals(offset / size, 2))
                }
                ratios.sort()
                Partition(direction, regions, ratios)
            }
        }

    var didGlobalLayout: (() -> Unit)? = null
    var didPreviewDraw: (() -> Unit)? = null

    init {
        val gravity: Int
        context.obtainStyledAttributes(attributeSet, R.styleable.ImagePreviewLayout).let {
            // The preview gravity defaults to center; the boundary dimension is on by default.
            gravity = it.getInteger(R.styleable.ImagePreviewLayout_imageGravity, Gravity.CENTER)
            boundary = if (it.getBoolean(R.styleable.ImagePreviewLayout_imageBoundary, true)) {
                context.resources.getDimensionPixelSize(R.dimen.image_boundary)
            } else {
                0
            }
            it.recycle()
        }

        setBackgroundColor(Color.TRANSPARENT)

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity)
        imagePreview = ImagePreview(context).apply {
            transitionName = context.getString(R.string.image_preview_transition)
            isEnabled = true
            layoutParams = params
            // The measure listener gets this layout as well as the preview.
            setMeasureListener(MeasureListener(this@ImagePreviewLayout))
        }
        addView(imagePreview)

        // All touch handling on the overlays goes through this listener.
        setOnTouchListener(OverlayTouchListener(this))

        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
    }

    /**
     * Returns the child views except the image preview, which is the first child.
     */
    fun getChildViews(): List<View> {
        // Starting at 1 skips the preview, so the list is empty when the preview is the only
        // child.
        return (1 until childCount).map { getChildAt(it) }
    }

    fun <T : View> getChildViewsOfType(type: Class<T>): List<T> {
        return getChildViews().filterIsInstance(type)
    }

    fun setPreviewBitmap(bitmap: Bitmap?, renderNow: Boolean = true) {
        Log.d("[SPRING_ANDROID]", "bitmap w= ${bitmap?.width}, h= ${bitmap?.height}")
        imagePreview.sourceBitmap = bitmap
        // Clearing the cached result makes the new source bitmap take effect. With renderNow
        // false, the bitmap is stored but not displayed, and hasChanges is false.
        imagePreview.cachedResult = null
        imagePreview.hasChanges = renderNow
        if (renderNow) {
            imagePreview.setImageBitmap(bitmap)
        }
        imagePreview.requestLayout()
        imagePreview.invalidate()
    }

    private val partitionLineViewList: List<DividerView>
        get() {
            return getChildViewsOfType(DividerView::class.java)
        }

    private val previewHeight: Int
        get() {
            return imagePreview.lastMeasuredHeight
        }

    private val previewWidth: Int
        get() {
            return imagePreview.lastMeasuredWidth
        }

    private val previewX: Float
        get() {
            // Half of the width left over around the preview, which assumes it is centered. A
            // width of 600 and a preview of 400 give 100.
            return (width - previewWidth) / 2f
        }

    private val previewY: Float
        get() {
            return (height - previewHeight) / 2f
        }

    fun captureBitmap(callback: (Bitmap) -> Unit) {
        // Without a filter the callback is never invoked. Otherwise the preview is drawn
        // synchronously into a bitmap of its last measured size.
        if (imagePreview.filter != null) {
            val bitmap = Bitmap.createBitmap(imagePreview.lastMeasuredWidth, imagePreview.lastMeasuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            imagePreview.draw(canvas)
            callback(bitmap)
        }
    }

    fun setChildViewVisible(visible: Boolean) {
        Log.d("[SPRING_ANDROID]", "setChildViewVisible= $visible")
        // GONE also removes the overlays from layout. The preview itself keeps its visibility.
        val visibility = if (visible) View.VISIBLE else View.GONE
        getChildViews().forEach {
            it.visibility = visibility
        }
    }
}
