/*
 * Turns an incoming GCM message into a system notification that opens TWXMainActivity. Only the
 * "alert" string from the message data is used; a missing or empty value shows nothing. If the
 * screen is off, wake locks turn it on for ten seconds before the notification is posted.
 */
package com.allalin.twixlreader.shared.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXMainActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

public final class TWXGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("alert");

        TWXLogger.info("Received push notification: " + message);

        if (! TextUtils.isEmpty(message)) {
            sendNotification(message);
        }
    }

    @SuppressWarnings("deprecation")
    private void sendNotification(String message) {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        boolean isScreenOn;

        // isInteractive exists from API 20; older devices use the deprecated isScreenOn, hence the
        // suppressed warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }

        if (! isScreenOn) {
            // Both locks are acquired with a ten-second timeout, so they release themselves
            // without a matching release call.
            powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE, "Twixl:MyLock").acquire(10 * 1000L);

            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Twixl:MyCpuLock").acquire(10 * 1000L);
        }

        Intent intent = new Intent(this, TWXMainActivity.class);
        // CLEAR_TASK with NEW_TASK starts the activity in a fresh task, dropping any activities
        // already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelName = "GCM Channel";
        String channelId = "channel-02";

        // Channels exist only from Android O; creating one that already exists again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(TWXReaderSettings.appName(this));
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, builder.build());
    }
}
