/*
 * Sends one batch of analytics JSON to the analytics-submit endpoint and reports the outcome to a
 * completion callback on the main thread. The reachability check happens on the calling thread;
 * the request itself runs on the shared API call queue. The posted body is the standard device
 * parameter map plus the analytics payload and the application key. Success passes a null error,
 * and failures pass a server message, an HTTP reason or an exception text.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import org.json.JSONObject;

public final class TWXAnalyticsAPITask extends TWXAPITask {
    private TWXAnalyticsAPITask() {

    }

    /**
     * When the network is unreachable, nothing is queued and the callback receives the text No
     * network connection.
     */
    public static void sendData(final JSONObject data, final Context context, final TWXCallbackCompletion callback) {
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to send history data, no network connection");
            TWXAnalyticsAPITask.runCompletionCallback(callback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String apiCallUrl = TWXAnalyticsAPITask.apiURLForActionNew("analytics-submit", context);

                    // The device parameters become top-level JSON fields, and the caller's data is
                    // nested whole under analyticsData.
                    JSONObject postJsonObject = new JSONObject(apiParameters(context));
                    postJsonObject.put("analyticsData", data);
                    postJsonObject.put("appKey", TWXReaderSettings.applicationId(context));

                    // The start time is passed to the statistics logger after the response
                    // arrives, which lets it work out the request duration.
                    long millis = System.currentTimeMillis();

                    OkHttpClient client = new OkHttpClient();
                    Request historyRequest = TWXHttpKit.postRequest(context, apiCallUrl, null, postJsonObject.toString(4), null);
                    TWXHttpKit.logHTTPRequest(historyRequest);
                    Response historyResponse = client.newCall(historyRequest).execute();
                    TWXHttpKit.logHttpStatistics(historyResponse, millis);
                    if (!historyResponse.isSuccessful()) {
                        // The error body is expected to be JSON. A non-JSON body throws here and
                        // is reported through the catch block as the exception's text.
                        JSONObject errorObj = new JSONObject(historyResponse.body().string());
                        if (errorObj.has("error")) {
                            TWXLogger.error(errorObj.getString("error"));
                            TWXAnalyticsAPITask.runCompletionCallback(callback, errorObj.getString("error"));
                        } else {
                            TWXLogger.error(historyResponse.message());
                            TWXAnalyticsAPITask.runCompletionCallback(callback, historyResponse.message());
                        }
                    } else {
                        TWXAnalyticsAPITask.runCompletionCallback(callback, null);
                    }
                    // The body is closed only after the callback has been scheduled, which is safe
                    // because the callback is only posted and not run here.
                    historyResponse.body().close();
                } catch (Exception e) {
                    TWXLogger.error("Failed to send analytics", e);
                    // Any failure, from building the JSON to network errors, reaches the caller as
                    // the exception's string form.
                    TWXAnalyticsAPITask.runCompletionCallback(callback, e.toString());
                }
            }
        });
    }
}
