// Stand-in for Matisse's selection spec: the one shared set of settings for the gallery.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.EnumSet;
import java.util.Set;

import com.zhihu.matisse.engine.ImageEngine;

public final class SelectionSpec {
    public Set<MimeType> mimeTypeSet;
    public boolean countable;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean showSingleMediaType;
    public int maxSelectable;
    /** Wished width of a grid cell in pixels; 0 lets the gallery use its default column count. */
    public int gridExpectedSize;
    public int orientation;
    public boolean showPreview;
    /** Largest size in MB that an item may have for the "original" option. */
    public int originalMaxSize;

    private SelectionSpec() {
        reset();
    }

    public void reset() {
        // Every type by default, unlike Matisse's reset, which leaves this set null.
        mimeTypeSet = EnumSet.allOf(MimeType.class);
        countable = false;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
        showSingleMediaType = false;
        maxSelectable = 1;
        gridExpectedSize = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        showPreview = true;
        originalMaxSize = Integer.MAX_VALUE;
    }

    public static SelectionSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();

        private InstanceHolder() {
        }
    }
}
