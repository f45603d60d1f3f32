/*
 * Last step of the diet apply chain. Once the edit state hands back a path, it writes the captured
 * bitmap there through MediaUtils.
 */
package filterui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import app.media.MediaUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;

public final class DietSavePathCallback extends Lambda implements Function1 {

    public final DietFilterActivity activity;
    public final Bitmap bitmap;

    public DietSavePathCallback(DietFilterActivity activity, Bitmap bitmap) {
        super(1);

        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object invoke(Object o) {
        String path = (String) o;
        Intrinsics.checkNotNullParameter(path, "it");

        // A null path fails the check above before anything is written.
        MediaUtils.saveBitmap(this.activity, bitmap, path);

        return Unit.INSTANCE;
    }
}
