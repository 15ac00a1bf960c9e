/* Stand-in for the YouTube player view (no YouTube app here): an empty view whose player only remembers the cued video. */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements d_2.b_2 {

    private static final String TAG = "YouTubePlayerView";

    private final d_2 player = new Player();
    private String cuedVideoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Initialize: a missing key fails, any other key gets the player.
    @Override
    public void a(String developerKey, d_2.a_2 listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.a(this, c_2.INVALID_DEVELOPER_KEY);
        } else {
            listener.a(this, player, false);
        }
    }

    // The last video cued, or null.
    public String cuedVideoId() {
        return cuedVideoId;
    }

    private class Player implements d_2 {

        @Override
        public void a(String videoId) {
            Log.i(TAG, "cue " + videoId);
            cuedVideoId = videoId;
        }
    }
}
