/*
 * Robolectric tests of FilterThread. Two tests call run on the test thread after setting running
 * and an onRelease flag, then read the renderer's destination grid and compare the warp with
 * numbers worked out by hand. One test starts a real thread and checks that release waits for it
 * to end and clears the renderer.
 */
package app.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import app.face.Program
import bulge.BulgeRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One pass of the face thread, run on the test's thread: it warps the face grid, draws the frame
 * and releases. The grid of a 10 x 10 warp holds the inner corners row by row, x then y.
 */
@RunWith(RobolectricTestRunner::class)
class FilterThreadTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Blank bitmaps; only their size shapes the grid.
     */
    private fun face(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    /** Runs one pass of [thread] and checks that it released itself and said so. */
    private fun runOnce(thread: FilterThread) {
        var finished = false
        // running is set first, and onRelease records the release that the checks below expect one
        // run to perform.
        thread.running = true
        thread.onRelease = { finished = true }
        thread.run()
        assertTrue(finished)
        assertNull(thread.bulge)
        assertNull(thread.ripple)
    }

    /**
     * Gives the index of a point's x in the flat grid, with nine points per row and two floats
     * each. Column 3, row 4 gives (4 × 9 + 3) × 2 = 78, with its y at 79.
     */
    private fun point(column: Int, row: Int) = (row * 9 + column) * 2

    @Test
    fun dietBulgePushesPointsFromTheCentreAndTowardTheBottom() {
        val face = face(200, 200)
        // A Canvas needs a mutable bitmap, so it wraps a mutable copy of the face.
        val thread = FilterThread(context, Canvas(face.copy(Bitmap.Config.ARGB_8888, true)), face, Program.DIET)
        val bulge = BulgeRenderer(context, face)
        thread.bulge = bulge
        thread.bulgeStrength = 1f

        runOnce(thread)

        // The strength set on the thread reaches the renderer during run.
        assertEquals(1f, bulge.strength)
        val grid = bulge.dstGridPositions
        // (80, 100) lies within half the width of the centre (100, 100): the full factor.
        val inside = point(3, 4)
        // On a 20-pixel grid this point sits at (80, 100). Its x moves 0.065 × 20 = 1.3 away from
        // the centre, to 78.7, and its y moves down by 0.04 × 100 = 4, to 104.
        assertEquals(80 - 0.065f * 20, grid[inside], 0.001f)
        assertEquals(100 + 0.04f * 100, grid[inside + 1], 0.001f)
        // (20, 20) lies 113 away: the shift is scaled by 100 / 113 / 2.
        val outside = point(0, 0)
        // falloff = 100 / 113.14 / 2 ≈ 0.442. The x moves 0.065 × 80 × 0.442 ≈ 2.30 outward to
        // about 17.70, and the y moves 0.04 × 180 × 0.442 ≈ 3.18 down to about 23.18.
        val falloff = 100 / Math.hypot(80.0, 80.0).toFloat() / 2
        assertEquals(20 - 0.065f * 80 * falloff, grid[outside], 0.001f)
        assertEquals(20 + 0.04f * 180 * falloff, grid[outside + 1], 0.001f)
        // The source grid stays where it was.
        assertEquals(80f, bulge.srcGridPositions[inside])
    }

    @Test
    fun releaseFromAnotherThreadWaitsForTheLoopToEnd() {
        val face = face(100, 100)
        val thread = FilterThread(context, Canvas(face.copy(Bitmap.Config.ARGB_8888, true)), face, Program.DIET)
        thread.bulge = BulgeRenderer(context, face)
        thread.bulgeStrength = 0.5f
        // running is set before start so the loop is live when the test thread calls release.
        // isAlive is checked right after release, so release has to block until run ends.
        thread.running = true
        thread.start()

        thread.release()
        assertFalse(thread.isAlive)
        assertNull(thread.bulge)
    }

    @Test
    fun smallFaceRipplePullsPointsToTheCentreAndShiftsThemDown() {
        // A 200 by 400 face gives cells 20 by 40 pixels, so column 3, row 4 sits at (80, 200),
        // level with the centre at (100, 200).
        val face = face(200, 400)
        val thread = FilterThread(context, Canvas(face.copy(Bitmap.Config.ARGB_8888, true)), face, Program.RESIZE_FACE)
        val ripple = RippleRenderer(context, face)
        thread.ripple = ripple
        thread.rippleAmplitude = 1f
        thread.rippleRadius = 1f

        runOnce(thread)

        assertEquals(1f, ripple.amplitude)
        assertEquals(1f, ripple.radius)
        val grid = ripple.dstGridPositions
        // The neck value shifts by 400 / 20 / 2 = 10 pixels.
        val inside = point(3, 4)
        // The x moves 20 × 0.05 = 1 toward the centre, to 81. The point's y equals the centre's,
        // so only the shift applies to it.
        assertEquals(80 + 20 * 0.05f, grid[inside], 0.001f)
        assertEquals(200 + 10f, grid[inside + 1], 0.001f)
        // (20, 40) lies 179 away from (100, 200): offset and shift are scaled by 100 / 179 / 2.
        val outside = point(0, 0)
        // falloff = 100 / 178.89 / 2 ≈ 0.2795. The x gains 80 × 0.05 × 0.2795 ≈ 1.12, to about
        // 21.12, and the y gains (8 + 10) × 0.2795 ≈ 5.03, to about 45.03.
        val falloff = 100 / Math.hypot(80.0, 160.0).toFloat() / 2
        assertEquals(20 + 80 * 0.05f * falloff, grid[outside], 0.001f)
        assertEquals(40 + 160 * 0.05f * falloff + 10 * falloff, grid[outside + 1], 0.001f)
    }
}
