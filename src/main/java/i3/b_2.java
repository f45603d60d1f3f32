package i3;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

/** A dialog button that hands the dialog to the given action. */
public final class b_2 implements DialogInterface.OnClickListener {

    public final Function1<? super DialogInterface, ?> action;

    public b_2(Function1<? super DialogInterface, ?> action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.invoke(dialog);
    }
}
