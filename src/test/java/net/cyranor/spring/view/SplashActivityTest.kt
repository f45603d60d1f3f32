/*
 * Robolectric tests of the splash screen's branches: no network, a forced update, the app-opening
 * ad, and the plain one-second wait before MainActivity. Remote config comes from system
 * properties, which are cleared after each test. launch idles the looper once, and nextStarted
 * pops the last started intent, so each intent is read only once.
 */
package net.cyranor.spring.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import net.cyranor.spring.R
import net.cyranor.spring.SpringApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun clearRemoteConfig() {
        System.clearProperty("remote_config.force_update_version_code")
        System.clearProperty("remote_config.app_opening_ad_exposable")
    }

    private fun launch(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun nextStarted(activity: SplashActivity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun noNetworkShowsTheErrorDialogAndDoneCloses() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active default network, the splash stops at the network error dialog.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val activity = launch()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.network_error_message), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Closing from the error dialog starts nothing.
        assertNull(nextStarted(activity))
    }

    @Test
    fun forceUpdateShowsTheDialogAndUpdateOpensTheStore() {
        // Version code 28 triggers the update dialog and 27 in the next test does not, so together
        // the two tests pin the app's check between those values.
        System.setProperty("remote_config.force_update_version_code", "28")
        val activity = launch()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.force_update_popup_title), shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.play_store_link), intent.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun belowTheForcedVersionTheAdPathReachesMainOnceTheAdIsDismissed() {
        System.setProperty("remote_config.force_update_version_code", "27")
        System.setProperty("remote_config.app_opening_ad_exposable", "true")
        val activity = launch()
        // The application records that the ad was shown; the next test sets this same flag in
        // advance.
        assertTrue((activity.application as SpringApplication).appOpenAdShown)
        // The ad is dismissed within launch's idle, so Main is started without the one-second
        // wait.
        assertEquals(MainActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAppThatHasStartedBeforeSkipsTheAd() {
        System.setProperty("remote_config.app_opening_ad_exposable", "true")
        // An ad already shown in this process is not shown again: there is no "Ads" log, and the
        // plain path's delay applies.
        ApplicationProvider.getApplicationContext<SpringApplication>().appOpenAdShown = true
        val activity = launch()
        assertNull(nextStarted(activity))
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())
        // Advancing the looper clock by one second runs the delayed start of Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun plainPathReachesMainAfterOneSecond() {
        val activity = launch()
        // Nothing starts before the delay has passed.
        assertNull(nextStarted(activity))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }
}
