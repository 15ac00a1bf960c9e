/* Stand-in for the Google Mobile Ads SDK banner, which is not served here: ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    static final int ERROR_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean pending;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Callers set the listener right after loadAd, so the failure is posted, not told at once.
    public void loadAd(AdRequest request) {
        pending = true;
        // Unlike the real SDK, no ad is ever requested: every load ends in onAdFailedToLoad with
        // no fill, posted to the main looper.
        handler.post(() -> {
            if (pending && listener != null) {
                pending = false;
                listener.onAdFailedToLoad(ERROR_NO_FILL);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        pending = false;
        listener = null;
    }
}
