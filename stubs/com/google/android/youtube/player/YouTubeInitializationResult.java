/* Stand-in for the YouTube player initialization result (no YouTube app here). */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Only two of the real enum's results exist here.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING(true),
    INVALID_DEVELOPER_KEY(false);

    private final boolean recoverable;

    YouTubeInitializationResult(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    // Nothing here can fix the error, so requestCode is not used.
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player error: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
