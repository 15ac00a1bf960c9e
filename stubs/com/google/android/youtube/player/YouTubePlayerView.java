/* Stand-in for the YouTube player view (no YouTube app here): an empty view whose player only remembers the cued video. */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private static final String TAG = "YouTubePlayerView";

    private final YouTubePlayer player = new Player();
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

    // A missing key fails, any other key gets the player.
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
        } else {
            listener.onInitializationSuccess(this, player, false);
        }
    }

    // The last video cued, or null.
    public String cuedVideoId() {
        return cuedVideoId;
    }

    private class Player implements YouTubePlayer {

        @Override
        public void cueVideo(String videoId) {
            Log.i(TAG, "cue " + videoId);
            cuedVideoId = videoId;
        }
    }
}
