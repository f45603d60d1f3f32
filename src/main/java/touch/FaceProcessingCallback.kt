/*
 * Sets up a FilterThread for one face and chains the next step of the render. invoke copies the
 * face's strengths onto the thread according to its filter type, then installs onRelease. When the
 * thread releases, that handler clears the activity's processingThread and draws the overlay
 * preview into result. It then either hands result to onComplete or asks the activity to render
 * step index + 1 on that same bitmap, so each step builds on the previous one's pixels.
 */
package touch

import android.graphics.Bitmap
import android.graphics.Canvas
import app.face.Face
import app.face.Program
import app.render.FilterThread
import net.cyranor.spring.view.filter.SelectFilterActivity
import overlay.ImagePreview

/**
 * Runs one face step of the full-size render on its FilterThread: seeds the thread from the face
 * as the filter screens do, and once the thread has rendered draws the step into result and goes
 * on with the chain, or hands result to onComplete after the last step.
 */
class FaceProcessingCallback(
    private val face: Face,
    private val activity: SelectFilterActivity,
    private val overlay: ImagePreview,
    private val result: Bitmap,
    private val isLast: Boolean,
    private val index: Int,
    private val onComplete: (Bitmap) -> Unit
) : (FilterThread) -> Unit {

    override fun invoke(thread: FilterThread) {
        when (thread.filterType) {
            Program.DIET -> thread.bulgeStrength = face.dietFacePower
            // RESIZE_FACE takes two values from the face: facePower becomes the ripple amplitude
            // and neckPower the ripple radius. Any other type leaves the thread's values as they
            // are.
            Program.RESIZE_FACE -> {
                thread.rippleAmplitude = face.facePower
                thread.rippleRadius = face.neckPower
            }
            else -> {}
        }
        // Set before the thread starts: after one render it releases and calls this.
        thread.onRelease = {
            // The next face step needs a thread of its own, drawing into its own face bitmap.
            activity.processingThread = null
            overlay.draw(Canvas(result))
            if (isLast) onComplete(result) else activity.renderFilterChain(result, index + 1, onComplete)
        }
    }
}
