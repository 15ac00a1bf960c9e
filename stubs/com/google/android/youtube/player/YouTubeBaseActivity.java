/* Stand-in for the YouTube player base activity (no YouTube app here): a plain Activity. */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Unlike the real class, this adds no player lifecycle handling.
 */
public class YouTubeBaseActivity extends Activity {
}
