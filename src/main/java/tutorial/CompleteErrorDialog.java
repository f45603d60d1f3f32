package tutorial;

import android.app.AlertDialog;

import app.callback.l_2;
import collections.f_2;
import i3.a_2;
import net.cyranor.spring.R;
import net.cyranor.spring.view.CompleteActivity;
import v8.m_2;

public final class CompleteErrorDialog extends f_2 implements l_2 {

    public final CompleteActivity activity;

    public CompleteErrorDialog(CompleteActivity completeActivity) {
        super(1);
        activity = completeActivity;
    }

    /**
     * Fills the AlertDialog.Builder it is given with the temporary error message and a done
     * button; any other argument fails the cast.
     */
    @Override
    public Object i(Object o) {
        AlertDialog.Builder alert = (AlertDialog.Builder) o;

        alert.setMessage(activity.getString(R.string.temporary_error_message));
        alert.setPositiveButton(activity.getString(R.string.done), new a_2(activity));

        return m_2.a;
    }
}
