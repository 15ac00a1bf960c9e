/* Stand-in for the YouTube player interface (no YouTube app here). */
package com.google.android.youtube.player;

public interface d_2 {

    // Cue a video.
    void a(String videoId);

    // Initialization listener.
    interface a_2 {

        void a(d_2.b_2 provider, d_2 player, boolean wasRestored);

        void a(d_2.b_2 provider, c_2 error);
    }

    // Player provider.
    interface b_2 {

        void a(String developerKey, d_2.a_2 listener);
    }
}
