/*
 * Forwards a list item click to an album selector. The selector first selects the album at the
 * clicked position using the adapter view's context, then the same click is passed on to the
 * selector's item-selected listener if one is set.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import album.AlbumSelector;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    public final AlbumSelector owner;

    public ItemClickForwarder(AlbumSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlbumSelector selector = this.owner;
        Intrinsics.checkNotNullParameter(selector, "this$0");
        // Selection is skipped when the adapter view or its context is null, but the listener
        // below is still called.
        if (adapterView != null) {
            Context context = adapterView.getContext();
            if (context != null) {
                selector.selectAlbum(context, position);
            }
        }
        AdapterView.OnItemSelectedListener onItemSelectedListener = selector.onItemSelectedListener;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(adapterView, view, position, id);
        }
    }
}
