package com.dalravo.ex_aid.utils;

import android.app.Activity;

public class ScreenTracker {
    public static void trackScreen(Activity activity, String screenName){
        // This cast requires the app's Application class to be AppController. Every screen goes to
        // APP_TRACKER.
        AppController application = (AppController) activity.getApplication();

        com.google.android.gms.analytics.h tracker =
                application.getTracker( AppController.TrackerType.APP_TRACKER);

        tracker.a(""+screenName);
        tracker.a(new com.google.android.gms.analytics.e.a_2().a());
        tracker.c( true );
    }
}
