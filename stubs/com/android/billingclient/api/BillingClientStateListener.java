// Stands in for Google Play Billing 1.x (com.android.billingclient.api), which no registry here
// serves: told when the stand-in's connection to the store is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode);

    void onBillingServiceDisconnected();
}
