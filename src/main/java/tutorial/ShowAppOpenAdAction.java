/*
 * Shows the loaded app-open ad from the splash activity when the ad manager allows it;
 * RemoteConfigCallback installs this action as the manager's load callback. With no ad available
 * it starts another fetch, and a show interval lets it skip some calls, counted in skipCount. A
 * shown ad gets an AppOpenAdContentCallback that wraps AppOpenAdCallback.
 */
package tutorial;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AppOpenAdContentCallback;
import ads.AppOpenAdManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import net.cyranor.spring.SpringApplication;
import net.cyranor.spring.view.SplashActivity;
import kotlin.Unit;

public final class ShowAppOpenAdAction extends Lambda implements Function0 {

    public final SplashActivity activity;
    public final SpringApplication application;

    public ShowAppOpenAdAction(SplashActivity activity, SpringApplication application) {
        super(0);
        this.activity = activity;
        this.application = application;
    }

    @Override
    public Object invoke() {
        if (!activity.appOpenAdManager.getValue().isShowingAd) {
            AppOpenAdManager appOpenAdManager = activity.appOpenAdManager.getValue();
            SplashActivity activity = this.activity;
            AppOpenAdCallback appOpenAdCallback = new AppOpenAdCallback(application, activity);
            Log.d("AppOpenAdManager", "AppOpening showAdIfAvailable");
            if (appOpenAdManager.isShowingAd) {
                Log.d("AppOpenAdManager", "- AppOpening Can't show the ad: Already showing the ad");
            } else if (!appOpenAdManager.isAdAvailable()) {
                Log.d("AppOpenAdManager", "- AppOpening Can't show the ad: Ad not available");
                // With no ad available, a fetch is started and nothing is shown on this call.
                appOpenAdManager.fetchAd();
            } else {
                // With a non-zero interval the ad is shown only on every showInterval-th call
                int showInterval = appOpenAdManager.showInterval;
                if (showInterval != 0 && appOpenAdManager.skipCount < showInterval - 1) {
                    // For example, with showInterval 3 the calls made at skipCount 0 and 1 only
                    // count up, and the third call (skipCount 2) shows the ad and resets the count
                    // to 0. An interval of 0 or 1 shows every time.
                    appOpenAdManager.skipCount++;
                } else {
                    appOpenAdManager.skipCount = 0;
                    AppOpenAdContentCallback fullScreenContentCallback = new AppOpenAdContentCallback(appOpenAdCallback, appOpenAdManager);
                    // The content callback is set before show(activity), so it is in place when
                    // display starts. AppOpenAdCallback then routes to main.
                    AppOpenAd appOpenAd = appOpenAdManager.appOpenAd;
                    // Each read of appOpenAd is null-checked; a null ad means no show, with
                    // skipCount already reset to 0.
                    if (appOpenAd != null) {
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                    Log.d("AppOpenAdManager", "AppOpening show the ad");
                    AppOpenAd appOpenAd2 = appOpenAdManager.appOpenAd;
                    if (appOpenAd2 != null) {
                        appOpenAd2.show(activity);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
