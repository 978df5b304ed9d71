package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Test code's way into the Play Billing stand-in's store account: no start, setting or flag of the
 * app reaches these.
 */
public final class TWXTestStore {

    private TWXTestStore() {
    }

    /** The store account holds a purchase of this catalog product, as if paid for elsewhere. */
    public static void addPurchase(String sku) throws JSONException {
        synchronized (Store.class) {
            JSONObject product = Store.catalog().get(sku);
            if (product == null) {
                throw new IllegalArgumentException("Not in the store's catalog: " + sku);
            }
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", Store.ownedPurchases.size() + 1));
            purchase.put("productId", sku);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", UUID.randomUUID().toString());
            purchase.put("autoRenewing", product.getString("type").equals(BillingClient.SkuType.SUBS));
            Store.ownedPurchases.add(purchase);
        }
    }

    public static void clear() {
        synchronized (Store.class) {
            Store.ownedPurchases.clear();
        }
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
