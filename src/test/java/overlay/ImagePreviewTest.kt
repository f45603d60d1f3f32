/*
 * Draws three-colour banded bitmaps through ImagePreview with a CacheKey that holds only a
 * partition, then measures the output size and how many pixels of each colour lie along the centre
 * line across the bands. Axis.X cuts rows, so its bands are stacked top to bottom, and Axis.Y cuts
 * columns. The tests expect a BOTTOM band to grow and a DIET band to shrink by a fixed share of
 * its size while the other bands keep theirs.
 */
package overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.test.core.app.ApplicationProvider
import app.face.Axis
import app.face.CacheKey
import app.face.Partition
import app.face.StretchWeight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePreviewTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    /** Three bands of [colors], cut at [cuts] along the axis. */
    private fun banded(width: Int, height: Int, axis: Axis, cuts: IntArray): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The full length is appended as the last end so the final band reaches the edge; two cuts
        // make three bands, one per colour in colors.
        val ends = cuts + (if (axis == Axis.X) height else width)
        var start = 0
        ends.forEachIndexed { i, end ->
            val rect = if (axis == Axis.X) Rect(0, start, width, end) else Rect(start, 0, end, height)
            canvas.drawRect(rect, Paint().apply { color = colors[i] })
            start = end
        }
        return bitmap
    }

    /** Draws the bitmap through the partition as the filter chain does, with the partition's scale. */
    private fun render(source: Bitmap, partition: Partition): Bitmap {
        val overlay = ImagePreview(context)
        overlay.sourceBitmap = source
        overlay.drawRect = Rect(0, 0, source.width, source.height)
        overlay.filter = CacheKey().apply { this.partition = partition }
        // The output is sized from viewWidth and viewHeight, which change with the partition's
        // scale, as the expected 214 and 394 show.
        val result = Bitmap.createBitmap(overlay.viewWidth, overlay.viewHeight, Bitmap.Config.ARGB_8888)
        overlay.draw(Canvas(result))
        return result
    }

    /** How many pixels along the line through the middle show each band's colour. */
    private fun bandSizes(result: Bitmap, axis: Axis): List<Int> {
        val pixels = if (axis == Axis.X) (0 until result.height).map { result.getPixel(result.width / 2, it) }
        else (0 until result.width).map { result.getPixel(it, result.height / 2) }
        // Each pure colour is high in one channel only, so counting pixels above 127 per channel
        // gives each band's length; a blended edge pixel can shift a count by one, hence the
        // tolerance of 1.
        return listOf<(Int) -> Int>({ Color.red(it) }, { Color.green(it) }, { Color.blue(it) }).map { channel ->
            pixels.count { channel(it) > 127 }
        }
    }

    @Test
    fun positiveScaleMakesTheStretchedBandTallerAndKeepsTheOthers() {
        val partition = Partition(Axis.X, listOf(StretchWeight.NONE, StretchWeight.BOTTOM, StretchWeight.NONE), listOf(0.4f, 0.8f))
        partition.scale = 1f

        val result = render(banded(100, 200, Axis.X, intArrayOf(80, 160)), partition)

        // BOTTOM stretches its 80 rows by 0.88 / 5 of their height: 14 more.
        assertEquals(214, result.height)
        assertEquals(100, result.width)
        // Red keeps rows 0 to 80 and blue the 40 rows from 160, while green's 80 rows become 94.
        val sizes = bandSizes(result, Axis.X)
        assertEquals(80.0, sizes[0].toDouble(), 1.0)
        assertEquals(94.0, sizes[1].toDouble(), 1.0)
        assertEquals(40.0, sizes[2].toDouble(), 1.0)
    }

    @Test
    fun dietWeightMakesItsBandNarrower() {
        val partition = Partition(Axis.Y, listOf(StretchWeight.NONE, StretchWeight.DIET, StretchWeight.NONE), listOf(0.35f, 0.65f))
        partition.scale = 1f

        val result = render(banded(400, 100, Axis.Y, intArrayOf(140, 260)), partition)

        // DIET takes 0.25 / 5 of its 120 columns away.
        assertEquals(394, result.width)
        // Red and blue keep 140 columns each, and green's 120 lose 6 to leave 114.
        val sizes = bandSizes(result, Axis.Y)
        assertEquals(140.0, sizes[0].toDouble(), 1.0)
        assertEquals(114.0, sizes[1].toDouble(), 1.0)
        assertEquals(140.0, sizes[2].toDouble(), 1.0)
    }
}
