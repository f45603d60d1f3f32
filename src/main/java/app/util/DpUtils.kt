/*
 * Scales dp by the system display density and rounds to the nearest pixel.
 */
package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels on this device's screen. */
object DpUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
