/*
 * Turns every incoming Firebase message into a single notification that opens a web address when
 * tapped. onMessageReceived turns the data payload into a string and hands it to sendNotification.
 * sendNotification picks the text and the target address, builds a one-shot ACTION_VIEW
 * PendingIntent and posts the notification with the default sound. Only the data map is read, not
 * any notification payload.
 */
package com.dalravo.ex_aid.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalravo.ex_aid.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // The data map of an empty payload prints as "{}", which sendNotification treats as the
        // no-content case.
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().toString());
        sendNotification(remoteMessage.getData().toString());
    }

    private void sendNotification(String messageBody) {
        Log.d(TAG, "Notification Message Body: " + messageBody);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String message;
        String messageUrl;

        if(messageBody.equals("{}")){
            message = "Download from here http://studio.example";
            messageUrl = "http://studio.example";
        }
        else{
            // Only the text after the first " Download Here " separator can become the target;
            // anything after a second separator is ignored.
            String[] parts = messageBody.split(" Download Here ");
            message = messageBody;
            messageUrl = "http://studio.example";
            // Example: a body with no separator gives one part, so the default address stays. A
            // second part whose scheme is http or https replaces it, while any other scheme, or
            // none, which parses to null, keeps the default.
            if (parts.length > 1) {
                String scheme = Uri.parse(parts[1]).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    messageUrl = parts[1];
                }
            }
        }

        intent.setData(Uri.parse(messageUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Log.i("check notif", "Notification Message Body: " + message);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("New Update Available !")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 makes each new message replace the previous notification instead of
        // adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
