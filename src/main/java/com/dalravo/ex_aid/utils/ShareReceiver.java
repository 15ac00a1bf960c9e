/*
 * Copies the incoming intent's data URI into the text of a plain-text ACTION_SEND intent and opens
 * it in a system chooser.
 */
package com.dalravo.ex_aid.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Behind the custom tab's Share button: shares the address of the page it is sent.
 */
public class ShareReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // getDataString gives the intent's data URI as a string, or null when the broadcast
        // carries none.
        shareIntent.putExtra(Intent.EXTRA_TEXT, intent.getDataString());

        Intent chooser = Intent.createChooser(shareIntent, "Share using");
        // A receiver has no activity task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
