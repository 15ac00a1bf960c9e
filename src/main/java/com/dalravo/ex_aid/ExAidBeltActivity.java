/*
 * Shows the Ex-Aid belt layout and reports the screen as "Ex-Aid Belt" to both ScreenTracker and
 * ScreenAnalytics on create. Back plays a right-slide transition, the reverse of the left slide
 * HomeActivity uses to open screens, then finishes.
 */
package com.dalravo.ex_aid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;

public class ExAidBeltActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exaid);

        ScreenTracker.trackScreen(this, "Ex-Aid Belt");
        ScreenAnalytics.logScreenView(this, "Ex-Aid Belt");
    }
}
