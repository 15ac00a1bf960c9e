/*
 * Opens a fixed web page in a Chrome Custom Tab as soon as the activity is created, in front of
 * this activity's own layout. onCreate records the screen with both analytics helpers and then
 * calls setupCustomTab. setupCustomTab binds to the Chrome custom tabs service, where the
 * connection callback later opens a session and prefetches the page, and then it builds and
 * launches the tab straight away without waiting for that callback. The back key closes the
 * activity with a slide animation, and the other lifecycle overrides only call through to the
 * superclass.
 */
package com.dalravo.ex_aid;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dalravo.ex_aid.utils.ScreenAnalytics;
import com.dalravo.ex_aid.utils.ScreenTracker;
import com.dalravo.ex_aid.utils.ShareReceiver;

public class VideoStreamingActivity extends AppCompatActivity {

    String pageUrl ;
    String embedUrl = "http://onecloud.media/embed/4b05ac6634d26bf6-19fe0933c216c636";
    Boolean firstLaunch = true;

    public String statusText = "";

    /**
     * These three are set only inside the service connection callback, so they stay null until the
     * Chrome service has connected.
     */
    CustomTabsClient customTabsClient;
    CustomTabsServiceConnection serviceConnection;
    CustomTabsSession customTabsSession;

    String mimeType = "text/html";
    String encoding = "utf-8";

    Bundle savedState;

    private void setupCustomTab (){
        pageUrl = "http://acefile.co/player/6170/";
        // This callback runs after bindCustomTabsService has returned. warmup readies the browser
        // process, and mayLaunchUrl hints that pageUrl is about to open so it can be fetched
        // early.
        serviceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0L);
                customTabsClient = client;
                customTabsSession = customTabsClient.newSession(new CustomTabsCallback());
                // newSession can return null; in that case the prefetch hint is skipped and only a
                // log line is written.
                if(customTabsSession == null){
                    Log.i("Test Data ini", "bawah");
                }
                else{
                    customTabsSession.mayLaunchUrl(Uri.parse(pageUrl), null, null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i("Test Data ini", "errrrroooorrr");
            }
        };
        // The service is bound by Chrome's package name, and the call returns without waiting for
        // onCustomTabsServiceConnected, so the code below runs with whatever customTabsSession
        // holds at this moment.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", serviceConnection);

        CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder(customTabsSession);
        CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_back);
        customTabsIntentBuilder.setCloseButtonIcon(icon);
        customTabsIntentBuilder.setShowTitle(true);
        customTabsIntentBuilder.setToolbarColor(getResources().getColor(R.color.bg_migthy));

        Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_menu_share_w);
        // Tapping the toolbar action sends a broadcast to ShareReceiver instead of starting an
        // activity. With request code 0 and flags 0, repeated calls return the same matching
        // PendingIntent.
        Intent intent = new Intent(getApplicationContext(), ShareReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        customTabsIntentBuilder.setActionButton(shareIcon, "Share", pendingIntent);
        customTabsIntent.launchUrl(this, Uri.parse(pageUrl));
    }

    @Override
    public void onBackPressed(){
        // The superclass finishes the activity, and overridePendingTransition right after it
        // replaces the exit animation with the slide-right pair.
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        savedState = savedInstanceState;

        ScreenTracker.trackScreen(this, "Ex-Aid Video Streaming");
        ScreenAnalytics.logScreenView(this, "Ex-Aid Video Streaming");

        setupCustomTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
