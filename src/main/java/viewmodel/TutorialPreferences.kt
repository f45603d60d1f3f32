/*
 * Stores three boolean flags in a private SharedPreferences file named "tutorial", and each reads
 * false while it is absent. Setters and reset use apply, which updates the in-memory values at
 * once and writes to disk in the background, so a read right after a write sees the new value.
 * reset removes every key in the file.
 */
package viewmodel

import android.content.Context

/**
 * Whether the tutorial of each filter type was shown, kept in SharedPreferences so it lasts across
 * launches. The settings' reset-tutorial item clears it.
 */
class TutorialPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE)

    fun isBodyTutorialShown() = preferences.getBoolean(BODY, false)

    fun setBodyTutorialShown(shown: Boolean) = preferences.edit().putBoolean(BODY, shown).apply()

    fun isLayerTutorialShown() = preferences.getBoolean(LAYER, false)

    fun setLayerTutorialShown(shown: Boolean) = preferences.edit().putBoolean(LAYER, shown).apply()

    fun isFaceTutorialShown() = preferences.getBoolean(FACE, false)

    fun setFaceTutorialShown(shown: Boolean) = preferences.edit().putBoolean(FACE, shown).apply()

    /** Makes every tutorial show again on its next opening. */
    fun reset() = preferences.edit().clear().apply()

    companion object {
        private const val BODY = "body_tutorial_shown"
        private const val LAYER = "layer_tutorial_shown"
        private const val FACE = "face_tutorial_shown"
    }
}
