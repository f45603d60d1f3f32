// Stand-in for Google Mobile Ads (play-services-ads): the banner's load and click events.
package com.google.android.gms.ads;

/**
 * Lacks the library's click, open and close events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
