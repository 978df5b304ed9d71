/*
 * Base class for the distribution-platform API tasks, holding only static helpers. It builds
 * endpoint URLs from the configured base URLs and assembles the parameter map that describes this
 * device and app, which subclasses send with each request. Subclasses run network work on
 * background queues and report their outcome through runCompletionCallback, which moves the
 * callback onto the main thread.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;
import android.os.Build;

import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUserSession;

import java.util.HashMap;
import java.util.Map;

import needle.Needle;

public class TWXAPITask {
    protected TWXAPITask() {

    }

    /**
     * The action is appended directly to the configured base URL with no separator added, so any
     * slash must already be part of the base string or of the action.
     */
    protected static String apiURLForAction(String action, Context context) {
        return TWXReaderSettings.apiUrlString(context) + action;
    }

    protected static String apiURLForActionNew(String action, Context context) {
        return TWXReaderSettings.apiUrlStringNew(context) + action;
    }

    /**
     * Same as the two-argument form with no extra parameters, so the result holds only the device
     * and app keys.
     */
    public static Map<String, String> apiParameters(Context context) {
        return apiParameters(context, null);
    }

    /**
     * Caller parameters are copied in first, so a custom entry whose key matches one of the fixed
     * keys below is overwritten by the device value. A new map is built on every call, so callers
     * may add entries freely.
     */
    protected static Map<String, String> apiParameters(Context context, Map<String, String> customParams) {
        Map<String, String> params = new HashMap<>();
        if (customParams != null) {
            params.putAll(customParams);
        }
        params.put("uuid", TWXDeviceKit.getUUID(context));
        params.put("type", TWXDeviceKit.twxDeviceType(context));
        params.put("device_model", TWXDeviceKit.twxDeviceModel());
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("name", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("app_version", TWXReaderSettings.appVersion(context));
        params.put("twixl_version", TWXReaderSettings.twixlVersion(context));
        params.put("twixl_build", TWXReaderSettings.twixlBuild(context));
        params.put("install_date", TWXDeviceKit.twxInstallDate(context));
        params.put("screen_width", String.valueOf(TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context)));
        params.put("screen_height", String.valueOf(TWXDeviceKit.getScreenHeightPortraitAsScaledPixels(context)));
        params.put("system_bar_height", String.valueOf(TWXPreferences.systemBarHeight(context)));
        params.put("screen_scale", String.valueOf(TWXPixelKit.getDensity(context)));
        params.put("app_identifier", TWXReaderSettings.appIdentifier(context));
        params.put("calculate_cell_sizes", "0");
        // db_environment first takes the general environment value and is replaced only when a
        // separate non-empty database environment is configured.
        params.put("db_environment", TWXReaderSettings.environment(context));
        if (!TWXReaderSettings.dbEnvironment(context).equals("")) {
            params.put("db_environment", TWXReaderSettings.dbEnvironment(context));
        }
        // Only reviewer builds send the admin key and a fixed environment of reviewer; the
        // username is added only when a session user with a non-null name exists.
        if (TWXReaderSettings.appType(context) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            params.put("admin_api_key", TWXUserSession.adminApiKey);
            params.put("environment", "reviewer");
            if (TWXUserSession.user != null && TWXUserSession.user.getUsername() != null) {
                params.put("username", TWXUserSession.user.getUsername());
            }
        }
        return params;
    }

    /**
     * The callback is posted to the main thread, so it runs after the caller returns and never on
     * the worker thread. A null callback would fail only when the posted task runs.
     */
    protected static void runCompletionCallback(final TWXCallbackCompletion callback, final String error) {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                callback.complete(error);
            }
        });
    }
}
