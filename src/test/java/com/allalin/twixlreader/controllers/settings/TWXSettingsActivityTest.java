/*
 * Stores a sample project in Realm and a push token, then opens settings for that project. It
 * clicks the button titled with the register-test-device string and waits for the success alert.
 * Finally it checks that the server holds this device's UUID as the only test device of "sample".
 */
package com.allalin.twixlreader.controllers.settings;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.shownAlert;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.form.TWXFormButton;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TWXSettingsActivityTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");

    @Test
    public void registerTestDeviceReachesPlatform() throws Exception {
        // The button is offered for a stored project once the device has a push token.
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must happen inside a transaction; createOrUpdate replaces an existing row
        // with the same id instead of failing.
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(TWXProject.class, new JSONObject("{\"id\": \"sample\", \"title\": \"Sample Reader\"}"));
        realm.commitTransaction();
        // Closed before the activity opens, which reads the project through its own Realm
        // instance.
        realm.close();
        // Without a token the register button is not offered.
        TWXPreferences.setPushNotificationToken("sample-push-token", RuntimeEnvironment.getApplication());

        Intent intent = new Intent().putExtra("projectId", "sample");
        TWXSettingsActivity activity = Robolectric.buildActivity(TWXSettingsActivity.class, intent).setup().get();
        String title = activity.getString(R.string.settings_register_test_device_button_title);
        // Clicks every button whose text matches; if none matches nothing is clicked and the wait
        // below fails.
        for (TWXFormButton button : find(activity.getWindow().getDecorView(), TWXFormButton.class)) {
            if (title.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        waitFor(() -> shownAlert() != null);

        assertEquals(activity.getString(R.string.settings_register_test_device_success), shadowOf(shownAlert()).getMessage().toString());
        // Comparing with a singleton set means exactly this device, and no other, was registered.
        assertEquals(Collections.singleton(TWXDeviceKit.getUUID(activity)), app.server.testDevices("sample"));
    }
}
