/* Stand-in for the Google Analytics entry point (the service is not reached here): makes trackers that log. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class GoogleAnalytics {

    private static final String TAG = "Analytics";
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    // One instance per application context.
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    // A tracker configured from a res/xml file holding <string name="ga_trackingId">.
    public Tracker newTracker(int xmlRes) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    // Only the tracking id is read from the file. The real SDK also takes other
                    // settings there, such as ga_autoActivityTracking, which this stub ignores.
                    trackingId = parser.nextText().trim();
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.w(TAG, "cannot read tracker config " + xmlRes, e);
        }
        return new Tracker(trackingId);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
