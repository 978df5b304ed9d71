package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXUser;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import java.util.Map;

import org.json.JSONObject;

/**
 * Signs a reviewer in to the distribution platform and fills the user session from the reply.
 */
public final class TWXLoginAPITask extends TWXAPITask {

    // region - Constructor

    private TWXLoginAPITask() {

    }

    // endregion

    // region - Login

    /**
     * On success TWXUserSession holds the user, the admin API key, the full name and the user type,
     * and the callback gets null. Otherwise the session is left as it was and the callback gets an
     * error text.
     */
    public static void login(final String username, final String password, final Context context, final TWXCallbackCompletion completionCallback) {
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to log in, no network connection");
            runCompletionCallback(completionCallback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXAPITask.apiURLForActionNew("login", context);

                // The credentials go in after the device parameters, so a username left in the
                // session by an earlier login does not replace the one typed in.
                Map<String, String> params = apiParameters(context);
                params.put("username", username);
                params.put("password", password);

                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (response.isSuccessful()) {
                        TWXUserSession.user = new TWXUser(username, password);
                        TWXUserSession.adminApiKey = jsonObject.getString("admin_api_key");
                        TWXUserSession.fullName = jsonObject.optString("full_name", username);
                        TWXUserSession.userType = jsonObject.optInt("user_type", 0);

                        runCompletionCallback(completionCallback, null);
                    } else if (jsonObject.has("error")) {
                        TWXLogger.error(jsonObject.getString("error"));
                        runCompletionCallback(completionCallback, jsonObject.getString("error"));
                    } else {
                        TWXLogger.error(response.message());
                        runCompletionCallback(completionCallback, response.message());
                    }
                } catch (Exception e) {
                    TWXLogger.error("Failed to log in", e);
                    runCompletionCallback(completionCallback, "Failed to log in");
                }
            }
        });
    }

    // endregion
}
