/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging,
 * not served). No server pushes anything: the host starts the service with an intent of action
 * "com.google.firebase.MESSAGING_EVENT" whose extras are the message (e.g. "type" and its fields);
 * as the real service does, the message is handed to onMessageReceived on the service's own
 * background thread, then the start stops. onNewToken is never called: no token is issued.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(() -> {
            try {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
