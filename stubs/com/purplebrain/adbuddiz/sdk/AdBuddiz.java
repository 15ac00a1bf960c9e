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

    // Cache an ad: there is nothing to cache.
    public static void a(Activity activity) {
    }

    // Is an ad ready: never.
    public static boolean b(Activity activity) {
        return false;
    }

    // Show an ad: tells the delegate set so far, if any, that none could be shown.
    public static void c(Activity activity) {
        if (delegate != null) {
            delegate.didFailToShowAd(AdBuddizError.NO_MORE_AVAILABLE_ADS);
        }
    }

    public static void setDelegate(AdBuddizDelegate newDelegate) {
        delegate = newDelegate;
    }

    // Destroy: forgets the delegate.
    public static void a() {
        delegate = null;
    }
}
