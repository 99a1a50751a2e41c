package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. A push arrives as the intent
 * that starts the service (the manifest's messaging event): its {@link RemoteMessage#EXTRA_TITLE}
 * and {@link RemoteMessage#EXTRA_BODY} extras become the message handed to
 * {@link #onMessageReceived}, on the main thread.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Main thread here; Firebase delivers on a background thread.
            onMessageReceived(new RemoteMessage(intent.getStringExtra(RemoteMessage.EXTRA_TITLE), intent.getStringExtra(RemoteMessage.EXTRA_BODY)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
