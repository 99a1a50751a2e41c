/*
 * Service that, once created, polls SharedPreferences every 15 minutes on a Timer thread and posts
 * a local notification when a stored timestamp has passed. onCreate loads localized strings and
 * preferences, then starts the timer. Each tick checks three timestamp keys and writes a flag
 * before notifying, so each event is announced only once while its flag stays set; nothing in this
 * class clears those flags. onDestroy cancels the timer, and the service cannot be bound.
 */
package com.braravik.wordletr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.strings.LocalizedStrings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service {

    LocalizedStrings strings;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context appContext;

    @Override
    public void onCreate() {
        strings = new LocalizedStrings(getApplicationContext());
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept for the service's lifetime and reused by every tick to commit flags.
        prefsEditor = prefs.edit();

        startPeriodicChecks();
    }

    // Timer to check periodically
    Timer timer = null;

    /**
     * Posts a notification with the given title and text, using the channel-based API on Android
     * 8.0 (O) and later, where a channel is required.
     */
    private void showNotification(String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id of the channel.
            String id = "WORDENTRNS";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Calling createNotificationChannel again with the same id does not reset an existing
            // channel's settings, so repeating it on every call is harmless.
            NotificationChannel channel = new NotificationChannel(id, "Worden TR Notification", importance);
            channel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this, id)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.wordletrlogo)
                    .setAutoCancel(true);
            Notification notification = builder.build();
            // Each path uses a fixed id, 1 here and 0 below, so a later notification replaces the
            // earlier one; if two checks fire in the same tick, only the last stays visible.
            NotificationManagerCompat.from(this).notify(1, notification);
        } else {
            // The older path also opens MainActivity on tap, clearing activities above it, through
            // a one-shot intent, and plays the default notification sound.
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.wordletrlogo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(0, builder.build());
        }
    }

    // Check periodic tasks with timer
    public void startPeriodicChecks() {
        // The null check keeps repeated calls from starting a second timer.
        if (timer == null) {
            timer = new Timer();
            // The task runs on the Timer's own background thread; the first run is immediate
            // (delay 0), then it repeats every 15 * 60000 ms, which is 900000 ms or 15 minutes.
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // Notifications stay on unless the notification preference is
                                   // stored as false.
                                   if (prefs.getBoolean("notification", true)) {
                                       Date now = Calendar.getInstance().getTime();
                                       // A zero timestamp means the key is unset and is skipped;
                                       // otherwise the reward fires once its time is in the past
                                       // while didGetReward is true, its default.
                                       if (prefs.getLong("lastRewardTime", 0) != 0 && prefs.getLong("lastRewardTime", 0) < now.getTime() && prefs.getBoolean("didGetReward", true)) {
                                           // The flag is committed before notifying, so the next
                                           // tick does not post the same notification again.
                                           prefsEditor.putBoolean("didGetReward", false);
                                           prefsEditor.commit();
                                           showNotification(strings.getLocalized("gotRewardTitle"), strings.getLocalized("gotRewardDesc"));
                                       }
                                       // The other two checks use the opposite convention: a flag
                                       // that defaults to false and is set true once notified.
                                       if (prefs.getLong("findLetterLastTime", 0) != 0 && prefs.getLong("findLetterLastTime", 0) < now.getTime() && !prefs.getBoolean("notification_findLetterLastTime", false)) {
                                           prefsEditor.putBoolean("notification_findLetterLastTime", true);
                                           prefsEditor.commit();
                                           showNotification(strings.getLocalized("notification_findLetterLastTimeTitle"), strings.getLocalized("notification_findLetterLastTimeDescription"));
                                       }
                                       if (prefs.getLong("lastVideoWatch", 0) != 0 && prefs.getLong("lastVideoWatch", 0) < now.getTime() && !prefs.getBoolean("notification_lastVideoWatch", false)) {
                                           prefsEditor.putBoolean("notification_lastVideoWatch", true);
                                           prefsEditor.commit();
                                           showNotification(strings.getLocalized("notification_lastVideoWatchTitle"), strings.getLocalized("notification_lastVideoWatchDescription"));
                                       }
                                   }
                               }
                           }
                    , 0, 15 * 60000);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks; the field keeps its value, so startPeriodicChecks would
        // not start a new timer on this instance.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }
}
