/*
 * Signs a device in to a project's entitlement service and stores the token it returns. signin
 * checks the network, then posts the device details and the caller's query parameters to the
 * project's signin URL on TWXAPICallQueue. A new token is saved on the stored project and reported
 * to analytics. The completion callback then runs with null on success or with a message on
 * failure. The Realm opened by the task is closed in its finally block on every path.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;
import com.allalin.twixlreader.views.entitlements.TWXEntitlementsUtil;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TWXEntitlementsSigninTask extends TWXAPITask {

    // region - Constructor

    private TWXEntitlementsSigninTask() {

    }

    // endregion

    // region - Sign in

    public static void signin(final String projectId, final Uri parameters, final Context context, final TWXCallbackCompletion completionCallback) {
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to send history data, no network connection");
            runCompletionCallback(completionCallback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                // The Realm is opened inside the task, so the project read from it and the write
                // below stay on the queue's thread.
                Realm realm = Realm.getDefaultInstance();

                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("do", "signin");

                    params.put("app_id", TWXReaderSettings.appIdentifier(context));
                    params.put("udid", TWXDeviceKit.getUUID(context));
                    params.put("device_model", TWXDeviceKit.twxDeviceModel());
                    params.put("app_version", TWXReaderSettings.appVersion(context));

                    // Query parameters from the Uri are copied last, so a key such as "udid" in
                    // the Uri replaces the device value set above. For a repeated key,
                    // getQueryParameter yields the first value.
                    for (String key : parameters.getQueryParameterNames()) {
                        params.put(key, parameters.getQueryParameter(key));
                    }

                    final TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
                    String serviceUrl = TWXEntitlementsUtil.urlForAction(project.getId(), "signin", context);

                    long start = System.currentTimeMillis();
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, serviceUrl, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    // The body is parsed before the status is checked, so a body that is not JSON
                    // ends in the catch with "Failed to sign in".
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A 500 response is handled like a successful one
                    if (response.isSuccessful() || 500 == response.code()) {
                        // A non-empty token counts as success. A non-empty "error" is passed on.
                        // Anything else, including an empty error string, gives "Token is
                        // missing". Unlike the branch for other statuses, these messages are not
                        // logged.
                        if (jsonObject.has("token") && !TextUtils.isEmpty(jsonObject.getString("token"))) {
                            final String token = jsonObject.getString("token");

                            // Set the token on our current project
                            if (!token.equalsIgnoreCase(project.getEntitlementToken())) {
                                realm.beginTransaction();

                                project.setEntitlementToken(token, context);

                                realm.commitTransaction();

                                // Report the sign in with an entitlement token on the UI thread
                                if (context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TWXAnalytics.sharedAnalytics(context).signinWithEntitlementToken(token, projectId);
                                        }
                                    });
                                }
                            }

                            // null is passed whether or not the token changed.
                            runCompletionCallback(completionCallback, null);
                        } else if (jsonObject.has("error") && !TextUtils.isEmpty(jsonObject.getString("error"))) {
                            String error = jsonObject.getString("error");

                            runCompletionCallback(completionCallback, error);
                        } else {
                            runCompletionCallback(completionCallback, "Token is missing");
                        }
                    } else {
                        // Other statuses are logged and reported with the body's "error" field
                        // when present, else with the HTTP reason phrase.
                        if (jsonObject.has("error")) {
                            TWXLogger.error(jsonObject.getString("error"));
                            runCompletionCallback(completionCallback, jsonObject.getString("error"));
                        } else {
                            TWXLogger.error(response.message());
                            runCompletionCallback(completionCallback, response.message());
                        }
                    }

                } catch (Exception ex) {
                    TWXLogger.error("Failed to sign in", ex);

                    runCompletionCallback(completionCallback, "Failed to sign in");
                } finally {
                    TWXContentRepository.closeRealm(realm);
                }
            }
        });
    }

    // endregion
}
