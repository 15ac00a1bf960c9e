/*
 * Application subclass that keeps a static reference to itself and creates Google Analytics
 * trackers on demand, caching one per TrackerType. getTracker builds a tracker the first time a
 * type is requested and returns the cached one after that. Both getTracker and getInstance are
 * synchronized.
 */
package com.dalravo.ex_aid.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dalravo.ex_aid.R;

import java.util.HashMap;

public class AppController extends Application
{
    public enum TrackerType
    {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    public static final String TAG = "AppController";
    public static int instanceCount = 0;

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppController instance;

    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    public static synchronized AppController getInstance()
    {
        return instance;
    }

    /**
     * Example: the first APP_TRACKER call builds a tracker from the global_tracker XML and stores
     * it, and later calls return that same object. Any type other than APP_TRACKER and
     * GLOBAL_TRACKER falls through to the ecommerce config.
     */
    public synchronized Tracker getTracker(TrackerType trackerId)
    {
        if (!trackers.containsKey(trackerId))
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;

            if(trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            else if(trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker("UA-00000000-0");
            }
            else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    private Bus eventBus;

    public void sendEvent(Object event)
    {
        // The event is posted only when a bus has been assigned; otherwise it is dropped without
        // an error.
        if (eventBus != null) {
            eventBus.post(event);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
