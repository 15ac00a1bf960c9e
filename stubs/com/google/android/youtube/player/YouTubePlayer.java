/* Stand-in for the YouTube player interface (no YouTube app here). */
package com.google.android.youtube.player;

/**
 * Of the real player's many methods, only cueVideo exists here.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    interface OnInitializedListener {

        void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error);
    }

    interface Provider {

        void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener);
    }
}
