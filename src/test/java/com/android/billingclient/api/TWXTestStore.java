package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test code's way into the Play Billing stand-in's store account: no start, setting or flag of the
 * app reaches these.
 */
public final class TWXTestStore {

    private TWXTestStore() {
    }

    /** The store account holds a purchase of this catalog product, as if paid for elsewhere. */
    public static void addPurchase(String sku) throws JSONException {
        Store.addPurchaseForTests(sku);
    }

    public static void clear() {
        Store.clearPurchasesForTests();
    }

    /** The receipt the store hands the app when a purchase flow completes. */
    public static Purchase completedPurchase(String sku, Context context) throws JSONException {
        JSONObject receipt = new JSONObject();
        receipt.put("orderId", "GPA.0000-0000-0000-99999");
        receipt.put("packageName", context.getPackageName());
        receipt.put("productId", sku);
        receipt.put("purchaseTime", System.currentTimeMillis());
        receipt.put("purchaseState", 0);
        receipt.put("purchaseToken", "token-" + sku);
        return new Purchase(receipt.toString());
    }
}
