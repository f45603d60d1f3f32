package filterui;

import android.graphics.Bitmap;
import android.util.Log;

import app.callback.UnaryCallback;
import checks.Preconditions;
import collections.FunctionBase;
import kotlin.Unit;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

/**
 * Used on back press. It puts the captured preview frame back into the layout so the exit
 * transition shows the current image.
 */
public final class BackPressCaptureCallback extends FunctionBase implements UnaryCallback {

    public final ImagePreviewLayout layout;

    public BackPressCaptureCallback(ImagePreviewLayout layout) {
        super(1);
        this.layout = layout;
    }

    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Preconditions.checkNotNullParameter(bitmap, "it");
        Log.i("[SPRING_ANDROID]", "FilterActivity onBackPressed capturePreview");
        // Unlike restorePreview, this passes false for the second argument, along with 2.
        ImagePreviewLayout.setPreviewBitmapWithDefaults(this.layout, bitmap, false, 2);
        return Unit.INSTANCE;
    }
}
