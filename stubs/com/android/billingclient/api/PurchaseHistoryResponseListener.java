// Stands in for Google Play Billing 1.x (com.android.billingclient.api), which no registry here
// serves: receives the purchases the store account holds of one product type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList);
}
