// Stands in for Google Play Billing 1.x (com.android.billingclient.api), which no registry here
// serves: the store behind the stand-in's BillingClient. It sells the products of its own small
// catalog (catalog.json beside this file: product id, type, price, title) and holds the purchases
// of one store account. Nobody can pay here, so the account starts empty and no purchase flow adds
// to it; only test code may add a purchase, to ownedPurchases.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final String CATALOG_RESOURCE = "catalog.json";
    static final String CATALOG_SOURCE = "stubs/com/android/billingclient/api/catalog.json";

    private static Map<String, JSONObject> catalog;
    // the store account's purchases; filled by test code only
    static final List<JSONObject> ownedPurchases = new ArrayList<>();

    private Store() {
    }

    /**
     * Details of the asked-for products that the catalog sells with the given type, in the order
     * asked.
     */
    static synchronized List<SkuDetails> skuDetails(List<String> skus, String skuType) throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            JSONObject product = catalog().get(sku);
            if (product != null && product.getString("type").equals(skuType)) {
                details.add(new SkuDetails(product.toString()));
            }
        }
        return details;
    }

    static synchronized boolean sells(String sku, String skuType) {
        JSONObject product = catalog().get(sku);
        return product != null && product.optString("type").equals(skuType);
    }

    static synchronized boolean owns(String sku) {
        for (JSONObject purchase : ownedPurchases) {
            if (purchase.optString("productId").equals(sku)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The account's purchases of one type, as receipts naming the app that asks.
     */
    static synchronized List<Purchase> purchases(String skuType, String packageName) throws JSONException {
        List<Purchase> purchases = new ArrayList<>();
        for (JSONObject owned : ownedPurchases) {
            if (catalog().get(owned.getString("productId")).getString("type").equals(skuType)) {
                JSONObject receipt = new JSONObject(owned.toString());
                receipt.put("packageName", packageName);
                purchases.add(new Purchase(receipt.toString()));
            }
        }
        return purchases;
    }

    static Map<String, JSONObject> catalog() {
        if (catalog == null) {
            try {
                JSONArray products = new JSONObject(readCatalog()).getJSONArray("products");
                Map<String, JSONObject> bySku = new LinkedHashMap<>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    bySku.put(product.getString("productId"), product);
                }
                catalog = bySku;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("The store's catalog can't be read", e);
            }
        }
        return catalog;
    }

    private static String readCatalog() throws IOException {
        InputStream in = Store.class.getResourceAsStream(CATALOG_RESOURCE);
        if (in == null) {
            in = new FileInputStream(new File(CATALOG_SOURCE));
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
