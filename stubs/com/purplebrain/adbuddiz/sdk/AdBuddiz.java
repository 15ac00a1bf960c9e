/* Stand-in for the AdBuddiz SDK, which is not served here: no ad is ever ready. */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {

    private static AdBuddizLogLevel logLevel = AdBuddizLogLevel.Info;
    private static String publisherKey;
    private static AdBuddizDelegate delegate;

    private AdBuddiz() {
    }

    public static void setLogLevel(AdBuddizLogLevel level) {
        logLevel = level;
    }

    public static void setPublisherKey(String key) {
        publisherKey = key;
    }

    // There is nothing to cache.
    public static void cacheAds(Activity activity) {
    }

    // Never ready.
    public static boolean isReadyToShowAd(Activity activity) {
        return false;
    }

    // Tells the delegate set so far, if any, that no ad could be shown.
    public static void showAd(Activity activity) {
        // The SDK shows a cached ad when one is ready; this stub always reports failure to the
        // delegate.
        if (delegate != null) {
            delegate.didFailToShowAd(AdBuddizError.NO_MORE_AVAILABLE_ADS);
        }
    }

    public static void setDelegate(AdBuddizDelegate newDelegate) {
        delegate = newDelegate;
    }

    // Forgets the delegate.
    public static void onDestroy() {
        delegate = null;
    }
}
