/*
 * Stores the device's push notification token and reports it to the distribution platform.
 * registerDevice saves the token through TWXPreferences, where TWXRegisterTestDeviceAPITask later
 * reads it, and if the network is reachable queues a form POST to the "register" action with this
 * app's application id and the token. The outcome is only written to TWXLogger.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers the device's push notification token with the distribution platform.
 */
public final class TWXRegisterAPITask extends TWXAPITask {

    // region - Constructor

    private TWXRegisterAPITask() {

    }

    // endregion

    // region - Register device

    /**
     * The token is stored first, so the settings screen can offer to register a test device even
     * when the platform could not be reached. There is no callback: failures are only logged.
     */
    public static void registerDevice(final String pushToken, final Context context) {
        TWXPreferences.setPushNotificationToken(pushToken, context);

        // Offline the call just returns; the token stays stored, and this method makes no later
        // attempt to register it.
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to register device, no network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXAPITask.apiURLForActionNew("register", context);

                Map<String, String> params = new HashMap<>();
                params.put("app_key", TWXReaderSettings.applicationId(context));
                params.put("push_token", pushToken);
                params = apiParameters(context, params);

                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    // On success the body is not read; only a failed reply is parsed, for its
                    // "error" field or else the HTTP status message.
                    if (response.isSuccessful()) {
                        TWXLogger.info("Registered device for push notifications");
                    } else {
                        // A failed reply whose body is not a JSON object throws here and is logged
                        // by the catch as "Failed to register device".
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.has("error")) {
                            TWXLogger.error(jsonObject.getString("error"));
                        } else {
                            TWXLogger.error(response.message());
                        }
                    }
                    // On the success path this releases a body that was never read.
                    response.body().close();
                } catch (Exception e) {
                    TWXLogger.error("Failed to register device", e);
                }
            }
        });
    }

    // endregion
}
