/*
 * No-argument action that sends the splash activity on to the main screen; RemoteConfigCallback
 * installs it as the app-open ad manager's failure callback.
 */
package tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import net.cyranor.spring.view.SplashActivity;
import kotlin.Unit;

public final class GoToMainAction extends Lambda implements Function0 {

    public final SplashActivity activity;

    public GoToMainAction(SplashActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        SplashActivity.goToMain(activity);
        return Unit.INSTANCE;
    }
}
