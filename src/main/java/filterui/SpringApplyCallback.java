package filterui;

import android.graphics.Bitmap;

import app.callback.UnaryCallback;
import app.media.MediaUtils;
import checks.Preconditions;
import collections.FunctionBase;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;

/**
 * Last step of the spring apply flow. It saves the captured bitmap to the path that applyFilter
 * supplies.
 */
public final class SpringApplyCallback extends FunctionBase implements UnaryCallback {

    public final SpringFilterActivity activity;
    public final Bitmap bitmap;

    public SpringApplyCallback(SpringFilterActivity activity, Bitmap bitmap) {
        super(1);

        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object apply(Object o) {
        String path = (String) o;
        // The path must be non-null before the bitmap is written.
        Preconditions.checkNotNullParameter(path, "it");

        MediaUtils.saveBitmap(this.activity, bitmap, path);

        return Unit.INSTANCE;
    }

}
