/*
 * Records a screen view in Firebase Analytics both as a user property and as a SELECT_CONTENT
 * event.
 */
package com.dalravo.ex_aid.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ScreenAnalytics {
    public static void logScreenView(Context context, String screenName){
        // Example: "Ex-Aid Youtube" becomes "ex-aid_youtube". Only spaces are replaced and the
        // text is lowercased; every other character passes through.
        screenName = screenName.replace(" ", "_").toLowerCase();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mFirebaseAnalytics.setUserProperty("screen_name", screenName);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, screenName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, screenName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
