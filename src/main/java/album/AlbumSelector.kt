/*
 * Couples a ListPopupWindow to a text view. setSelectedTextView registers a MultiClickListener
 * made with this selector for taps on the view and anchors the popup to it. setAdapter fills the
 * popup from the albums' cursor. Item clicks go to an ItemClickForwarder made with this selector.
 * selectAlbum closes the popup and copies the chosen row's name into the text view. setAdapter
 * must run before selectAlbum.
 */
package album

import android.content.Context
import android.widget.AdapterView
import android.widget.CursorAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import app.ui.ItemClickForwarder
import app.ui.MultiClickListener
import com.zhihu.matisse.internal.loader.MediaStoreLoader

/**
 * The gallery's album chooser: a text view that shows the chosen album and opens a popup list of
 * all albums; picking one shows its name and tells [onItemSelectedListener].
 */
class AlbumSelector(context: Context) {

    @JvmField
    val popupWindow = ListPopupWindow(context)

    /**
     * This is lateinit, so selectAlbum throws UninitializedPropertyAccessException if setAdapter
     * has not run yet.
     */
    lateinit var mAdapter: CursorAdapter

    /** Rows the popup shows before it scrolls. */
    @JvmField
    var maxShownCount = 6

    @JvmField
    var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    private var selectedView: TextView? = null

    init {
        // A modal popup takes focus while it is shown.
        popupWindow.isModal = true
        popupWindow.setOnItemClickListener(ItemClickForwarder(this))
    }

    fun setAdapter(adapter: CursorAdapter) {
        popupWindow.setAdapter(adapter)
        mAdapter = adapter
    }

    fun setSelectedTextView(textView: TextView) {
        selectedView = textView
        textView.setOnClickListener(MultiClickListener(this))
        popupWindow.anchorView = textView
    }

    /** Marks the album at [position] as chosen, shows its name and closes the popup. */
    fun selectAlbum(context: Context, position: Int) {
        popupWindow.setSelection(position)
        popupWindow.dismiss()
        // If the adapter has no cursor yet, the text stays unchanged, although the selection is
        // still set and the popup is already closed.
        val cursor = mAdapter.cursor ?: return
        // A position outside the cursor's rows makes moveToPosition fail and also leaves the text
        // as it was. A cursor without the name column throws.
        if (cursor.moveToPosition(position)) {
            selectedView?.text = cursor.getString(cursor.getColumnIndexOrThrow(MediaStoreLoader.COLUMN_NAME))
        }
    }
}
