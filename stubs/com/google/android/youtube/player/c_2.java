/* Stand-in for the YouTube player initialization result (no YouTube app here). */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum c_2 {
    SERVICE_MISSING(true),
    INVALID_DEVELOPER_KEY(false);

    private final boolean recoverable;

    c_2(boolean recoverable) {
        this.recoverable = recoverable;
    }

    // Can the user fix it.
    public boolean a() {
        return recoverable;
    }

    // Error dialog; nothing here can fix the error, so requestCode is not used.
    public Dialog a(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player error: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
