/*
 * Robolectric tests of the screen shown after a photo is saved. launch starts the screen with the
 * photo's content path in the "path" extra and idles the looper; savePhoto inserts a real 6 x 4
 * JPEG into the media store to supply that path. The tests check the shown photo, the share intent
 * and its analytics log, the error dialog for a missing photo, and the home button's interstitial
 * and return to the main screen.
 */
package net.cyranor.spring.view

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import net.cyranor.spring.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CompleteActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun launch(path: String): CompleteActivity {
        val intent = Intent(context, CompleteActivity::class.java).putExtra("path", path)
        val activity = Robolectric.buildActivity(CompleteActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Saves a photo as the filter selection screen does and hands on the path it gives. */
    private fun savePhoto(): String {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "spring_1.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        context.contentResolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return "content://media${uri.path}"
    }

    @Test
    fun showsTheSavedPhotoAndSharesItsUri() {
        val path = savePhoto()
        val activity = launch(path)
        val shown = activity.findViewById<ImageView>(R.id.completeImageView).drawable as BitmapDrawable
        // A width of 6 shows that the saved 6 x 4 bitmap was decoded and displayed.
        assertEquals(6, shown.bitmap.width)

        activity.findViewById<View>(R.id.sharePhotoButton).performClick()
        // The started activity is a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.parse(path), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // Analytics events are checked through log lines under the tag "FA".
        assertTrue(ShadowLog.getLogsForTag("FA").any { "complete_activity" in it.msg && "share_photo" in it.msg })
    }

    @Test
    fun aPhotoThatIsNotThereShowsTheErrorDialog() {
        // No row with id 999 was inserted, so the photo can't be loaded.
        val activity = launch("content://media/external/images/media/999")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.temporary_error_message), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeGoesBackToTheMainScreenAfterTheInterstitial() {
        val activity = launch(savePhoto())
        activity.findViewById<View>(R.id.homeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The interstitial shows up only through its "Ads" log line, which appears before Main
        // starts.
        assertTrue(ShadowLog.getLogsForTag("Ads").any { "InterstitialAd" in it.msg && "Showing" in it.msg })
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
