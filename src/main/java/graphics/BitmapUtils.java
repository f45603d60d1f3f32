package graphics;

import android.graphics.Bitmap;

import drawing.DrawingHelper;

/**
 * The drawing-bitmap helper under the name the filter chain uses.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap copyMutable(Bitmap bitmap) {
        return DrawingHelper.createDrawingBitmap(bitmap);
    }
}
