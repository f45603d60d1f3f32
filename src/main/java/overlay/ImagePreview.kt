/*
 * Measures and draws a preview image that a partition filter can stretch. onMeasure fits the
 * source into the space it is given, and layoutFilter computes the bands and the stretched result
 * size in viewWidth and viewHeight. onMeasure then fits that result again and tells the
 * MeasureListener when the size changes. The filter setter reruns layoutFilter on the current
 * drawRect and redraws, while applyFilter also asks for a new measure. onDraw scales the canvas
 * from result units to the view's size, then draws the base bitmap, either whole or band by band,
 * followed by the face bitmap.
 */
package overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import app.face.CacheKey
import app.face.PartitionLayout
import app.face.PartitionRect
import kotlin.math.min

/**
 * The preview image: draws [sourceBitmap] through the [filter] it holds. Each partition band goes
 * from its src to its dst rect as PartitionLayout lays them out with the partition's scale, then
 * the face drawing bitmap goes into the face rect. While [hasChanges] is set it shows the plain
 * bitmap given to setImageBitmap instead (the image of a running transition).
 */
@SuppressLint("AppCompatCustomView")
open class ImagePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * The full image to fit and draw. While it is null, measuring and drawing fall back to
     * ImageView's own.
     */
    @JvmField
    var sourceBitmap: Bitmap? = null

    /** True while the plain bitmap shows instead of the filtered drawing. */
    @JvmField
    var hasChanges = false

    /** The source at the laid-out size; dropped whenever the source changes. */
    @JvmField
    var cachedResult: Bitmap? = null

    /**
     * The rect the filter lays the source out in: the source fitted into the view once measured,
     * or what a caller sets on a preview that is never laid out.
     */
    @JvmField
    var drawRect = Rect()

    /** Size of the filtered result, in drawRect units. */
    @JvmField
    var viewWidth = 0

    /**
     * The height counterpart of viewWidth. Both start at drawRect's size, and the partition
     * callback in layoutFilter replaces them with the stretched size.
     */
    @JvmField
    var viewHeight = 0

    /**
     * The size set by the last onMeasure. It is kept so the listener is told only when the size
     * changes, and only onMeasure sets it.
     */
    var lastMeasuredWidth = 0
        private set
    var lastMeasuredHeight = 0
        private set

    /**
     * Drawn last, over the bands and in result units; it shows only while both this and
     * faceDstRect are non-null.
     */
    var faceDrawingBitmap: Bitmap? = null
    var faceDstRect: Rect? = null

    /**
     * Setting this relays out the bands on the current drawRect straight away but does not measure
     * again. The view's size therefore follows a new stretch only after a measure, which
     * applyFilter requests.
     */
    var filter: CacheKey? = null
        set(value) {
            field = value
            layoutFilter(drawRect.width(), drawRect.height())
            invalidate()
        }

    /**
     * Pairs of source and destination rects from PartitionLayout. An empty list means the base is
     * drawn whole at the origin.
     */
    private var bands: List<PartitionRect> = emptyList()
    /**
     * The unstretched size that getMeasuredBitmap scales the source to, equal to drawRect's size
     * at the last layoutFilter.
     */
    private var baseWidth = 0
    private var baseHeight = 0
    private var measureListener: MeasureListener? = null
    /**
     * FILTER_BITMAP_FLAG smooths the sampling when bands are stretched or the canvas is scaled.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun setMeasureListener(listener: MeasureListener) {
        measureListener = listener
    }

    /** Sets the filter and measures again, as its stretch may change the result's size. */
    fun applyFilter(filter: CacheKey?) {
        this.filter = filter
        requestLayout()
    }

    /** The source at the size the filter lays it out in, or null before there is one. */
    fun getMeasuredBitmap(): Bitmap? {
        val source = sourceBitmap ?: return null
        // Returns null until a layout has set a positive base size, for example before the first
        // measure, while drawRect is still 0 by 0.
        if (baseWidth <= 0 || baseHeight <= 0) return null
        val cached = cachedResult
        // The cache is reused only at exactly the base size, so a measure at another size scales
        // the source again.
        if (cached != null && cached.width == baseWidth && cached.height == baseHeight) return cached
        // A source that is already at the base size is cached as itself, without a copy.
        return (if (source.width == baseWidth && source.height == baseHeight) source
        else Bitmap.createScaledBitmap(source, baseWidth, baseHeight, true)).also { cachedResult = it }
    }

    /**
     * Resets the result size to the base size before laying out the partition. If layoutPartitions
     * never calls its callback, or there is no partition, the result stays at the base size and
     * the bands are empty.
     */
    private fun layoutFilter(width: Int, height: Int) {
        baseWidth = width
        baseHeight = height
        viewWidth = width
        viewHeight = height
        val partition = filter?.partition
        bands = if (partition == null) emptyList() else PartitionLayout.layoutPartitions(partition, width, height, false) { w, h ->
            viewWidth = w
            viewHeight = h
            Unit
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val source = sourceBitmap
        if (source == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // An UNSPECIFIED spec sets no limit, so the source's own size is used; AT_MOST and EXACTLY
        // both cap the size at the spec's value.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) source.width
        else MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) source.height
        else MeasureSpec.getSize(heightMeasureSpec)
        // The source fits the space, then the filtered result, which a stretch makes larger, fits it
        // again.
        val fit = min(maxWidth.toFloat() / source.width, maxHeight.toFloat() / source.height)
        // For example, a 1000 by 500 source in a 400 by 400 space gives fit = min(0.4, 0.8) = 0.4,
        // so drawRect is 400 by 200.
        drawRect = Rect(0, 0, (source.width * fit).toInt(), (source.height * fit).toInt())
        layoutFilter(drawRect.width(), drawRect.height())
        // The min with 1 only ever shrinks the result. In a 400 by 400 space, a stretched result
        // of 400 by 300 keeps a fit of 1, while a result of 500 by 200 gets a fit of 0.8 and is
        // measured at 400 by 160.
        val resultFit = min(1f, min(maxWidth.toFloat() / viewWidth, maxHeight.toFloat() / viewHeight))
        val width = (viewWidth * resultFit).toInt()
        val height = (viewHeight * resultFit).toInt()
        setMeasuredDimension(width, height)
        // Only a change of size notifies the listener, so repeated measures at one size post no
        // extra didPreviewDraw calls.
        if (width != lastMeasuredWidth || height != lastMeasuredHeight) {
            lastMeasuredWidth = width
            lastMeasuredHeight = height
            measureListener?.onMeasured()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // While hasChanges is set the base is null, so super.onDraw draws the drawable that
        // setImageBitmap gave the ImageView.
        val base = if (hasChanges) null else getMeasuredBitmap()
        if (base == null || viewWidth <= 0 || viewHeight <= 0) {
            super.onDraw(canvas)
            return
        }
        canvas.save()
        // A laid-out preview scales the result to its size; one that is never laid out draws it
        // at drawRect units.
        if (width > 0 && height > 0) {
            // For example, a 400 by 160 view showing a 500 by 200 result scales by 0.8 on both
            // axes.
            canvas.scale(width.toFloat() / viewWidth, height.toFloat() / viewHeight)
        }
        if (bands.isEmpty()) {
            // With no bands, the base is drawn at the origin at its base size, which is also the
            // result size.
            canvas.drawBitmap(base, 0f, 0f, paint)
        } else {
            // Each band copies its src rect of the base into its dst rect. Bands are drawn in list
            // order, so where they overlap the later ones cover the earlier ones.
            bands.forEach { canvas.drawBitmap(base, it.src, it.dst, paint) }
        }
        val face = faceDrawingBitmap
        val faceRect = faceDstRect
        if (face != null && faceRect != null) {
            // A null source rect draws the whole face bitmap, scaled into faceRect.
            canvas.drawBitmap(face, null, faceRect, paint)
        }
        // This undoes the scale, so later drawing on the same canvas uses the view's own units
        // again.
        canvas.restore()
    }
}
