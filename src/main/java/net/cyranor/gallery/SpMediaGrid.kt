package net.cyranor.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.MediaCell
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.ui.widget.CheckView
import net.cyranor.spring.R

/**
 * The gallery's grid cell, root of item_sp_media_grid: a thumbnail with the check mark, the GIF tag
 * and the video duration over it. Taps on the thumbnail and the check mark go to the cell's listener.
 */
class SpMediaGrid(context: Context, attrs: AttributeSet?) : MediaCell(context, attrs), View.OnClickListener {

    lateinit var media: Item
    lateinit var thumbnail: ImageView
    lateinit var checkView: CheckView
    lateinit var gifTag: View
    lateinit var durationLabel: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        thumbnail = findViewById(R.id.media_thumbnail)
        checkView = findViewById(R.id.check_view)
        gifTag = findViewById(R.id.gif)
        durationLabel = findViewById(R.id.video_duration)
        thumbnail.setOnClickListener(this)
        checkView.setOnClickListener(this)
    }

    fun setCheckViewVisible(visible: Boolean) {
        checkView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        val cellListener = listener ?: return
        if (v === thumbnail) {
            cellListener.onThumbnailClicked(thumbnail, media, bindInfo.viewHolder)
        } else if (v === checkView) {
            cellListener.onCheckViewClicked(checkView, media, bindInfo.viewHolder)
        }
    }
}
