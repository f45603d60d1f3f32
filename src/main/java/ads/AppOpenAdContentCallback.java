/*
 * Relays an app-open ad's full-screen events from the ads SDK. Each handler first updates the
 * shared AppOpenAdManager's fields and only then forwards the event to the given
 * AppOpenAdCallback, so the callback always sees the manager in its new state. Dismissal and a
 * failure to show have the same effect on the manager: the held ad is dropped and the showing flag
 * is cleared.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import tutorial.AppOpenAdCallback;

/** Keeps the manager's state while its ad is on screen and hands each event on to the splash's callback. */
public final class AppOpenAdContentCallback extends FullScreenContentCallback {

    public final AppOpenAdCallback callback;
    public final AppOpenAdManager manager;

    public AppOpenAdContentCallback(AppOpenAdCallback callback, AppOpenAdManager manager) {
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // This is set before forwarding, so isShowingAd is already true while the callback runs.
        manager.isShowingAd = true;
        callback.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // An app-open ad is shown once: the next splash loads a new one.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        callback.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // A failed show is handled like a dismissal, so isAdAvailable reports false until a later
        // fetch succeeds.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        callback.onAdFailedToShowFullScreenContent(error);
    }
}
