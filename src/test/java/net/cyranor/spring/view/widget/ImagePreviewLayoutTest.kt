/*
 * Puts an ImagePreviewLayout into a bare activity and gives it a 200 x 400 photo from
 * didGlobalLayout and a two-cut partition from didPreviewDraw. It then drags the upper divider
 * down by a tenth of the measured preview height with a down, a move and an up event. The
 * partition read back has that cut moved from 0.4 to about 0.5 and keeps its other cut, axis and
 * weights.
 */
package net.cyranor.spring.view.widget

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.face.Axis
import app.face.Partition
import app.face.StretchWeight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import overlay.DividerView

@RunWith(RobolectricTestRunner::class)
class ImagePreviewLayoutTest {

    private fun touch(layout: ImagePreviewLayout, action: Int, x: Float, y: Float) {
        val location = IntArray(2).also { layout.getLocationOnScreen(it) }
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        // The overlays follow the screen position; the layout gets it in its own coordinates.
        event.offsetLocation(-location[0].toFloat(), -location[1].toFloat())
        layout.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun draggingADividerMovesItsCutInThePartitionGivenBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ImagePreviewLayout(activity, null)
        // As the area screen does: the photo once laid out, the lines once the preview is measured.
        layout.didGlobalLayout = { layout.setPreviewBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), true) }
        layout.didPreviewDraw = {
            layout.partition = Partition(Axis.X, listOf(StretchWeight.NONE, StretchWeight.BASE, StretchWeight.NONE), listOf(0.4f, 0.6f))
        }
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        // Both callbacks have run by now, since the lines are set only after the preview drew.
        assertEquals(listOf(0.4f, 0.6f), layout.partition!!.lineRatios)

        val previewHeight = layout.imagePreview.lastMeasuredHeight
        // The divider with the smallest y is the top one, the cut at 0.4.
        val divider = layout.getChildViewsOfType(DividerView::class.java).minByOrNull { it.y }!!
        val onScreen = IntArray(2).also { divider.getLocationOnScreen(it) }
        // Its centre in screen coordinates, the frame touch() expects.
        val x = onScreen[0] + divider.width / 2f
        val y = onScreen[1] + divider.height / 2f
        touch(layout, MotionEvent.ACTION_DOWN, x, y)
        touch(layout, MotionEvent.ACTION_MOVE, x, y + previewHeight / 10f)
        touch(layout, MotionEvent.ACTION_UP, x, y + previewHeight / 10f)

        val moved = layout.partition!!
        // A move of a tenth of the preview height is 0.1 of the ratio, so the cut goes from 0.4 to
        // 0.5; 0.011 allows for small rounding.
        assertEquals(0.5f, moved.lineRatios[0], 0.011f)
        assertEquals(0.6f, moved.lineRatios[1], 0.011f)
        assertEquals(Axis.X, moved.axis)
        assertEquals(listOf(StretchWeight.NONE, StretchWeight.BASE, StretchWeight.NONE), moved.weights)
    }
}
