/*
 * Decides the splash screen's next step once the remote config fetch completes: a force-update
 * dialog, an app-open ad, or a one-second timer that leads to main. The values are read whether or
 * not the task succeeded. For the ad path it installs ShowAppOpenAdAction and GoToMainAction on
 * the ad manager as load and failure callbacks before fetching.
 */
package tutorial;

import android.util.Log;

import ads.AppOpenAdManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dialog.Dialogs;
import net.cyranor.spring.SpringApplication;
import net.cyranor.spring.view.SplashActivity;

public final class RemoteConfigCallback implements OnCompleteListener<Boolean> {

    public final FirebaseRemoteConfig remoteConfig;
    public final SplashActivity activity;
    public final SpringApplication springApplication;

    public RemoteConfigCallback(FirebaseRemoteConfig remoteConfig, SplashActivity activity, SpringApplication springApplication) {
        this.remoteConfig = remoteConfig;
        this.activity = activity;
        this.springApplication = springApplication;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        SplashActivity activity = this.activity;
        SpringApplication springApplication = this.springApplication;
        long forceUpdateVersionCode = remoteConfig.getLong("force_update_version_code");
        boolean appOpeningAdExposable = remoteConfig.getBoolean("app_opening_ad_exposable");
        // The force update takes priority over the ad. A configured code of 28 or more triggers
        // it, so 30 shows the dialog while 0 or 27 does not.
        if (forceUpdateVersionCode != 0 && 28 <= forceUpdateVersionCode) {
            Dialogs.showAlert(activity, new ForceUpdateDialog(activity));
        } else if (appOpeningAdExposable && !springApplication.appOpenAdShown) {
            AppOpenAdManager appOpenAdManager = activity.appOpenAdManager.getValue();
            ShowAppOpenAdAction showAppOpenAdAction = new ShowAppOpenAdAction(activity, springApplication);
            GoToMainAction goToMainAction = new GoToMainAction(activity);
            // The callbacks are set before fetchAd so that a load result can find them.
            appOpenAdManager.adLoadCallback = showAppOpenAdAction;
            appOpenAdManager.adFailureCallback = goToMainAction;
            Log.d("AppOpenAdManager", "AppOpening loadAd");
            // If an ad is already showing or already available, nothing is fetched here and no
            // other path to main is started.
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
