/*
 * Robolectric tests of the main screen: launch builds MainActivity and idles the looper, and home
 * finds the single MainFragment whose binding holds the buttons. The tests cover the tab bar, the
 * load-photo button with and without the media permission, and the new-app button driven by remote
 * config read from system properties.
 */
package net.cyranor.spring.view

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.ContainerBinding
import net.cyranor.spring.R
import net.cyranor.gallery.SpGalleryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import tutorial.MainFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * System properties outlive a test in the same JVM, so the flags are cleared after each test
     * to keep them from reaching the next.
     */
    @After
    fun clearRemoteConfig() {
        System.clearProperty("remote_config.new_app")
        System.clearProperty("remote_config.new_app_link")
    }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * single() fails when there is no MainFragment or more than one.
     */
    private fun home(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    @Test
    fun tabBarSwitchesBetweenHomeAndSettings() {
        val activity = launch()
        val home = activity.findViewById<View>(R.id.homeFrame)
        val settings = activity.findViewById<View>(R.id.settingsFrame)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(home.visibility, settings.visibility))
        // The container's binding is kept in the root view's R.id.dataBinding tag, which is how
        // the test reaches the settings tab.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        (root.getTag(R.id.dataBinding) as ContainerBinding).bottomTabBinding.settingsTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(home.visibility, settings.visibility))
    }

    @Test
    fun loadPhotoWithThePermissionClearsTheCacheAndOpensTheGallery() {
        // The permission is granted in advance, so the click goes straight to the gallery with no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // This file sits in the cache directory, which the load path must empty.
        val cached = File(app.cacheDir, "old.jpg").apply { writeText("x") }
        val activity = launch()
        home(activity).binding.firstLabel.performClick()
        assertFalse(cached.exists())
        assertEquals(SpGalleryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedPermissionShowsTheDialogThatOpensTheAppSettings() {
        val activity = launch()
        home(activity).binding.firstLabel.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Drains this intent, so the next one read is the settings intent.
        shadowOf(activity).nextStartedActivity // the system's permission screen
        // Answers the recorded request as denied, which brings up the dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.action)
        // The settings screen is opened for this app through a package: uri.
        assertEquals("package:${app.packageName}", intent.dataString)
    }

    @Test
    fun newAppButtonOpensItsLinkWhenRemoteConfigEnablesIt() {
        System.setProperty("remote_config.new_app", "true")
        System.setProperty("remote_config.new_app_link", "https://links.example/new")
        val activity = launch()
        val button = home(activity).binding.secondLabel
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://links.example/new", intent.dataString)
    }

    @Test
    fun newAppButtonStaysOffWithoutTheFlag() {
        // The link alone is not enough: without the new_app flag, the button stays hidden.
        System.setProperty("remote_config.new_app_link", "https://links.example/new")
        val button = home(launch()).binding.secondLabel
        // INVISIBLE keeps the button's space in the layout, and with no click listener the button
        // does nothing when tapped.
        assertEquals(View.INVISIBLE, button.visibility)
        assertFalse(button.hasOnClickListeners())
    }
}
