// Stand-in for Matisse's album media adapter: a RecyclerView adapter over a media-store cursor that keeps the selection.
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

public abstract class AlbumMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final SelectedItemCollection selectedItems;
    private Cursor cursor;

    public AlbumMediaAdapter(Context context, SelectedItemCollection selectedItems, RecyclerView recyclerView) {
        this.selectedItems = selectedItems;
        setHasStableIds(true);
    }

    /** Shows the rows of a new cursor (null: none); the old cursor is closed. */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        moveTo(position);
        return cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }

    @Override
    public int getItemViewType(int position) {
        moveTo(position);
        return getItemViewType(position, cursor);
    }

    public abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        moveTo(position);
        onBindViewHolder(holder, cursor);
    }

    /** Marks a selected item's cell as activated. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        holder.itemView.setActivated(selectedItems.isSelected(Item.valueOf(cursor)));
    }

    /**
     * Tapping a thumbnail picks or drops its item. With one item allowed, a new pick replaces the
     * old one; with more, picks past the limit are ignored.
     */
    public void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder) {
        if (selectedItems.isSelected(item)) {
            selectedItems.remove(item);
        } else {
            int max = SelectionSpec.getInstance().maxSelectable;
            if (max <= 1) {
                selectedItems.clear();
            }
            if (selectedItems.count() < max) {
                selectedItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private void moveTo(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
    }
}
