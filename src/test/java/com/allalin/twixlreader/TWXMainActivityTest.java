package com.allalin.twixlreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.controllers.reader.TWXProjectActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXAllProjectsActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXLoginActivity;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TWXMainActivityTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.resetSettings();
        server.stop();
    }

    @Test
    public void readerAppOpensItsProject() throws Exception {
        AppTestSupport.useStandIn(server, "sample");

        assertEquals(TWXProjectActivity.class.getName(), firstScreen());
    }

    @Test
    public void reviewerAppOpensLoginUntilAnAccountIsStored() throws Exception {
        AppTestSupport.useStandIn(server, null);

        assertEquals(TWXLoginActivity.class.getName(), firstScreen());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new TWXAccountKit(activity).setAccount("reviewer@vendor.example", "review", new Bundle());

        assertEquals(TWXAllProjectsActivity.class.getName(), firstScreen());
    }

    private static String firstScreen() {
        TWXMainActivity main = Robolectric.buildActivity(TWXMainActivity.class).setup().get();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
