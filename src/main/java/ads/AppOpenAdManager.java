/*
 * Holds at most one app-open ad for the splash. fetchAd starts an asynchronous load. On success
 * the SDK's callback stores the ad and runs adLoadCallback; on failure it logs the error and runs
 * adFailureCallback. AppOpenAdContentCallback clears appOpenAd and isShowingAd once the ad has
 * been shown or has failed to show, so isAdAvailable tells whether a loaded ad is still waiting.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function0;
import net.cyranor.spring.R;

/**
 * Loads the app-open ad and keeps it until it is shown. The splash sets the two callbacks before
 * fetching; showInterval and skipCount let the ad be shown only on every showInterval-th chance.
 */
public final class AppOpenAdManager {

    public final Context context;
    /**
     * This is null until a load succeeds, and null again after the ad is dismissed or fails to
     * show.
     */
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;
    public int showInterval;
    public int skipCount;
    public Function0<?> adLoadCallback;
    public Function0<?> adFailureCallback;

    public AppOpenAdManager(Context context) {
        this.context = context;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Each call starts a new load, and a later success replaces any ad already held. Both
     * callbacks are read when the load finishes, so they must be assigned before then. The ad unit
     * id comes from the string resources.
     */
    public void fetchAd() {
        AppOpenAd.load(context, context.getString(R.string.ad_app_open_unit_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Both callbacks are optional, and a null one is skipped.
                        if (adLoadCallback != null) adLoadCallback.invoke();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("AppOpenAdManager", "AppOpening load failed: " + error);
                        if (adFailureCallback != null) adFailureCallback.invoke();
                    }
                });
    }
}
