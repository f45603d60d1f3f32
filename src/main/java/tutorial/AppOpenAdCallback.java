package tutorial;

import b4.a_2;
import b4.i_2;
import net.cyranor.spring.SpringApplication;
import net.cyranor.spring.view.SplashActivity;

/**
 * Both the a() and b() paths continue to main. c() marks the application started, so later
 * splashes skip the ad.
 */
public final class AppOpenAdCallback extends i_2 {

    public final SpringApplication application;
    public final SplashActivity activity;

    public AppOpenAdCallback(SpringApplication application, SplashActivity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void a() {
        SplashActivity.goToMain(activity);
    }

    @Override
    public void b(a_2 error) {
        SplashActivity.goToMain(activity);
    }

    @Override
    public void c() {
        application.started = true;
    }
}
