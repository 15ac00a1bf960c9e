/*
 * Robolectric tests that drive BugsterBeltActivity only through clicks, raw list touches and the
 * main looper's clock. They check which sound each MediaPlayer field has loaded, which drawable
 * each ImageView was built from, and visibility and enabled states. Every sound is reported to
 * last 1000 ms, so idle steps land just past sound ends: 1100 ms reaches the next sound, and 3200
 * ms covers a driver intro. Each test builds a fresh activity, through start or its own
 * controller.
 */
package com.dalravo.ex_aid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravo.ex_aid.utils.AppConfig;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Bugster belt: drivers, gashat list, tunnel, attacks, danger countdown, back and navigation. */
@RunWith(RobolectricTestRunner.class)
public class BugsterBeltActivityTest {

    /**
     * The media info provider is static in ShadowMediaPlayer, so it is reset to 1000 ms for every
     * source before each test; one test replaces it for its own run. AppConfig.ready and
     * AdBuddiz.onDestroy also run here, before any activity is built.
     */
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppConfig.ready = true;
        AdBuddiz.onDestroy();
    }

    @Test
    public void driverTapRowTunnelAndBothFinishers() {
        // The insert animation moves the clock past a 1000 ms insert sound, which is released when
        // it ends, so that sound lasts longer here.
        DataSource insertSound = DataSource.toDataSource("android.resource://com.dalravo.ex_aid/" + R.raw.p_h1_gashat);
        // DataSource equality compares the URI, so only the insert sound gets 5000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.equals(insertSound) ? 5000 : 1000, 0));
        BugsterBeltActivity a = start();
        View chooser = a.findViewById(R.id.rl_gashat_henshin);
        View tunnel = a.findViewById(R.id.rl_button_tunel);
        View atkA = a.findViewById(R.id.rl_button_attack_a);
        View atkB = a.findViewById(R.id.rl_button_attack_b);
        View insert = a.findViewById(R.id.im_insert_gashat);
        // The Buggle driver plays its intro on battlePlayer. After 3200 ms the driver art reaches
        // its fourth part, the gashat chooser appears and the waiting sound runs on waitingPlayer.
        a.findViewById(R.id.rl_buggle_driver).performClick();
        plays(R.raw.bugster_gashacon_bugvisor, a.battlePlayer);
        idle(3200);
        assertEquals(R.drawable.im_bugster_part_4, img(a, R.id.im_bugster_driver));
        assertEquals(View.VISIBLE, chooser.getVisibility());
        plays(R.raw.bugster_waiting_henshin, a.waitingPlayer);

        chooser.performClick();
        // The 100 ms idle lets the opened list lay out its four rows, one per gashatNames entry,
        // so view holders exist for findViewHolderForAdapterPosition.
        idle(100);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(4, list.getChildCount());
        TextView title = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_grid);
        assertEquals("Toki Meki Crisis", title.getText().toString());
        // Row 2 picks Toki Meki Crisis. The list closes, and the name, icon, stage image and
        // background colour all come from index 2 of BeltSoundTable.
        tap(list, 2);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Toki Meki Crisis", ((TextView) a.findViewById(R.id.tv_gashat_henshin)).getText().toString());
        assertEquals(R.drawable.ic_gashat_tokimeki, img(a, R.id.im_gashat_henshin));
        assertEquals(R.drawable.im_stage_tokimeki, img(a, R.id.im_stage));
        assertEquals(a.getColor(R.color.bg_tokimeki), ((ColorDrawable) a.findViewById(R.id.rl_bg).getBackground()).getColor());
        plays(R.raw.gashat_tokimeki_1, a.mainPlayer);
        // The first sound ends at 1000 ms, so at 1100 ms mainPlayer holds the second one while the
        // insert image stays hidden and the tunnel stays disabled. 1600 ms later, 2700 ms after
        // the tap, the insert sound and image appear and the tunnel enables.
        idle(1100);
        plays(R.raw.gashat_tokimeki_2, a.mainPlayer);
        assertEquals(View.GONE, insert.getVisibility());
        assertFalse(tunnel.isEnabled());
        idle(1600);
        plays(R.raw.p_h1_gashat, a.mainPlayer);
        assertEquals(R.drawable.im_insert_tokimeki, img(a, R.id.im_insert_gashat));
        assertTrue(tunnel.isEnabled());

        // The tunnel drops the waiting player and disables itself. The driver sound starts at 1100
        // ms and the after-henshin effect at 2100 ms; both attacks and the tunnel enable at 3100
        // ms.
        tunnel.performClick();
        assertNull(a.waitingPlayer);
        assertFalse(tunnel.isEnabled());
        idle(1100);
        plays(R.raw.driver_tokimeki, a.effectPlayer);
        idle(1000);
        plays(R.raw.efect_after_henshin, a.effectPlayer);
        assertFalse(atkA.isEnabled() || tunnel.isEnabled());
        idle(1000);
        assertTrue(atkA.isEnabled() && atkB.isEnabled() && tunnel.isEnabled());

        // B first starts the end loop on endPlayer. A then ends it and runs the critical end pair
        // on battlePlayer, 1100 ms apart, then the finish on mainPlayer. B stays disabled until
        // 1000 ms after the finish.
        atkB.performClick();
        assertFalse(atkB.isEnabled());
        plays(R.raw.bugster_end_loop, a.endPlayer);
        atkA.performClick();
        assertNull(a.endPlayer);
        plays(R.raw.bugster_critical_end, a.battlePlayer);
        idle(1100);
        plays(R.raw.bugster_critical_end_effect, a.battlePlayer);
        idle(1000);
        plays(R.raw.bugster_attack_finish, a.mainPlayer);
        assertFalse(atkB.isEnabled());
        idle(1000);
        assertTrue(atkA.isEnabled() && atkB.isEnabled());

        // The reverse order, A then B, plays the critical dead pair instead, and both attacks
        // return 3100 ms after B.
        atkA.performClick();
        assertFalse(atkA.isEnabled());
        atkB.performClick();
        plays(R.raw.bugster_critical_dead, a.battlePlayer);
        idle(1100);
        plays(R.raw.bugster_critical_dead_efect, a.battlePlayer);
        idle(2000);
        assertTrue(atkA.isEnabled() && atkB.isEnabled());
    }

    @Test
    public void zweiAttackAOpensChooserAndCriticalStagesGoRoundFive() {
        BugsterBeltActivity a = start();
        View atkA = a.findViewById(R.id.rl_button_attack_a);
        View atkB = a.findViewById(R.id.rl_button_attack_b);
        View chooser = a.findViewById(R.id.rl_gashat_henshin);
        // With the Zwei driver the chooser stays hidden and only attack A is enabled. A opens the
        // chooser, and after the tunnel the Zwei driver and buggle-up sounds play.
        a.findViewById(R.id.rl_buggle_driver_zwei).performClick();
        plays(R.raw.bz_buggle_driver, a.battlePlayer);
        idle(3200);
        assertEquals(R.drawable.im_bugster_zwei_part_4, img(a, R.id.im_bugster_driver));
        assertEquals(R.drawable.im_bugster_zwei_tunel_n, img(a, R.id.im_tunel_gashat));
        assertEquals(View.GONE, chooser.getVisibility());
        assertTrue(atkA.isEnabled());
        assertFalse(atkB.isEnabled());

        atkA.performClick();
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertFalse(atkA.isEnabled());
        plays(R.raw.bz_waiting, a.waitingPlayer);

        pickAndTunnel(a, 0);
        plays(R.raw.bz_driver_zwei, a.effectPlayer);
        plays(R.raw.bz_buggle_up, a.mainPlayer);
        idle(2100);
        assertTrue(atkA.isEnabled() && atkB.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.im_center_effect_normal_danger).getVisibility());

        // Each A-then-B round plays bz_critical and then the next stage sound in
        // criticalSoundsFirst order. After five rounds stageIndex is back to 0, so the stage
        // counts 0 to 4 and wraps.
        int[] stages = {R.raw.critical_stage_1, R.raw.critical_stage_2, R.raw.critical_stage_3,
                R.raw.critical_stage_4, R.raw.critical_stage_5};
        for (int stage : stages) {
            atkA.performClick();
            plays(R.raw.bugster_first_attack, a.battlePlayer);
            idle(1100);
            atkB.performClick();
            plays(R.raw.bz_critical, a.mainPlayer);
            idle(1100);
            plays(stage, a.mainPlayer);
            idle(2000);
        }
        assertEquals(0, a.stageIndex);
    }

    @Test
    public void zweiChronicleSplitButtonsAfterSwitchingGashat() {
        BugsterBeltActivity a = start();
        a.findViewById(R.id.rl_buggle_driver_zwei).performClick();
        idle(3200);
        a.findViewById(R.id.rl_button_attack_a).performClick();
        // Picking row 3 and then row 1 checks that switching gashat updates the stage. With KR
        // Chronicle the attacks split into pause/restart and other buttons, and plain attack A
        // stays disabled.
        pickAndTunnel(a, 3);
        idle(2100);
        pickAndTunnel(a, 1);
        assertEquals(R.drawable.im_stage_chronicle, img(a, R.id.im_stage));
        idle(2100);
        View pause = a.findViewById(R.id.rl_button_attack_a_pause);
        View restart = a.findViewById(R.id.rl_button_attack_b_restart);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_split_button_attack_a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_split_button_attack_b).getVisibility());
        assertFalse(a.findViewById(R.id.rl_button_attack_a).isEnabled());
        assertTrue(pause.isEnabled() && restart.isEnabled());
        pause.performClick();
        plays(R.raw.bugster_pause, a.battlePlayer);
        restart.performClick();
        plays(R.raw.bugster_reset, a.battlePlayer);

        // The two other buttons run the finisher. Pause and restart are disabled 1100 ms after the
        // first, the finishing sound plays 3100 ms after the second, and stageIndex moves to 1.
        a.findViewById(R.id.rl_button_attack_a_other).performClick();
        idle(1100);
        assertFalse(pause.isEnabled() || restart.isEnabled());
        a.findViewById(R.id.rl_button_attack_b_other).performClick();
        idle(3100);
        plays(R.raw.bz_shuuen_no_ichigeki, a.mainPlayer);
        idle(1000);
        assertEquals(1, a.stageIndex);
        assertTrue(pause.isEnabled() && restart.isEnabled());
    }

    @Test
    public void dangerousZombieCountdownInNormalMode() {
        BugsterBeltActivity a = start();
        ImageView danger = a.findViewById(R.id.im_center_effect_normal_danger);
        View extra = a.findViewById(R.id.im_center_effect_normal_danger_extra);
        a.findViewById(R.id.rl_buggle_driver).performClick();
        idle(3200);
        // Row 0, Dangerous Zombie, on the normal driver. Times count from the tunnel click inside
        // pickAndTunnel: number 3 shows at 1500 ms and number 2 at 3000 ms, it is still shown at
        // 6600 ms, and by 7800 ms it is replaced by the extra and normal centre effects.
        pickAndTunnel(a, 0);
        idle(1500);
        assertEquals(View.VISIBLE, danger.getVisibility());
        assertEquals(R.drawable.im_bugster_eg_dangerous_3, img(a, danger.getId()));
        assertEquals(View.GONE, extra.getVisibility());
        idle(1500);
        assertEquals(R.drawable.im_bugster_eg_dangerous_2, img(a, danger.getId()));
        idle(3600);
        assertEquals(View.VISIBLE, danger.getVisibility());
        idle(1200);
        assertEquals(View.GONE, danger.getVisibility());
        assertEquals(View.VISIBLE, extra.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.im_center_effect_normal).getVisibility());
    }

    @Test
    public void backClosesOpenListFirstThenLeaves() {
        BugsterBeltActivity a = start();
        a.findViewById(R.id.rl_buggle_driver).performClick();
        idle(3200);
        // The waiting sound restarts on a new player when it ends. After 1000 ms the held instance
        // is released (END) and waitingPlayer is a different instance that is playing.
        MediaPlayer pass = a.waitingPlayer;
        idle(1000);
        assertEquals(State.END, shadowOf(pass).getState());
        assertTrue(a.waitingPlayer.isPlaying());
        a.findViewById(R.id.rl_gashat_henshin).performClick();
        // The first back only closes the opened list and leaves the waiting sound running. The
        // second back finishes the activity and drops waitingPlayer.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.recyclerview).getVisibility());
        assertFalse(a.isFinishing());
        assertTrue(a.waitingPlayer.isPlaying());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(a.waitingPlayer);
    }

    @Test
    public void crashHandlerEndsTheProcess() {
        start();
        // Calls the default handler in place after the activity starts; ShadowProcess records the
        // kill instead of ending the test JVM.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void leavingThroughAMenuEndsTheEndLoop() {
        // Built with its own controller so the test can drive pause, stop and destroy after the
        // menu click has finished the activity.
        ActivityController<BugsterBeltActivity> c = Robolectric.buildActivity(BugsterBeltActivity.class).setup();
        BugsterBeltActivity a = c.get();
        a.findViewById(R.id.rl_buggle_driver).performClick();
        idle(3200);
        pickAndTunnel(a, 1);
        idle(3100);
        a.findViewById(R.id.rl_button_attack_b).performClick();
        MediaPlayer endLoop = a.endPlayer;
        plays(R.raw.bugster_end_loop, endLoop);
        a.findViewById(R.id.rl_menu_belt_gear).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // Destroy releases the end loop, and 2000 more ms show that no pending callback brings
        // endPlayer back.
        assertEquals(State.END, shadowOf(endLoop).getState());
        idle(2000);
        assertNull(a.endPlayer);
    }

    @Test
    public void navigationButtons() {
        // Ringtone opens on top and leaves this activity running, while each belt menu starts its
        // screen and finishes this one. A second activity is built for the last check because the
        // first is already finishing.
        BugsterBeltActivity a = start();
        a.findViewById(R.id.rl_ringtone).performClick();
        assertEquals(RingtoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.rl_shared).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ACTION_SEND intent wrapped in the chooser is checked: its text must end with
        // the app's address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://henshin-belt.example"));
        a.findViewById(R.id.rl_menu_belt_gear).performClick();
        assertEquals(GearDualActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        BugsterBeltActivity b = start();
        b.findViewById(R.id.rl_menu_belt).performClick();
        assertEquals(ExAidBeltActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    /**
     * setup runs the full create-to-resume cycle, and the 10 ms idle then runs tasks posted during
     * it before the test clicks anything.
     */
    private static BugsterBeltActivity start() {
        BugsterBeltActivity a = Robolectric.buildActivity(BugsterBeltActivity.class).setup().get();
        idle(10);
        return a;
    }

    /**
     * 4500 ms after the row tap is past the 2700 ms the tunnel needs to enable, so the click lands
     * on an enabled tunnel. Callers time what follows from that click.
     */
    private static void pickAndTunnel(BugsterBeltActivity a, int row) {
        a.findViewById(R.id.rl_gashat_henshin).performClick();
        idle(100);
        tap(a.findViewById(R.id.recyclerview), row);
        idle(4500);
        a.findViewById(R.id.rl_button_tunel).performClick();
    }

    /**
     * Rows are tapped with a raw ACTION_DOWN and ACTION_UP at the row's centre, 50 ms apart,
     * dispatched to the list itself. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static void tap(RecyclerView list, int row) {
        View v = list.findViewHolderForAdapterPosition(row).itemView;
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Advances the paused main looper's clock by ms and runs every posted task and media callback
     * due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Identifies the shown image by the resource id its drawable was created from, not by its
     * pixels.
     */
    private static int img(BugsterBeltActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks only which raw sound the player was given, as an android.resource URI with the
     * numeric id, not whether it is playing.
     */
    private static void plays(int raw, MediaPlayer p) {
        assertEquals(DataSource.toDataSource("android.resource://com.dalravo.ex_aid/" + raw), shadowOf(p).getDataSource());
    }
}
