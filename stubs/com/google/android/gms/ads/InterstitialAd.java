/* Stand-in for the Google Mobile Ads SDK interstitial, which is not served here: ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the real SDK, no request is made; the listener always gets a posted no-fill
        // failure.
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdView.ERROR_NO_FILL);
            }
        });
    }

    // Never loaded.
    public boolean isLoaded() {
        return false;
    }

    // Nothing is ever loaded, so nothing to show.
    public void show() {
    }
}
