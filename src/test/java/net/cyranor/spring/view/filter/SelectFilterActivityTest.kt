/*
 * Checks the filter selection screen against the FilterSelection held in Koin's global context.
 * Each test writes a photo into MediaStore, records steps through applyFilter with plain-colour 20
 * x 20 results, launches the screen, and reads the preview, the step count, the started activities
 * and the picture count. Undo and redo move between two steps' results, and a step whose cached
 * result was cleared leaves the preview empty. Confirm with no step starts and writes nothing,
 * while confirm with steps asks permission with code 2000, then saves one picture and opens
 * CompleteActivity.
 */
package net.cyranor.spring.view.filter

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import app.face.Axis
import app.face.CacheKey
import app.face.Face
import app.face.Partition
import app.face.Program
import app.face.StretchWeight
import app.media.clearCache
import app.media.saveBitmap
import net.cyranor.spring.view.CompleteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import viewmodel.FilterSelection
import java.time.Duration
import kotlin.math.abs

/** The filter selection screen over the edit state the filter screens fill. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectFilterActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so every access asks Koin's global context for the FilterSelection instead of
     * keeping the one present when the test class was built.
     */
    private val selection: FilterSelection get() = GlobalContext.get().get()

    /** An 80 x 100 photo whose red grows row by row, in the device's pictures. */
    private val original = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888).apply {
        // Only red changes with the row, as y * 255 / 100: row 5 has 12 and row 95 has 242, so red
        // alone tells rows apart in the full-size check.
        for (y in 0 until height) for (x in 0 until width) setPixel(x, y, Color.rgb(y * 255 / height, 40, 90))
    }

    private fun insertPhoto(): String {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        context.contentResolver.openOutputStream(uri)!!.use { original.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return uri.toString()
    }

    /**
     * Counts all rows of the images collection; the confirm tests compare it before and after a
     * click to see whether a picture was written.
     */
    private fun pictureCount() =
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }

    /** A band across the photo, 20 % to 80 % of its height, weighted as given. */
    private fun band(weight: StretchWeight, scale: Float) =
        Partition(Axis.X, listOf(StretchWeight.NONE, weight, StretchWeight.NONE), listOf(0.2f, 0.8f)).also { it.scale = scale }

    private fun step(program: Program, partition: Partition, face: Face? = null) = CacheKey().also {
        it.program = program
        it.partition = partition
        it.face = face
    }

    /** Applies a step as a filter screen does, its result a plain colour. */
    private fun apply(step: CacheKey, color: Int) = selection.applyFilter(step) {
        // it is the name applyFilter hands to the callback; the result is filled with one colour,
        // so any pixel of it shows which step is on screen.
        context.saveBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }, it)
    }

    private fun launch(intent: Intent = Intent(context, SelectFilterActivity::class.java)): SelectFilterActivity {
        val activity = Robolectric.buildActivity(SelectFilterActivity::class.java, intent).setup().get()
        // setup runs the screen through create and resume, and idling runs what it posted on the
        // main looper, so the preview is set before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Pixel (10, 10) lies inside a 20 x 20 result; the !! fails the test when the preview has no
     * bitmap.
     */
    private fun SelectFilterActivity.shownColor() = binding.imagePreview.imagePreview.sourceBitmap!!.getPixel(10, 10)

    private fun grantMedia() = shadowOf(context as Application)
        .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Green is ignored; RED and BLUE differ by 255 in both red and blue, so a tolerance of 8 tells
     * them apart while small colour drift still passes.
     */
    private fun near(a: Int, b: Int, tolerance: Int) =
        abs(Color.red(a) - Color.red(b)) <= tolerance && abs(Color.blue(a) - Color.blue(b)) <= tolerance

    @Test
    fun undoShowsTheFirstStepsResultAndRedoTheSecond() {
        selection.saveContentUri(insertPhoto())
        apply(step(Program.SPRING, band(StretchWeight.BASE, 1f)), Color.RED)
        apply(step(Program.DIET, band(StretchWeight.DIET, 0.4f)), Color.BLUE)
        val activity = launch()
        assertTrue(near(Color.BLUE, activity.shownColor(), 8))

        activity.binding.undoButton.performClick()
        // Runs main-looper tasks due within one second, so a delayed preview change lands before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(near(Color.RED, activity.shownColor(), 8))
        // Undo takes the step out of the list and redo puts it back, so the count goes from 2 to 1
        // and back to 2.
        assertEquals(1, selection.filters.size)

        activity.binding.redoButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(near(Color.BLUE, activity.shownColor(), 8))
        assertEquals(2, selection.filters.size)
    }

    @Test
    fun aStepWhoseResultWasClearedLeavesThePreviewEmpty() {
        val uri = insertPhoto()
        selection.saveContentUri(uri)
        apply(step(Program.SPRING, band(StretchWeight.BASE, 1f)), Color.RED)
        context.clearCache()

        val activity = launch(Intent(context, SelectFilterActivity::class.java).putExtra("content_uri", uri))
        assertNull(activity.binding.imagePreview.imagePreview.sourceBitmap)
        assertEquals(1, selection.filters.size)
    }

    @Test
    fun confirmWithNoStepDoesNothing() {
        // Permission is granted first, so a pending permission request cannot be why nothing is
        // started or saved.
        grantMedia()
        val intent = Intent(context, SelectFilterActivity::class.java).putExtra("content_uri", insertPhoto())
        val activity = launch(intent)
        val pictures = pictureCount()

        activity.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // With no step, neither the permission dialog nor the complete screen is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(pictures, pictureCount())
    }

    @Test
    fun confirmAsksForThePermissionThenSavesTheWholeChainAtFullSizeAndOpensTheCompleteScreen() {
        val uri = insertPhoto()
        val intent = Intent(context, SelectFilterActivity::class.java).putExtra("content_uri", uri)
        selection.saveContentUri(uri)
        apply(step(Program.SPRING, band(StretchWeight.BASE, 1f)), Color.RED)
        val face = Face(0.5f, 0.3f, 0.11f, StretchWeight.NONE).also { it.dietFacePower = 0.3f }
        apply(step(Program.DIET, band(StretchWeight.DIET, 0.4f), face), Color.BLUE)
        val activity = launch(intent)
        val pictures = pictureCount()

        activity.binding.confirmButton.performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(2000, asked.requestCode)
        // Takes the dialog's intent off the queue so that the loop below sees only the complete
        // screen.
        shadowOf(activity).nextStartedActivity // the permission dialog
        grantMedia()
        // A zero-filled result array reports every permission as granted, PERMISSION_GRANTED being
        // 0.
        activity.onRequestPermissionsResult(2000, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        var started: Intent? = null
        // Idles and sleeps in turns, up to 200 times 50 ms, about 10 seconds, since idling alone
        // does not wait for work done off the main looper.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).peekNextStartedActivity()
            if (started != null) break
            Thread.sleep(50)
        }
        assertNotNull(started)
        assertEquals(CompleteActivity::class.java.name, started!!.component!!.className)
        assertEquals(pictures + 1, pictureCount())
        val path = started.getStringExtra("path")!!
        val saved = context.contentResolver.openInputStream(Uri.parse(path))!!.use { BitmapFactory.decodeStream(it) }

        // The band above the stretch stays; below it the photo has moved down.
        assertEquals(original.width, saved.width)
        // The picture is rendered from the 80 x 100 photo, not from the 20 x 20 colour results,
        // and the SPRING step's stretch makes it taller.
        assertTrue(saved.height > original.height)
        assertTrue(near(original.getPixel(40, 5), saved.getPixel(40, 5), 6))
        // Row 95 lies below the cut at row 80, so after the stretch it holds a row from higher up;
        // red changes by about 2.5 per row, so a shift of three rows exceeds the tolerance of 6.
        assertTrue(!near(original.getPixel(40, 95), saved.getPixel(40, 95), 6))
        // Its red, 242, reappears lower by the height gained: in a 110-row picture, at row 105.
        assertTrue(near(original.getPixel(40, 95), saved.getPixel(40, 95 + saved.height - original.height), 6))
    }
}
