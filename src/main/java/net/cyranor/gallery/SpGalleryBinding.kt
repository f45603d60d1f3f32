package net.cyranor.gallery

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.cyranor.spring.R

/**
 * The views of activity_sp_gallery that the gallery screen uses.
 */
class SpGalleryBinding(@JvmField val root: View) {
    @JvmField val selectedAlbum: TextView = root.findViewById(R.id.selected_album)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recyclerview)
    @JvmField val emptyView: View = root.findViewById(R.id.empty_view)
    @JvmField val buttonPreview: TextView = root.findViewById(R.id.button_preview)
    @JvmField val originalLayout: View = root.findViewById(R.id.original_layout)
    @JvmField val originalCheck: CheckBox = root.findViewById(R.id.original_check)
    @JvmField val buttonApply: TextView = root.findViewById(R.id.button_apply)
}
