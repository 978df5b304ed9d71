/*
 * Drives the reviewer's login form. submit puts the email into the email field and the password
 * into every other form text field, then clicks the first form button. A good login must store the
 * account, set the session's full name and start the next screen, which the test launches itself
 * from the recorded intent. A wrong password must raise an alert and store no account.
 */
package com.allalin.twixlreader.controllers.reviewer;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.shownAlert;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.views.form.TWXFormButton;
import com.allalin.twixlreader.views.form.TWXFormEditText;
import com.allalin.twixlreader.views.form.TWXFormEmailEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TWXLoginActivityTest {

    /**
     * No project is passed to the rule; its server answers the login requests.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport(null);

    @Test
    public void goodLoginStoresAccountAndListsProjects() {
        TWXLoginActivity login = Robolectric.buildActivity(TWXLoginActivity.class).setup().get();
        // The same credentials the project-list test signs in with.
        submit(login, "reviewer@vendor.example", "review");
        // Login completes asynchronously; the started activity marks its end.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals("reviewer@vendor.example", new TWXAccountKit(login).getAccount().name);
        assertEquals("Sample Reviewer", TWXUserSession.fullName);

        // Robolectric records started activities without launching them, so the project list is
        // built from the recorded intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        TWXAllProjectsActivity projects = Robolectric.buildActivity(TWXAllProjectsActivity.class, next).setup().get();
        // The list shows the project's title only after its own load, hence the wait.
        waitFor(() -> shows(projects.getWindow().getDecorView(), "Sample Reader"));
    }

    @Test
    public void wrongPasswordShowsError() {
        TWXLoginActivity login = Robolectric.buildActivity(TWXLoginActivity.class).setup().get();
        submit(login, "reviewer@vendor.example", "wrong");
        waitFor(() -> shownAlert() != null);

        assertEquals("Wrong user name or password", shadowOf(shownAlert()).getMessage().toString());
        // A refused login must leave no stored account behind.
        assertNull(new TWXAccountKit(login).getAccount());
    }

    private static void submit(TWXLoginActivity activity, String username, String password) {
        View root = activity.getWindow().getDecorView();
        find(root, TWXFormEmailEditText.class).get(0).setText(username);
        // The email field is itself a TWXFormEditText, so it is skipped explicitly to avoid
        // overwriting the address with the password.
        for (TWXFormEditText field : find(root, TWXFormEditText.class)) {
            if (!(field instanceof TWXFormEmailEditText)) {
                field.setText(password);
            }
        }
        find(root, TWXFormButton.class).get(0).performClick();
    }

    private static boolean shows(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            // contentEquals compares the characters of whatever CharSequence the view holds,
            // styled text included.
            if (text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }
}
