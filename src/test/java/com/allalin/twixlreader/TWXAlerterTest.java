/*
 * Checks TWXAlerter dialogs on a plain Robolectric activity. One test checks that an OK/Cancel
 * question passes each outcome to its completion; the other checks that an error raised from a
 * worker thread appears on the main thread and calls back only after OK. Each test shows a dialog,
 * takes it as the latest dialog, clicks or cancels it, then idles the main looper so that posted
 * callbacks run before the asserts.
 */
package com.allalin.twixlreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TWXAlerterTest {

    private Activity activity;
    /**
     * Gets one entry per answered question, in order; JUnit builds a new test instance per test,
     * so it starts empty.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so dialogs have a resumed
        // window to show on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog askToDelete() {
        TWXAlerter.showOkCancel("Delete offline content", "Delete 3 MB?", activity, "Delete", "Cancel", new TWXCallbackCompletion() {
            @Override
            public void complete(String answer) {
                answers.add(answer);
            }
        });
        // Taken right after the call with no looper idle, so the dialog has to be showing by the
        // time showOkCancel returns.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void okCancelAnswerReachesTheCaller() {
        AlertDialog dialog = askToDelete();
        assertEquals("Delete 3 MB?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the completion if it was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        askToDelete().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling stands for dismissing without a button, such as the back key.
        askToDelete().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // The positive answer is "OK" even though the button reads "Delete"; for the negative
        // button and cancel, only a non-null answer other than "OK" is required.
        assertEquals("OK", answers.get(0));
        assertEquals(3, answers.size());
        for (String answer : answers.subList(1, 3)) {
            assertNotNull(answer);
            assertFalse(answer.equals("OK"));
        }
    }

    @Test
    public void errorFromAnotherThreadShowsOnMainAndCallsBackOnOk() throws Exception {
        final List<String> events = new ArrayList<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                TWXAlerter.showError("Login failed", activity, new TWXCallback() {
                    @Override
                    public void callback() {
                        events.add("dismissed");
                    }
                });
            }
        });
        worker.start();
        // join makes sure showError has returned; the dialog appears only once the main looper is
        // idled.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Login failed", shadowOf(dialog).getMessage().toString());
        // Showing the error must not run the callback.
        assertEquals(0, events.size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one call after OK.
        assertEquals(1, events.size());
    }
}
