/*
 * Builds the settings screen, optionally for one project. onCreate reads the project's title,
 * privacy policy fields and duration product identifiers from Realm. If any identifiers exist, it
 * asks the billing client which of them exist as in-app products and then as subscriptions, and
 * adds up the matches in durationCount. continueCreate runs only after those lookups end, whether
 * they succeed or fail, or straight away when there are no identifiers, so the form rows are built
 * once with the final count. Results from the paywall and the restore button go back to the caller
 * through finishWithMessage.
 */
package com.allalin.twixlreader.controllers.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.controllers.base.TWXBaseFormActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXRegisterTestDeviceAPITask;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXCacheKit;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXDiskUsageKit;
import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.model.realm.TWXDuration;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.form.TWXFormButton;
import com.allalin.twixlreader.views.form.TWXFormLabel;
import com.allalin.twixlreader.views.form.TWXFormToggleButton;
import com.allalin.twixlreader.views.paywall.TWXRestoreButton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the billing client's purchase listener in onCreate. Its purchase callback is
 * empty, so the client here is only used to look up product details.
 */
public final class TWXSettingsActivity extends TWXBaseFormActivity implements PurchasesUpdatedListener {
    /**
     * Holds this activity for the anonymous listeners below, which pass it where an Activity is
     * needed (the paywall navigation and the account kit).
     */
    private Activity activity;
    /**
     * Tap count for the version label's hidden gesture. It is reset to 1 whenever a new
     * three-second window starts.
     */
    private int count = 0;
    /**
     * Time of the first tap in the current window. 0 means no window has started yet.
     */
    private long startMillis = 0;

    /**
     * These project fields keep their reset values from onCreate when there is no project id or
     * the project is not found. Later sections are hidden or shown from them.
     */
    private String privacyPolicyButtonTitle;
    private String privacyPolicyUrl;
    private boolean projectAvailable;
    private String projectId;
    private String projectTitle;

    /**
     * Number of identifier/product matches across both billing lookups. Only its being above 0 is
     * tested. It is built up from the billing callbacks before continueCreate reads it.
     */
    private int durationCount = 0;
    /**
     * Product identifiers of the project's durations. The list is empty when there is no project,
     * and then billing is skipped entirely.
     */
    private final ArrayList<String> skuList = new ArrayList<>();

    /**
     * Set once in onCreate. continueCreate uses it to pick the sections for plain and reviewer
     * apps.
     */
    private TWXReaderSettings.TWXAppType appType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = TWXSettingsActivity.this;
        // The project id may be absent or empty. Every later step copes with that, and
        // projectAvailable then stays false.
        projectId = this.getIntent().getStringExtra("projectId");
        projectAvailable = false;
        privacyPolicyButtonTitle = null;
        privacyPolicyUrl = null;
        durationCount = 0;
        projectTitle = "";

        if (!TextUtils.isEmpty(projectId)) {
            // Realm is opened only when there is a project id. It is closed below whether or not
            // the project was found.
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(projectId, this, realm);
            if (project != null) {
                projectAvailable = true;
                project.isOfflineMode();
                privacyPolicyButtonTitle = project.getPrivacyPolicyButtonTitle();
                privacyPolicyUrl = project.getPrivacyPolicyUrl();
                projectTitle = project.getTitle();

                // The identifiers are copied into plain strings before the Realm is closed,
                // because Realm-managed objects cannot be read after their Realm instance is
                // closed.
                RealmResults<TWXDuration> durations = TWXContentRepository.allDurationsForProjectId(projectId, context, realm);
                if (durations.size() > 0) {
                    for (int d=0; d<durations.size(); d++) {
                        skuList.add(durations.get(d).getProductIdentifier());
                    }
                }
            }
            TWXContentRepository.closeRealm(realm);
        }

        appType = TWXReaderSettings.appType(this);
        setBarTitle(R.string.settings_title);
        // Runs before any billing work, so the base form is set up before continueCreate appends
        // rows to it, whichever path leads there.
        configureWithProjectId(projectId, true);

        // With no identifiers, no billing client is created and the form is built at once with
        // durationCount still 0.
        if (skuList.size() > 0) {
            try {
                // A new client is built for each screen creation. Every path through the setup
                // callback ends its connection before calling continueCreate.
                final BillingClient mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                        // Setup failure skips both lookups and leaves durationCount at 0, which
                        // hides the subscriptions button.
                        if (billingResponseCode == BillingClient.BillingResponse.OK) {
                            TWXLogger.info("Google In-app Billing is set up OK");

                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            // The same identifier list is queried twice: here as in-app products,
                            // then below as subscriptions. An identifier known under either type
                            // adds to the count.
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            mBillingClient.querySkuDetailsAsync(params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                            if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                                                TWXLogger.info("queryInventoryAsync result: %s", skuDetailsList.toString());
                                                // For each identifier, every returned product with
                                                // the same id adds one. For example, identifiers [a,
                                                // b] with a returned product list [a] add 1.
                                                for (String sku : skuList) {
                                                    for (SkuDetails inApp : skuDetailsList) {
                                                        if (sku.equals(inApp.getSku())) {
                                                            durationCount++;
                                                        }
                                                    }
                                                }
                                            }

                                            // The subscription query is issued from inside the
                                            // first callback even when the first query failed. The
                                            // two lookups therefore run one after the other, never
                                            // at the same time.
                                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                                            mBillingClient.querySkuDetailsAsync(params.build(),
                                                    new SkuDetailsResponseListener() {
                                                        @Override
                                                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                                            if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                                                                TWXLogger.info("queryInventoryAsync result: %s", skuDetailsList.toString());
                                                                for (String sku : skuList) {
                                                                    for (SkuDetails inApp : skuDetailsList) {
                                                                        if (sku.equals(inApp.getSku())) {
                                                                            durationCount++;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // The connection is ended before the form is built,
                                                            // because nothing later on this screen uses the
                                                            // client.
                                                            if (mBillingClient !=null) {
                                                                mBillingClient.endConnection();
                                                            }

                                                            // This is the only call that builds the form on the
                                                            // successful setup path. It runs after both lookups
                                                            // have added to durationCount.
                                                            continueCreate();
                                                        }
                                                    });
                                        }
                                    });
                        } else {
                            TWXLogger.error("Google In-app Billing setup failed: " + billingResponseCode);
                            if (mBillingClient !=null) {
                                mBillingClient.endConnection();
                            }
                            continueCreate();
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            } catch(Exception e) {
                // Covers exceptions thrown while building the client or starting the connection.
                // The form is then built without product information.
                TWXLogger.error(e);
                continueCreate();
            }
        } else {
            continueCreate();
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // unused
    }

    /**
     * Appends every form row in display order. Each add call places its row after the previous
     * one. It expects durationCount to be final, because the purchase section reads it only once.
     */
    private void continueCreate() {
        // The purchase header shows when products were found or when purchases are real. For
        // example, simulated purchases with durationCount 0 show no purchase section at all.
        if (durationCount > 0 || !TWXInAppPurchasesKit.shouldSimulateInAppPurchases(context)) {
            addHeader(R.string.settings_in_app_purchases);

            if (durationCount > 0) {
                TWXFormButton subscriptions = new TWXFormButton(context, translate(R.string.settings_subscriptions));
                subscriptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TWXNavigator.navigateToPayWall("project", projectId, projectTitle, true, true, true, null, activity);
                    }
                });
                addView(subscriptions);
            }

            // The restore button appears only for real purchases. The spacer is added only when a
            // subscriptions button sits above it.
            if (!TWXInAppPurchasesKit.shouldSimulateInAppPurchases(context)) {
                if (durationCount > 0) {
                    addSpacer();
                }

                addView(new TWXRestoreButton(context, "settings", new TWXCallbackCompletion() {
                    @Override
                    public void complete(String message) {
                        // The restore outcome ends this screen and hands the message to the
                        // caller.
                        finishWithMessage(message);
                    }
                }));
            }
        }

        // The account section appears only for reviewer apps with a logged-in session. The button
        // label and the description both read the session's static user fields.
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer && TWXUserSession.isLoggedIn()) {
            addHeader(R.string.settings_user_account_title);

            TWXFormButton logout = new TWXFormButton(context, translate(R.string.settings_logout_button_title) + " " + TWXUserSession.fullName);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account and the session are cleared before navigating, so the login
                    // screen starts without a session.
                    TWXAccountKit kit = new TWXAccountKit(activity);
                    kit.removeAccount();
                    TWXUserSession.reset(context);
                    TWXNavigator.navigateToLogin(context);
                }
            });
            addView(logout);
            addDescriptionLabel(translate(R.string.settings_logged_in_as) + " " + TWXUserSession.user.getUsername());
        }

        addSpacer();

        // Plain apps get an extra spacer and the analytics toggle.
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypePlain) {
            addSpacer();
            final TWXFormToggleButton allowAnalytics = new TWXFormToggleButton(this, R.string.settings_send_analytics_data_button_title);
            allowAnalytics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click stores the toggle's current checked state, so the preference
                    // follows the latest state shown on screen.
                    TWXPreferences.setSendAnalyticsData(allowAnalytics.isChecked(), context);
                }
            });
            // The initial checked state comes from the stored preference.
            allowAnalytics.setChecked(TWXPreferences.sendAnalyticsData(context));
            addView(allowAnalytics);
            addDescriptionLabel(R.string.settings_send_analytics_data_hint);
        }

        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            // Reviewer apps get a toggle for status overlays. It is stored on click in the same
            // way as the analytics toggle.
            final TWXFormToggleButton showOverlays = new TWXFormToggleButton(this, R.string.settings_show_status_overlays_button_title);
            showOverlays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TWXPreferences.setShowStatusOverlays(showOverlays.isChecked(), context);
                }
            });
            showOverlays.setChecked(TWXPreferences.showStatusOverlays(context));
            addView(showOverlays);
            addDescriptionLabel(R.string.settings_show_status_overlays_hint);
        }

        addHeader(R.string.settings_actions_title);

        // Reviewer apps also get a button that opens a fixed support page in the browser.
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            TWXFormButton userGuide = new TWXFormButton(context, R.string.twixl_media_support);
            userGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TWXNavigator.navigateToBrowser("https://help.acmepublishing.example/go/help", context);
                }
            });
            addView(userGuide);
        }

        TWXFormButton reportProblem = new TWXFormButton(context, R.string.report_a_problem_title);
        reportProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project id passed on may be null when the screen was opened without a
                // project.
                TWXNavigator.navigateToReportAProblemForProject(projectId, context);
            }
        });
        addView(reportProblem);

        // Registering a test device needs both a found project and a stored push notification
        // token. Without either, the button is not added.
        if (projectAvailable) {
            String pushNotificationToken = TWXPreferences.pushNotificationToken(context);
            if (!TextUtils.isEmpty(pushNotificationToken)) {
                TWXFormButton registerTestDeviceButton = new TWXFormButton(context, R.string.settings_register_test_device_button_title);
                registerTestDeviceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TWXProgressHUD.showMessage(R.string.settings_register_test_device_progress, context);
                        String deviceId = TWXDeviceKit.getUUID(context);
                        TWXRegisterTestDeviceAPITask.registerTestDeviceForProject(projectId, deviceId, context, new TWXCallbackCompletion() {
                            @Override
                            public void complete(String result) {
                                TWXProgressHUD.dismiss();
                                // An empty result means the registration succeeded. Any other
                                // string is shown to the user as the error text.
                                if (TextUtils.isEmpty(result)) {
                                    TWXAlerter.showMessage(R.string.settings_register_test_device_success, context);
                                } else {
                                    TWXAlerter.showError(result, context);
                                }
                            }
                        });
                    }
                });
                addSpacer();
                addView(registerTestDeviceButton);
            }
        }

        // The privacy section needs both a title and a URL. Either one empty, or left null when
        // there is no project, hides it.
        if (!TextUtils.isEmpty(privacyPolicyButtonTitle) && !TextUtils.isEmpty(privacyPolicyUrl)) {
            addHeader(R.string.settings_privacy_policy);
            TWXFormButton privacyPolicyButton = new TWXFormButton(context, privacyPolicyButtonTitle);
            // Captures the URL at build time for the click handler.
            final String privacyPolicyUrlFinal = privacyPolicyUrl;
            privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings screen is finished first, then the URL is opened with the
                    // project id.
                    finish();
                    TWXNavigator.navigateToURLString(privacyPolicyUrlFinal, projectId, context);
                }
            });
            addView(privacyPolicyButton);
        }

        // The debug section is shown only in debug mode. Its buttons are built here and appended
        // together after a spacer.
        if (TWXDebugKit.isDebugMode()) {
            addHeader("Debug Actions");
            TWXFormButton diskUsageButton = new TWXFormButton(context, "Calculate Disk Usage");
            diskUsageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TWXProgressHUD.showMessage("Calculating disk usage…", context);
                    // The progress message stays up until the disk usage report arrives. The
                    // result string is then shown as is in an info dialog.
                    TWXDiskUsageKit.diskUsageInfo(context, new TWXCallbackCompletion() {
                        @Override
                        public void complete(String result) {
                            TWXProgressHUD.dismiss();
                            TWXAlerter.showOpenMessage("Info", result, context, null);
                        }
                    });
                }
            });

            TWXFormButton cleanupCacheButton = new TWXFormButton(context, "Cleanup Cache");
            cleanupCacheButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TWXProgressHUD.showMessage("Cleaning up…", context);
                    TWXCacheKit.cleanupCache(context, new TWXCallback() {
                        @Override
                        public void callback() {
                            TWXProgressHUD.dismiss();
                        }
                    });
                }
            });

            TWXFormButton killButton = new TWXFormButton(context, "Force Crash");
            killButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws an unchecked exception from the click handler. Nothing catches it, so
                    // it ends the app with a crash.
                    throw new RuntimeException("This is the exception to murder al exceptions!");
                }
            });

            addSpacer();
            addView(diskUsageButton);
            addView(cleanupCacheButton);
            addView(killButton);
        }

        addHeader(R.string.settings_version_info_title);
        // Plain apps show the full app name. Version details appear only through the hidden tap
        // gesture below.
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypePlain) {
            String appName = TWXReaderSettings.fullAppName(context);
            TWXFormLabel projectLabel = new TWXFormLabel(context, appName);
            // three taps within three seconds show the version details
            projectLabel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            long nowInMillis = System.currentTimeMillis();
                            // The window is measured from its first tap, not from the last one.
                            // For example, taps at 0, 1000 and 2500 ms give counts 1, 2 and 3 and
                            // show the dialog. A tap at 4000 ms after one at 0 starts over at 1.
                            if (startMillis == 0 || ((nowInMillis - startMillis) > (3 * 1000))) {
                                startMillis = nowInMillis;
                                count = 1;
                            } else {
                                ++count;
                            }

                            // Only the third tap shows the dialog. A fourth tap in the same window
                            // makes the count 4 and shows nothing.
                            if (count == 3) {
                                TWXAlerter.showOpenMessage("Version Information", TWXReaderSettings.appName(context) + " " + TWXReaderSettings.twixlVersion(context) + " build " + TWXReaderSettings.twixlBuild(context), context, null);
                            }
                            // Touch-down events are consumed. Every other action returns false.
                            return true;
                    }
                    return false;
                }
            });
            addView(projectLabel);
        }
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            String info = TWXReaderSettings.appName(context) + " " + TWXReaderSettings.twixlVersion(context) + " build " + TWXReaderSettings.twixlBuild(context);
            addView(new TWXFormLabel(context, info));
            addDescriptionLabel("Copyright 2010-" + TWXDateKit.getCurrentYear() + ", Acme Publishing. All Rights Reserved.");
        }

        addSpacer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling, including the home button, is passed to the shared activity helper with
        // no extra callbacks.
        return TWXActivityKit.onOptionsItemSelected(this, item, null,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the paywall request are handled. Any other result leaves
        // the screen open.
        if (resultCode == RESULT_OK && requestCode == TWXActivityKit.kPaywallRequestCode) {
            String message = data.getStringExtra("message");
            // FINISH closes this screen without setting a result. JUSTCLOSE leaves it open. OK, in
            // any letter case, closes it and passes the message back. Any other message is
            // ignored.
            if (message.equals("FINISH")) {
                finish();
            } else if (message.equals("JUSTCLOSE")) {
                // nothing to do
            } else {
                if (message.equalsIgnoreCase("OK")) {
                    finishWithMessage(message);
                }
            }
        }
    }

    /**
     * Reuses the launching intent as the result data. The caller therefore gets back the original
     * extras, such as projectId, along with the message, and RESULT_OK.
     */
    public void finishWithMessage(String message) {
        Intent output = getIntent();
        output.putExtra("message", message);
        setResult(RESULT_OK, output);
        finish();
    }
}
