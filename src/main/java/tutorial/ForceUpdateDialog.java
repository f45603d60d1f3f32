/*
 * Configures a force-update alert on the builder it receives. Title and message come from string
 * resources, the update button opens the store link and finishes the splash activity, and the
 * cancel button only finishes it.
 */
package tutorial;

import android.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import dialog.DialogButtonListener;
import net.cyranor.spring.R;
import net.cyranor.spring.view.SplashActivity;
import kotlin.Unit;

public final class ForceUpdateDialog extends Lambda implements Function1 {

    public final SplashActivity activity;

    public ForceUpdateDialog(SplashActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        AlertDialog.Builder alert = (AlertDialog.Builder) o;

        alert.setTitle(activity.getString(R.string.force_update_popup_title));
        alert.setMessage(activity.getString(R.string.force_update_popup_message));

        // Each button wraps a Kotlin function in DialogButtonListener, so update and cancel share
        // one listener type.
        alert.setPositiveButton(activity.getString(R.string.update), new DialogButtonListener(new UpdateClickHandler(activity)));

        alert.setNegativeButton(activity.getString(R.string.cancel), new DialogButtonListener(new CancelClickHandler(activity)));

        return Unit.INSTANCE;
    }
}
