package filterui;

import android.graphics.Bitmap;

import app.callback.UnaryCallback;
import checks.Preconditions;
import collections.FunctionBase;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.DietFilterActivity;
import viewmodel.FilterSelection;

/**
 * Gets the captured preview bitmap and passes it, with the activity's current filter key, to the
 * view model. Saving waits for a path.
 */
public final class DietFaceBitmapCallback extends FunctionBase implements UnaryCallback {

    public final DietFilterActivity activity;

    public DietFaceBitmapCallback(DietFilterActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Preconditions.checkNotNullParameter(bitmap, "bitmap");

        FilterSelection selection = this.activity.getEditState();
        DietFilterActivity activity = this.activity;

        selection.applyFilter(activity.filter, new DietSavePathCallback(activity, bitmap));

        return Unit.INSTANCE;
    }

}
