/*
 * A FrameLayout gallery cell that stays square, and that carries whatever the binding code stores
 * on it. The adapter sets a BindInfo and an OnCellClickListener on the cell. A tap is reported
 * through that listener, which receives either the check view or the thumbnail together with the
 * item and view holder it belongs to.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.widget.CheckView;

/**
 * A square cell of the gallery grid: its height follows its width. It holds what the adapter bound
 * to it and the listener that its taps are reported to.
 */
public class MediaCell extends FrameLayout {
    public BindInfo bindInfo;
    public OnCellClickListener listener;

    public MediaCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so the height always equals the width.
        // For example, an exact spec of 360 px gives a 360 × 360 cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setOnMediaGridClickListener(OnCellClickListener listener) {
        // This replaces any earlier listener, and passing null clears it.
        this.listener = listener;
    }

    public interface OnCellClickListener {
        void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder);

        void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder);
    }

    /** What a bind hands the cell: the thumbnail size in pixels, its placeholder, the check mode. */
    public static final class BindInfo {
        /**
         * This is the pixel size the thumbnail is requested at, as the class comment describes.
         * The cell's own measured size comes from its layout.
         */
        public final int size;
        public final Drawable placeholder;
        public final boolean countable;
        public final RecyclerView.ViewHolder viewHolder;

        public BindInfo(int size, Drawable placeholder, boolean countable, RecyclerView.ViewHolder viewHolder) {
            this.size = size;
            this.placeholder = placeholder;
            this.countable = countable;
            this.viewHolder = viewHolder;
        }
    }
}
