/*
 * Sends a Google Analytics screen view for an activity through the app tracker that AppController
 * holds.
 */
package com.dalravo.ex_aid.utils;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ScreenTracker {
    public static void trackScreen(Activity activity, String screenName){
        // The cast requires AppController to be the application class; any other class throws
        // ClassCastException.
        AppController application = (AppController) activity.getApplication();

        Tracker tracker =
                application.getTracker( AppController.TrackerType.APP_TRACKER);

        // Concatenating with "" turns a null name into the text "null" instead of passing null on.
        tracker.setScreenName(""+screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.enableAdvertisingIdCollection( true );
    }
}
