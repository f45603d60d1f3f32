/*
 * Gives the settings screen live reads of the tutorial flags in TutorialPreferences and a way to
 * clear them. SwitchState asks the preferences on every call and caches nothing.
 */
package settings

import androidx.lifecycle.ViewModel
import app.face.SettingsItem
import viewmodel.TutorialPreferences

/**
 * View model of the settings: the state behind the reset-tutorial switch, read from the flags the
 * area screen sets once it has shown a filter's tutorial.
 */
class SettingsViewModel(private val preferences: TutorialPreferences) : ViewModel() {

    /** The switch is on while the item toggles and no tutorial has been shown since the last reset. */
    @JvmField
    val switchState = SwitchState()

    inner class SwitchState {
        // This comes from the TUTORIAL item's toggleable flag, not from the saved preferences.
        fun isEnabled() = SettingsItem.TUTORIAL.toggleable

        fun isBodyTutorialShown() = preferences.isBodyTutorialShown()

        fun isLayerTutorialShown() = preferences.isLayerTutorialShown()

        fun isFaceTutorialShown() = preferences.isFaceTutorialShown()
    }

    /**
     * Clears all three flags at once, so each getter in SwitchState reads false again.
     */
    fun resetTutorial() = preferences.reset()
}
