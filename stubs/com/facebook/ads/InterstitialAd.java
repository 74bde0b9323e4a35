// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad ever
// loads; loadAd reports an error to its listener, and show shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean show() {
        return false;
    }
}
