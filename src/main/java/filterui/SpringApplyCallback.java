/*
 * Final step of the spring apply chain. Once the edit state returns a path, it saves the captured
 * preview bitmap there through MediaUtils.
 */
package filterui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import app.media.MediaUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;

public final class SpringApplyCallback extends Lambda implements Function1 {

    public final SpringFilterActivity activity;
    public final Bitmap bitmap;

    public SpringApplyCallback(SpringFilterActivity activity, Bitmap bitmap) {
        super(1);

        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object invoke(Object o) {
        String path = (String) o;
        Intrinsics.checkNotNullParameter(path, "it");

        // The bitmap is the one captured by SpringBitmapCallback. A null path fails the check
        // above first.
        MediaUtils.saveBitmap(this.activity, bitmap, path);

        return Unit.INSTANCE;
    }

}
