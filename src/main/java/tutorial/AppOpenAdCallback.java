package tutorial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import net.cyranor.spring.SpringApplication;
import net.cyranor.spring.view.SplashActivity;

/**
 * Both the dismissed and the failed-to-show paths continue to main. Shown marks the app-open ad
 * shown, so later splashes skip the ad.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final SpringApplication application;
    public final SplashActivity activity;

    public AppOpenAdCallback(SpringApplication application, SplashActivity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashActivity.goToMain(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        SplashActivity.goToMain(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        application.appOpenAdShown = true;
    }
}
