// Stands in for Google Play Billing 1.x (com.android.billingclient.api), which no registry here
// serves. It answers as the store does for an account that hasn't paid: setup succeeds, product
// details come only for the products of the stand-in's catalog (Store, catalog.json), the purchase
// history holds no purchase, and a purchase flow ends as when the user backs out of it
// (USER_CANCELED). Answers reach the listeners on the main thread, after the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                }
            });
            return;
        }
        int responseCode = BillingResponse.OK;
        List<SkuDetails> details = null;
        try {
            details = Store.skuDetails(params.getSkusList(), params.getSkuType());
        } catch (Exception e) {
            responseCode = BillingResponse.ERROR;
        }
        final int code = responseCode;
        final List<SkuDetails> list = details;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(code, list);
            }
        });
    }

    /**
     * The store shows its purchase screen and nobody pays: the flow ends as when the user backs
     * out. A product the account already holds, or one the store doesn't sell, ends it at once.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        final int responseCode;
        if (!Store.sells(params.getSku(), params.getSkuType())) {
            responseCode = BillingResponse.ITEM_UNAVAILABLE;
        } else if (Store.owns(params.getSku())) {
            responseCode = BillingResponse.ITEM_ALREADY_OWNED;
        } else {
            responseCode = BillingResponse.USER_CANCELED;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(responseCode, null);
            }
        });
        return responseCode == BillingResponse.USER_CANCELED ? BillingResponse.OK : responseCode;
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        if (!connected) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchaseHistoryResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                }
            });
            return;
        }
        int responseCode = BillingResponse.OK;
        List<Purchase> purchases = null;
        try {
            purchases = Store.purchases(skuType, context.getPackageName());
        } catch (Exception e) {
            responseCode = BillingResponse.ERROR;
        }
        final int code = responseCode;
        final List<Purchase> list = purchases;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(code, list);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
