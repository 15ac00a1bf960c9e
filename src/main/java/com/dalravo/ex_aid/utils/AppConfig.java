/*
 * Holds shared constants and a global ready flag, which startCooldown clears and sets again after
 * a random delay.
 */
package com.dalravo.ex_aid.utils;

import android.os.Handler;

import java.util.Random;

public class AppConfig {
    public static String baseUrl = "http://studio.example/streaming_toku/web/";
    public static String prefName = "exaid_pref";
    public static String gameStartKey = "game_start";

    public static Boolean ready = true;

    public static void startCooldown(){
        ready = false;
        Random r = new Random();
        // nextInt(75000) gives 0 to 74999, so the delay is 15000 to 89999 ms, which is about 15 to
        // 90 seconds.
        int randomCool = r.nextInt(75000) + 15000;

        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, randomCool);
    }
}
