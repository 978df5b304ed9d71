/*
 * Checks push notification handling: registering the device's push token with the server at
 * start-up, and showing incoming messages. Both services are built and started by hand through
 * Robolectric. A message produces a visible notification only when it carries an alert, and
 * tapping that notification opens TWXMainActivity.
 */
package com.allalin.twixlreader.shared.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.TWXMainActivity;
import com.allalin.twixlreader.shared.core.TWXTasks;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TWXPushNotificationTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void startupRegistersTheDeviceWithItsPushToken() throws Exception {
        TWXTasks.performStartupTasks(application);

        // Android runs the service the start-up asked for; Robolectric leaves it to the test.
        Intent intent = shadowOf(application).getNextStartedService();
        assertEquals(TWXRegistrationIntentService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(TWXRegistrationIntentService.class, intent).create().startCommand(0, 1);

        String uuid = TWXDeviceKit.getUUID(application);
        // The token reaches the server asynchronously, so the test waits until the server holds
        // one for this device's UUID.
        AppTestSupport.waitFor(() -> app.server.pushTokens().containsKey(uuid));

        String token = TWXPreferences.pushNotificationToken(application);
        // The same token is kept in the preferences and sent to the server.
        assertFalse(token.isEmpty());
        assertEquals(token, app.server.pushTokens().get(uuid));
    }

    @Test
    public void messageWithAlertShowsANotificationThatOpensTheApp() {
        NotificationManager notificationManager = application.getSystemService(NotificationManager.class);

        // A message without an alert must not post any notification.
        receive(null);
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());

        receive("A new issue is out");
        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("A new issue is out", shadowOf(notifications.get(0)).getContentText());
        // The content intent is a PendingIntent; its saved intent shows which activity a tap
        // opens.
        Intent opened = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(TWXMainActivity.class.getName(), opened.getComponent().getClassName());
    }

    private void receive(String alert) {
        // A GCM receive action with a sender id; the alert extra is added only when one is given.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("from", "sample-sender");
        if (alert != null) {
            message.putExtra("alert", alert);
        }
        Robolectric.buildService(TWXGcmListenerService.class, message).create().startCommand(0, 1);
    }
}
