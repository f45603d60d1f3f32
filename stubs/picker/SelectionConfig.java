// Stand-in for Matisse's selection spec: the one shared set of settings for the gallery.
package picker;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.EnumSet;
import java.util.Set;

import imaging.ThumbnailLoader;

public final class SelectionConfig {
    public Set<MimeType> mimeTypes;
    public boolean countable;
    public float thumbnailScale;
    public ThumbnailLoader imageEngine;
    public boolean showSingleMediaType;
    public int maxSelectable;
    /** Wished width of a grid cell in pixels; 0 lets the gallery use its default column count. */
    public int gridExpectedSize;
    public int orientation;
    public boolean showPreview;
    /** Largest size in MB that an item may have for the "original" option. */
    public int originalMaxSize;

    private SelectionConfig() {
        reset();
    }

    public void reset() {
        mimeTypes = EnumSet.allOf(MimeType.class);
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

    public static final class InstanceHolder {
        public static final SelectionConfig INSTANCE = new SelectionConfig();

        private InstanceHolder() {
        }
    }
}
