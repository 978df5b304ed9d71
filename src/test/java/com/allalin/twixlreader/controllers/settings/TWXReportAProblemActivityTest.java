/*
 * Checks the problem report form. A complete report must reach the server with its email,
 * description, ticket_id and a non-empty log, and then show the thanks alert. An empty email or an
 * empty description must show its own error and send nothing. submit fills the fields by position,
 * clicks the first form button and idles the main looper, so validation alerts are already up when
 * it returns.
 */
package com.allalin.twixlreader.controllers.settings;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.shownAlert;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.views.form.TWXFormButton;
import com.allalin.twixlreader.views.form.TWXFormEditText;
import com.allalin.twixlreader.views.form.TWXFormEmailEditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/** The reviewer app's form: email, support ticket id, description. */
@RunWith(RobolectricTestRunner.class)
public class TWXReportAProblemActivityTest {

    /**
     * No project is passed to the rule; its server collects the problem reports.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport(null);
    private TWXReportAProblemActivity activity;

    @Before
    public void setUp() {
        // A fresh form is built before every test.
        activity = Robolectric.buildActivity(TWXReportAProblemActivity.class).setup().get();
    }

    @Test
    public void reportReachesPlatformWithItsFields() {
        submit("reader@example.com", "42", "The cover does not load.");
        // Sending runs asynchronously; the thanks alert appears only after it.
        waitFor(() -> shownAlert() != null);

        assertEquals(activity.getString(R.string.report_a_problem_thanks), shadowOf(shownAlert()).getMessage().toString());
        // Reads the first report the server received.
        Map<String, String> report = app.server.problemReports().get(0);
        assertEquals("reader@example.com", report.get("email"));
        assertEquals("The cover does not load.", report.get("description"));
        assertEquals("42", report.get("ticket_id"));
        // The form has no log field, yet the sent report must carry a non-empty log.
        assertFalse(report.get("log").isEmpty());
    }

    @Test
    public void emptyEmailOrDescriptionIsRefused() {
        // No wait is needed here: the refusal is already shown once submit has idled the looper.
        submit("", "42", "The cover does not load.");
        assertEquals(activity.getString(R.string.report_a_problem_error_email_address_empty), shadowOf(shownAlert()).getMessage().toString());
        shownAlert().dismiss();

        submit("reader@example.com", "42", "");
        assertEquals(activity.getString(R.string.report_a_problem_error_description_empty), shadowOf(shownAlert()).getMessage().toString());
        // Neither refused submit reached the server.
        assertTrue(app.server.apiRequests().isEmpty());
    }

    private void submit(String email, String ticketId, String description) {
        View root = activity.getWindow().getDecorView();
        find(root, TWXFormEmailEditText.class).get(0).setText(email);
        // After the email field: the ticket id, then the description.
        List<TWXFormEditText> fields = find(root, TWXFormEditText.class);
        // These indexes follow the order in which the form's text fields are found; reordering the
        // form means changing them.
        fields.get(1).setText(ticketId);
        fields.get(2).setText(description);
        find(root, TWXFormButton.class).get(0).performClick();
        // Runs the work the click posted to the main thread, such as showing a validation alert.
        ShadowLooper.idleMainLooper();
    }
}
