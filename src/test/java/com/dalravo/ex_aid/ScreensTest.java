/*
 * Builds each smaller screen with Robolectric and checks its views, started intents, media player
 * or logs. Covered are the ringtone grid and the sound a tap plays, how AutofitRecyclerView turns
 * width into columns, back on the belt and YouTube screens, and the video screen's custom tab
 * through to the share chooser. setUp fixes media and ad state before every test, and last reads
 * the newest log message under a tag.
 */
package com.dalravo.ex_aid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravo.ex_aid.utils.AutofitRecyclerView;
import com.dalravo.ex_aid.utils.BeltSoundTable;
import com.dalravo.ex_aid.utils.ShareReceiver;
import com.google.android.youtube.player.YouTubePlayerView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The smaller screens: ringtones, Ex-Aid belt, video page with its Share action, YouTube page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every data source gets a 1000 ms duration and zero preparation delay, so a shadow player
        // that is prepared and started reaches the playing state without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdBuddiz.onDestroy();
    }

    @Test
    public void ringtoneGridShowsGashatsAndTapPlaysThatSound() {
        RingtoneActivity activity = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        // Idling the main looper lets the RecyclerView's pending layout run, so its rows are
        // attached before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Each of the four children is matched by index against BeltSoundTable's names and icon
        // resource ids.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(BeltSoundTable.gashatNames[i], ((TextView) row.findViewById(R.id.tv_grid)).getText().toString());
            assertEquals(BeltSoundTable.gashatIcons[i],
                    shadowOf(((ImageView) row.findViewById(R.id.img_grid)).getDrawable()).getCreatedFromResId());
        }

        // Taps the third cell (index 2) by sending a down and then an up, 50 ms apart, at its
        // centre to the list as a finger would, rather than calling performClick on the row.
        View row = list.getChildAt(2);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The expected source is the android.resource URI of gashatSoundsFirst[2], the same index
        // as the tapped cell, so a tap wired to the wrong position fails here.
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + BeltSoundTable.gashatSoundsFirst[2]);
        assertEquals(DataSource.toDataSource(app, sound), shadowOf(activity.player).getDataSource());
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void autofitGridFitsColumnsToWidth() {
        AutofitRecyclerView grid = new AutofitRecyclerView(app,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.columnWidth, "100px").build());
        // With a 100 px column width, 350 px holds 3 whole columns and 50 px holds none but must
        // still give 1. A grid built with no columnWidth attribute stays at 1 even at 1000 px.
        assertEquals(3, spansAt(grid, 350));
        assertEquals(1, spansAt(grid, 50));
        assertEquals(1, spansAt(new AutofitRecyclerView(app), 1000));
    }

    private static int spansAt(RecyclerView grid, int width) {
        // spansAt measures with an EXACTLY width first, so the span count it reads is the one set
        // during that measure pass.
        grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    public void exAidBeltOpensAndBackLeaves() {
        ExAidBeltActivity activity = Robolectric.buildActivity(ExAidBeltActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPageOpensCustomTabWhoseShareActionSharesThePage() throws Exception {
        // No custom tabs browser here: Robolectric would otherwise connect with a null binder.
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        // The custom tab is the first activity the screen starts during setup. Its extras carry
        // the page URL, the toolbar colour from R.color.bg_migthy, the title mode and a close
        // icon.
        VideoStreamingActivity activity = Robolectric.buildActivity(VideoStreamingActivity.class).setup().get();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        String page = "http://acefile.co/player/6170/";
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(page, tab.getDataString());
        assertEquals(app.getResources().getColor(R.color.bg_migthy), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, tab.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, 0));
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON));

        // The action button bundle holds a PendingIntent whose saved intent targets ShareReceiver,
        // so pressing Share routes there.
        Bundle share = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE);
        assertEquals("Share", share.getString(CustomTabsIntent.KEY_DESCRIPTION));
        PendingIntent action = share.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        assertEquals(ShareReceiver.class.getName(), shadowOf(action).getSavedIntent().getComponent().getClassName());

        // Sending with a fill-in intent whose data is the page URL plays the browser's part.
        // Idling the looper then lets ShareReceiver run.
        action.send(activity, 0, new Intent().setData(Uri.parse(page)));
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is recorded on the application, and starting an activity from outside an
        // activity needs FLAG_ACTIVITY_NEW_TASK, which is why that flag is asserted.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void youTubeCuesItsVideoAndEmptyKeyShowsTheError() {
        YouTubeAPIActivity activity = Robolectric.buildActivity(YouTubeAPIActivity.class).setup().get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        assertEquals(app.getString(R.string.youtube_url), view.cuedVideoId());

        // With apiKey emptied, a call to onActivityResult with request code 1 and result code 0
        // (RESULT_CANCELED) must end in a toast naming INVALID_DEVELOPER_KEY.
        activity.apiKey = "";
        activity.onActivityResult(1, 0, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("INVALID_DEVELOPER_KEY"));
    }

    @Test
    public void youTubeBackFallsBackFromVungleToAdBuddizAndLeaves() {
        YouTubeAPIActivity activity = Robolectric.buildActivity(YouTubeAPIActivity.class).setup().get();
        // Back must finish the screen. The last message under SecondListener must be "not ready",
        // which is how this test sees the Vungle step give way to AdBuddiz.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("not ready", last("SecondListener"));
        // AdBuddiz was set up with the app's delegate: a failed show now reaches it.
        AdBuddiz.showAd(activity);
        assertEquals("NO_MORE_AVAILABLE_ADS", last("adddbudiz"));
    }

    /**
     * Returns the newest message logged under tag. If nothing was logged, get(-1) throws
     * IndexOutOfBoundsException and fails the test.
     */
    private static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }
}
