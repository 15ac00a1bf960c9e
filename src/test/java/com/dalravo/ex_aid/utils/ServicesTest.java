/*
 * Starts the app's services and helpers under Robolectric and reads back what they leave. A
 * Firebase messaging intent posts notification 0, whose content intent carries the link; a token
 * refresh logs the token; and building a screen leaves hits in the Tracker and FirebaseAnalytics
 * records. The main looper clock steps AppConfig's cooldown, and
 * BugsterBeltActivity.CrashDumpHandler runs with System.err captured.
 */
package com.dalravo.ex_aid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Looper;

import com.dalravo.ex_aid.ExAidBeltActivity;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Push messages, token refresh, screen tracking, the ad cooldown and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetReady() {
        AppConfig.ready = true;
    }

    /**
     * With no argument the message carries only a from extra. The service is started with
     * Firebase's messaging action, and the notification posted under id 0 is read back, or null if
     * none.
     */
    private Notification push(String... bodyExtra) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
        if (bodyExtra.length > 0) {
            message.putExtra("body", bodyExtra[0]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static String link(Notification n) {
        // Reads the data URI of the intent saved in the notification's content PendingIntent, that
        // is, the address a tap opens.
        return shadowOf(n.contentIntent).getSavedIntent().getDataString();
    }

    @Test
    public void pushMessageNotifiesAndOpensItsLink() {
        Notification n = push("v2 Download Here https://x.example/a");
        assertEquals("New Update Available !", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("{body=v2 Download Here https://x.example/a}", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The body read is the data map's toString, so the link keeps its closing brace.
        assertEquals("https://x.example/a}", link(n));
    }

    @Test
    public void pushWithoutDataOrWithOtherSchemeOpensDefaultAddress() {
        Notification empty = push();
        assertEquals("Download from here http://studio.example", empty.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("http://studio.example", link(empty));
        assertEquals("http://studio.example", link(push("v3 Download Here ftp://x.example/a")));
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFirebaseIIDService");
        // The expected text uses the same FirebaseInstanceId singleton the service asks, so the
        // test holds for whatever token it returns, even null.
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(), logs.get(logs.size() - 1).msg);
    }

    @Test
    public void screenSendsScreenViewAndEventAndTrackersAreKeptPerType() {
        Robolectric.buildActivity(ExAidBeltActivity.class).setup();
        AppController controller = (AppController) app;
        Tracker appTracker = controller.getTracker(AppController.TrackerType.APP_TRACKER);
        // Each hit in sent carries "&cd" from the screen name set before send, so "Ex-Aid Belt"
        // shows setScreenName ran before the screen view was sent.
        Map<String, String> hit = appTracker.sent.get(appTracker.sent.size() - 1);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("Ex-Aid Belt", hit.get("&cd"));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        int last = analytics.eventNames.size() - 1;
        assertEquals("select_content", analytics.eventNames.get(last));
        assertEquals("ex-aid_belt", analytics.eventParams.get(last).getString(FirebaseAnalytics.Param.ITEM_ID));

        // getTracker keeps one tracker per type: asking again for APP_TRACKER gives the same
        // object, GLOBAL_TRACKER gives another, and each has its own tracking id.
        assertSame(appTracker, controller.getTracker(AppController.TrackerType.APP_TRACKER));
        Tracker global = controller.getTracker(AppController.TrackerType.GLOBAL_TRACKER);
        assertNotSame(appTracker, global);
        assertEquals("UA-00000000-1", appTracker.trackingId());
        assertEquals("UA-00000000-0", global.trackingId());
    }

    @Test
    public void cooldownClearsReadyFor15To90Seconds() {
        // startCooldown clears ready at once and restores it through a delayed main-looper task.
        // Idling 14 999 ms must not reach that task, while 75 001 ms more (90 000 ms in all) must,
        // so any delay from 15 000 to 90 000 ms passes.
        AppConfig.startCooldown();
        assertFalse(AppConfig.ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertFalse(AppConfig.ready);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75001));
        assertTrue(AppConfig.ready);
    }

    /**
     * Swaps System.err for a buffer, runs the handler on the current thread, and returns what it
     * printed. The finally block restores stderr even if the handler throws.
     */
    private static String crash(Throwable e) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            new com.dalravo.ex_aid.BugsterBeltActivity.CrashDumpHandler().uncaughtException(Thread.currentThread(), e);
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    /** Debug as on a device whose /sdcard cannot be written (Robolectric's dump does nothing). */
    @Implements(Debug.class)
    public static class UnwritableDump {
        @Implementation
        protected static void dumpHprofData(String fileName) throws IOException {
            throw new IOException("cannot write " + fileName);
        }
    }

    @Test
    @Config(shadows = UnwritableDump.class)
    public void crashHandlerDumpsHeapOnlyForExactOutOfMemoryAndPrintsTrace() {
        String plain = crash(new RuntimeException("boom"));
        assertTrue(plain.contains("java.lang.RuntimeException: boom"));
        assertFalse(plain.contains("IOException"));

        String oom = crash(new OutOfMemoryError("full"));
        assertTrue(oom.contains("java.io.IOException: cannot write /sdcard/dump_exaid.hprof"));
        assertTrue(oom.contains("java.lang.OutOfMemoryError: full"));

        String subclass = crash(new OutOfMemoryError("sub") { });
        // An anonymous subclass prints under a generated class name, so only ": sub" is matched.
        assertTrue(subclass.contains(": sub"));
        assertFalse(subclass.contains("IOException"));
    }
}
