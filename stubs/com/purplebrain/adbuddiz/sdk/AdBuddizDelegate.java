/* Stand-in for the AdBuddiz SDK delegate interface (the SDK is not served here). */
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {

    void a();

    void didFailToShowAd(AdBuddizError error);

    void b();

    void c();

    void d();
}
