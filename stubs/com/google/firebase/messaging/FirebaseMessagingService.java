/* Stand-in for the Firebase Cloud Messaging service (no push server here): a started service gets the message as intent extras. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Extra "from" is the sender; every other String extra is a data entry.
    @Override
    @SuppressWarnings("deprecation") // Bundle.get: extras may hold any type
    public int onStartCommand(Intent intent, int flags, int startId) {
        String from = null;
        Map<String, String> data = new LinkedHashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // The library drops its reserved keys (google.*, gcm.*, collapse_key) from the
                // data; this stub keeps every String extra except from.
                if ("from".equals(key)) {
                    from = value instanceof String ? (String) value : null;
                } else if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        onMessageReceived(new RemoteMessage(from, data));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
