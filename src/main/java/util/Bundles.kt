package util

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Builds a Bundle from key/value pairs, as core-ktx's bundleOf does.
 */
object Bundles {
    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
