// Stand-in for Google Mobile Ads (play-services-ads): what the plain full-screen ads share: loaded on the main thread, shown = showed then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class FullScreenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Every load succeeds at once with no network request, so onAdFailedToLoad is never called.
     */
    protected static <T extends FullScreenAd> void deliver(T ad, AdLoadCallback<T> loadCallback) {
        Log.i("Ads", "Loaded " + ad.getClass().getSimpleName() + " for " + ((FullScreenAd) ad).adUnitId);
        MAIN.post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The plain ad is shown and closed at once, so the app goes on as after a real one. */
    public void show(Activity activity) {
        // With no callback set, show only logs.
        FullScreenContentCallback shown = callback;
        Log.i("Ads", "Showing " + getClass().getSimpleName() + " over " + activity.getClass().getSimpleName());
        if (shown == null) return;
        shown.onAdShowedFullScreenContent();
        MAIN.post(shown::onAdDismissedFullScreenContent);
    }
}
