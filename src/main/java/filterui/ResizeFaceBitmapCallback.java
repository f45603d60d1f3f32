package filterui;

import android.graphics.Bitmap;

import app.callback.UnaryCallback;
import checks.Preconditions;
import collections.FunctionBase;
import kotlin.Unit;
import net.cyranor.spring.view.filter.apply.ResizeFaceFilterActivity;
import viewmodel.FilterSelection;

/**
 * Gets the captured preview bitmap and passes it, with the activity's filter key, to the view
 * model. Saving happens once a path is supplied.
 */
public final class ResizeFaceBitmapCallback extends FunctionBase implements UnaryCallback {

    public final ResizeFaceFilterActivity activity;

    public ResizeFaceBitmapCallback(ResizeFaceFilterActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Preconditions.checkNotNullParameter(bitmap, "bitmap");

        FilterSelection selection = this.activity.getEditState();
        ResizeFaceFilterActivity activity = this.activity;

        selection.applyFilter(activity.filter, new ResizeFaceApplyCallback(activity, bitmap));

        return Unit.INSTANCE;
    }

}
