/*
 * Records each banner ad load failure in Crashlytics as a non-fatal exception whose message
 * carries the error's text.
 */
package tutorial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class BannerLoadListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Banner Ad failed : " + error));
    }
}
