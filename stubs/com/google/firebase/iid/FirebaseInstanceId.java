/* Stand-in for the Firebase instance id (no push server here): a random token made once. */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // The token, made on the first call and kept.
    public synchronized String getToken() {
        // Never null here, though the real call may return null.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
