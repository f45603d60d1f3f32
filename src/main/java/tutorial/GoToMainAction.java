package tutorial;

import app.callback.a_2;
import collections.f_2;
import net.cyranor.spring.view.SplashActivity;
import v8.m_2;

/**
 * Set as adFailureCallback in RemoteConfigCallback, so a failed ad load still continues to the
 * main screen.
 */
public final class GoToMainAction extends f_2 implements a_2 {

    public final SplashActivity activity;

    public GoToMainAction(SplashActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object b() {
        SplashActivity.goToMain(activity);
        return m_2.a;
    }
}
