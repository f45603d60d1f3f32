/*
 * Middle step of the resize-face apply chain. It receives the captured preview bitmap and asks the
 * shared edit state to apply the activity's filter key. The bitmap goes into
 * ResizeFaceApplyCallback, which saves it when a path comes back.
 */
package filterui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.ResizeFaceFilterActivity;
import viewmodel.FilterSelection;

public final class ResizeFaceBitmapCallback extends Lambda implements Function1 {

    public final ResizeFaceFilterActivity activity;

    public ResizeFaceBitmapCallback(ResizeFaceFilterActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        FilterSelection selection = this.activity.getEditState();
        ResizeFaceFilterActivity activity = this.activity;

        // The bitmap waits in the next callback until applyFilter hands it a path string.
        selection.applyFilter(activity.filter, new ResizeFaceApplyCallback(activity, bitmap));

        return Unit.INSTANCE;
    }

}
