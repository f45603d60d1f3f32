/*
 * Robolectric tests that drive the photo gallery end to end: insertImage writes JPEG rows into the
 * media store, openGallery starts the gallery through the home screen's extension call, and cells
 * lays out the grid so its cells exist as views. Photos must be inserted before openGallery, since
 * each test counts cells right after opening. The tests then click cells, the album picker or the
 * bottom buttons and read back the started intent, the dialog or the gallery's own state.
 */
package net.cyranor.gallery

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.media.openGallery
import com.bumptech.glide.Glide
import com.zhihu.matisse.internal.model.SelectedItemCollection
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity
import net.cyranor.spring.R
import net.cyranor.spring.view.filter.SelectFilterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SpGalleryActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        // Glide keeps a process-wide instance; tearing it down stops one test's instance from
        // serving the next.
        Glide.tearDown()
    }

    /**
     * Puts a small JPEG into the device's pictures, as a camera or a download would. A device's media
     * store fills in the album (bucket) and the size itself; Robolectric's keeps what it is given.
     */
    private fun insertImage(name: String, folder: String = "Pictures/", size: Long = 1000): Uri {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, folder)
            // The folder's hash becomes the album id, so photos given the same folder share one
            // album.
            put(MediaStore.Images.Media.BUCKET_ID, folder.hashCode().toString())
            // The trailing slash is dropped, so "DCIM/" is listed and shown as "DCIM".
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.trimEnd('/'))
            put(MediaStore.Images.Media.SIZE, size)
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // Real JPEG bytes (an 8 x 8 bitmap at quality 90) are written behind the row, so opening
        // the uri yields a decodable image.
        context.contentResolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return uri
    }

    /** Home's "load photo" path after the permission: openGallery configures the spec and starts the gallery. */
    private fun openGallery(): SpGalleryActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        home.openGallery()
        // nextStartedActivity pops the recorded intent, and the gallery is built from that exact
        // intent.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SpGalleryActivity::class.java.name, intent.component!!.className)
        val gallery = Robolectric.buildActivity(SpGalleryActivity::class.java, intent).setup().get()
        // Runs what the gallery posted to the main looper while starting, so the grid has its
        // items before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return gallery
    }

    /**
     * A RecyclerView makes child views only during layout, so the grid is measured and laid out at
     * 1080 x 1920 first; without this, childCount is 0. Only the cells that fit that area are
     * returned.
     */
    private fun cells(gallery: SpGalleryActivity): List<SpMediaGrid> {
        val grid = gallery.binding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return (0 until grid.childCount).map { grid.getChildAt(it) as SpMediaGrid }
    }

    @Test
    fun listsThePhotosAndTakesTheTappedOneIntoTheFilterScreen() {
        val uris = listOf(insertImage("a.jpg"), insertImage("b.jpg"), insertImage("c.jpg"))
        val gallery = openGallery()

        val cells = cells(gallery)
        assertEquals(3, cells.size)
        assertEquals(View.GONE, gallery.binding.emptyView.visibility)
        // Cells are matched by the id at the end of the uri, since the two uri strings need not be
        // equal; this finds b.jpg wherever it sits in the grid.
        val picked = cells.first { ContentUris.parseId(it.media.uri) == ContentUris.parseId(uris[1]) }
        picked.thumbnail.performClick()
        gallery.binding.buttonApply.performClick()

        val next = shadowOf(gallery).nextStartedActivity
        assertEquals(SelectFilterActivity::class.java.name, next.component!!.className)
        assertEquals(ContentUris.parseId(uris[1]), ContentUris.parseId(Uri.parse(next.getStringExtra("content_uri"))))
    }

    @Test
    fun withNoPhotoTheGridIsEmptyAndTheActionOpensNothing() {
        val gallery = openGallery()

        assertEquals(0, cells(gallery).size)
        assertEquals(View.VISIBLE, gallery.binding.emptyView.visibility)
        gallery.binding.buttonApply.performClick()
        // With nothing picked, apply starts no activity.
        assertNull(shadowOf(gallery).nextStartedActivity)
    }

    @Test
    fun choosingAnAlbumShowsOnlyItsPhotos() {
        insertImage("a.jpg", "Pictures/")
        insertImage("b.jpg", "DCIM/")
        insertImage("c.jpg", "DCIM/")
        val gallery = openGallery()
        assertEquals(3, cells(gallery).size)

        gallery.binding.selectedAlbum.performClick()
        val popup = gallery.albumSelector.popupWindow
        assertTrue(popup.isShowing)
        val albums = gallery.albumSelector.mAdapter.cursor
        // DCIM's row is found by name, because the album order is not fixed; first throws if no
        // row matches. Its cursor position is also its item position in the popup.
        val dcim = (0 until albums.count).first { albums.moveToPosition(it); albums.getString(albums.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) == "DCIM" }
        popup.performItemClick(dcim)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, cells(gallery).size)
        assertEquals("DCIM", gallery.binding.selectedAlbum.text.toString())
    }

    @Test
    fun thePreviewGetsThePickedPhoto() {
        val uri = insertImage("a.jpg")
        val gallery = openGallery()
        cells(gallery).single().thumbnail.performClick()
        gallery.binding.buttonPreview.performClick()

        val preview = shadowOf(gallery).nextStartedActivity
        assertEquals(SelectedPreviewActivity::class.java.name, preview.component!!.className)
        val picked = preview.getBundleExtra("extra_default_bundle")!!.getParcelableArrayList<Uri>(SelectedItemCollection.STATE_SELECTION)!!
        assertEquals(listOf(ContentUris.parseId(uri)), picked.map { ContentUris.parseId(it) })
    }

    @Test
    fun theOriginalToggleRefusesAPhotoOverTheSizeLimit() {
        insertImage("small.jpg", size = 1000)
        insertImage("large.jpg", size = 3L * 1024 * 1024)
        val gallery = openGallery()
        gallery.spec.originalMaxSize = 2
        // large.jpg was inserted later but comes first, so this destructuring relies on the grid
        // listing the newest photo first.
        val (large, small) = cells(gallery)

        small.thumbnail.performClick()
        gallery.binding.originalLayout.performClick()
        assertTrue(gallery.binding.originalCheck.isChecked)
        gallery.binding.originalLayout.performClick()
        assertFalse(gallery.binding.originalCheck.isChecked)

        // The large photo joins the pick, so the next toggle is refused: originalEnabled stays
        // false, and the alert formats its message with 1 and the limit 2.
        large.thumbnail.performClick()
        gallery.binding.originalLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(gallery.originalEnabled)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(gallery.getString(R.string.error_over_original_count, 1, 2), shadowOf(dialog).message)
    }

    @Test
    fun anAppliedFilterClosesTheGallery() {
        val gallery = openGallery()
        // The broadcast is delivered when the looper idles; the gallery's receiver for this action
        // then finishes it.
        context.sendBroadcast(Intent("action_gallery_bg"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(gallery.isFinishing)
    }
}
