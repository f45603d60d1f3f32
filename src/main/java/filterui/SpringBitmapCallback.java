package filterui;

import android.graphics.Bitmap;

import app.callback.UnaryCallback;
import checks.Preconditions;
import collections.FunctionBase;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.SpringFilterActivity;
import viewmodel.FilterSelection;

/**
 * Gets the captured preview bitmap and passes it, with the activity's filter key, to the view
 * model. The save waits for a path.
 */
public final class SpringBitmapCallback extends FunctionBase implements UnaryCallback {

    public final SpringFilterActivity activity;

    public SpringBitmapCallback(SpringFilterActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Preconditions.checkNotNullParameter(bitmap, "bitmap");

        FilterSelection selection = this.activity.getEditState();
        SpringFilterActivity activity = this.activity;

        selection.applyFilter(activity.filter, new SpringApplyCallback(activity, bitmap));

        return Unit.INSTANCE;
    }

}
