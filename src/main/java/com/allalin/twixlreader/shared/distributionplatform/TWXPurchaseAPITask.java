/*
 * Records a Google Play purchase on the device and reports it to the distribution platform.
 * registerPurchase marks the product as bought through TWXPreferences at once, then, if the
 * network is reachable, queues a form POST to the "purchase" action on TWXAPICallQueue. The reply
 * decides what the callback gets: "OK" after any granted product identifiers are also recorded,
 * the reply's "error" text, or the HTTP status message.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers a purchase made in Google Play with the distribution platform.
 */
public final class TWXPurchaseAPITask extends TWXAPITask {

    // region - Constructor

    private TWXPurchaseAPITask() {

    }

    // endregion

    // region - Register purchase

    /**
     * The store has taken the payment, so the product is recorded as purchased before the platform
     * is told. Product identifiers the platform grants with it (the issues a subscription covers)
     * are recorded too. The callback gets "OK" on success, otherwise an error text.
     */
    public static void registerPurchase(final Purchase purchase, final Context context, final TWXCallbackCompletion completionCallback) {
        TWXPreferences.registerPurchase(purchase.getSku(), context);

        // Offline, the product stays recorded from the line above, the platform hears nothing of
        // this purchase, and the callback gets "No network connection".
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to register purchase, no network connection");
            runCompletionCallback(completionCallback, "No network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXAPITask.apiURLForActionNew("purchase", context);

                // The store's purchase fields go in first, then the map is passed through
                // apiParameters, and its result replaces params as the map that is posted and
                // logged.
                Map<String, String> params = new HashMap<>();
                params.put("app_key", TWXReaderSettings.applicationId(context));
                params.put("product_id", purchase.getSku());
                params.put("order_id", purchase.getOrderId());
                params.put("purchase_token", purchase.getPurchaseToken());
                params.put("receipt", purchase.getOriginalJson());
                params = apiParameters(context, params);

                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    // The body is parsed before the status is checked, so a reply whose body is
                    // not a JSON object, successful or not, ends in the catch below with the
                    // generic failure text.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (response.isSuccessful()) {
                        JSONArray granted = jsonObject.optJSONArray("granted");
                        if (granted != null) {
                            // Each granted identifier is recorded as it is read; if reading one
                            // throws, those recorded before it stay recorded and the callback gets
                            // "Failed to register purchase" instead of "OK".
                            for (int i = 0; i < granted.length(); i++) {
                                TWXPreferences.registerPurchase(granted.getString(i), context);
                            }
                        }
                        runCompletionCallback(completionCallback, "OK");
                    } else if (jsonObject.has("error")) {
                        TWXLogger.error(jsonObject.getString("error"));
                        runCompletionCallback(completionCallback, jsonObject.getString("error"));
                    } else {
                        TWXLogger.error(response.message());
                        runCompletionCallback(completionCallback, response.message());
                    }
                } catch (Exception e) {
                    TWXLogger.error("Failed to register purchase", e);
                    runCompletionCallback(completionCallback, "Failed to register purchase");
                }
            }
        });
    }

    // endregion
}
