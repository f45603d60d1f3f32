/*
 * Starts MainActivity, takes its only SettingFragment and works its rows. Reset tutorial clears
 * the shown flag in TutorialPreferences and turns the switch on. The help row opens
 * WebViewActivity with HELP_TRANSLATION under "setting", and share app starts a chooser around an
 * ACTION_SEND carrying the store link. Each action must leave a log line under tag "FA" naming
 * "setting_fragment" and the item.
 */
package tutorial

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.face.SettingsItem
import com.google.android.gms.ads.AdView
import net.cyranor.spring.R
import net.cyranor.spring.view.MainActivity
import net.cyranor.spring.view.setting.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import viewmodel.TutorialPreferences

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    /**
     * A separate TutorialPreferences over the application context; the tests expect the fragment
     * to read and write the same stored values.
     */
    private val preferences = TutorialPreferences(ApplicationProvider.getApplicationContext())

    private fun launch(): Pair<MainActivity, SettingFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if there is no SettingFragment or more than one.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    private fun logged(item: String) =
        ShadowLog.getLogsForTag("FA").any { "setting_fragment" in it.msg && item in it.msg }

    @Test
    fun resetTutorialClearsTheShownFlagsAndTurnsTheSwitchOn() {
        preferences.setLayerTutorialShown(true)
        val (_, fragment) = launch()
        val row = fragment.binding.tutorialItemBinding
        // The flag set before launch makes the switch start off.
        assertFalse(row.settingSwitch.isChecked)
        row.root.performClick()
        assertFalse(preferences.isLayerTutorialShown())
        assertTrue(row.settingSwitch.isChecked)
        assertTrue(logged("reset_tutorial"))
    }

    @Test
    fun aPageItemOpensItsWebPageAndTheBannerLoads() {
        val (activity, fragment) = launch()
        (fragment.binding as app.binding.SettingsBinding).helpItemBinding.root.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(SettingsItem.HELP_TRANSLATION, intent.getSerializableExtra("setting"))
        assertTrue(logged("help_translate"))
        assertTrue(fragment.binding.adLayout.getChildAt(0) is AdView)
    }

    @Test
    fun shareAppSendsTheStoreLink() {
        val (activity, fragment) = launch()
        // Calls the row listener directly, without finding the share row.
        fragment.binding.listener.onItemClick(SettingsItem.SHARE_APP)
        // The started intent holds the send intent under EXTRA_INTENT, as a chooser intent does.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(activity.getString(R.string.play_store_link), send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(logged("share_app"))
    }
}
