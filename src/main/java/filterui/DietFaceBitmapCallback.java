/*
 * Second step of the diet apply chain. It takes the captured preview bitmap and asks the shared
 * edit state to apply the activity's current filter key. It then passes the bitmap on to
 * DietSavePathCallback.
 */
package filterui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;
import viewmodel.FilterSelection;

public final class DietFaceBitmapCallback extends Lambda implements Function1 {

    public final DietFilterActivity activity;

    public DietFaceBitmapCallback(DietFilterActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        FilterSelection selection = this.activity.getEditState();
        DietFilterActivity activity = this.activity;

        // The bitmap is not saved here. It is held by the next callback until applyFilter supplies
        // a path string.
        selection.applyFilter(activity.filter, new DietSavePathCallback(activity, bitmap));

        return Unit.INSTANCE;
    }

}
