package com.allalin.twixlreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allalin.twixlreader.controllers.reader.TWXErrorActivity;
import com.allalin.twixlreader.controllers.reader.TWXProjectActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXAllProjectsActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXLoginActivity;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TWXMainActivityTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");

    @Test
    public void readerAppOpensItsProject() {
        assertEquals(TWXProjectActivity.class.getName(), firstScreen());
    }

    @Test
    public void reviewerAppOpensLoginUntilAnAccountIsStored() throws Exception {
        app.useStandIn(null);

        assertEquals(TWXLoginActivity.class.getName(), firstScreen());

        // Not taken through its lifecycle; it only gives the account kit a context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new TWXAccountKit(activity).setAccount("reviewer@vendor.example", "review", new Bundle());

        // Once an account is stored, the same launcher goes to the project list instead of login.
        assertEquals(TWXAllProjectsActivity.class.getName(), firstScreen());
    }

    @Test
    public void launcherOnANewerStoreShowsTheDowngradeMessage() {
        // A store left by a newer version, and a process in which nothing has opened Realm yet.
        TWXPreferences.setSchemaVersion(TWXContentRepository.schemaVersion() + 1, RuntimeEnvironment.getApplication());
        // Saved so the finally block can restore it; without that, later tests in this process
        // would find no default configuration.
        RealmConfiguration configuration = ReflectionHelpers.getStaticField(Realm.class, "defaultConfiguration");
        ReflectionHelpers.setStaticField(Realm.class, "defaultConfiguration", null);
        try {
            // Android runs no more of a screen's lifecycle once it finishes in onCreate.
            TWXMainActivity main = Robolectric.buildActivity(TWXMainActivity.class).create().get();
            Intent error = shadowOf(main).getNextStartedActivity();

            assertEquals(TWXErrorActivity.class.getName(), error.getComponent().getClassName());
            // The message text must match exactly.
            assertEquals("To downgrade, please uninstall and reinstall the app", error.getStringExtra("errorMessage"));
        } finally {
            ReflectionHelpers.setStaticField(Realm.class, "defaultConfiguration", configuration);
        }
    }

    private static String firstScreen() {
        // If no activity was started, getNextStartedActivity gives null and this line throws
        // NullPointerException.
        TWXMainActivity main = Robolectric.buildActivity(TWXMainActivity.class).setup().get();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
