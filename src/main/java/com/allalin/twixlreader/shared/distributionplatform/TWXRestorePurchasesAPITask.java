/*
 * Asks the distribution platform which products the given Google Play purchases entitle the user
 * to, and records each one it names. restorePurchases returns at once for an empty list or no
 * network; otherwise it queues on TWXAPICallQueue a JSON POST to the "restore" action. The body
 * carries the apiParameters values, the application id under "appKey" and each purchase's original
 * store JSON in a "purchases" array, and only identifiers listed in the reply's "granted" array
 * are recorded through TWXPreferences.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the purchases Google Play knows for this account to the distribution platform, and records
 * the products the platform grants for them.
 */
public final class TWXRestorePurchasesAPITask extends TWXAPITask {

    // region - Constructor

    private TWXRestorePurchasesAPITask() {

    }

    // endregion

    // region - Restore purchases

    /**
     * The callback gets null on success (also when there is nothing to restore), otherwise an
     * error text.
     */
    public static void restorePurchases(final List<Purchase> purchases, final Context context, final TWXCallbackCompletion completionCallback) {
        // An empty list finishes as a success before reachability is checked, so it succeeds even
        // offline and sends no request.
        if (purchases.isEmpty()) {
            runCompletionCallback(completionCallback, null);
            return;
        }

        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to restore purchases, no network connection");
            runCompletionCallback(completionCallback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                // Building the URL and body sits inside the try, so a failure there, such as a
                // purchase whose original JSON does not parse, sends nothing and the callback gets
                // "Failed to restore purchases".
                try {
                    String url = TWXAPITask.apiURLForActionNew("restore", context);

                    // The device parameters form the top level of the JSON body, as for analytics.
                    JSONObject postJsonObject = new JSONObject(apiParameters(context));
                    postJsonObject.put("appKey", TWXReaderSettings.applicationId(context));
                    JSONArray receipts = new JSONArray();
                    for (Purchase purchase : purchases) {
                        // Each receipt is nested as a parsed JSON object rather than as a string.
                        receipts.put(new JSONObject(purchase.getOriginalJson()));
                    }
                    postJsonObject.put("purchases", receipts);

                    long start = System.currentTimeMillis();

                    OkHttpClient client = new OkHttpClient();
                    // The form map is null and the JSON text is passed instead, so the request is
                    // logged without a parameter map.
                    Request request = TWXHttpKit.postRequest(context, url, null, postJsonObject.toString(), null);
                    TWXHttpKit.logHTTPRequest(request);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (response.isSuccessful()) {
                        JSONArray granted = jsonObject.optJSONArray("granted");
                        if (granted != null) {
                            for (int i = 0; i < granted.length(); i++) {
                                TWXLogger.info("Restored purchase: " + granted.getString(i));
                                // Unlike TWXPurchaseAPITask, nothing records a purchase's own SKU
                                // here; a product counts as restored only if the platform lists it
                                // in "granted".
                                TWXPreferences.registerPurchase(granted.getString(i), context);
                            }
                        }
                        runCompletionCallback(completionCallback, null);
                    } else if (jsonObject.has("error")) {
                        TWXLogger.error(jsonObject.getString("error"));
                        runCompletionCallback(completionCallback, jsonObject.getString("error"));
                    } else {
                        TWXLogger.error(response.message());
                        runCompletionCallback(completionCallback, response.message());
                    }
                } catch (Exception e) {
                    TWXLogger.error("Failed to restore purchases", e);
                    runCompletionCallback(completionCallback, "Failed to restore purchases");
                }
            }
        });
    }

    // endregion
}
