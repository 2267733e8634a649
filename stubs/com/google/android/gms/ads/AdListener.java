// Stand-in for Google Mobile Ads' AdListener (the SDK can't be had here).
// Every callback is an empty method, as in the SDK, so listeners override only what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
