/*
 * Checks that the package's launch intent resolves to HomeActivity. It then clicks each of
 * HomeActivity's six buttons in turn and checks which activity it started, pairing the buttons and
 * screens arrays by index.
 */
package com.dalravo.ex_aid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen and the screen each of its buttons opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsHomeWhoseButtonsOpenEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so this checks the manifest's launcher
        // entry rather than only building HomeActivity directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        int[] buttons = {R.id.btn_ex_aid, R.id.btn_bugster, R.id.btn_gear_dual,
                R.id.btn_ringtone, R.id.btn_video, R.id.btn_youtube};
        Class<?>[] screens = {ExAidBeltActivity.class, BugsterBeltActivity.class, GearDualActivity.class,
                RingtoneActivity.class, VideoStreamingActivity.class, YouTubeAPIActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started. Reordering one array without the other breaks the pairing.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
