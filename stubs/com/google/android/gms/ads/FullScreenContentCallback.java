// Stand-in for Google Mobile Ads (play-services-ads): the events of a full-screen ad being shown.
package com.google.android.gms.ads;

/**
 * Lacks the library's click and impression events.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
