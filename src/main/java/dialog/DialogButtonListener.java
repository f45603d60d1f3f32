package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

/** A dialog button that finishes the given activity, or hands the dialog to the given action. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final Function1<? super DialogInterface, ?> action;

    public DialogButtonListener(Activity activity) {
        this.activity = activity;
        this.action = null;
    }

    public DialogButtonListener(Function1<? super DialogInterface, ?> action) {
        this.activity = null;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.invoke(dialog);
        } else {
            activity.finish();
        }
    }
}
