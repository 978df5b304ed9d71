/*
 * Shows the login form in a full-screen layout and tries a fingerprint login as soon as the form
 * is built. On success the username and password are stored through TWXAccountKit, the projects
 * screen opens with the reload flag from the login result, and this activity finishes. On failure
 * the error is logged, shown in an alert and the form is reset. The form is also reset on every
 * resume, and back is ignored.
 */
package com.allalin.twixlreader.controllers.reviewer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackLogin;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUser;
import com.allalin.twixlreader.views.login.TWXLoginView;

import needle.Needle;

public final class TWXLoginActivity extends TWXBaseActivity {

    TWXLoginView loginView;
    Activity context;
    RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        final TWXAccountKit kit = new TWXAccountKit(context);

        boolean isTablet = TWXDeviceKit.isTablet(this);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.WHITE);

        setBarTitle(TWXReaderSettings.fullAppName(this));

        configureWithProjectId(null, false);

        loginView = new TWXLoginView(this, new TWXCallbackLogin() {
            @Override
            public void didSucceedWithUser(TWXUser user, boolean shouldReload) {
                kit.setAccount(user.getUsername(), user.getPassword(), null);
                TWXNavigator.navigateToProjects(context, shouldReload);
                // Finishing removes the login screen, so going back from the projects screen does
                // not return here.
                finish();
            }

            @Override
            public void failedWithError(final String error) {
                TWXLogger.error(error);
                // The alert is posted to the main thread, since the failure may be reported from
                // another thread, and its callback clears the form for a new attempt.
                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        TWXAlerter.showError(error, context, new TWXCallback() {
                            @Override
                            public void callback() {
                                loginView.actionResetForm();
                            }
                        });
                    }
                });
            }
        });

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rl.addView(loginView, rp);

        this.setContentView(rl, rp);

        // The form is reset before the fingerprint attempt, so that attempt starts from an empty
        // form.
        loginView.actionResetForm();
        loginView.actionTryFingerprintLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginView.actionResetForm();
    }

    /**
     * The empty override means the back button never finishes this activity.
     */
    @Override
    public void onBackPressed() { }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        installSettingsButton(menu, null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return TWXActivityKit.onOptionsItemSelected(this, item, null, null);
    }
}
