/*
 * Shows a paywall for a collection, a content item or a whole project, and starts store purchases
 * for the options it lists. onCreate reads the launch extras, resolves the project id and builds
 * purchaseOptions from local Realm data. With simulated purchases it draws the rows at once;
 * otherwise it first asks Google Play Billing for in-app and then subscription details, which fill
 * in prices and drop unknown products, before loadPurchaseOptions draws the rows. purchaseOptions
 * and skuList are shared state: row tags index into purchaseOptions, and skuList goes to both
 * store queries and the restore button. A tapped row launches the billing flow, and
 * onPurchasesUpdated marks subscribed content free, registers the purchase and closes the screen
 * through finishWithMessage.
 */
package com.allalin.twixlreader.controllers.reader;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXPurchaseAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXDuration;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.form.TWXFormDescriptionLabel;
import com.allalin.twixlreader.views.form.TWXFormHeader;
import com.allalin.twixlreader.views.paywall.TWXEntitlementsButton;
import com.allalin.twixlreader.views.paywall.TWXPrivacyPolicyButton;
import com.allalin.twixlreader.views.paywall.TWXPurchaseOption;
import com.allalin.twixlreader.views.paywall.TWXRestoreButton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import needle.Needle;

/**
 * Acts as its own PurchasesUpdatedListener, so every BillingClient built here reports purchase
 * results to onPurchasesUpdated, including the two that are only used for price lookups.
 */
public class TWXPaywallActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Project that owns the paywalled content. It is set directly for type project and from the
     * collection otherwise, and stays null when a content item's collection can't be found.
     */
    private String projectId;
    /**
     * Id copied onto buy options, and onto content-item subscription options, as the purchase
     * target that onPurchasesUpdated may mark free.
     */
    private String collectionOrContentItemID;

    /**
     * Self reference used as Context and listener inside the anonymous callbacks, where this would
     * mean the inner object.
     */
    private TWXPaywallActivity activity;
    private RelativeLayout root;
    /**
     * Chooses the result message on back: JUSTCLOSE when true, FINISH otherwise.
     */
    private boolean allowClose;
    /**
     * When true, hides the entitlements login button and the restore button. Combined with an
     * empty option list, it also hides the privacy policy button.
     */
    private boolean neverShowLoginButton;

    /**
     * Client for the real purchase flow only. It is created on each row tap and ended in
     * onPurchasesUpdated or after a failed setup. It stays null until a row is tapped, hence the
     * null checks.
     */
    private BillingClient billingClient;

    private TWXRestoreButton restoreButton;
    private TWXPrivacyPolicyButton privacyPolicyButton;
    private TWXEntitlementsButton entitlementsButton;
    /**
     * Paywall kind from the intent: collection, project, or anything else, which is treated as a
     * content item.
     */
    private String type;
    /**
     * Product identifiers of all built options, in the same order as purchaseOptions. It is passed
     * to both store queries and to the restore button.
     */
    private ArrayList<String> skuList;

    /**
     * Options in display order. Each entry's index is baked into its row tag, so the list must not
     * be replaced or reordered after rows are drawn.
     */
    private ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The root starts empty; loadPurchaseOptions adds the scroll view later, possibly only
        // after the store queries return.
        this.root = new RelativeLayout(this);
        setContentView(this.root);

        // Configure
        type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        String barTitle = getIntent().getStringExtra("title");
        allowClose = getIntent().getBooleanExtra("allowClose", false);
        neverShowLoginButton = getIntent().getBooleanExtra("neverShowLoginButton", false);
        getIntent().getBooleanExtra("neverShowRestoreButton", false);// not in use


        // Configure UI
        setBarTitle(barTitle);
        // Each branch sets projectId, directly or via the collection, and builds the option list,
        // which in turn starts the store lookup or draws the UI. The type extra must be present,
        // since equals is called on it directly.
        if (type.equals("collection")) {
            configureWithCollection(id);
        } else if (type.equals("project")) {
            projectId = id;
            loadPurchaseOptionsForProject();
        } else {
            // Type is content item
            configureWithContentItem(id, getIntent().getStringExtra("collectionId"));
        }
        // Runs synchronously, before any asynchronous drawing finishes. projectId may still be
        // null here for a content item whose collection was not found.
        configureWithProjectId(projectId, true);
    }

    /**
     * Makes the collection the purchase target, takes its project id, then builds the collection's
     * options. The collection is used without a null check, so the id must exist in the local
     * Realm.
     */
    public void configureWithCollection(String collectionId) {
        // set collection id
        collectionOrContentItemID = collectionId;
        Realm realm = Realm.getDefaultInstance();
        TWXCollection collection = TWXContentRepository.collectionById(collectionId, this, realm);
        this.projectId = collection.getProjectId();
        // Closed before loadPurchaseOptionsForCollection opens its own instance; only the project
        // id string is kept from this lookup.
        TWXContentRepository.closeRealm(realm);

        // Load option
        loadPurchaseOptionsForCollection(collectionId);
    }

    /**
     * The content item id becomes the purchase target, while the collection id only serves to find
     * the project.
     */
    public void configureWithContentItem(String contentItemID, String collectionId) {

        // Collection configuration
        collectionOrContentItemID = contentItemID;

        Realm realm = Realm.getDefaultInstance();
        TWXCollection collection = TWXContentRepository.collectionById(collectionId, this, realm);
        // A missing collection leaves projectId unchanged, so it is normally still null
        // afterwards.
        if (collection != null) {
            projectId = collection.getProjectId();
        }
        TWXContentRepository.closeRealm(realm);

        loadPurchaseOptionsForContentItem(contentItemID);
    }

    /**
     * On tablets, resizes the window to a centered box with a fixed width-to-height ratio of
     * 0.905.
     */
    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        if (getResources().getBoolean(R.bool.isTablet)) {
            // Set width and height
            Window window = getWindow();
            View decorView = window.getDecorView();
            // The window is only resized when the decor view already carries window layout params.
            if (decorView.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams layout = (WindowManager.LayoutParams) decorView.getLayoutParams();
                layout.gravity = Gravity.CENTER;

                // Height
                if (TWXDeviceKit.isPortrait(this)) {
                    // Portrait bases the height on the screen width, landscape on the screen
                    // height, and both take 95 percent of it. Example: a base of 1600 px gives
                    // height 1520 and width (int)(1520 * 0.905) = 1375.
                    double height = (double) TWXDeviceKit.getScreenWidth(this);
                    layout.height = (int) (height * 0.95);
                } else {
                    double height = (double) TWXDeviceKit.getScreenHeight(this);
                    layout.height = (int) (height * 0.95);
                }

                // Width
                double width = (double) layout.height;
                layout.width = (int) (width * 0.905);

                // Pushes the changed params to the attached window; editing the params object
                // alone does not resize it.
                getWindowManager().updateViewLayout(decorView, layout);
            }
        }
    }

    /**
     * Builds the whole paywall view tree: a buy section and a subscribe section for available
     * options, then optional entitlements, restore and privacy policy buttons. The work is posted
     * to the main thread through Needle. Each call adds a new ScrollView to root without removing
     * earlier ones.
     */
    private void loadPurchaseOptions() {
        Needle.onMainThread()
                .execute(new Runnable() {
                    public void run() {
                        // Create a scrollview to add rows to
                        ScrollView scroll = new ScrollView(activity);
                        RelativeLayout.LayoutParams rootParams =
                                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        scroll.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
                        root.addView(scroll, rootParams);

                        // Create main linear
                        final LinearLayout mainLinear = new LinearLayout(activity);
                        mainLinear.setOrientation(LinearLayout.VERTICAL);
                        mainLinear.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
                        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        // The scroll view hosts one vertical LinearLayout, and the sections are
                        // appended to it in order: buy, subscribe, login, restore, privacy.
                        scroll.addView(mainLinear, mainParams);

                        // Load purchase options
                        if (purchaseOptions.size() > 0) {

                            // Load check to see if we should draw each header
                            boolean drawBuy = false;
                            boolean drawSubscribe = false;

                            // This first pass only decides which section headers are needed; any
                            // type other than buy counts as a subscription.
                            for (int i = 0; i < purchaseOptions.size(); i++) {
                                if (purchaseOptions.get(i).available) {

                                    if (purchaseOptions.get(i).type.equals("buy")) {
                                        drawBuy = true;
                                    } else {
                                        drawSubscribe = true;
                                    }
                                }
                            }

                            if (drawBuy) {
                                // Load top space
                                View space = new View(activity);
                                space.setLayoutParams(TWXPixelKit.layoutWithScaledSize(110f, 15f, activity));
                                mainLinear.addView(space);

                                // Buy section
                                TWXFormHeader buyHeader = new TWXFormHeader(activity, R.string.paywall_buy);
                                mainLinear.addView(buyHeader);
                                // Passes the option's index in purchaseOptions, not its position
                                // in the section, so the row tag maps back to the right entry.
                                for (int i = 0; i < purchaseOptions.size(); i++) {
                                    if (purchaseOptions.get(i).available && purchaseOptions.get(i).type.equals("buy")) {

                                        drawPurchaseRow(purchaseOptions.get(i), i, mainLinear);
                                    }
                                }
                            }

                            if (drawSubscribe) {
                                // Load top space
                                View space = new View(activity);
                                space.setLayoutParams(TWXPixelKit.layoutWithScaledSize(110f, 15f, activity));
                                mainLinear.addView(space);

                                // Subscribe section
                                TWXFormHeader subscribeHeader = new TWXFormHeader(activity, R.string.paywall_subscribe);
                                mainLinear.addView(subscribeHeader);

                                for (int i = 0; i < purchaseOptions.size(); i++) {
                                    if (purchaseOptions.get(i).available && !purchaseOptions.get(i).type.equals("buy")) {

                                        drawPurchaseRow(purchaseOptions.get(i), i, mainLinear);
                                    }
                                }
                            } else {
                                // Reached when no subscription row is drawn. Only project
                                // paywalls, which list nothing but subscriptions, show the
                                // no-content label here.
                                if (type.equals("project")) {
                                    // Add label when no subscriptions are available
                                    TWXFormDescriptionLabel noSubscriptionsLabel = new TWXFormDescriptionLabel(activity, R.string.error_no_content_available);
                                    mainLinear.addView(noSubscriptionsLabel);
                                }
                            }
                        }

                        // Login button
                        Realm realm = Realm.getDefaultInstance();
                        // The entitlements button needs a project that supports entitlements; a
                        // null project skips the button.
                        TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);
                        if (!neverShowLoginButton && project != null && project.supportsEntitlements()) {

                            // Load top space
                            View space = new View(activity);
                            space.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 15f, activity));
                            mainLinear.addView(space);

                            // Create login button
                            final RelativeLayout.LayoutParams entitlementsButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            entitlementsButtonParams.addRule(RelativeLayout.RIGHT_OF);

                            String title;
                            String description;
                            // An empty entitlement token shows the login title and description;
                            // otherwise the logout texts are shown.
                            if (TextUtils.isEmpty(project.getEntitlementToken())) {
                                title = project.getEntitlementsLoginTitle();
                                description = project.getEntitlementsLoginDescription();
                            } else {
                                title = project.getEntitlementsLogoutTitle();
                                description = project.getEntitlementsLogoutDescription();
                            }

                            entitlementsButton = new TWXEntitlementsButton(activity, title);
                            entitlementsButton.configureWithCollection(projectId);
                            mainLinear.addView(entitlementsButton, entitlementsButtonParams);

                            if (description != null && !description.equals("")) {

                                // Create entitlements description
                                TWXFormDescriptionLabel entitlementsButtonLabel = new TWXFormDescriptionLabel(activity, description);
                                mainLinear.addView(entitlementsButtonLabel);

                            }
                        }
                        // Closed only after all project fields needed here have been read into
                        // plain strings.
                        TWXContentRepository.closeRealm(realm);

                        // Load restore text and button (not offered in "android-debug" builds)
                        if (!TWXReaderSettings.appBuildType(activity).equalsIgnoreCase("android-debug") && !neverShowLoginButton && purchaseOptions.size() > 0) {

                            // Load top space
                            View space = new View(activity);
                            space.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 15f, activity));
                            mainLinear.addView(space);

                            final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            buttonParams.addRule(RelativeLayout.RIGHT_OF);

                            // The restore button appears only when the build type is not
                            // android-debug, neverShowLoginButton is false and at least one option
                            // exists. A completed restore closes the paywall with OK.
                            restoreButton = new TWXRestoreButton(activity, "paywall", new TWXCallbackCompletion() {
                                @Override
                                public void complete(String message) {
                                    finishWithMessage("OK");
                                }
                            });
                            // Hands the restore button the same identifiers that were sent to the
                            // store queries.
                            restoreButton.skuList = skuList;
                            mainLinear.addView(restoreButton, buttonParams);

                            TWXFormDescriptionLabel restoreButtonFooter = new TWXFormDescriptionLabel(activity, R.string.paywall_restore);
                            mainLinear.addView(restoreButtonFooter);

                            // Bottom spacing is added only on phones.
                            if (!getResources().getBoolean(R.bool.isTablet)) {
                                // Load bottom space
                                View space2 = new View(activity);
                                space2.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 50f, activity));
                                mainLinear.addView(space2);
                            }
                        }

                        // Load privacy policy text and button
                        if (!(purchaseOptions.size() <= 0 && neverShowLoginButton)) {
                            // Shown unless there are no options and neverShowLoginButton is set.
                            // The project is looked up again in a fresh Realm and read without a
                            // null check, so projectId must resolve here.
                            Realm rlm = Realm.getDefaultInstance();
                            TWXProject prj = TWXContentRepository.projectById(projectId, activity, rlm);
                            String privacyPolicyButtonUrl = prj.getPrivacyPolicyUrl();
                            String privacyPolicyButtonTitle = prj.getPrivacyPolicyButtonTitle();
                            TWXContentRepository.closeRealm(rlm);
                            // The button appears only when both the title and the URL are non-null
                            // and non-empty.
                            if (privacyPolicyButtonTitle != null && privacyPolicyButtonUrl != null && !privacyPolicyButtonTitle.isEmpty() && !privacyPolicyButtonUrl.isEmpty()) {

                                // Load top space
                                View space = new View(activity);
                                space.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 15f, activity));
                                mainLinear.addView(space);

                                final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                buttonParams.addRule(RelativeLayout.RIGHT_OF);

                                privacyPolicyButton = new TWXPrivacyPolicyButton(activity, privacyPolicyButtonTitle, privacyPolicyButtonUrl, projectId, activity);
                                mainLinear.addView(privacyPolicyButton, buttonParams);
                            }
                        }
                    }
                });
    }

    /**
     * Inflates one tappable row for an option: a title (purchase title, else product name), an
     * optional info line, and a price badge on the right. r is the option's index in
     * purchaseOptions and keys both the row tag and the badge view id.
     */
    private void drawPurchaseRow(TWXPurchaseOption purchaseOption, int r, LinearLayout mainLinear) {

        // Configure row layout
        RelativeLayout row = (RelativeLayout) getLayoutInflater().inflate(R.layout.purchase_rowlayout, mainLinear, false);
        // The tag carries the index, and the click handler parses it back. Example: "Option3"
        // becomes 3, which reads purchaseOptions.get(3).
        row.setTag("Option" + r);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the correct purchase option
                String tag = v.getTag().toString();
                int position = Integer.parseInt(tag.replace("Option", ""));
                final TWXPurchaseOption purchaseOption = purchaseOptions.get(position);
                final String sku = purchaseOption.productIdentifier;

                // Simulated purchases never touch the store. Buy options are recorded locally
                // while subscriptions are not, and dismissing the alert closes the paywall with
                // OK.
                if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
                    TWXLogger.info("Simulating purchase: " + sku);

                    // Check if we should register this purchase on the database
                    if (purchaseOption.type.equalsIgnoreCase("buy")) {
                        TWXInAppPurchasesKit.purchaseProductWithIdentifier(sku, activity);
                    }

                    TWXAlerter.showMessage(purchaseOption.productName, R.string.paywall_test_purchase_message, activity, new TWXCallback() {
                        @Override
                        public void callback() {
                            finishWithMessage("OK");
                        }
                    });

                } else if (purchaseOption.available) {

                    TWXLogger.info("Purchasing: " + sku);

                    // Kept in the field so the setup callback and onPurchasesUpdated can end this
                    // client's connection.
                    billingClient = BillingClient.newBuilder(getApplicationContext()).setListener(activity).build();
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
                            if (responseCode == BillingClient.BillingResponse.OK) {
                                TWXLogger.info("Google In-app Billing is set up OK");
                                // The store product type follows the option type: buy maps to
                                // INAPP, and everything else maps to SUBS.
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSku(sku)
                                        .setType(purchaseOption.type.equals("buy") ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS)
                                        .build();

                                billingClient.launchBillingFlow(activity, billingFlowParams);
                            } else {
                                TWXLogger.error("Google In-app Billing setup failed: " + responseCode);
                                // A failed setup only logs and ends the connection; the user stays
                                // on the paywall with no message.
                                if (billingClient != null)
                                    billingClient.endConnection();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            TWXLogger.info("Google In-app Billig is disconnected");
                        }
                    });
                } else {
                    TWXLogger.error("Purchase option not available: " + purchaseOption);
                }
            }
        });

        // Product title
        RelativeLayout.LayoutParams productNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        TWXPixelKit.setScaledMargins(productNameParams, 15, 5, 5, 0, activity);
        // Keeps the title left of the price badge, whose id is r + 11 (option 0 gives id 11), so
        // the two don't overlap.
        productNameParams.addRule(RelativeLayout.LEFT_OF, r + 11);
        productNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView productName = new TextView(activity);
        // A null or empty purchase title falls back to the product name.
        if (purchaseOption.purchaseTitle != null && !purchaseOption.purchaseTitle.equals("")) {
            productName.setText(purchaseOption.purchaseTitle);
        } else {
            productName.setText(purchaseOption.productName);
        }
        productName.setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        productName.setTextColor(Color.BLACK);
        productName.setClickable(false);
        row.addView(productName, productNameParams);

        // Product info
        if (purchaseOption.purchaseInfo != null && !purchaseOption.purchaseInfo.equals("")) {

            TextView productInfo = new TextView(activity);
            RelativeLayout.LayoutParams productInfoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The larger top margin (25 against 5 for the title) places the info text below the
            // title in the same RelativeLayout.
            TWXPixelKit.setScaledMargins(productInfoParams, 15, 25, 5, 10, activity);
            productInfoParams.addRule(RelativeLayout.LEFT_OF, r + 11);
            productInfoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            productInfo.setText(purchaseOption.purchaseInfo);
            productInfo.setClickable(false);
            row.addView(productInfo, productInfoParams);
        }

        // price view button
        TextView priceRight = new TextView(activity);
        // Must match the LEFT_OF rules above; each rule resolves only against siblings in the same
        // row.
        priceRight.setId(r + 11);
        RelativeLayout.LayoutParams priceRightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TWXPixelKit.setScaledMargins(priceRightParams, 0, 5, 5, 15, activity);
        TWXPixelKit.setScaledPadding(priceRight, 5, 5, 5, 5, activity);
        priceRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // After requestProducts, this is the formatted price string from the store. With simulated
        // purchases, it is whatever the option factory set.
        priceRight.setText(purchaseOption.price);
        priceRight.setTextColor(TWXColorKit.parseColor("007AFF"));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.TRANSPARENT);
        shape.setCornerRadius(5f);
        shape.setStroke(2, TWXColorKit.parseColor("007AFF"));
        priceRight.setBackground(shape);
        priceRight.setClickable(false);
        row.addView(priceRight, priceRightParams);

        // Underline
        View underline = new View(activity);
        underline.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
        // One scaled pixel high and pinned to the row bottom as a separator.
        RelativeLayout.LayoutParams seperatorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(1, activity));
        seperatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        underline.setLayoutParams(seperatorParams);
        row.addView(underline);

        mainLinear.addView(row);
    }

    /**
     * Lists every duration of the project as a subscription option, then triggers pricing or
     * drawing. A duration is kept when its option is available or when the app runs as the
     * reviewer type.
     */
    private void loadPurchaseOptionsForProject() {
        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TWXDuration> allDurations = TWXContentRepository.allDurationsForProjectId(this.projectId, activity, realm);
        if (allDurations != null && allDurations.size() > 0) {
            for (int i = 0; i < allDurations.size(); i++) {
                TWXDuration d = allDurations.get(i);
                // Passes null as the collection id, so these options name no collection.
                TWXPurchaseOption option = TWXPurchaseOption.optionWithDuration(d.getTitle(), d.getProductIdentifier(), null, d.getSummary());
                if (TWXReaderSettings.appType(activity) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || option.available) {
                    option.type = "subscribe";
                    purchaseOptions.add(option);
                }
            }
        }
        TWXContentRepository.closeRealm(realm);
        // The field is swapped in only after the list is complete, and skuList is rebuilt from it
        // right away in the same order.
        this.purchaseOptions = purchaseOptions;
        skuList = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            skuList.add(purchaseOptions.get(i).productIdentifier);
        }


        // Simulation draws immediately with factory prices; otherwise drawing waits for the two
        // chained store queries, which run even when skuList is empty.
        if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
            loadPurchaseOptions();
        } else {
            requestProducts();
        }
    }

    /**
     * Builds a buy option for the collection unless it is already purchased. Subscription options
     * are added when the collection is the most recent or the project's subscription type is
     * all_access. Pricing or drawing is then triggered.
     */
    private void loadPurchaseOptionsForCollection(String collectionId) {

        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();
        TWXCollection collection = TWXContentRepository.collectionById(collectionId, activity, realm);

        // Purchase option for collection
        if (!collection.isPurchased(activity)) {
            TWXPurchaseOption purchaseOption = TWXPurchaseOption.optionWithCollection(collection.getTitle(), collection.getProductIdentifier(), collection.getId(), collection.getPurchaseTitle(), collection.getPurchaseInfo());
            if (TWXReaderSettings.appType(activity) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || purchaseOption.available) {
                purchaseOption.type = "buy";
                // Records the purchase target on the option.
                purchaseOption.collectionOrContentItemID = collectionOrContentItemID;
                purchaseOptions.add(purchaseOption);
            }
        }

        // Add subscriptions
        if (collection.isMostRecent() || collection.getProject().getSubscriptionType().equals("all_access")) {
            // Add optional subscription options
            ArrayList<TWXPurchaseOption> subscriptionPurchaseOptions = loadDurationsForCollection(collection.getId(), collection.getProjectId());
            for (int i = 0; i < subscriptionPurchaseOptions.size(); i++) {
                TWXPurchaseOption option = subscriptionPurchaseOptions.get(i);
                if (TWXReaderSettings.appType(activity) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || option.available) {
                    option.type = "subscribe";
                    purchaseOptions.add(option);
                }
            }
        }
        // Held open across the whole collection read, because fields of managed Realm objects,
        // including getProject(), are read from the open instance.
        TWXContentRepository.closeRealm(realm);

        // In debug mode, show test purchase
        if (TWXDebugKit.isDebugMode() && purchaseOptions.size() > 0) {
            // Debug mode appends a fixed test purchase after the real options, and only when at
            // least one real option exists, so it never turns an empty paywall into a non-empty
            // one.
            TWXPurchaseOption option = new TWXPurchaseOption();
            option.productName = "Test Purchase";
            option.productIdentifier = "android.test.purchased";
            option.collectionId = collectionId;
            option.available = true;
            option.price = "0.00";
            option.type = "buy";
            option.purchaseTitle = "Test Purchase";
            option.purchaseInfo = "Only in Debug Mode.\nLorem ipsum dolor sit amet, consectetur adipiscing elit.";
            purchaseOptions.add(option);
        }

        this.purchaseOptions = purchaseOptions;
        skuList = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            skuList.add(purchaseOptions.get(i).productIdentifier);
        }

        // Same split as for projects: simulation draws now, and a real store first prices the
        // options.
        if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
            loadPurchaseOptions();
        } else {
            requestProducts();
        }
    }

    /**
     * Works like the collection variant, but for a single content item. A missing item yields an
     * empty list, which still goes through pricing or drawing.
     */
    private void loadPurchaseOptionsForContentItem(String contentItemId) {

        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, activity, realm);
        if (contentItem != null) {

            // Purchase option for content item
            if (!contentItem.isPurchased(activity)) {
                TWXPurchaseOption purchaseOption = TWXPurchaseOption.optionWithContentItem(contentItem.getTitle(), contentItem.getProductIdentifier(), contentItem.getCollectionId(), contentItem.getPurchaseTitle(), contentItem.getPurchaseInfo());
                if (TWXReaderSettings.appType(activity) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || purchaseOption.available) {
                    purchaseOption.type = "buy";
                    purchaseOption.collectionOrContentItemID = collectionOrContentItemID;
                    purchaseOptions.add(purchaseOption);
                }
            }

            // Add subscriptions
            if (contentItem.isMostRecent() || contentItem.getProject().getSubscriptionType().equals("all_access")) {
                // Add optional subscription options
                ArrayList<TWXPurchaseOption> subscriptionPurchaseOptions = loadDurationsForCollection(contentItem.getCollection().getId(), contentItem.getProjectId());
                if (subscriptionPurchaseOptions != null) {
                    for (int i = 0; i < subscriptionPurchaseOptions.size(); i++) {
                        TWXPurchaseOption option = subscriptionPurchaseOptions.get(i);
                        if (TWXReaderSettings.appType(activity) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || option.available) {
                            option.type = "subscribe";
                            // Subscription options here also carry the content item id, so
                            // onPurchasesUpdated marks that item free when one of these SKUs is
                            // bought.
                            option.collectionOrContentItemID = collectionOrContentItemID;
                            purchaseOptions.add(option);
                        }
                    }
                }
            }
        }
        TWXContentRepository.closeRealm(realm);

        this.purchaseOptions = purchaseOptions;
        skuList = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            skuList.add(purchaseOptions.get(i).productIdentifier);
        }

        if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
            loadPurchaseOptions();
        } else {
            requestProducts();
        }
    }

    /**
     * First stage of the price lookup. It queries INAPP details and updates only buy options, then
     * hands over to requestSubscribeProducts once the query answers, whatever the result.
     */
    private void requestProducts() {
        try {
            final BillingClient mBillingClient = BillingClient.newBuilder(this).setListener(this).build();

            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        TWXLogger.info("Google In-app Billing is set up OK");

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        // The whole skuList is sent, even though only buy options are matched
                        // below.
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                            @Override
                            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {

                                    if (purchaseOptions != null && purchaseOptions.size() > 0) {
                                        for (TWXPurchaseOption purchaseObption : purchaseOptions) {
                                            if (purchaseObption.type.equals("buy")) {
                                                // This option is a buy option, let's check for the price;
                                                boolean foundSKU = false;
                                                String identifier = purchaseObption.productIdentifier;
                                                for (SkuDetails details : skuDetailsList) {

                                                    String currentSku = details.getSku();
                                                    // The inner loop doesn't stop at a match, so with
                                                    // duplicate SKU entries the last price wins.
                                                    if (identifier.equals(currentSku)) {
                                                        TWXLogger.info("Found details for: %s", identifier);
                                                        purchaseObption.price = details.getPrice();
                                                        foundSKU = true;
                                                    }
                                                }
                                                // A buy product with no details is marked
                                                // unavailable, so loadPurchaseOptions omits its row.
                                                // Example: for options [A buy, S subscribe] with
                                                // details for A only, A gets its price and S is left
                                                // for the second query.
                                                if (!foundSKU) {
                                                    TWXLogger.warn("No details for: %s", identifier);
                                                    purchaseObption.available = false;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Ended before the next stage opens its own client.
                                if (mBillingClient != null)
                                    mBillingClient.endConnection();

                                // Called even after a failed query, so whether the paywall is
                                // drawn depends on the subscription query.
                                requestSubscribeProducts();
                            }
                        });


                    } else {
                        // A setup failure stops the chain here: no query runs, nothing is drawn,
                        // and the paywall stays empty.
                        TWXLogger.error("Google In-app Billing setup failed: " + responseCode);
                        if (mBillingClient != null)
                            mBillingClient.endConnection();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or connecting the client are only logged.
            TWXLogger.error(e);
        }
    }

    /**
     * Second stage of the price lookup. It queries SUBS details, updates only non-buy options,
     * then draws the paywall. The UI is built only when this query returns OK with a non-null
     * list.
     */
    private void requestSubscribeProducts() {
        try {
            final BillingClient mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponse int responseCode) {
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        TWXLogger.info("Google In-app Billing is set up OK");

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                            @Override
                            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {

                                    if (purchaseOptions != null && purchaseOptions.size() > 0) {
                                        for (TWXPurchaseOption purchaseObption : purchaseOptions) {
                                            if (!purchaseObption.type.equals("buy")) {
                                                // This option is a subscription option, let's check for the price
                                                boolean foundSKU = false;
                                                String identifier = purchaseObption.productIdentifier;
                                                for (SkuDetails details : skuDetailsList) {

                                                    String currentSku = details.getSku();
                                                    if (identifier.equals(currentSku)) {
                                                        TWXLogger.info("Found details for: %s", identifier);
                                                        purchaseObption.price = details.getPrice();
                                                        foundSKU = true;
                                                    }
                                                }
                                                // Subscriptions with no details are marked
                                                // unavailable and left out of the subscribe section.
                                                // If none remain, project paywalls show the
                                                // no-content label instead.
                                                if (!foundSKU) {
                                                    TWXLogger.warn("No details for: %s", identifier);
                                                    purchaseObption.available = false;
                                                }
                                            }
                                        }
                                    }

                                    // Reached only on a successful response; a failed query ends
                                    // the connection without drawing anything.
                                    loadPurchaseOptions();
                                }
                                if (mBillingClient != null)
                                    mBillingClient.endConnection();
                            }
                        });
                    } else {
                        TWXLogger.error("Google In-app Billing setup failed: " + responseCode);
                        if (mBillingClient != null)
                            mBillingClient.endConnection();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * Turns every duration of the project into an option tagged with collectionId, without
     * filtering. Callers decide which options to keep and set their type.
     */
    private ArrayList<TWXPurchaseOption> loadDurationsForCollection(String collectionId, String projectId) {

        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<TWXDuration> durations = TWXContentRepository.allDurationsForProjectId(projectId, activity, realm);
        for (int i = 0; i < durations.size(); i++) {
            TWXDuration duration = durations.get(i);
            TWXPurchaseOption option = TWXPurchaseOption.optionWithDuration(duration.getTitle(), duration.getProductIdentifier(), collectionId, duration.getSummary());
            purchaseOptions.add(option);
        }
        TWXContentRepository.closeRealm(realm);

        return purchaseOptions;
    }

    /**
     * Back always closes the paywall with RESULT_OK; only the message tells the caller whether
     * closing was allowed.
     */
    @Override
    public void onBackPressed() {
        if (allowClose) {
            finishWithMessage("JUSTCLOSE");
        } else {
            finishWithMessage("FINISH");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful entitlements login returning to this screen closes the paywall with OK,
        // just like a purchase.
        if (resultCode == RESULT_OK && requestCode == TWXActivityKit.kEntitlementsRequestCode) {
            finishWithMessage("OK");
        }
    }

    /**
     * Reuses the launch intent as the result, so the caller gets its original extras back plus
     * message. RESULT_OK is set for every message, including JUSTCLOSE and FINISH.
     */
    public void finishWithMessage(String message) {
        Intent intent = getIntent();
        intent.putExtra("message", message);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void configureWithProjectId(String projectId, boolean showSearch) {
        // Both null and empty ids are passed on as null.
        if (TextUtils.isEmpty(projectId)) {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), null, null, showSearch);
        } else {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), null, projectId, showSearch);
        }
    }

    /**
     * Overload for a text title; the next one takes a string resource.
     */
    private void setBarTitle(CharSequence title) {
        TWXActivityKit.setBarTitle(this, getSupportActionBar(), title);
    }

    private void setBarTitle(@StringRes int title) {
        TWXActivityKit.setBarTitle(this, getSupportActionBar(), title);
    }

    /**
     * Receives results from every client built with this activity as listener. On OK, each
     * purchase marks matching subscription targets free and is registered through
     * TWXPurchaseAPITask, whose callback closes the paywall with the returned message.
     */
    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, @Nullable List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                String sku = purchase.getSku();
                TWXLogger.info("Purchase finished: " + sku);

                // A fresh Realm is opened for each purchase and closed before the asynchronous
                // registration starts.
                Realm realm = Realm.getDefaultInstance();
                TWXDuration durationForSku = TWXContentRepository.durationByProductIdentifier(sku, activity, realm);
                // Only SKUs matching a stored duration count as subscriptions. Every option with
                // that SKU has its collectionOrContentItemID marked free.
                if (durationForSku != null) {
                    // This option is a subscription; let's check for the collectionOrContentItemID
                    for (TWXPurchaseOption option : purchaseOptions) {
                        if (option.productIdentifier.equals(sku)) {
                            TWXContentRepository.markAsFree(option.collectionOrContentItemID, activity, realm);
                        }
                    }
                }
                realm.close();

                // Runs for each purchase in the list, and each completion calls finishWithMessage.
                TWXPurchaseAPITask.registerPurchase(purchase, activity, new TWXCallbackCompletion() {
                    @Override
                    public void complete(String message) {
                        finishWithMessage(message);
                    }
                });

                // Ends the row tap's client, which may be null if no row was tapped in this
                // activity.
                if (billingClient != null) {
                    billingClient.endConnection();
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // Cancelling leaves the paywall open, so another option can be picked.
            TWXLogger.info("User cancelled billing");
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } else {
            TWXLogger.error("Error purchase:" + responseCode);
            // Any other code shows an alert with the response code formatted into the message, and
            // the paywall stays open.
            TWXAlerter.showOpenMessage("Info", activity.getResources().getString(R.string.purchase_error, responseCode), activity, null);
            if (billingClient != null) {
                billingClient.endConnection();
            }
        }
    }
}
