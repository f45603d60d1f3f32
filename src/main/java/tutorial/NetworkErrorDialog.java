/*
 * Fills the AlertDialog.Builder it receives with the network error message and a done button whose
 * listener is built from the splash activity.
 */
package tutorial;

import android.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import dialog.DialogButtonListener;
import net.cyranor.spring.R;
import net.cyranor.spring.view.SplashActivity;
import kotlin.Unit;

public final class NetworkErrorDialog extends Lambda implements Function1 {

    public final SplashActivity activity;

    public NetworkErrorDialog(SplashActivity splashActivity) {
        super(1);
        activity = splashActivity;
    }

    @Override
    public Object invoke(Object o) {
        AlertDialog.Builder alert = (AlertDialog.Builder) o;

        alert.setMessage(activity.getString(R.string.network_error_message));
        // Only the builder is configured here; nothing in this method shows the dialog.
        alert.setPositiveButton(activity.getString(R.string.done), new DialogButtonListener(activity));

        return Unit.INSTANCE;
    }
}
