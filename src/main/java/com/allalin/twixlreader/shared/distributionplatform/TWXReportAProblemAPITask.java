/*
 * Sends a problem report from the app to the distribution platform. reportAProblem checks
 * reachability and then queues on TWXAPICallQueue a form POST to the "report-a-problem" action
 * with the email, description, project id, an optional ticket id and the current log text,
 * extended by apiParameters. A successful status alone counts as success; a failed reply is read
 * for its "error" field, with the HTTP status message as fallback.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a problem report, with the app's log, to the distribution platform.
 */
public final class TWXReportAProblemAPITask extends TWXAPITask {

    // region - Constructor

    private TWXReportAProblemAPITask() {

    }

    // endregion

    // region - Report a problem

    /**
     * A ticket id of 0 means none and is not sent. The callback gets null on success, otherwise an
     * error text.
     */
    public static void reportAProblem(final String email, final String description, final String projectId, final int ticketId, final Context context, final TWXCallbackCompletion completionCallback) {
        // Offline the report is dropped, not kept for later: nothing is queued and the callback
        // gets "No network connection".
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to report a problem, no network connection");
            runCompletionCallback(completionCallback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXAPITask.apiURLForActionNew("report-a-problem", context);

                // The whole form, including the log text fetched below, is built inside the queued
                // task, so the log holds what was logged up to the moment the task runs.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("description", description);
                params.put("app_key", projectId);
                // For example a ticketId of 42 is sent as "42", while 0 leaves the ticket_id field
                // out of the form entirely.
                if (ticketId != 0) {
                    params.put("ticket_id", String.valueOf(ticketId));
                }
                // The log is masked by logHTTPRequest.
                params.put("log", TWXLogger.getLogText());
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
                        // A failed reply whose body is not a JSON object throws here, so the
                        // callback gets "Failed to report a problem" rather than the status
                        // message.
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
                    TWXLogger.error("Failed to report a problem", e);
                    runCompletionCallback(completionCallback, "Failed to report a problem");
                }
            }
        });
    }

    // endregion
}
