/*
 * Stores the result of an interstitial ad load on the complete activity: the loaded ad on success,
 * or null plus a Crashlytics non-fatal report on failure.
 */
package tutorial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import net.cyranor.spring.view.CompleteActivity;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final CompleteActivity activity;

    public InterstitialLoadListener(CompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Cleared on failure so that a previously loaded ad is not left in the field.
        activity.interstitialAd = null;

        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Interstitial Ad failed : " + error));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
