/*
 * When the user presses back on a filter screen, the preview is captured to a bitmap and handed to
 * this callback. It puts that bitmap back into the same preview layout that produced it.
 */
package filterui;

import android.graphics.Bitmap;
import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import net.cyranor.spring.view.widget.ImagePreviewLayout;

public final class BackPressCaptureCallback extends Lambda implements Function1 {

    public final ImagePreviewLayout layout;

    public BackPressCaptureCallback(ImagePreviewLayout layout) {
        super(1);
        this.layout = layout;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "it");
        Log.i("[SPRING_ANDROID]", "FilterActivity onBackPressed capturePreview");
        // The layout given at construction is both the source of the capture and the target here,
        // so the preview shows its own snapshot while the screen finishes.
        this.layout.setPreviewBitmap(bitmap, true);
        return Unit.INSTANCE;
    }
}
