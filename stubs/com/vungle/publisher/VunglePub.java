/* Stand-in for the Vungle publisher SDK, which is not served here: no ad is ever playable. */
package com.vungle.publisher;

import android.util.Log;

public final class VunglePub {

    private static final String TAG = "VunglePub";
    private static final VunglePub INSTANCE = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void loadAd(String placementId) {
        Log.i(TAG, "loadAd " + placementId + ": no fill");
    }

    /**
     * Always false, whereas the SDK returns true once a loaded ad is ready.
     */
    public boolean isAdPlayable(String placementId) {
        return false;
    }

    public void playAd(String placementId, AdConfig config) {
        Log.i(TAG, "playAd " + placementId + ": nothing to play");
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
