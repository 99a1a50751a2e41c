/*
 * Receives Firebase messages and, while the "notification" preference is on (default true),
 * reposts the message's notification title and body as a local notification. On Android O and
 * later it registers a high-importance channel and posts with id 1. Older versions post with id 0,
 * the default sound and a tap action that opens MainActivity. With the preference off nothing is
 * posted and the superclass is not called.
 */
package com.braravik.wordletr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String title = message.getNotification().getTitle();
        String body = message.getNotification().getBody();
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notification", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "WORDENTRPN";
                // The channel is registered before use; a notification on an unregistered channel
                // is not shown.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Worden TR Notification", NotificationManager.IMPORTANCE_HIGH);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID).setContentTitle(title)
                        .setContentText(body).setSmallIcon(R.drawable.wordletrlogo)
                        .setAutoCancel(true);
                // This branch sets no content intent, so tapping only dismisses the notification
                // through auto-cancel. The fixed id means a new message replaces one still shown.
                NotificationManagerCompat.from(this).notify(1, builder.build());
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_CLEAR_TOP brings an existing MainActivity forward and closes the activities
                // above it. FLAG_ONE_SHOT lets the pending intent fire only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // This builder takes no channel id, since channels exist only from Android O on.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.wordletrlogo)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // The fixed id 0 makes each new message replace the notification still on screen.
                notificationManager.notify(0, notificationBuilder.build());
            }
            super.onMessageReceived(message);
        }
    }
}
