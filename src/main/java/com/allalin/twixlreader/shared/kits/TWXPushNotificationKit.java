/*
 * Starts TWXRegistrationIntentService with an explicit intent; each call of performStartupTasks
 * sends a new start request.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.content.Intent;

import com.allalin.twixlreader.shared.notifications.TWXRegistrationIntentService;

public final class TWXPushNotificationKit {

    private TWXPushNotificationKit() {
    }

    public static void performStartupTasks(Context context) {
        context.startService(new Intent(context, TWXRegistrationIntentService.class));
    }
}
