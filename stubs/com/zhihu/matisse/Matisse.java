// Stand-in for Matisse's entry point and selection builder: each call writes the shared SelectionSpec.
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;

public final class Matisse {
    private final SelectionSpec spec = SelectionSpec.getInstance();

    private Matisse() {
    }

    /**
     * The activity is ignored, and the setters return this Matisse rather than a separate
     * selection builder.
     */
    public static Matisse from(Activity activity) {
        return new Matisse();
    }

    /** Starts a new selection: every setting goes back to its default, then the types are set. */
    public Matisse choose(Set<MimeType> mimeTypes) {
        spec.reset();
        spec.mimeTypeSet = mimeTypes;
        return this;
    }

    public Matisse countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        // Any scale is stored; the library rejects values outside (0, 1].
        spec.thumbnailScale = scale;
        return this;
    }

    public Matisse imageEngine(ImageEngine engine) {
        spec.imageEngine = engine;
        return this;
    }

    public Matisse showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        // Any count is stored; the library rejects values below one.
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse gridExpectedSize(int size) {
        spec.gridExpectedSize = size;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public Matisse showPreview(boolean showPreview) {
        spec.showPreview = showPreview;
        return this;
    }
}
