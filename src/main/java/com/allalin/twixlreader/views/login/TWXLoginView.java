/*
 * Builds a login form in its constructor: a header and email field, a header and masked password
 * field, and a login button, all added to a linear layout from the inflated layout. Pressing Done
 * on the keyboard and tapping the button both reach actionLogin, which normalises and checks the
 * input before calling login. The fingerprint path calls login directly with the stored user and
 * password. login runs the API task behind a progress HUD and, on success, saves the session and
 * the last user name before it tells the callback. A pending fingerprint read is kept in a field
 * so that detaching the view can cancel it.
 */
package com.allalin.twixlreader.views.login;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.callbacks.TWXCallbackLogin;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXLoginAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.form.TWXFormButton;
import com.allalin.twixlreader.views.form.TWXFormEditText;
import com.allalin.twixlreader.views.form.TWXFormEmailEditText;
import com.allalin.twixlreader.views.form.TWXFormHeader;

/**
 * Reviewer login form: email address, password and a login button. The outcome goes to the
 * callback; a failure leaves resetting the form to the callback.
 */
public final class TWXLoginView extends RelativeLayout {

    private final Context context;
    private final TWXCallbackLogin loginCallback;
    private final TWXFormEmailEditText usernameView;
    private final TWXFormEditText passwordView;
    /**
     * Set while a fingerprint read is pending, so leaving the screen can stop it.
     */
    private CancellationSignal fingerprintSignal;

    public TWXLoginView(Context context, TWXCallbackLogin loginCallback) {
        super(context);
        this.context = context;
        this.loginCallback = loginCallback;

        LayoutInflater.from(context).inflate(R.layout.layout_login, this, true);
        LinearLayout form = (LinearLayout) findViewById(R.id.loginForm);

        form.addView(new TWXFormHeader(context, R.string.login_username));
        usernameView = new TWXFormEmailEditText(context, "");
        form.addView(usernameView);

        form.addView(new TWXFormHeader(context, R.string.login_password));
        passwordView = new TWXFormEditText(context, "");
        // Combining the text class with the password variation masks what is typed.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Sets the Done key, which is the action the listener below checks for.
        passwordView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    actionLogin();
                    // Returning true consumes the action, so the keyboard does not also run its
                    // own handling.
                    return true;
                }
                return false;
            }
        });
        form.addView(passwordView);

        TWXFormButton loginButton = new TWXFormButton(context, R.string.login_button_title);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                actionLogin();
            }
        });
        form.addView(loginButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field after cancelling means a later detach does not cancel the same signal
        // twice.
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    // Actions

    /**
     * Fills in the last user, clears the password and focuses the first empty field.
     */
    public void actionResetForm() {
        // The stored name may be empty, and that decides which field gets focus below.
        usernameView.setText(TWXPreferences.lastLoginUserName(context));
        passwordView.setText("");

        if (TextUtils.isEmpty(usernameView.getText())) {
            usernameView.focus();
        } else {
            passwordView.focus();
        }
    }

    /**
     * Logs the last user in again with the password kept in the keychain once a fingerprint is
     * recognised. Does nothing without a last user, a kept password or an enrolled fingerprint.
     */
    public void actionTryFingerprintLogin() {
        // FingerprintManager exists only from API 23 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        final String username = TWXPreferences.lastLoginUserName(context);
        if (TextUtils.isEmpty(username)) {
            return;
        }

        try {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
                return;
            }

            final String password = TWXUserSession.passwordForUsername(username, context);
            if (TextUtils.isEmpty(password)) {
                return;
            }

            // Each attempt gets a new signal. Calling this again while a read is pending replaces
            // the field, so only the newest read can be cancelled on detach.
            fingerprintSignal = new CancellationSignal();
            // No crypto object and no handler are passed. The callback overrides only success, so
            // errors and failed reads leave the form as it is.
            fingerprintManager.authenticate(null, fingerprintSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    fingerprintSignal = null;
                    usernameView.setText(username);
                    passwordView.setText(password);
                    // Goes straight to login and skips the trimming, lowercasing and empty checks
                    // in actionLogin. The name comes from preferences, which this class writes
                    // only after a successful login.
                    login(username, password);
                }
            }, null);
        } catch (Exception e) {
            // Without the fingerprint permission or service, the form is used.
            TWXLogger.error(e);
        }
    }

    private void actionLogin() {
        // The keyboard is hidden only when the view lives in an AppCompatActivity; in any other
        // context it stays open.
        if (context instanceof AppCompatActivity) {
            TWXActivityKit.hideKeyboard((AppCompatActivity) context);
        }

        // Example: "  ReaderOne " becomes "readerone". The password is taken as typed, spaces
        // included.
        String username = usernameView.getText().toString().trim().toLowerCase();
        String password = passwordView.getText().toString();

        // Both fields are required. If either is empty, the callback gets the translated message
        // and no request is sent.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            loginCallback.failedWithError(TWXTranslationKit.translate(context, R.string.login_error_credentials_empty));
            return;
        }

        login(username, password);
    }

    // Helpers

    private void login(final String username, final String password) {
        // Another user than the last one needs a full reload of the project list.
        final boolean shouldReload = !username.equals(TWXPreferences.lastLoginUserName(context));

        TWXLogger.info("Logging in: " + username);
        // The HUD stays up until the completion below dismisses it, on success and on failure
        // alike.
        TWXProgressHUD.showMessage(R.string.login_logging_in, context);

        TWXLoginAPITask.login(username, password, context, new TWXCallbackCompletion() {
            @Override
            public void complete(String error) {
                TWXProgressHUD.dismiss();
                // A null or empty error counts as success.
                if (!TextUtils.isEmpty(error)) {
                    loginCallback.failedWithError(error);
                    return;
                }

                // The session is filled by the task; the password goes to the keychain for the
                // next fingerprint login.
                TWXUserSession.saveSession(context);
                // Written only after a success, so a failed attempt with another name leaves the
                // reload check of the next login unchanged.
                TWXPreferences.setLastLoginUserName(username, context);
                // shouldReload was fixed before the request, against the name stored at that time.
                loginCallback.didSucceedWithUser(TWXUserSession.user, shouldReload);
            }
        });
    }
}
