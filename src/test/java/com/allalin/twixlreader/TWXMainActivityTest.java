package com.allalin.twixlreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.allalin.twixlreader.controllers.reader.TWXProjectActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXAllProjectsActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXLoginActivity;
import com.allalin.twixlreader.shared.kits.TWXAccountKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new TWXAccountKit(activity).setAccount("reviewer@vendor.example", "review", new Bundle());

        assertEquals(TWXAllProjectsActivity.class.getName(), firstScreen());
    }

    private static String firstScreen() {
        TWXMainActivity main = Robolectric.buildActivity(TWXMainActivity.class).setup().get();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
