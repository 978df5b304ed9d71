/*
 * Wraps the app's default SharedPreferences, plus the manifest metadata of the package, behind
 * static typed getters and setters keyed by fixed string constants. Each accessor goes through a
 * private helper that fetches the default preferences for the given Context. Reads return a fixed
 * default when a key is absent; single-value writes use commit, which writes synchronously, while
 * the purchase set is written with apply. Page numbers are stored per document under a key derived
 * from the path, and purchases are kept as one string set under the key purchases.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.allalin.twixlreader.shared.categories.TWXString;
import com.allalin.twixlreader.shared.core.TWXLogger;

import java.util.HashSet;
import java.util.Set;

/*
Class that manages all preference-related data
 */

public final class TWXPreferences {

    //region Constructor
    private TWXPreferences() {

    }
    //endregion

    //region App metadata

    public static String getAppMetadata(Context context, String name) {
        // Reads the named entry from the meta-data bundle in this package's manifest; any
        // exception, such as a missing bundle, is logged and the method returns null.
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name, null);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        return null;
    }

    //endregion

    //region User data

    /**
     * Push notifications token for the device
     */
    public static String pushNotificationToken(Context context) {
        return stringWithName("kPushNotificationToken", "", context);
    }

    public static void setPushNotificationToken(String value, Context context) {
        setString("kPushNotificationToken", value, context);
    }

    /**
     * Height of the system bar of the device
     */
    public static int systemBarHeight(Context context) {
        return intWithName("kSystemBarHeight", 0, context);
    }

    public static void setSystemBarHeight(int value, Context context) {
        setInt("kSystemBarHeight", value, context);
    }

    /**
     * Last loggedin user
     */
    public static String lastLoginUserName(Context context) {
        // The name is stored as given but returned lower-cased, so a name saved as Alice reads
        // back as alice; the empty default stays empty.
        return stringWithName("kPreferenceLastLoginUserName", "", context).toLowerCase();
    }

    public static void setLastLoginUserName(String value, Context context) {
        setString("kPreferenceLastLoginUserName", value, context);
    }

    /**
     * Last user password
     */
    public static String lastLoginPassword(Context context) {
        return stringWithName("kPreferenceLastLoginPassword", "", context);
    }

    public static void setLastUsedPassword(String value, Context context) {
        setString("kPreferenceLastLoginPassword", value, context);
    }

    /**
     * Last used email address in Report a Problem screen
     */
    public static String lastReportAProblemEmail(Context context) {
        return stringWithName("kPreferenceLastReportAProblemEmail", "", context);
    }

    public static void setLastReportAProblemEmail(String value, Context context) {
        setString("kPreferenceLastReportAProblemEmail", value, context);
    }

    /**
     * Status of status overlays visibility
     */
    public static boolean showStatusOverlays(Context context) {
        // Defaults to true, so overlays show until this is set to false.
        return boolWithName("kPreferenceShowStatusOverlays", true, context);
    }

    public static void setShowStatusOverlays(boolean value, Context context) {
        setBool("kPreferenceShowStatusOverlays", value, context);
    }

    public static boolean sendAnalyticsData(Context context) {
        // Defaults to true, so analytics data is allowed until this is set to false.
        return boolWithName("kPreferenceAllowAnalytics", true, context);
    }

    public static void setSendAnalyticsData(boolean value, Context context) {
        setBool("kPreferenceAllowAnalytics", value, context);
    }

    /**
     * Checksum of fetched settings
     */
    public static String settingsChecksum(Context context) {
        // Returned lower-cased like the user name, so a stored ABC1 reads back as abc1.
        return stringWithName("kSettingsChecksum", "", context).toLowerCase();
    }

    public static void setSettingsChecksum(String value, Context context) {
        setString("kSettingsChecksum", value, context);
    }

    /**
     * Last opened page number for a PDF article
     */
    public static int pageNumberForDocument(String path, Context context) {
        // Returns 0 when no page was stored for this path.
        return intWithName(pageNumberKeyForPath(path), 0, context);
    }

    public static void setPageNumberForDocument(int value, String path, Context context) {
        setInt(pageNumberKeyForPath(path), value, context);
    }
    //endregion

    //region Technical data (warning: use only if you know what you're doing!)

    /**
     * Database schema version
     */
    public static long schemaVersion(Context context) {
        // Reads 0 when no version was ever stored.
        return longWithName("kPreferenceSchemaVersion", 0, context);
    }

    public static void setSchemaVersion(long value, Context context) {
        setLong("kPreferenceSchemaVersion", value, context);
    }

    public static void registerPurchase(String productId, Context context) {
        // Starts from the stored set, or an empty one when none exists, adds the id unless already
        // present, and writes the whole set back with apply, which saves asynchronously.
        Set<String> purchases = registeredPurchases(context);
        if (purchases == null) {
            purchases = new HashSet<>();
        }
        if (!purchases.contains(productId)) {
            purchases.add(productId);
        }
        getPreferences(context).edit().putStringSet("purchases", purchases).apply();
    }

    public static boolean isRegisteredAsPurchase(String productId, Context context) {
        // No stored set means no purchase was registered, so the answer is false.
        Set<String> purchases = registeredPurchases(context);
        if (purchases == null) {
            return false;
        }
        return purchases.contains(productId);
    }

    public static Set<String> registeredPurchases(Context context) {
        // Returns null rather than an empty set when no purchase was ever registered.
        return getPreferences(context).getStringSet("purchases", null);
    }

    public static void removeAllPurchases(Context context) {
        // Drops the whole purchase set at once.
        getPreferences(context).edit().remove("purchases").apply();
    }

    //endregion

    //region Private

    private static String pageNumberKeyForPath(String path) {
        // The key is TWX_PageNumber_ followed by the SHA-1 of the path; if hashing throws, the
        // exception is discarded and the raw path is appended instead.
        try {
            return "TWX_PageNumber_" + TWXString.sha1(path);
        } catch (Exception e) {
        }
        return "TWX_PageNumber_" + path;
    }


    //endregion

    //region Quick access

    private static String stringWithName(String key, String defaultValue, Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    private static int intWithName(String key, int defaultValue, Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(key, defaultValue);
    }

    private static long longWithName(String key, long defaultValue, Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    private static boolean boolWithName(String key, boolean defaultValue, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "my_preferences", Context.MODE_PRIVATE);
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    private static void setString(String key, String value, Context context) {
        SharedPreferences preferences = getPreferences(context);
        // commit writes to storage synchronously before returning, and its boolean result is not
        // checked.
        preferences.edit().putString(key, value).commit();
    }

    private static void setInt(String key, int value, Context context) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(key, value).commit();
    }

    private static void setLong(String key, long value, Context context) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putLong(key, value).commit();
    }

    private static void setBool(String key, boolean value, Context context) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        // All accessors use this one default store, so every key in this class shares a single
        // namespace.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //endregion

}
