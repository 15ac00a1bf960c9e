/* Stand-in for Firebase Analytics (the service is not reached here): logs and keeps the events. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events and user properties are held in public fields instead of being uploaded as Firebase does;
 * logEvent keeps a copy of each Bundle, so later changes by the caller don't alter it.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    // Events in the order logged: eventNames.get(i) went with eventParams.get(i) (a copy, or null).
    public final List<String> eventNames = new ArrayList<>();
    public final List<Bundle> eventParams = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    // One instance per application context.
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
        userProperties.put(name, value);
    }

    @SuppressWarnings("deprecation") // Bundle.get: params may hold any type
    public synchronized void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        StringBuilder text = new StringBuilder("event ").append(name);
        if (copy != null) {
            for (String key : copy.keySet()) {
                text.append(' ').append(key).append('=').append(copy.get(key));
            }
        }
        Log.i(TAG, text.toString());
        eventNames.add(name);
        eventParams.add(copy);
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
