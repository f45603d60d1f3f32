// Stand-in for Matisse's selected-item collection: the items picked in the gallery, in picking order.
package com.zhihu.matisse.internal.model;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.zhihu.matisse.internal.entity.Item;

public final class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";

    private final List<Item> items = new ArrayList<>();

    public boolean isSelected(Item item) {
        return indexOf(item) >= 0;
    }

    public void add(Item item) {
        if (!isSelected(item)) {
            items.add(item);
        }
    }

    public void remove(Item item) {
        int index = indexOf(item);
        if (index >= 0) {
            items.remove(index);
        }
    }

    public void clear() {
        items.clear();
    }

    public int count() {
        return items.size();
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    /** The selected items' content URIs, for a screen started with them. */
    public Bundle toBundle() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(item.uri);
        }
        Bundle bundle = new Bundle();
        // Matisse's getDataWithBundle stores the Item objects themselves under this key, whereas
        // this stub stores only their content URIs.
        bundle.putParcelableArrayList(STATE_SELECTION, uris);
        return bundle;
    }

    private int indexOf(Item item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uri.equals(item.uri)) {
                return i;
            }
        }
        return -1;
    }
}
