/*
 * Checks that the settings shipped with the build give a loopback API address, the plain app type,
 * application id "sample" and version 1.0.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TWXReaderSettingsTest {

    @Test
    public void readsTheShippedSettings() {
        Context context = RuntimeEnvironment.getApplication();

        // A loopback address, so the app's API calls stay on the machine.
        assertEquals("http://127.0.0.1:8765/api/", TWXReaderSettings.apiUrlString(context));
        assertEquals(TWXReaderSettings.TWXAppType.TWXAppTypePlain, TWXReaderSettings.appType(context));
        assertEquals("sample", TWXReaderSettings.applicationId(context));
        assertEquals("1.0", TWXReaderSettings.appVersion(context));
    }
}
