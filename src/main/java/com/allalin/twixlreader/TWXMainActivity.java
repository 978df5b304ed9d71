package com.allalin.twixlreader;

import android.content.Intent;
import android.os.Bundle;

import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.controllers.reader.TWXErrorActivity;
import com.allalin.twixlreader.controllers.reader.TWXProjectActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import io.realm.Realm;

/**
 * The launcher activity: opens the first screen of the app type.
 * <p>
 * Plain apps show their project, reviewer apps the project list when an account is stored,
 * otherwise the login.
 */
public final class TWXMainActivity extends TWXBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The startup tasks run in TWXBaseActivity when the default Realm can't be opened yet.
        super.onCreate(savedInstanceState);

        // Still not usable after the startup tasks: show why instead of a screen that can't load.
        // TWXBaseActivity only logs why they failed, so the store's start-up runs again here for
        // its own reason.
        try {
            try {
                TWXContentRepository.closeRealm(Realm.getDefaultInstance());
            } catch (Exception notStarted) {
                TWXContentRepository.performStartupTasks(getApplicationContext());
            }
        } catch (Exception e) {
            TWXLogger.error(e);
            Intent intent = new Intent(this, TWXErrorActivity.class);
            intent.putExtra("errorMessage", e.getMessage());
            startActivity(intent);
            finish();
            return;
        }

        // Sent to the platform as system_bar_height
        TWXPreferences.setSystemBarHeight(TWXDeviceKit.getTotalSystemBarHeight(this), this);

        if (TWXContentRepository.checkIfMovesToDataAreNeeded(this)) {
            TWXContentRepository.moveEverythingToData(this);
        }

        if (TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypePlain) {
            startActivity(new Intent(this, TWXProjectActivity.class));
        } else if (new TWXAccountKit(this).getAccount() != null) {
            // getAccount restores the stored reviewer session
            TWXNavigator.navigateToProjects(this, false);
        } else {
            TWXNavigator.navigateToLogin(this);
        }
        finish();
    }
}
