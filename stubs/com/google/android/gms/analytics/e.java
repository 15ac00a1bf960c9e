/* Stand-in for the Google Analytics hit builders (the service is not reached here). */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    // Screen view hit builder.
    public static class a_2 {

        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
