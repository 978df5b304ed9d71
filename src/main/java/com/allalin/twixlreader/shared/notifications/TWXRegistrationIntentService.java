/*
 * Fetches a push token for the sender id in the google_app_id string resource and registers the
 * device with it through TWXRegisterAPITask. The work runs on a Needle background thread; an empty
 * sender id or token stops without registering, and exceptions are only logged.
 */
package com.allalin.twixlreader.shared.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXRegisterAPITask;

import needle.Needle;

public final class TWXRegistrationIntentService extends IntentService {
    public TWXRegistrationIntentService() {
        // TAG names the service's worker thread.
        super(TAG);
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        // onHandleIntent returns at once without waiting for this runnable to finish.
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String senderId = getResources().getString(R.string.google_app_id);

                    if (TextUtils.isEmpty(senderId)) {
                        return;
                    }

                    TWXLogger.warn("Requesting push token received");

                    InstanceID instanceID = InstanceID.getInstance(TWXRegistrationIntentService.this);
                    // getToken performs a blocking network request, which is why it must not run
                    // on the main thread.
                    String token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    if (! TextUtils.isEmpty(token)) {
                        TWXRegisterAPITask.registerDevice(token, TWXRegistrationIntentService.this);
                    } else {
                        TWXLogger.warn("No push token received");
                    }
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
        });
    }

    private static final String TAG = "TWXRegistrationIntentService";
}
