/* Stand-in for the Google Analytics tracker (the service is not reached here): logs and keeps the hits. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";

    // Every hit sent, with "&tid" (tracking id) and "&cd" (screen name) added.
    public final List<Map<String, String>> sent = new ArrayList<>();

    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String trackingId() {
        return trackingId;
    }

    public boolean advertisingIdCollection() {
        return advertisingIdCollection;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        copy.put("&tid", trackingId);
        copy.put("&cd", screenName);
        // Unlike the real tracker, which dispatches hits to Google Analytics, this one only logs
        // each hit and keeps a copy in sent.
        Log.i(TAG, "send " + trackingId + " screen=" + screenName + " " + hit);
        synchronized (sent) {
            sent.add(copy);
        }
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
