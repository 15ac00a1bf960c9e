/*
 * Launcher screen that reports itself as "Home" to both trackers, then wires six buttons, each to
 * start one activity. openOnClick gives every button the same behaviour, so adding a screen takes
 * one call with a layout button id and an activity class.
 */
package com.dalravo.ex_aid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;

/**
 * The launcher: one button for each screen of the app.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * screen is final so the anonymous listener can capture it. findViewById returns null for an
     * id that activity_home lacks, and the call then throws while onCreate runs.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
                // Called right after startActivity, so the left-slide animation replaces the
                // default one for this transition; ExAidBeltActivity and RingtoneActivity reverse
                // it with a right slide on back.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ScreenTracker.trackScreen(this, "Home");
        ScreenAnalytics.logScreenView(this, "Home");

        openOnClick(R.id.btn_ex_aid, ExAidBeltActivity.class);
        openOnClick(R.id.btn_bugster, BugsterBeltActivity.class);
        openOnClick(R.id.btn_gear_dual, GearDualActivity.class);
        openOnClick(R.id.btn_ringtone, RingtoneActivity.class);
        openOnClick(R.id.btn_video, VideoStreamingActivity.class);
        openOnClick(R.id.btn_youtube, YouTubeAPIActivity.class);
    }
}
