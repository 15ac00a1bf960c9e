/* Stand-in for the Google Mobile Ads SDK, which is not served here: ads never fill. */
package com.google.android.gms.ads;

public abstract class AdListener {

    // Loaded.
    public void a() {
    }

    // Opened.
    public void b() {
    }

    // Closed.
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
