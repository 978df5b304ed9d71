/*
 * Checks the paywall of the sample's paid collection under Robolectric. The checks cover three
 * things: browsing the locked collection starts the paywall for a result, the paywall lists the
 * store's products with their prices, and the collection unlocks after a completed purchase or a
 * restored subscription but not after a bare click. Each test reloads the sample project first.
 * open() builds the paywall, keeps its controller in a field for tearDown, and waits until product
 * rows appear. Unlock state is read back from Realm through the content repository, and purchase
 * calls are read from the rule's server log.
 */
package com.allalin.twixlreader.controllers.reader;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.texts;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.allalin.platformstub.ApiRequest;
import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.views.paywall.TWXRestoreButton;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TWXTestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/**
 * The paywall of the sample's paid collection "More": its product and the monthly subscription
 * come from the Play Billing stand-in's catalog, purchases are registered with the platform
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXPaywallActivityTest {
    /**
     * Used both as the paywall's "id" extra and as the Realm lookup key in purchased().
     */
    private static final String COLLECTION = "sample-more";
    /**
     * The product the completed purchase carries; the unlock assertion depends on it being the
     * product of COLLECTION.
     */
    private static final String COLLECTION_PRODUCT = "com.example.reader.sample.more";
    /**
     * Added to the test store before the paywall opens, so the restore test has an owned
     * subscription to find.
     */
    private static final String MONTH = "com.example.reader.sample.month";

    /**
     * The rule's server records the API requests that actions() filters.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    /**
     * Held so tearDown can pause, stop and destroy the paywall opened by open().
     */
    private ActivityController<TWXPaywallActivity> paywall;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from a freshly loaded sample project.
        AppTestSupport.reloadProject("sample");
    }

    @After
    public void tearDown() {
        // Stays null in lockedCollectionOpensItsPaywall, which never calls open().
        if (paywall != null) {
            paywall.pause().stop().destroy();
        }
    }

    @Test
    public void lockedCollectionOpensItsPaywall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXBrowseCollectionActivity.class);
        intent.putExtra("collectionId", COLLECTION);
        intent.putExtra("showBackButton", "Y");
        // setup() drives the browse screen through create, start and resume.
        ActivityController<TWXBrowseCollectionActivity> browse = Robolectric.buildActivity(TWXBrowseCollectionActivity.class, intent).setup();
        // The gate is checked again after the screen's own reload, which runs on the app's threads.
        waitFor(() -> shadowOf(browse.get()).peekNextStartedActivityForResult() != null);

        // The peek above only looked; this call takes the recorded start so its extras can be
        // checked.
        ShadowActivity.IntentForResult started = shadowOf(browse.get()).getNextStartedActivityForResult();
        // Destroyed here because tearDown only handles the paywall controller.
        browse.pause().stop().destroy();
        assertEquals(TWXPaywallActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code the browse screen passes when it starts the paywall for a result.
        assertEquals(7, started.requestCode);
        assertEquals("collection", started.intent.getStringExtra("type"));
        assertEquals(COLLECTION, started.intent.getStringExtra("id"));
    }

    @Test
    public void listsTheStoreProductsWithTheirPrices() {
        TWXPaywallActivity activity = open();

        // Rows come in tag order, Option0 then Option1, and each becomes the list of its texts.
        List<List<String>> rows = new ArrayList<>();
        for (View row : rows(activity)) {
            rows.add(texts(row));
        }
        // The collection's own product comes first and the monthly subscription second, each as
        // title, description and price.
        assertEquals(List.of(
                List.of("More", "The second collection of the sample", "€1.99"),
                List.of("One month", "All issues for a month", "€4.99")), rows);
    }

    @Test
    public void buyingWithoutPaymentLeavesTheCollectionLocked() {
        TWXPaywallActivity activity = open();

        // Clicking the first row starts the collection purchase, but no payment ever completes it.
        rows(activity).get(0).performClick();
        // Runs everything posted to the main thread, so any result of the click would already have
        // landed.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertFalse(purchased());
        assertTrue(actions().isEmpty());
    }

    @Test
    public void completedPurchaseIsRegisteredAndUnlocks() throws Exception {
        final TWXPaywallActivity activity = open();

        // Calls the billing listener directly with OK and one completed purchase of the
        // collection's product, as the store would after payment.
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(TWXTestStore.completedPurchase(COLLECTION_PRODUCT, activity)));
        // Registration with the server finishes off the main thread; the screen finishes only once
        // it succeeds.
        waitFor(activity::isFinishing);

        // "OK" in the result intent is what the caller that started the paywall receives.
        assertEquals("OK", shadowOf(activity).getResultIntent().getStringExtra("message"));
        assertTrue(purchased());
        assertEquals(List.of("purchase"), actions());
    }

    @Test
    public void restoreUnlocksWhatTheSubscriptionCovers() throws Exception {
        TWXTestStore.addPurchase(MONTH);
        final TWXPaywallActivity activity = open();

        // Clicks the first restore button on the paywall.
        find(activity.getWindow().getDecorView(), TWXRestoreButton.class).get(0).performClick();
        waitFor(activity::isFinishing);

        assertEquals("OK", shadowOf(activity).getResultIntent().getStringExtra("message"));
        assertTrue(purchased());
        assertEquals(List.of("restore"), actions());
    }

    /**
     * Opens the paywall with the same type, id and title extras the browse screen sends. Products
     * arrive from the store asynchronously, so the method waits until at least one row is tagged.
     */
    private TWXPaywallActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXPaywallActivity.class);
        intent.putExtra("type", "collection");
        intent.putExtra("id", COLLECTION);
        intent.putExtra("title", "More");
        paywall = Robolectric.buildActivity(TWXPaywallActivity.class, intent).setup();
        final TWXPaywallActivity activity = paywall.get();
        waitFor(() -> !rows(activity).isEmpty());
        return activity;
    }

    private boolean purchased() {
        // Opens its own Realm instance and closes it in finally, so repeated checks leave no
        // instance open.
        Realm realm = Realm.getDefaultInstance();
        try {
            return TWXContentRepository.collectionById(COLLECTION, RuntimeEnvironment.getApplication(), realm)
                    .isPurchased(RuntimeEnvironment.getApplication());
        } finally {
            realm.close();
        }
    }

    /** The purchase calls the platform received. */
    private List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (ApiRequest request : app.server.apiRequests()) {
            // Only purchase and restore calls are kept, so the project-loading requests of the
            // same run do not affect the assertions.
            if (request.action().equals("purchase") || request.action().equals("restore")) {
                actions.add(request.action());
            }
        }
        return actions;
    }

    private static List<View> rows(Activity activity) {
        List<View> rows = new ArrayList<>();
        // Probes tags Option0, Option1 and so on, and stops at the first missing one. With rows
        // tagged Option0 and Option1 it stops at Option2 and returns two views; a gap in the
        // numbering ends the list early.
        for (int i = 0; ; i++) {
            View row = activity.getWindow().getDecorView().findViewWithTag("Option" + i);
            if (row == null) {
                return rows;
            }
            rows.add(row);
        }
    }
}
