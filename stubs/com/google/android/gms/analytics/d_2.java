/* Stand-in for the Google Analytics entry point (the service is not reached here): makes trackers that log. */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class d_2 {

    private static final String TAG = "Analytics";
    private static d_2 instance;

    private final Context context;

    private d_2(Context context) {
        this.context = context;
    }

    // One instance per application context.
    public static synchronized d_2 a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new d_2(app);
        }
        return instance;
    }

    // A tracker configured from a res/xml file holding <string name="ga_trackingId">.
    public h a(int xmlRes) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                    break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.w(TAG, "cannot read tracker config " + xmlRes, e);
        }
        return new h(trackingId);
    }

    public h a(String trackingId) {
        return new h(trackingId);
    }
}
