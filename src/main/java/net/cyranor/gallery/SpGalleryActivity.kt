package net.cyranor.gallery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.SimpleCursorAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import album.AlbumSelector
import app.ui.ActionClickListener
import app.ui.GalleryClickListener
import app.ui.MediaGridAdapter
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.loader.MediaStoreLoader
import com.zhihu.matisse.internal.model.SelectedItemCollection
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity
import net.cyranor.spring.R
import net.cyranor.spring.view.filter.SelectFilterActivity
import kotlin.math.roundToInt

/**
 * Activity:
 *
 * The gallery: the photos of the chosen album in a grid, set up by the selection spec that
 * openGallery configures. A tapped photo is picked; the action button takes it into the filter
 * selection screen. The gallery closes when an applied filter returns to that screen.
 */
class SpGalleryActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    lateinit var spec: SelectionSpec
    lateinit var binding: SpGalleryBinding

    @JvmField
    val selectedCollection = SelectedItemCollection()

    @JvmField
    var originalEnabled = false

    lateinit var albumSelector: AlbumSelector
    private lateinit var mediaAdapter: MediaGridAdapter

    private val backgroundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        spec = SelectionSpec.getInstance()
        super.onCreate(savedInstanceState)
        requestedOrientation = spec.orientation
        binding = SpGalleryBinding(layoutInflater.inflate(R.layout.activity_sp_gallery, null))
        setContentView(binding.root)

        binding.buttonPreview.setOnClickListener(GalleryClickListener(this, 0))
        binding.originalLayout.setOnClickListener(GalleryClickListener(this, 1))
        binding.buttonApply.setOnClickListener(ActionClickListener(this))

        // Columns of about the expected cell width, at least one.
        val spanCount = if (spec.gridExpectedSize > 0) {
            (resources.displayMetrics.widthPixels.toFloat() / spec.gridExpectedSize).roundToInt().coerceAtLeast(1)
        } else DEFAULT_SPAN_COUNT
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        mediaAdapter = MediaGridAdapter(this, selectedCollection, binding.recyclerView)
        mediaAdapter.selectionListener = { updateBottomToolbar() }
        binding.recyclerView.adapter = mediaAdapter

        albumSelector = AlbumSelector(this)
        albumSelector.onItemSelectedListener = this
        albumSelector.setSelectedTextView(binding.selectedAlbum)
        albumSelector.setAdapter(
            SimpleCursorAdapter(
                this, android.R.layout.simple_list_item_1, MediaStoreLoader.loadAlbums(this),
                arrayOf(MediaStoreLoader.COLUMN_LABEL), intArrayOf(android.R.id.text1), 0
            )
        )
        albumSelector.selectAlbum(this, DEFAULT_INDEX)
        showAlbum(DEFAULT_INDEX)
        updateBottomToolbar()

        val filter = IntentFilter(ACTION_GALLERY_BG)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(backgroundReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(backgroundReceiver, filter)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(backgroundReceiver)
        mediaAdapter.swapCursor(null)
        albumSelector.mAdapter.cursor?.close()
        super.onDestroy()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        showAlbum(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /** Shows the photos of the album at [position] of the album list, or the empty text. */
    private fun showAlbum(position: Int) {
        val albums = albumSelector.mAdapter.cursor ?: return
        if (!albums.moveToPosition(position)) return
        val bucketId = albums.getString(albums.getColumnIndexOrThrow(MediaStoreLoader.COLUMN_BUCKET_ID))
        mediaAdapter.swapCursor(MediaStoreLoader.loadMedia(this, bucketId))
        binding.emptyView.visibility = if (mediaAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun updateBottomToolbar() {
        val picked = selectedCollection.count() > 0
        binding.buttonPreview.isEnabled = picked
        binding.buttonApply.isEnabled = picked
        binding.originalCheck.isChecked = originalEnabled
    }

    /** How many picked items are larger than the spec allows for originals. */
    fun countOverOriginalSize(): Int =
        selectedCollection.asList().count { it.size > spec.originalMaxSize * 1024L * 1024L }

    /** Takes the picked photo into the filter selection screen; with none picked, nothing happens. */
    fun onActionClick() {
        val item = selectedCollection.asList().firstOrNull() ?: return
        startActivity(Intent(this, SelectFilterActivity::class.java).putExtra("content_uri", item.uri.toString()))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The preview hands back the "original" flag as it left it.
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK && data != null) {
            originalEnabled = data.getBooleanExtra(SelectedPreviewActivity.EXTRA_RESULT_ORIGINAL_ENABLE, originalEnabled)
            updateBottomToolbar()
        }
    }

    companion object {
        /** The album shown first: "All". */
        const val DEFAULT_INDEX = 0
        const val DEFAULT_SPAN_COUNT = 3
        const val REQUEST_CODE_PREVIEW = 23

        /** Sent by the filter screens when an applied filter goes back to the filter selection. */
        const val ACTION_GALLERY_BG = "action_gallery_bg"
    }
}
