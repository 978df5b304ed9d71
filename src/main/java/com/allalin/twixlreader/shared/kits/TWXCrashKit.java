/*
 * Startup hook that returns at once when the reader settings, read through the given context,
 * disable crash reporting.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;

import com.allalin.twixlreader.shared.model.TWXReaderSettings;

public final class TWXCrashKit {

    public static void performStartupTasks(final Context context) {
        if (!TWXReaderSettings.enableCrashReporting(context)) {
            return;
        }
    }

    private TWXCrashKit() {
    }
}
