/*
 * Grid adapter for media items, built on AlbumMediaAdapter. It creates one cell layout per media
 * item, sizes thumbnails from the screen width and the grid's span count, and loads each thumbnail
 * through the selection spec's image engine. Cells send their clicks back to this adapter; a
 * thumbnail click runs the superclass handling and then the optional selectionListener. The column
 * width is worked out on the first bind and reused for every later bind.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.ui.widget.CheckView;

import net.cyranor.gallery.SpMediaGrid;
import net.cyranor.spring.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NotImplementedError;
import kotlin.Unit;

public final class MediaGridAdapter extends AlbumMediaAdapter implements MediaCell.OnCellClickListener {
    public final Context context;
    /**
     * 0 means not yet computed; the first onBindViewHolder fills it in and later binds reuse it.
     */
    public int columnWidth;
    /**
     * Theme drawable from item_placeholder, handed to the image engine as the placeholder for each
     * thumbnail.
     */
    public Drawable placeholder;
    public final RecyclerView recyclerView;
    public final SelectionSpec spec;
    /**
     * Optional callback run after each thumbnail click; when null, the click ends after the
     * superclass handling.
     */
    public Function0<Unit> selectionListener;

    public MediaGridAdapter(Context context, SelectedItemCollection selectedCollection, RecyclerView recyclerView) {
        super(context, selectedCollection, recyclerView);
        Intrinsics.checkNotNullParameter(selectedCollection, "mSelectedCollection");
        this.context = context;
        this.recyclerView = recyclerView;
        this.spec = SelectionSpec.getInstance();
        // The attribute is resolved from the current theme, and the TypedArray is recycled as soon
        // as the drawable has been read.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.item_placeholder});
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.theme.obtainStyl\u2026R.attr.item_placeholder))");
        this.placeholder = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder) {
        // The superclass handling runs before the callback.
        super.onThumbnailClicked(thumbnail, item, holder);
        Function0<Unit> successCallback = this.selectionListener;
        if (successCallback == null) {
            return;
        }
        successCallback.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only view type 2 gets a holder; any other type throws IllegalArgumentException, and
        // getItemViewType returns 1 for an item whose id is -1.
        if (viewType == 2) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sp_media_grid, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new MediaViewHolder(inflate);
        }
        throw new IllegalArgumentException("Not yet supported " + viewType);
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        // an item id of -1 gets view type 1, every other item view type 2
        return Item.valueOf(cursor).id == -1L ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        super.onBindViewHolder(viewHolder, cursor);
        // Only MediaViewHolder instances get the cell setup below; other holders keep just the
        // superclass binding.
        if (!(viewHolder instanceof MediaViewHolder)) {
            return;
        }
        MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
        mediaViewHolder.mediaGrid.setCheckViewVisible(false);
        Item item = Item.valueOf(cursor);
        MediaCell mediaGrid = mediaViewHolder.mediaGrid;
        if (this.columnWidth == 0) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
            int spanCount = gridLayoutManager == null ? 0 : gridLayoutManager.getSpanCount();
            // width = (screen width − spacing × (spanCount − 1)) / spanCount, in integer division,
            // then times thumbnailScale and truncated. Example: 1080 px, 3 spans, 4 px spacing,
            // scale 0.5 gives (1080 − 8) / 3 = 357, then 178.5, stored as 178. The span count is
            // taken as 0 when the layout manager is not a GridLayoutManager.
            this.columnWidth = (int) (((((this.context.getResources() == null ? null : this.context.getResources().getDisplayMetrics()) == null ? 0 : this.context.getResources().getDisplayMetrics().widthPixels) - (this.context.getResources().getDimensionPixelSize(R.dimen.sp_media_grid_spacing) * (spanCount - 1))) / spanCount) * this.spec.thumbnailScale);
        }
        // The cell keeps the size, placeholder, countable flag and holder together for the loading
        // calls below.
        mediaGrid.bindInfo = new MediaCell.BindInfo(this.columnWidth, this.placeholder, this.spec.countable, viewHolder);
        SpMediaGrid spMediaGrid = mediaViewHolder.mediaGrid;
        spMediaGrid.media = item;
        spMediaGrid.gifTag.setVisibility(item.isGif() ? View.VISIBLE : View.GONE);
        spMediaGrid.checkView.setCountable(spMediaGrid.bindInfo.countable);
        // GIFs load through loadGifThumbnail and all other media through loadThumbnail, both at
        // the cached size with the theme placeholder.
        if (spMediaGrid.media.isGif()) {
            ImageEngine loader = SelectionSpec.getInstance().imageEngine;
            Context context = spMediaGrid.getContext();
            MediaCell.BindInfo bindInfo = spMediaGrid.bindInfo;
            loader.loadGifThumbnail(context, bindInfo.size, bindInfo.placeholder, spMediaGrid.thumbnail, spMediaGrid.media.uri);
        } else {
            ImageEngine loader = SelectionSpec.getInstance().imageEngine;
            Context context = spMediaGrid.getContext();
            MediaCell.BindInfo bindInfo = spMediaGrid.bindInfo;
            loader.loadThumbnail(context, bindInfo.size, bindInfo.placeholder, spMediaGrid.thumbnail, spMediaGrid.media.uri);
        }
        if (spMediaGrid.media.isVideo()) {
            spMediaGrid.durationLabel.setVisibility(View.VISIBLE);
            // duration is divided by 1000 before formatting, so it is read as milliseconds: 65000
            // becomes 65 seconds, shown as 01:05.
            spMediaGrid.durationLabel.setText(DateUtils.formatElapsedTime(spMediaGrid.media.duration / 1000));
        } else {
            spMediaGrid.durationLabel.setVisibility(View.GONE);
        }
        // The adapter registers itself on each bind, so the cell's clicks come back to this
        // adapter.
        mediaViewHolder.mediaGrid.setOnMediaGridClickListener(this);
    }

    /**
     * Holder whose root view must be an SpMediaGrid; the cast in the constructor throws
     * ClassCastException for any other view.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public final SpMediaGrid mediaGrid;

        public MediaViewHolder(View view) {
            super(view);
            this.mediaGrid = (SpMediaGrid) view;
        }
    }
}
