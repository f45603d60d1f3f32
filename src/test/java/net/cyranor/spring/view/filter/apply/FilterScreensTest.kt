/*
 * Opens the spring, diet and small-face filter screens over a fresh photo and drives them. Each
 * open saves a 120 x 160 bitmap as "temp_0" and the same photo into MediaStore, stores its uri in
 * the shared FilterSelection, and launches the screen with a partition and a face as extras. The
 * slider tests check the values the filter and its processingThread take and that the drawn
 * preview changes. applyAndCheck then presses apply and expects one recorded step whose cached
 * "<key>.jpg" matches what the selection screen shows. The last tests cover a face near the
 * corner, a re-render keeping the thread, and close adding no step.
 */
package net.cyranor.spring.view.filter.apply

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.face.Axis
import app.face.Face
import app.face.Partition
import app.face.StretchWeight
import app.media.saveBitmap
import filterui.FilterActivityBase
import net.cyranor.spring.R
import net.cyranor.spring.view.filter.SelectFilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import viewmodel.FilterSelection
import java.io.File

/** The three filter screens, opened as the area screen opens them, over a picked photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilterScreensTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val selection: FilterSelection get() = GlobalContext.get().get()
    /**
     * Getters build a new Partition on every use, so each open gets its own, and a scale a slider
     * sets on one never reaches the next screen.
     */
    private val body get() = Partition(Axis.X, listOf(StretchWeight.NONE, StretchWeight.TOP, StretchWeight.BOTTOM, StretchWeight.NONE), listOf(0.4f, 0.6f, 0.85f))
    private val belly get() = Partition(Axis.Y, listOf(StretchWeight.NONE, StretchWeight.DIET, StretchWeight.NONE), listOf(0.35f, 0.65f))

    private fun <T : FilterActivityBase<*>> open(type: Class<T>, partition: Partition?, face: Face?): T {
        // The photo at preview size as the selection screen saves it: its colour changes row by row.
        val photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        // Red and blue follow the row (0 to 159 and 255 down to 96) and green the column (0 to
        // 238), so any shift of the drawing changes pixels and sameAs sees it.
        for (y in 0 until 160) for (x in 0 until 120) photo.setPixel(x, y, Color.rgb(y, x * 2, 255 - y))
        context.saveBitmap(photo, "temp_0")
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        context.contentResolver.openOutputStream(uri)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        selection.saveContentUri(uri.toString())
        // A null partition or face goes in as a null extra, as the small-face screen gets no
        // partition.
        val intent = Intent(context, type).putExtra("partition", partition).putExtra("face", face)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun drawn(activity: FilterActivityBase<*>): Bitmap {
        var result: Bitmap? = null
        // The result is read right after the call, so this needs captureBitmap to call back before
        // it returns; otherwise the !! fails.
        activity.previewLayout.captureBitmap { result = it }
        return result!!
    }

    /** Applies, then checks the one step, its saved bitmap and that the selection screen shows it. */
    private fun applyAndCheck(activity: Activity, apply: () -> Unit) {
        apply()
        idle()
        assertEquals(1, selection.filters.size)
        // buildCacheKey of the last step names its cached result, read back as "<key>.jpg" from
        // the cache directory.
        val key = selection.filters.last().buildCacheKey()
        val saved = BitmapFactory.decodeFile(File(context.cacheDir, "$key.jpg").path)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectFilterActivity::class.java.name, next.component!!.className)
        // Launching with the very intent the filter screen started keeps its extras.
        val shown = Robolectric.buildActivity(SelectFilterActivity::class.java, next).setup().get().also { idle() }
        val source = shown.binding.imagePreview.imagePreview.sourceBitmap!!
        assertEquals(saved.width to saved.height, source.width to source.height)
        // Only the size and the centre pixel are compared, enough to show that the selection
        // screen displays this step's saved result.
        assertEquals(saved.getPixel(saved.width / 2, saved.height / 2), source.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun springSliderStretchesTheBandAndApplyAddsOneStep() {
        val activity = open(SpringFilterActivity::class.java, body, null)
        val before = drawn(activity)
        val bar = activity.binding.bottomButton
        // Apply stays disabled until the slider moves.
        assertFalse(bar.secondButton.isEnabled)

        activity.binding.stretchPowerSeekBar.progress = 100
        idle()
        // Progress 100 gives the band a scale of 0.5.
        assertEquals(0.5f, activity.filter.partition.scale, 0.001f)
        assertFalse(before.sameAs(drawn(activity)))
        assertTrue(bar.secondButton.isEnabled)

        applyAndCheck(activity) { bar.secondButton.performClick() }
    }

    @Test
    fun dietSliderSlimsTheBandAndTheFaceAndApplyAddsOneStep() {
        val activity = open(DietFilterActivity::class.java, belly, Face(0.5f, 0.3f, 0.08f, StretchWeight.DIET))
        val before = drawn(activity)

        activity.binding.dietPowerSeekBar.progress = 75
        idle()
        // Progress 75 sets band and face scale to 0.5 and the face power to one third, which the
        // processing thread takes as bulgeStrength.
        assertEquals(0.5f, activity.filter.partition.scale, 0.001f)
        assertEquals(0.5f, activity.filter.face.scale, 0.001f)
        assertEquals(1 / 3f, activity.filter.face.dietFacePower, 0.001f)
        assertEquals(1 / 3f, activity.processingThread.bulgeStrength, 0.001f)
        assertFalse(before.sameAs(drawn(activity)))

        applyAndCheck(activity) { activity.binding.bottomButton.secondButton.performClick() }
    }

    @Test
    fun smallFaceSlidersSetTheFaceAndApplyAddsOneStep() {
        val activity = open(ResizeFaceFilterActivity::class.java, null, Face(0.5f, 0.3f, 0.11f, StretchWeight.NONE))

        activity.binding.facePowerSeekBar.progress = 150
        activity.binding.neckPowerSeekBar.progress = 50
        idle()
        assertEquals(0.5f, activity.filter.face.facePower, 0.001f)
        assertEquals(-0.5f, activity.filter.face.neckPower, 0.001f)
        // The thread's rippleAmplitude and rippleRadius carry the face and neck values as they
        // are, 0.5 and -0.5.
        assertEquals(0.5f, activity.processingThread.rippleAmplitude, 0.001f)
        assertEquals(-0.5f, activity.processingThread.rippleRadius, 0.001f)

        applyAndCheck(activity) { activity.binding.bottomButton.secondButton.performClick() }
    }

    @Test
    fun aFaceReachingPastTheCornerRendersAndRenderingAgainKeepsTheRunningThread() {
        val activity = open(DietFilterActivity::class.java, belly, Face(0.03f, 0.02f, 0.08f, StretchWeight.DIET))
        val thread = activity.processingThread
        // Opening must still start the processing thread for this face.
        assertTrue(thread.isAlive)

        activity.renderFilterPreview()
        // Rendering again reuses the running thread rather than starting another.
        assertSame(thread, activity.processingThread)
    }

    @Test
    fun percentLabelStartsHiddenAndCloseAddsNoStep() {
        val screens = listOf(
            open(SpringFilterActivity::class.java, body, null),
            open(DietFilterActivity::class.java, belly, Face(0.5f, 0.3f, 0.08f, StretchWeight.DIET)),
            open(ResizeFaceFilterActivity::class.java, null, Face(0.5f, 0.3f, 0.11f, StretchWeight.NONE))
        )
        for (activity in screens) {
            assertEquals(0f, activity.findViewById<View>(R.id.progressLabel).alpha, 0f)
            // The three branches run the same call, but binding has a different type on each
            // screen, so each needs its own smart cast.
            when (activity) {
                is SpringFilterActivity -> activity.binding.bottomButton.firstButton.performClick()
                is DietFilterActivity -> activity.binding.bottomButton.firstButton.performClick()
                is ResizeFaceFilterActivity -> activity.binding.bottomButton.firstButton.performClick()
            }
            idle()
            // Close finishes the screen and leaves the selection with no step.
            assertTrue(activity.isFinishing)
            assertEquals(0, selection.filters.size)
        }
    }
}
