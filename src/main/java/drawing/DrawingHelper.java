package drawing;

import android.graphics.Bitmap;

/**
 * Bitmaps the face processing draws into.
 */
public final class DrawingHelper {
    private DrawingHelper() {
    }

    /** A mutable ARGB copy of the bitmap, for a Canvas to draw into. */
    public static Bitmap createDrawingBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
