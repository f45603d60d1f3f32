package tutorial;

import android.app.AlertDialog;

import app.callback.l_2;
import collections.f_2;
import i3.a_2;
import i3.b_2;
import net.cyranor.spring.R;
import net.cyranor.spring.view.SplashActivity;
import v8.m_2;

public final class ForceUpdateDialog extends f_2 implements l_2 {

    public final SplashActivity activity;

    public ForceUpdateDialog(SplashActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Configures the builder passed in. Update opens the store link and finishes, cancel only
     * finishes, so neither button reaches the main screen.
     */
    @Override
    public Object i(Object o) {
        AlertDialog.Builder alert = (AlertDialog.Builder) o;

        alert.setTitle(activity.getString(R.string.force_update_popup_title));
        alert.setMessage(activity.getString(R.string.force_update_popup_message));

        String str = activity.getString(R.string.update);
        alert.setPositiveButton(str, new a_2(new UpdateClickHandler(activity)));

        String str2 = activity.getString(R.string.cancel);
        alert.setNegativeButton(str2, new b_2(new CancelClickHandler(activity)));

        return m_2.a;
    }
}
