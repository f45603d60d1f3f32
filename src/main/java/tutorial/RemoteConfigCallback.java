package tutorial;

import android.util.Log;

import ads.AppOpenAdManager;
import f8.b_2;
import net.cyranor.spring.SpringApplication;
import net.cyranor.spring.view.SplashActivity;
import t5.d_2;
import t5.i_2;

public final class RemoteConfigCallback implements d_2 {

    public final b_2 remoteConfig;
    public final SplashActivity activity;
    public final SpringApplication springApplication;

    public RemoteConfigCallback(b_2 remoteConfig, SplashActivity activity, SpringApplication springApplication) {
        this.remoteConfig = remoteConfig;
        this.activity = activity;
        this.springApplication = springApplication;
    }

    @Override
    public final void F(i_2 it) {
        b_2 remoteConfig = this.remoteConfig;
        SplashActivity activity = this.activity;
        SpringApplication springApplication = this.springApplication;
        long c = remoteConfig.c("force_update_version_code");
        boolean b = remoteConfig.b("app_opening_ad_exposable");
        // A force_update_version_code of 28 or more shows only the force update dialog. A value of
        // 27 or less falls through to the ad or timer path.
        if (c != 0 && 28 <= c) {
            i3.d_2.a(activity, new ForceUpdateDialog(activity));
        } else if (b && !springApplication.started) {
            AppOpenAdManager appOpenAdManager = (AppOpenAdManager) activity.repository.getValue();
            ShowAppOpenAdAction showAppOpenAdAction = new ShowAppOpenAdAction(activity, springApplication);
            GoToMainAction goToMainAction = new GoToMainAction(activity);
            // Both callbacks are set before any fetch below, so a load result can reach them.
            appOpenAdManager.adLoadCallback = showAppOpenAdAction;
            appOpenAdManager.adFailureCallback = goToMainAction;
            Log.d("AppOpenAdManager", "AppOpening loadAd");
            if (appOpenAdManager.isShowingAd) {
                Log.d("AppOpenAdManager", "- AppOpening Can't load the ad: Already showing the ad");
            } else if (!appOpenAdManager.isAdAvailable()) {
                Log.d("AppOpenAdManager", "- AppOpening Can't be available the ad: Ad not available");
                appOpenAdManager.fetchAd();
            }
        } else {
            new SplashTimer(activity).start();
        }
    }
}
