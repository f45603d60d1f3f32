package filterui;

import android.graphics.Bitmap;

import app.callback.UnaryCallback;
import app.media.MediaUtils;
import checks.Preconditions;
import collections.FunctionBase;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;

/**
 * Last step of the diet apply flow. It writes the captured bitmap to the path that applyFilter
 * supplies.
 */
public final class DietSavePathCallback extends FunctionBase implements UnaryCallback {

    public final DietFilterActivity activity;
    public final Bitmap bitmap;

    public DietSavePathCallback(DietFilterActivity activity, Bitmap bitmap) {
        super(1);

        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object apply(Object o) {
        String path = (String) o;
        // The path must be non-null before anything is saved.
        Preconditions.checkNotNullParameter(path, "it");

        MediaUtils.saveBitmap(this.activity, bitmap, path);

        return Unit.INSTANCE;
    }
}
