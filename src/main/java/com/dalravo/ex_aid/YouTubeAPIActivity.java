/*
 * Plays one YouTube video named by a string resource and shows an interstitial ad when the user
 * leaves. onCreate logs the screen, asks the Vungle SDK to preload an ad, and initializes the
 * player view with an API key read from resources. The player callbacks then either cue the video
 * or report the failure. A failure the user can fix shows an error dialog with request code 1, and
 * onActivityResult retries initialization when that request returns. On back, a loaded Vungle ad
 * is played, otherwise AdBuddiz is tried, and the activity finishes with a slide animation.
 */
package com.dalravo.ex_aid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;
import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

public class YouTubeAPIActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Filled in onCreate and kept so that onActivityResult can repeat initialization with the same
     * key.
     */
    String apiKey = "";
    private YouTubePlayer youTubePlayer;
    VunglePub vunglePub = VunglePub.getInstance();
    String vungleAdId = "";

    /**
     * Uses the SDK's global ad config unchanged. When no Vungle ad has finished loading for
     * vungleAdId, it falls back to the AdBuddiz network instead of showing nothing.
     */
    private void showVungleAd(){
        Log.i("SecondListener", "run run run");
        AdConfig overrideConfig = vunglePub.getGlobalAdConfig();
        if(vunglePub.isAdPlayable(vungleAdId)) {
            vunglePub.playAd(vungleAdId, overrideConfig);
            Log.i("SecondListener", "ready");
        } else {
            Log.i("SecondListener", "not ready");
            initAdBuddiz();
        }
    }

    /**
     * Sets up AdBuddiz again on each call, starts caching and asks for an ad at once; a failed
     * show is only logged through the delegate.
     */
    private void initAdBuddiz(){
        AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
        AdBuddiz.setPublisherKey(getResources().getString(R.string.adbuddiz_id));
        AdBuddiz.cacheAds(this);

        AdBuddiz.showAd(this);

        AdBuddiz.setDelegate(new AdBuddizDelegate() {
            @Override
            public void didFailToShowAd(AdBuddizError error) {
                Log.i("adddbudiz", "" + error);
            }

            @Override
            public void b() {
            }

            @Override
            public void a() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorResult) {
        // Recoverable errors get the library's dialog with request code 1, which onActivityResult
        // checks for; any other error only shows a long toast with the result name.
        if (errorResult.isUserRecoverableError()) {
            errorResult.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = String.format
                    ("There was an error initializing the YouTubePlayer (%s)", errorResult.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;

        // When the player state was restored, the earlier video is kept; otherwise the resource
        // video is cued, which loads it without starting playback.
        if (!wasRestored) {
            youTubePlayer.cueVideo(getResources().getString(R.string.youtube_url));
        }
    }

    /**
     * Returns the same view that onCreate initializes, typed as a Provider so that initialize can
     * be called on it.
     */
    protected YouTubePlayer.Provider getPlayerView() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one passed to getErrorDialog, so this re-initializes the player
        // after the user comes back from the recovery screen; resultCode is not checked.
        if (requestCode == 1) {
            getPlayerView().initialize(apiKey, this);
        }
    }

    @Override
    public void onBackPressed(){
        // The ad is started before super.onBackPressed finishes this activity.
        showVungleAd();
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_youtube);

        ScreenTracker.trackScreen(this, "Ex-Aid Youtube");
        ScreenAnalytics.logScreenView(this, "Ex-Aid Youtube");

        vungleAdId = getResources().getString(R.string.vungle_id);
        vunglePub.loadAd(vungleAdId);

        apiKey = getResources().getString(R.string.youtube_sign);
        ((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(apiKey, this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The Vungle SDK is told of each resume and pause so it can follow the activity's state.
        vunglePub.onResume();
    }

    @Override
    public void onPause(){
        vunglePub.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
