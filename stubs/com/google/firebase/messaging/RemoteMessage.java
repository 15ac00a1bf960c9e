/* Stand-in for the Firebase Cloud Messaging remote message (no push server here). */
package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = new LinkedHashMap<>(data);
    }

    public String getFrom() {
        return from;
    }

    // Its toString is the plain map form, "{}" when empty.
    public Map<String, String> getData() {
        return data;
    }
}
