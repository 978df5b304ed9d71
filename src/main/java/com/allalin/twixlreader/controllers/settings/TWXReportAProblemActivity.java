/*
 * Builds a form where the user enters an email address, an optional support ticket id (only in
 * reviewer apps) and a problem description, then validates and sends it through
 * TWXReportAProblemAPITask. onCreate lays out the fields and the button, prefills the email from
 * preferences, lets saved instance state override it, and moves focus to the first field still
 * needing input. Submission reads the fields, sendProblemReport checks them in a fixed order,
 * remembers the email, shows a progress HUD, and finishes the activity only after the thank-you
 * message is acknowledged.
 */
package com.allalin.twixlreader.controllers.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.controllers.base.TWXBaseFormActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXReportAProblemAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXMailKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.form.TWXFormButton;
import com.allalin.twixlreader.views.form.TWXFormEditText;
import com.allalin.twixlreader.views.form.TWXFormEmailEditText;

public final class TWXReportAProblemActivity extends TWXBaseFormActivity {

    /**
     * Decides, in both onCreate and sendProblemReport, whether the ticket id field exists and must
     * be filled.
     */
    private TWXReaderSettings.TWXAppType appType;
    private TWXFormEmailEditText emailAddressView;
    private TWXFormEditText problemDescriptionView;
    /**
     * Created only for reviewer apps and otherwise left null; every read is guarded by the same
     * appType check.
     */
    private TWXFormEditText ticketIDView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content:
        Intent intent = getIntent();
        String projectId = intent.getStringExtra("projectId");
        appType = TWXReaderSettings.appType(this);

        // Title and project coloring:
        setBarTitle(R.string.report_a_problem_title);
        configureWithProjectId(projectId, true);

        // User email address:
        addHeader(R.string.report_a_problem_your_email);
        emailAddressView = new TWXFormEmailEditText(this, "");
        addView(emailAddressView);

        // Optional support ticket id:
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            addHeader(R.string.report_a_problem_support_ticket_id);
            ticketIDView = new TWXFormEditText(this, "");
            addView(ticketIDView);
        }

        // Problem description:
        addHeader(R.string.report_a_problem_enter_problem_description);
        problemDescriptionView = new TWXFormEditText(this, "");
        problemDescriptionView.setSingleLine(false);
        // Five visible lines with the multi-line flag let Enter add new lines instead of acting as
        // a single-line field.
        problemDescriptionView.setLines(5);
        problemDescriptionView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addView(problemDescriptionView);

        addSpacer();

        // Message submission:
        final View.OnClickListener submitListener = new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The email is trimmed but the description is not, so a description of only spaces
                // is not empty to TextUtils.isEmpty and passes validation.
                String emailAddress = emailAddressView.getText().toString().trim();
                // Stays 0 when parsing fails: "12a" or an empty field both leave 0, which
                // sendProblemReport reports as a missing ticket id.
                int ticketId = 0;
                if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
                    try {
                        ticketId = Integer.parseInt(ticketIDView.getText().toString());
                    } catch (Exception ignored) {
                    }
                }
                String problemDescription = problemDescriptionView.getText().toString();
                sendProblemReport(emailAddress, problemDescription, ticketId);
            }
        };

        final TWXFormButton reportSettingsButton = new TWXFormButton(this, R.string.report_a_problem_report_button_title);
        reportSettingsButton.setOnClickListener(submitListener);
        addView(reportSettingsButton);

        addSpacer();

        // Load previous email if available:
        String prevEmailAddress = TWXPreferences.lastReportAProblemEmail(context);
        if (!TextUtils.isEmpty(prevEmailAddress)) {
            emailAddressView.setText(prevEmailAddress);
        }

        // Restore saved state:
        if (savedInstanceState != null) {
            // Saved state is applied after the stored address, so a recreated screen shows what
            // the user had typed instead of the remembered email.
            CharSequence savedEmailAddress = savedInstanceState.getCharSequence("emailAddress");
            emailAddressView.setText(savedEmailAddress);
            CharSequence savedProblemDescription = savedInstanceState.getCharSequence("problemDescription");
            problemDescriptionView.setText(savedProblemDescription);
        }
        // Runs last, so focus reflects the final email text after both prefills.
        actionResetForm();
    }

    @Override protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Remember e-mail address:
        savedInstanceState.putCharSequence("emailAddress", emailAddressView.getText());
        // Remember problem description:
        savedInstanceState.putCharSequence("problemDescription", problemDescriptionView.getText());
    }

    // Actions:

    private void actionResetForm() {
        // An empty email field gets focus, otherwise the description does, so the cursor lands on
        // the next thing to fill in.
        if (TextUtils.isEmpty(emailAddressView.getText())) {
            emailAddressView.focus();
        } else {
            problemDescriptionView.focus();
        }
    }

    // Helpers

    private void sendProblemReport(String emailAddress, String problemDescription, int ticketId) {
        // Check validity of inputs:
        if (TextUtils.isEmpty(emailAddress)) {
            // Checks run in order and stop at the first failure with one error: empty email,
            // malformed email, empty description, then for reviewer apps a zero ticket id.
            TWXAlerter.showError(R.string.report_a_problem_error_email_address_empty, context);
            return;
        }
        if (!TWXMailKit.isValidEmail(emailAddress)) {
            TWXAlerter.showError(R.string.report_a_problem_error_email_address_invalid, context);
            return;
        }
        if (TextUtils.isEmpty(problemDescription)) {
            TWXAlerter.showError(R.string.report_a_problem_error_description_empty, context);
            return;
        }
        if (appType == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            // Zero stands for "not entered", so typing 0 is rejected the same way as leaving the
            // field blank.
            if (ticketId == 0) {
                TWXAlerter.showError(R.string.report_a_problem_error_ticketid_empty, context);
                return;
            }
        }

        // Send the report:
        TWXLogger.info("Reporting a problem: " + emailAddress);
        // The address is saved before the request goes out, so it is remembered even if sending
        // then fails.
        TWXPreferences.setLastReportAProblemEmail(emailAddress, context);

        TWXProgressHUD.showMessage(R.string.report_a_problem_sending_report, context);
        Intent intent = getIntent();
        // The project id is read again from the launching intent; it may be null when the extra
        // was not set.
        String projectId = intent.getStringExtra("projectId");
        TWXReportAProblemAPITask.reportAProblem(emailAddress, problemDescription, projectId, ticketId, context, new TWXCallbackCompletion() {
            @Override public void complete(String error) {
                TWXProgressHUD.dismiss();
                // A non-empty error is shown and the form stays open for another try; on success
                // finish runs only from the message's callback.
                if (!TextUtils.isEmpty(error)) {
                    TWXAlerter.showError(error, context, null);
                } else {
                    TWXAlerter.showMessage(R.string.report_a_problem_thanks, context, new TWXCallback() {
                        @Override public void callback() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling, including the home arrow, is delegated to TWXActivityKit with no extra
        // arguments.
        return TWXActivityKit.onOptionsItemSelected(this, item, null, null);
    }
}
