/*
 * Robolectric tests that walk GearDualActivity from the standby gashat through theme choice,
 * henshin, attacks and critical chains. They read the activity's MediaPlayer fields, animations
 * and view states. Each test starts from a fresh activity held in the field a, which every helper
 * reads. Every sound is reported to last 1000 ms, so idle steps land just past sound ends. chain
 * samples one player field to collect a whole sound sequence, and assertLoops checks that a
 * waiting sound restarts on a new player.
 */
package com.dalravo.ex_aid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** Gear Dual screen: gashats, gears, henshin, attacks, critical chain and belt navigation. */
@RunWith(RobolectricTestRunner.class)
public class GearDualActivityTest {

    /**
     * The navigation test reassigns this field when it builds new activities, so the helpers
     * follow whichever activity is current.
     */
    private GearDualActivity a;

    @Before
    public void setUp() {
        // The static provider is set before the activity is built, so every test starts with the
        // same 1000 ms sound length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        a = Robolectric.buildActivity(GearDualActivity.class).setup().get();
    }

    @Test
    public void fullFlowFromStandbyToCriticalChain() {
        click(R.id.rl_gear_dual);
        // Kept so the test can later see this gashat player released once the theme sound starts.
        MediaPlayer gashat = a.mainPlayer;
        assertEquals(View.VISIBLE, v(R.id.im_stanby_gear).getVisibility());
        assertEquals(R.drawable.im_paradox_stanby_normal, img(R.id.im_stanby_gear));
        assertEquals(src(R.raw.prdx_gashat_gear_dual), ds(a.mainPlayer));
        assertEquals(View.GONE, v(R.id.rl_button_knock).getVisibility());
        // The theme buttons stay hidden for the first 600 ms after the gear tap.
        idle(600);
        assertEquals(View.VISIBLE, v(R.id.rl_button_knock).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.rl_button_puzzle).getVisibility());

        // Knock picks Knock Out Fighter, and the stage, effect and background change at once while
        // the belt loop starts. After 1000 ms the gashat player is released and the theme sound
        // takes mainPlayer. At 2000 ms henshin enables and the waiting loop starts.
        click(R.id.rl_button_knock);
        assertEquals(R.drawable.im_stage_knock_out_fighter, img(R.id.im_stage));
        assertEquals(View.VISIBLE, v(R.id.im_stage).getVisibility());
        assertEquals(R.drawable.im_paradox_effect_knock_out, img(R.id.im_efect));
        assertEquals(a.getColor(R.color.bg_knock), bg());
        assertEquals(src(R.raw.gear_dual_belt_loop), ds(a.beltPlayer));
        idle(1000);
        assertEquals(State.END, shadowOf(gashat).getState());
        assertEquals(src(R.raw.prdx_knock_out_fighter), ds(a.mainPlayer));
        assertEquals(View.GONE, v(R.id.im_efect).getVisibility());
        assertFalse(v(R.id.rl_henshin_gear).isEnabled());
        idle(1000);
        assertTrue(v(R.id.rl_henshin_gear).isEnabled());
        assertTrue(v(R.id.ll_button_attack_second).isEnabled());
        assertEquals(src(R.raw.prdx_knock_out_fighter_waiting), ds(a.loopPlayer));

        // Henshin disables itself and the gear, then plays three sounds in order on effectPlayer.
        // chain's 7000 ms of idling also lets the turn-in animation end and the gear and first
        // attack enable.
        click(R.id.rl_henshin_gear);
        assertFalse(v(R.id.rl_henshin_gear).isEnabled());
        assertFalse(v(R.id.rl_gear_dual).isEnabled());
        assertEquals(Arrays.asList(src(R.raw.prdx_switch_henshin), src(R.raw.dual_up_paradx),
                src(R.raw.prdx_knock_out_level_50)), chain(() -> a.effectPlayer));
        assertEquals(View.VISIBLE, v(R.id.im_henshin_gear).getVisibility());
        assertEquals(View.GONE, v(R.id.im_stanby_gear).getVisibility());
        assertTrue(a.effectTurnIn.hasEnded());
        assertEquals(View.GONE, v(R.id.im_efect_center).getVisibility());
        assertTrue(v(R.id.rl_button_attack_first).isEnabled());
        assertTrue(v(R.id.rl_gear_dual).isEnabled());

        // The first attack returns to the standby art after 1100 ms. The second attack then resets
        // to the theme buttons and disables itself.
        click(R.id.rl_button_attack_first);
        idle(1100);
        assertEquals(View.GONE, v(R.id.im_henshin_gear).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.im_stanby_gear).getVisibility());
        assertTrue(v(R.id.ll_button_attack_second).isEnabled());
        click(R.id.ll_button_attack_second);
        assertEquals(R.drawable.im_paradox_stanby_normal, img(R.id.im_stanby_gear));
        assertEquals(View.VISIBLE, v(R.id.rl_button_knock).getVisibility());
        assertFalse(v(R.id.ll_button_attack_second).isEnabled());

        // After a henshin, choosing the theme again brings the ambient loop instead of the waiting
        // one and keeps henshin disabled. The second attack then plays the five-sound critical
        // chain, drops the loop and clears henshinActive.
        click(R.id.rl_button_knock);
        idle(1100);
        assertTrue(v(R.id.ll_button_attack_second).isEnabled());
        assertEquals(src(R.raw.gear_dual_ambient_loop), ds(a.loopPlayer));
        assertFalse(v(R.id.rl_henshin_gear).isEnabled());
        click(R.id.ll_button_attack_second);
        assertEquals(Arrays.asList(src(R.raw.dual_gashat), src(R.raw.prdx_knock_out),
                src(R.raw.prdx_knock_out_critical_smash), src(R.raw.prdx_knock_out_critical_smash_finish),
                src(R.raw.prdx_knock_out_ko)), chain(() -> a.stepPlayer));
        assertNull(a.loopPlayer);
        assertFalse(a.henshinActive);
    }

    @Test
    public void secondAttackBeforeHenshinReturnsToStandby() {
        click(R.id.rl_gear_dual);
        idle(600);
        click(R.id.rl_button_knock);
        idle(2100);
        MediaPlayer waiting = a.loopPlayer;
        // Without a henshin, the second attack releases the waiting loop and goes back to standby.
        // Henshin stays disabled and no loop runs until a new theme is chosen, here Perfect
        // Puzzle.
        click(R.id.ll_button_attack_second);
        assertEquals(State.END, shadowOf(waiting).getState());
        assertEquals(R.drawable.im_paradox_stanby_normal, img(R.id.im_stanby_gear));
        assertEquals(View.VISIBLE, v(R.id.rl_button_knock).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.rl_button_puzzle).getVisibility());
        assertFalse(v(R.id.ll_button_attack_second).isEnabled());
        idle(2100);
        assertFalse(v(R.id.rl_henshin_gear).isEnabled());
        assertNull(a.loopPlayer);

        click(R.id.rl_button_puzzle);
        assertEquals(R.drawable.im_stage_perfect_puzzle, img(R.id.im_stage));
        assertEquals(a.getColor(R.color.bg_puzzle), bg());
        idle(2100);
        assertTrue(v(R.id.rl_henshin_gear).isEnabled());
        assertEquals(src(R.raw.prdx_perfect_puzzle_waiting), ds(a.loopPlayer));
    }

    @Test
    public void gearTapStopsTheWaitingLoopAndTheNextThemeLoopsOn() {
        click(R.id.rl_gear_dual);
        idle(600);
        click(R.id.rl_button_knock);
        idle(2100);
        MediaPlayer waiting = a.loopPlayer;
        // A gear tap during the waiting loop releases the loop at once. After 1500 ms the next
        // theme can be chosen, and its waiting sound must loop.
        click(R.id.rl_gear_dual);
        assertEquals(State.END, shadowOf(waiting).getState());
        idle(1500);
        click(R.id.rl_button_puzzle);
        idle(2100);
        assertLoops(R.raw.prdx_perfect_puzzle_waiting);
    }

    @Test
    public void waitingLoopLoopsOnAfterAHenshin() {
        click(R.id.rl_gear_dual);
        idle(600);
        click(R.id.rl_button_knock);
        idle(2100);
        // 5000 ms covers the henshin chain, and choosing a theme after it must still give a
        // looping waiting sound.
        click(R.id.rl_henshin_gear);
        idle(5000);
        click(R.id.rl_gear_dual);
        idle(1500);
        click(R.id.rl_button_knock);
        idle(2100);
        assertLoops(R.raw.prdx_knock_out_fighter_waiting);
    }

    @Test
    public void betaSetSwitchingAndFourSoundCriticalChain() {
        click(R.id.rl_gear_dual);
        idle(600);
        // The beta gear fades the standby art out and hides the themes and the gear button until
        // 1500 ms, when the beta art, the beta gashat sound and the buttons return.
        click(R.id.rl_gear_dual_beta);
        assertEquals(a.henshinBeltFadeOut, v(R.id.im_stanby_gear).getAnimation());
        assertEquals(View.GONE, v(R.id.rl_button_knock).getVisibility());
        assertFalse(v(R.id.rl_gear_dual).isEnabled());
        idle(1500);
        assertEquals(R.drawable.im_paradox_beta_stanby_normal, img(R.id.im_stanby_gear));
        assertEquals(src(R.raw.gashat_gear_dual_beta), ds(a.mainPlayer));
        assertEquals(View.VISIBLE, v(R.id.rl_button_knock).getVisibility());
        assertTrue(v(R.id.rl_gear_dual).isEnabled());

        // In the beta set, knock stands for Taddle Fantasy, with its own standby art, stage and
        // colour. Its henshin chain has a different third sound, and its critical chain has four
        // sounds, after which the first attack enables again.
        click(R.id.rl_button_knock);
        assertEquals(R.drawable.im_paradox_beta_stanby_tandle, img(R.id.im_stanby_gear));
        assertEquals(R.drawable.im_stage_taddle_fantasy, img(R.id.im_stage));
        assertEquals(a.getColor(R.color.bg_taddle), bg());
        idle(2100);
        assertEquals(src(R.raw.ggdb_taddle_fantasy_waiting), ds(a.loopPlayer));
        assertEquals(src(R.raw.ggdb_taddle_fantasy_henshin_other), henshinThenAttacks().get(2));
        click(R.id.rl_button_knock);
        idle(1100);
        click(R.id.ll_button_attack_second);
        assertEquals(Arrays.asList(src(R.raw.dual_gashat), src(R.raw.ggdb_taddle),
                src(R.raw.ggdb_critical_slash), src(R.raw.ggdb_critical_slash_effect)), chain(() -> a.stepPlayer));
        assertTrue(v(R.id.rl_button_attack_first).isEnabled());
    }

    @Test
    public void otherGearAfterFirstAttackGoesThePlainWay() {
        // In the beta set, puzzle means Bang Bang Simulations. After henshin and both attacks,
        // choosing the other theme goes the plain way: its sound plays at 1100 ms, and henshin and
        // the waiting loop come at 2100 ms, with henshinActive false.
        click(R.id.rl_gear_dual_beta);
        idle(600);
        click(R.id.rl_button_puzzle);
        assertEquals(R.drawable.im_paradox_beta_henshin_bangbang, img(R.id.im_henshin_gear));
        assertEquals(R.drawable.im_stage_bang_bang_simulations, img(R.id.im_stage));
        assertEquals(a.getColor(R.color.bg_bangbang), bg());
        idle(2100);
        henshinThenAttacks();
        click(R.id.rl_button_knock);
        idle(1100);
        assertEquals(src(R.raw.ggdb_taddle_fantasy), ds(a.mainPlayer));
        idle(1000);
        assertTrue(v(R.id.rl_henshin_gear).isEnabled());
        assertEquals(src(R.raw.ggdb_taddle_fantasy_waiting), ds(a.loopPlayer));
        assertFalse(a.henshinActive);
    }

    @Test
    public void navigationShareAndBack() {
        // Ringtone opens without finishing. Share wraps an ACTION_SEND intent whose text carries
        // the app title, and the gamer belt menu starts ExAidBeltActivity and finishes this one.
        click(R.id.rl_ringtone);
        assertEquals(RingtoneActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(a.isFinishing());
        click(R.id.rl_shared);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Ex-Aid Henshin Belt"));
        click(R.id.rl_menu_belt_gamer);
        assertEquals(ExAidBeltActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Built with a controller so destroy can be driven after the buggle menu finishes the
        // activity. The waiting loop must be released and not restarted within 2000 ms.
        ActivityController<GearDualActivity> buggle = Robolectric.buildActivity(GearDualActivity.class).setup();
        a = buggle.get();
        click(R.id.rl_gear_dual);
        idle(600);
        click(R.id.rl_button_knock);
        idle(2100);
        MediaPlayer waiting = a.loopPlayer;
        click(R.id.rl_menu_belt_buggle);
        assertEquals(BugsterBeltActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());
        buggle.pause().stop().destroy();
        assertEquals(State.END, shadowOf(waiting).getState());
        idle(2000);
        assertNull(a.loopPlayer);

        // Back during the gashat sound releases it and clears both the main and step players
        // before finishing.
        a = Robolectric.buildActivity(GearDualActivity.class).setup().get();
        click(R.id.rl_gear_dual);
        MediaPlayer gashat = a.mainPlayer;
        a.onBackPressed();
        assertEquals(State.END, shadowOf(gashat).getState());
        assertNull(a.mainPlayer);
        assertNull(a.stepPlayer);
        assertTrue(a.isFinishing());
    }

    /**
     * Runs a henshin and collects its effect sounds, then both attacks, with the 1100 ms gap the
     * first attack needs.
     */
    private List<DataSource> henshinThenAttacks() {
        click(R.id.rl_henshin_gear);
        List<DataSource> henshin = chain(() -> a.effectPlayer);
        click(R.id.rl_button_attack_first);
        idle(1100);
        click(R.id.ll_button_attack_second);
        return henshin;
    }

    /**
     * The waiting sound loops by replacing its player: 1000 ms after it starts, the same source
     * plays on a different instance.
     */
    private void assertLoops(int raw) {
        MediaPlayer pass = a.loopPlayer;
        assertEquals(src(raw), ds(pass));
        idle(1000);
        assertNotSame(pass, a.loopPlayer);
        assertEquals(src(raw), ds(a.loopPlayer));
        assertTrue(a.loopPlayer.isPlaying());
    }

    private Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    private int bg() {
        return ((ColorDrawable) v(R.id.rl_bg).getBackground()).getColor();
    }

    /**
     * Samples the player field every 100 ms for 7000 ms and records the source each time the field
     * points to a new non-null instance with a source. The sound already present at the call is
     * never recorded, and a sound replayed on the same instance is missed. E.g. three 1000 ms
     * sounds, each on a fresh player, give three entries.
     */
    private List<DataSource> chain(Supplier<MediaPlayer> player) {
        List<DataSource> played = new ArrayList<>();
        MediaPlayer last = player.get();
        for (int t = 0; t < 7000; t += 100) {
            idle(100);
            if (player.get() != last && player.get() != null && ds(player.get()) != null) {
                played.add(ds(player.get()));
            }
            last = player.get();
        }
        return played;
    }

    /**
     * Fails the test when the view has no click listener, because performClick returns false in
     * that case.
     */
    private void click(int id) {
        assertTrue(v(id).performClick());
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private int img(int id) {
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    private static DataSource ds(MediaPlayer p) {
        return shadowOf(p).getDataSource();
    }

    /**
     * Builds the android.resource URI for a raw id, in the form the tests compare with each
     * player's source.
     */
    private DataSource src(int raw) {
        return DataSource.toDataSource(a, Uri.parse("android.resource://com.dalravo.ex_aid/" + raw));
    }

    /**
     * Advances the main looper clock by ms and runs whatever falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
