/*
 * Checks the in-app purchases section of the sample project's settings. Normally the section has a
 * Subscriptions entry that opens the paywall with type "project" and id "sample". When the first
 * duration's product identifier is changed to a week product, the header stays and the entry is
 * gone. Each test reloads the project first. open() keeps the controller in a field for tearDown
 * and waits for the restore button before reading the form.
 */
package com.allalin.twixlreader.controllers.settings;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.texts;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.controllers.reader.TWXPaywallActivity;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.views.paywall.TWXRestoreButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The in-app purchases section of the sample project's settings: its subscription entry depends on
 * whether the store (the Play Billing stand-in) sells the project's durations.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXSettingsSubscriptionsTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    /**
     * Held so tearDown can pause, stop and destroy the screen opened by open().
     */
    private ActivityController<TWXSettingsActivity> settings;

    @Before
    public void setUp() {
        // Runs before every test, so each starts from a freshly loaded sample project.
        AppTestSupport.reloadProject("sample");
    }

    @After
    public void tearDown() {
        if (settings != null) {
            settings.pause().stop().destroy();
        }
    }

    @Test
    public void subscriptionsOpenTheProjectPaywall() {
        TWXSettingsActivity activity = open();
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The section header must be there in both tests; only the entry differs.
        assertTrue(texts.contains("IN-APP PURCHASES"));

        // entry() also asserts that exactly one view carries this text.
        entry(activity, "Subscriptions").performClick();
        // The click starts the paywall directly, so no wait is needed before reading the recorded
        // intent.
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(TWXPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("project", paywall.getStringExtra("type"));
        assertEquals("sample", paywall.getStringExtra("id"));
    }

    @Test
    public void noSubscriptionsWhenTheStoreDoesNotSellTheDuration() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Managed Realm objects can be changed only inside a transaction. This changes the first
        // stored duration's product to one the store does not offer.
        TWXContentRepository.allDurationsForProjectId("sample", RuntimeEnvironment.getApplication(), realm)
                .get(0).setProductIdentifier("com.example.reader.sample.week");
        realm.commitTransaction();
        realm.close();

        TWXSettingsActivity activity = open();
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("IN-APP PURCHASES"));
        // With the duration's product unsold, the form leaves out the Subscriptions entry.
        assertFalse(texts.contains("Subscriptions"));
    }

    private TWXSettingsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXSettingsActivity.class);
        intent.putExtra("projectId", "sample");
        settings = Robolectric.buildActivity(TWXSettingsActivity.class, intent).setup();
        final TWXSettingsActivity activity = settings.get();
        // The form is built once the store has answered; the restore button is always on it here.
        waitFor(() -> !find(activity.getWindow().getDecorView(), TWXRestoreButton.class).isEmpty());
        return activity;
    }

    private static View entry(TWXSettingsActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on each view's shown text; the count assertion makes an
        // ambiguous or missing entry fail here rather than at the click.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
