// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not rebuilt here): the
// callbacks AdHelper overrides, each doing nothing. No ad ever loads, so nothing calls them but
// the tests.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
