/*
 * Restores earlier Google Play purchases. A tap shows a progress message, connects a newly built
 * billing client and chains two history queries: in-app products first, then subscriptions. Each
 * history list goes to the restore API task. The subscriptions query starts only after the in-app
 * restore has completed. The error from the final restore decides between reporting "OK" to the
 * callback and showing an alert. A failed setup or a failed query reports "NOK" and ends the
 * connection.
 */
package com.allalin.twixlreader.views.paywall;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXRestorePurchasesAPITask;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.views.base.TWXProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class TWXRestoreButton extends AppCompatButton implements View.OnClickListener, PurchasesUpdatedListener {

    private final TWXCallbackCompletion callback;
    public ArrayList<String> skuList;

    /**
     * source picks the text style: "paywall" gets the parsed hex color, and any other value gets
     * black bold text. source must not be null, because equals is called on it.
     */
    public TWXRestoreButton(Context context, String source, TWXCallbackCompletion callback) {
        super(context);
        this.callback = callback;
        this.setOnClickListener(this);
        this.setHeight(TWXPixelKit.scaledPixel(44, context));
        this.setBackgroundColor(Color.WHITE);
        this.setText(getContext().getString(R.string.restore_previous_purchases));
        if (source.equals("paywall")) {
            this.setTextColor(TWXColorKit.parseColor("007AFF"));
        } else {
            this.setTextColor(Color.BLACK);
            this.setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        }
    }

    @Override
    public void onClick(View view){

        TWXLogger.info("Start restoring purchases");

        TWXProgressHUD.showMessage(getContext().getString(R.string.restoring_previous_purchases), getContext());
        try {
            // A new client is built on every tap, with this button registered as its
            // purchases-updated listener.
            final BillingClient mBillingClient = BillingClient.newBuilder(getContext()).setListener(this).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                    // Only an OK setup result goes on to the queries; any other code takes the
                    // failure branch below.
                    if (billingResponseCode == BillingClient.BillingResponse.OK) {
                        TWXLogger.info("Google In-app Billing is set up OK");

                        // Get the Purchase History
                       mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                               new PurchaseHistoryResponseListener() {
                                   @Override
                                   public void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchasesList) {
                                       // A null list is treated as a failed query even when the
                                       // result code is OK.
                                       if (resultCode == BillingClient.BillingResponse.OK && purchasesList != null) {
                                           TWXLogger.info("Received the in-app purchase history from Google Play");

                                           // The in-app restore's error is not checked. The
                                           // subscriptions query runs once that restore completes,
                                           // whatever the outcome, so only the second restore's
                                           // error can reach the user.
                                           TWXRestorePurchasesAPITask.restorePurchases(purchasesList, TWXRestoreButton.this.getContext(), new TWXCallbackCompletion() {
                                               @Override
                                               public void complete(String error) {
                                                   // Now also get the Subscriptions Purchase History
                                                   mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS,
                                                           new PurchaseHistoryResponseListener() {
                                                               @Override
                                                               public void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchasesList) {
                                                                   if (resultCode == BillingClient.BillingResponse.OK && purchasesList != null) {
                                                                       TWXLogger.info("Received the subscriptions purchase history from Google Play");

                                                                       TWXRestorePurchasesAPITask.restorePurchases(purchasesList, TWXRestoreButton.this.getContext(), new TWXCallbackCompletion() {
                                                                           @Override
                                                                           public void complete(String error) {
                                                                               // Dismissed here, once both restores have reported
                                                                               // completion.
                                                                               TWXProgressHUD.dismiss();

                                                                               // A null error means success and the caller gets
                                                                               // "OK". Otherwise the error text is shown and the
                                                                               // callback is not called.
                                                                               if (error == null) {
                                                                                   callback.complete("OK");
                                                                               } else {
                                                                                   TWXAlerter.showError(error, TWXRestoreButton.this.getContext());
                                                                               }
                                                                           }
                                                                       });

                                                                   } else {
                                                                       TWXLogger.info("Failed to receive the subscriptions purchase history from Google Play, error " + resultCode);
                                                                       // On this path the caller gets "NOK", and no message
                                                                       // from the billing library is shown to the user.
                                                                       callback.complete("NOK");
                                                                   }

                                                                   // Runs right after restorePurchases returns, on both
                                                                   // the success and the failure paths of the
                                                                   // subscriptions query.
                                                                   if (mBillingClient != null) {
                                                                       mBillingClient.endConnection();
                                                                   }
                                                               }
                                                           });
                                               }
                                           });
                                       } else {
                                           // A failed in-app query skips the subscriptions query
                                           // entirely.
                                           callback.complete("NOK");
                                           TWXLogger.info("Failed to receive the in-app purchase history from Google Play, error " + resultCode);

                                           if (mBillingClient != null) {
                                               mBillingClient.endConnection();
                                           }
                                       }
                                   }
                               }
                       );
                    } else {
                        TWXLogger.error("Google In-app Billing setup failed: " + billingResponseCode);
                        callback.complete("NOK");

                        if (mBillingClient != null) {
                            mBillingClient.endConnection();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            TWXProgressHUD.dismiss();
            TWXLogger.error(e);
            TWXAlerter.showError(e.getMessage(), getContext());
        }

    }

    /**
     * Required by PurchasesUpdatedListener; this button starts no purchase flow, so there is
     * nothing to handle here.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

    }
}
