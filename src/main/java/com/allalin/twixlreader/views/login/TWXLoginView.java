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

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.callbacks.TWXCallbackLogin;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUser;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.form.TWXFormButton;
import com.allalin.twixlreader.views.form.TWXFormEditText;
import com.allalin.twixlreader.views.form.TWXFormEmailEditText;
import com.allalin.twixlreader.views.form.TWXFormHeader;

import java.util.Map;

import needle.Needle;

import org.json.JSONObject;

/**
 * Reviewer login form: email address, password and a login button. The outcome goes to the
 * callback on the main thread; a failure leaves resetting the form to the callback.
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
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    actionLogin();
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

            fingerprintSignal = new CancellationSignal();
            fingerprintManager.authenticate(null, fingerprintSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    fingerprintSignal = null;
                    usernameView.setText(username);
                    passwordView.setText(password);
                    login(username, password);
                }
            }, null);
        } catch (Exception e) {
            // Without the fingerprint permission or service, the form is used.
            TWXLogger.error(e);
        }
    }

    private void actionLogin() {
        if (context instanceof AppCompatActivity) {
            TWXActivityKit.hideKeyboard((AppCompatActivity) context);
        }

        String username = usernameView.getText().toString().trim().toLowerCase();
        String password = passwordView.getText().toString();

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            loginCallback.failedWithError(TWXTranslationKit.translate(context, R.string.login_error_credentials_empty));
            return;
        }

        login(username, password);
    }

    // Helpers

    /**
     * Posts the credentials to the login action. A 2xx answer carries the admin API key, the full
     * name and the user type of the session; any other answer carries an "error" text.
     */
    private void login(final String username, final String password) {
        if (!TWXHttpKit.isReachable(context)) {
            loginCallback.failedWithError(TWXTranslationKit.translate(context, R.string.error_no_network_connection));
            return;
        }

        TWXLogger.info("Logging in: " + username);
        TWXProgressHUD.showMessage(R.string.login_logging_in, context);

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXReaderSettings.apiUrlStringNew(context) + "login";
                Map<String, String> params = TWXAPITask.apiParameters(context);
                params.put("username", username);
                params.put("password", password);

                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    JSONObject json = new JSONObject(response.body().string());

                    if (response.isSuccessful()) {
                        // Another user than the last one needs a full reload of the project list.
                        boolean shouldReload = !username.equals(TWXPreferences.lastLoginUserName(context));

                        TWXUser user = new TWXUser(username, password);
                        TWXUserSession.user = user;
                        TWXUserSession.adminApiKey = json.optString("admin_api_key", null);
                        TWXUserSession.fullName = json.optString("full_name", username);
                        TWXUserSession.userType = json.optInt("user_type", 0);
                        TWXUserSession.saveSession(context);
                        TWXPreferences.setLastLoginUserName(username, context);

                        succeed(user, shouldReload);
                    } else if (json.has("error")) {
                        fail(json.getString("error"));
                    } else {
                        fail(response.message());
                    }
                } catch (Exception e) {
                    TWXLogger.error("Failed to log in", e);
                    fail(TWXTranslationKit.translate(context, R.string.login_error_failed));
                }
            }
        });
    }

    private void succeed(final TWXUser user, final boolean shouldReload) {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                TWXProgressHUD.dismiss();
                loginCallback.didSucceedWithUser(user, shouldReload);
            }
        });
    }

    private void fail(final String error) {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                TWXProgressHUD.dismiss();
                loginCallback.failedWithError(error);
            }
        });
    }
}
