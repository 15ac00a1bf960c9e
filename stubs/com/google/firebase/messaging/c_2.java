/* Stand-in for the Firebase Cloud Messaging remote message (no push server here). */
package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {

    private final String from;
    private final Map<String, String> data;

    public c_2(String from, Map<String, String> data) {
        this.from = from;
        this.data = new LinkedHashMap<>(data);
    }

    // Sender.
    public String a() {
        return from;
    }

    // Data; its toString is the plain map form, "{}" when empty.
    public Map<String, String> b() {
        return data;
    }
}
