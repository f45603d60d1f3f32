package tutorial;

import app.callback.l_2;
import collections.f_2;
import net.cyranor.spring.view.SplashActivity;
import v8.m_2;

public final class CancelClickHandler extends f_2 implements l_2 {

    public final SplashActivity activity;

    public CancelClickHandler(SplashActivity splashActivity) {
        super(1);
        activity = splashActivity;
    }

    /**
     * Declining the forced update finishes the splash instead of continuing to main.
     */
    @Override
    public Object i(Object o) {
        activity.finish();
        return m_2.a;
    }
}
