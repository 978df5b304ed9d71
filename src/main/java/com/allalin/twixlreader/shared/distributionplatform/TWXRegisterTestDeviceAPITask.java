/*
 * Registers this device as a test device of a given project on the distribution platform.
 * registerTestDeviceForProject checks reachability, then queues on TWXAPICallQueue a form POST to
 * the "register-test-device" action with the project id, the device id and the stored push token.
 * A failed reply is read for its "error" field before falling back to the HTTP status message.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers this device, with its push token, as a test device of a project.
 */
public final class TWXRegisterTestDeviceAPITask extends TWXAPITask {

    // region - Constructor

    private TWXRegisterTestDeviceAPITask() {

    }

    // endregion

    // region - Register test device

    /**
     * The callback gets null on success, otherwise an error text.
     */
    public static void registerTestDeviceForProject(final String projectId, final String deviceId, final Context context, final TWXCallbackCompletion completionCallback) {
        // Offline, nothing is queued and the callback gets "No network connection" right away.
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to register test device, no network connection");
            runCompletionCallback(completionCallback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXAPITask.apiURLForActionNew("register-test-device", context);

                Map<String, String> params = new HashMap<>();
                // The project id given by the caller goes in as app_key, where the other
                // registration tasks send this app's own application id from TWXReaderSettings.
                params.put("app_key", projectId);
                params.put("device_id", deviceId);
                // The push token is read when the queued task runs, so a token stored by
                // TWXRegisterAPITask.registerDevice before that moment is the one sent.
                params.put("push_token", TWXPreferences.pushNotificationToken(context));
                params = apiParameters(context, params);

                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    if (response.isSuccessful()) {
                        runCompletionCallback(completionCallback, null);
                    } else {
                        // Only a failed reply is parsed; if its body is not a JSON object the
                        // parse throws and the callback gets "Failed to register test device".
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.has("error")) {
                            TWXLogger.error(jsonObject.getString("error"));
                            runCompletionCallback(completionCallback, jsonObject.getString("error"));
                        } else {
                            TWXLogger.error(response.message());
                            runCompletionCallback(completionCallback, response.message());
                        }
                    }
                    response.body().close();
                } catch (Exception e) {
                    TWXLogger.error("Failed to register test device", e);
                    runCompletionCallback(completionCallback, "Failed to register test device");
                }
            }
        });
    }

    // endregion
}
