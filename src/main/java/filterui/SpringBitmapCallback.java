/*
 * Middle step of the spring apply chain. It takes the captured preview bitmap and asks the shared
 * edit state to apply the activity's filter key. It hands the bitmap to SpringApplyCallback for
 * saving once a path is known.
 */
package filterui;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;
import viewmodel.FilterSelection;

public final class SpringBitmapCallback extends Lambda implements Function1 {

    public final SpringFilterActivity activity;

    public SpringBitmapCallback(SpringFilterActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        FilterSelection selection = this.activity.getEditState();
        SpringFilterActivity activity = this.activity;

        // Nothing is written here; the save waits for applyFilter to invoke the next callback with
        // a path.
        selection.applyFilter(activity.filter, new SpringApplyCallback(activity, bitmap));

        return Unit.INSTANCE;
    }

}
