/*
 * Reads app-wide configuration from a bundled JSON settings asset and derives the values the
 * reader needs from it and from package and disk information: API base URLs, environment, app
 * type, brand colors, version numbers, cache limits and whether crash reporting is on. Every
 * setting lookup goes through getString or getBoolean, which both read from getSettings, and the
 * parsed JSON is cached in a static field after the first successful load. appType is derived from
 * whether an application id is configured, and it in turn drives the refresh interval, colors, app
 * name and crash-reporting choice. maxCacheSize also opens Realm to check the project's offline
 * flags before falling back to disk-space arithmetic.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXFileSystemKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated, so the
 * only state is the cached settings field.
 */
@SuppressWarnings({"SameReturnValue", "WeakerAccess"})
public final class TWXReaderSettings {

    // appType returns Reviewer when no application id is configured and Plain otherwise.
    public enum TWXAppType {
        TWXAppTypeReviewer,
        TWXAppTypePlain
    }

    // region Configuration

    private static final double MAX_SIZE_PROCENT = 0.950d;

    private TWXReaderSettings() {
    }

    // region Api

    public static int defaultRefreshIntervalInMinutes(@NonNull final Context context) {
        // Reviewer builds refresh every 5 minutes and all others every 30; this default is fixed
        // in code, not read from the settings.
        TWXReaderSettings.TWXAppType type = TWXReaderSettings.appType(context);

        int minutes = 30;
        if (type == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer)
            minutes = 5;

        return minutes;
    }

    public static String apiUrlString(@NonNull final Context context) {
        String apiURL = "https://api.reader.example/reader/3";

        if (TWXReaderSettings.environment(context).equalsIgnoreCase("staging"))
            apiURL = "https://api.reader.example/reader/3";

        if (TWXReaderSettings.environment(context).equalsIgnoreCase("local"))
            apiURL = "http://192.168.0.177/api/3";

        if (!TWXReaderSettings.getString("twxOldAPIURL", "", context).equals(""))
            apiURL = TWXReaderSettings.getString("twxOldAPIURL", "", context);

        // Append trailing / if required
        if (!apiURL.endsWith("/"))
            apiURL += "/";

        return apiURL;
    }

    // Uses the same precedence as apiUrlString, but only the local environment and the
    // twxNewAPIURL setting can override the default.
    public static String apiUrlStringNew(@NonNull final Context context) {
        String apiURL = "https://api.reader.example/reader/3";

        if (TWXReaderSettings.environment(context).equalsIgnoreCase("local"))
            apiURL = "http://192.168.0.233/reader/3";

        if (!TWXReaderSettings.getString("twxNewAPIURL", "", context).equals(""))
            apiURL = TWXReaderSettings.getString("twxNewAPIURL", "", context);

        // Append trailing / if required
        if (!apiURL.endsWith("/"))
            apiURL += "/";

        return apiURL;
    }

    // Returns "production" when the asset lacks the key or failed to load, because getSettings
    // then yields an empty object.
    public static String environment(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxEnvironment", "production", context);
    }

    public static String dbEnvironment(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxDBEnvironment", "", context);
    }

    public static String publicKey(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxAndroidPublicKey", "", context);
    }

    // endregion

    // region Look and feel

    public static String launchScreenTextStyle(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxLaunchScreenTextStyle", "light", context);
    }

    // endregion

    // region Info

    public static String appBuildType(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxAppBuildType", "", context);
    }

    public static String appIdentifier(@NonNull final Context context) {
        return context.getPackageName();
    }

    public static String androidVersion() {
        return Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
    }

    // Returns the API URL as a label only when the environment is exactly "local"; every other
    // environment yields "".
    public static String environmentName(@NonNull final Context context) {
        if (TWXReaderSettings.environment(context).equals("local"))
            return TWXReaderSettings.apiUrlString(context);

        return "";
    }

    // endregion

    // region Colors

    public static int appTintColor(@NonNull final Context context) {
        int color;
        TWXReaderSettings.TWXAppType type = TWXReaderSettings.appType(context);

        // Reviewer builds are colored by release stage taken from the version name; alpha is
        // tested first, so a version containing both "alpha" and "beta" gets the alpha color,
        // while Plain apps use one fixed tint.
        if (type == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            if (TWXReaderSettings.isAlphaVersion(context)) {
                color = TWXColorKit.parseColor("00c693");
            } else if (TWXReaderSettings.isBetaVersion(context)) {
                color = Color.RED;
            } else {
                color = TWXColorKit.parseColor("E41382");
            }
        } else {
            color = TWXColorKit.parseColor("007AFF");
        }

        return color;
    }

    public static int navBarBackgroundColor(@NonNull final Context context) {
        int color;
        TWXReaderSettings.TWXAppType type = appType(context);

        // Reviewer builds follow the same stage rule as appTintColor; Plain apps get a white bar,
        // paired with the black foreground from navBarForegroundColor.
        if (type == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            if (TWXReaderSettings.isAlphaVersion(context)) {
                color = TWXColorKit.parseColor("00c693");
            } else if (TWXReaderSettings.isBetaVersion(context)) {
                color = Color.RED;
            } else {
                color = TWXColorKit.parseColor("E41382");
            }
        } else {
            color = Color.WHITE;
        }

        return color;
    }

    public static int navBarForegroundColor(@NonNull final Context context) {
        int color;
        TWXReaderSettings.TWXAppType type = appType(context);

        if (type == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            color = Color.WHITE;
        } else {
            color = Color.BLACK;
        }

        return color;
    }

    public static int bottomNavBarBackgroundColor(@NonNull final Context context, boolean selected) {
        int color;
        if (selected) {
            color = TWXColorKit.parseColor("f8f8f8");
        } else {
            color = TWXColorKit.parseColor("f8f8f8");
        }

        return color;
    }

    public static int bottomNavBarForegroundColor(@NonNull final Context context, boolean selected) {
        int color;
        // Selected items use the stage color whatever the app type, so a Plain app whose version
        // name contains alpha or beta is colored the same way; unselected items use one fixed
        // color.
        if (selected) {
            if (TWXReaderSettings.isAlphaVersion(context)) {
                color = TWXColorKit.parseColor("00c693");
            } else if (TWXReaderSettings.isBetaVersion(context)) {
                color = Color.RED;
            } else {
                color = TWXColorKit.parseColor("E41382");
            }
        } else {
            color = TWXColorKit.parseColor("#a1a1a1");
        }

        return color;
    }

    public static int navBarTintColor(@NonNull final Context context) {
        int color;
        TWXReaderSettings.TWXAppType type = appType(context);

        if (type == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            color = Color.WHITE;
        } else {
            color = TWXColorKit.parseColor("#007AFF");
        }

        return color;
    }

    public static int selectionHighlightColor(@NonNull final Context context) {
        // The setting is a hex string handed to TWXColorKit.parseColor, and the default string
        // applies when the key is absent.
        return TWXColorKit.parseColor(TWXReaderSettings.getString("twxSelectionHighlightColor", "40DDDDDD", context));
    }

    // endregion

    // region Type

    public static TWXAppType appType(@NonNull final Context context) {
        // applicationId returns null when the key is absent, and TextUtils.isEmpty treats null and
        // "" alike, so either case makes this a Reviewer build.
        if (TextUtils.isEmpty(TWXReaderSettings.applicationId(context)))
            return TWXReaderSettings.TWXAppType.TWXAppTypeReviewer;

        return TWXAppType.TWXAppTypePlain;
    }

    // endregion

    // region App identifier

    public static String applicationId(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxApplicationId", null, context);
    }

    // endregion

    // region Alpha/Beta

    public static boolean isAlphaVersion(@NonNull final Context context) {
        // appVersion yields "" when the package lookup fails, which makes both stage checks false;
        // matching is case-insensitive, so "2.0-Alpha" counts as alpha.
        return TWXReaderSettings.appVersion(context).toLowerCase().contains("alpha");
    }

    public static boolean isBetaVersion(@NonNull final Context context) {
        return TWXReaderSettings.appVersion(context).toLowerCase().contains("beta");
    }

    // endregion

    // region Interactive elements

    public static boolean showInteractiveElements(@NonNull final Context context) {
        return TWXReaderSettings.getBoolean("twxShowInteractiveElements", false, context);
    }

    // endregion

    // region Twixl version

    public static int twixlVersionAsInt(@NonNull final Context context) {
        // Keeps only the part before the first hyphen, so "2.5-beta" becomes "2.5".
        String version = TWXReaderSettings.twixlVersion(context).split("-")[0];
        String[] versionComponents = Pattern.compile("\\.", 2).split(version);

        // If there are fewer than two dot-separated parts, including an empty or unset version,
        // the version is treated as 1.0.
        if (versionComponents.length < 2)
            versionComponents = new String[]{"1", "0"};

        int versionMajor = Integer.parseInt(versionComponents[0]) * 1000;
        int versionMinor = Integer.parseInt(versionComponents[1]) * 1000;

        // Each part is multiplied by 1000, zero-padded to four digits and concatenated: "2.5"
        // gives 2000 and 5000, the string "20005000" and the result 20005000, and the 1.0 fallback
        // gives 10000000; a non-numeric part makes parseInt throw NumberFormatException.
        String combinedVersion = String.format("%04d%04d", versionMajor, versionMinor);

        return Integer.parseInt(combinedVersion);
    }

    public static String twixlVersion(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxTwixlVersion", "", context);
    }

    public static String twixlBuild(@NonNull final Context context) {
        return TWXReaderSettings.getString("twxTwixlBuildNumber", "", context);
    }

    // endregion

    // endregion

    // region App name

    public static String appName(@NonNull final Context context) {
        TWXReaderSettings.TWXAppType type = appType(context);

        String name;

        // Reviewer builds show the full app name resource and Plain apps the short one; both go
        // through TWXTranslationKit.
        if (type == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            name = TWXTranslationKit.translate(context, R.string.full_app_name);
        } else {
            name = TWXTranslationKit.translate(context, R.string.app_name);
        }

        return name;
    }

    // endregion

    // region App version

    public static String appVersion(@NonNull final Context context) {
        String version;

        // Any failure in the package lookup is logged and turned into "", so isAlphaVersion,
        // isBetaVersion and fullAppName get an empty string rather than an exception from this
        // step.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            TWXLogger.error("Failed to get app version", e);
            version = "";
        }

        return version;
    }

    // endregion

    // region Full app name

    public static String fullAppName(@NonNull final Context context) {
        // With an empty version, the result ends in a trailing space.
        return TWXReaderSettings.appName(context) + " " + TWXReaderSettings.appVersion(context);
    }

    // endregion

    // region Max cache

    public static Long maxFreeSpace(@NonNull final Context context) {
        // Takes 95% of the free space (total minus used); for example, 10 GB free gives 9.5 GB,
        // and the cast to long drops any fraction.
        long total = TWXFileSystemKit.totalDiskSpace();
        long used = TWXFileSystemKit.usedDiskSpace();
        long free = total - used;

        long available = (long) (MAX_SIZE_PROCENT * free);

        TWXLogger.info("Maximum free space which can be used: " + TWXFileKit.formattedFileSize(available), context);

        return available;
    }

    public static Long maxCacheSize(@NonNull final Context context) {
        // The Realm instance opened here is closed on both return paths before any disk-space work
        // starts.
        Realm realm = Realm.getDefaultInstance();
        TWXProject project = TWXContentRepository.projectById(TWXReaderSettings.applicationId(context), context, realm);
        // Projects that keep all data offline, or that are in offline mode, get the whole
        // maxFreeSpace budget instead of the configured cache size.
        if (project != null && (project.getKeepAllDataOffline() || project.isOfflineMode())) {
            TWXContentRepository.closeRealm(realm);
            return TWXReaderSettings.maxFreeSpace(context);
        }

        TWXContentRepository.closeRealm(realm);

        // The default is 750000000 bytes when the setting is absent; a non-numeric setting makes
        // parseLong throw.
        long maxCacheSize = Long.parseLong(TWXReaderSettings.getString("twxMaxCacheSize", "750000000", context));

        long total = TWXFileSystemKit.totalDiskSpace();
        long used = TWXFileSystemKit.usedDiskSpace();
        // Unlike maxFreeSpace, the ceiling here is 95% of total space, and the cache is trimmed so
        // that used space plus cache stays within it.
        long available = (long) (MAX_SIZE_PROCENT * total);

        TWXLogger.info("Disk Space (used / total > max): " + TWXFileKit.formattedFileSize(used) + " / " + TWXFileKit.formattedFileSize(total) + " > " + TWXFileKit.formattedFileSize(available), context);

        // A negative used value falls back to a flat 100 MB. Example: a 100 GB total gives a 95 GB
        // ceiling; with 94.5 GB used, 94.5 + 0.75 exceeds 95, so the cache shrinks to 0.5 GB,
        // while with 90 GB used the 750 MB default stays.
        if (used < 0)
            maxCacheSize = 100 * 1024 * 1024; // 100MB
        else if ((used + maxCacheSize) > available)
            maxCacheSize = available - used;

        TWXLogger.info("Maximum cache size: " + TWXFileKit.formattedFileSize(maxCacheSize), context);

        return maxCacheSize;
    }

    // endregion

    // region Crash reporting

    public static boolean enableCrashReporting(@NonNull final Context context) {
        // Debug mode turns reporting off before anything else is checked; Reviewer builds always
        // report, and Plain apps report only if the app metadata key read below is non-empty.
        if (TWXDebugKit.isDebugMode())
            return false;

        TWXAppType type = TWXReaderSettings.appType(context);

        if (type == TWXAppType.TWXAppTypeReviewer)
            return true;

        return !TextUtils.isEmpty(TWXPreferences.getAppMetadata(context, "io.fabric.ApiKey"));
    }

    // endregion

    // region Settings

    public static String getString(String key, String fallback, @NonNull final Context context) {
        // Returns fallback when the key is absent, including after a failed load has produced an
        // empty object, or when reading the value throws; the fallback may be null, as
        // applicationId passes it.
        JSONObject settings = TWXReaderSettings.getSettings(context);

        String value;

        try {
            if (!settings.has(key)) {
                value = fallback;
            } else {
                value = settings.getString(key);
            }
        } catch (Exception e) {
            value = fallback;
        }

        return value;
    }

    public static boolean getBoolean(String key, boolean fallback, @NonNull final Context context) {
        JSONObject settings = TWXReaderSettings.getSettings(context);

        boolean value;

        try {
            // A value that JSONObject cannot read as a boolean throws and is replaced by the
            // fallback, so a mistyped setting reads as the default without any log.
            if (!settings.has(key)) {
                value = fallback;
            } else {
                value = settings.getBoolean(key);
            }
        } catch (Exception e) {
            value = fallback;
        }

        return value;
    }

    // Holds the parsed settings asset; it is filled on the first successful getSettings call and
    // reused after that for the life of the process.
    private static JSONObject settings;

    public static JSONObject getSettings(@NonNull final Context context) {
        try {
            // Save settings as static var (singleton)
            if (TWXReaderSettings.settings == null) {
                // try-with-resources closes the asset stream even when parsing throws; the buffer
                // is sized from available() and decoded with the platform default charset.
                try (InputStream in = context.getAssets().open("twx_settings.json")) {
                    byte[] buffer = new byte[in.available()];
                    in.read(buffer);
                    String strJson = new String(buffer);

                    settings = new JSONObject(strJson);
                }
            }
        } catch (Exception e) {
            // On any failure, an empty object is returned and the static field stays null, so the
            // next call tries to load the asset again.
            return new JSONObject();
        }

        return settings;
    }

    public static String getSettingsChecksum(@NonNull final Context context) {
        String hashtext;
        try {
            // Hashes the raw asset bytes with MD5 by reading the file again rather than using the
            // cached JSON; it returns null if the digest is unavailable or the read fails.
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                TWXLogger.error("Exception while getting Digest", e);
                return null;
            }

            InputStream in = context.getAssets().open("twx_settings.json");

            byte[] buffer = new byte[8192];
            int read;

            try {
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192
                // bytes is fed to the digest.
                while ((read = in.read(buffer)) > 0) {
                    md.update(buffer, 0, read);
                }

                byte[] md5sum = md.digest();
                BigInteger bigInt = new BigInteger(1, md5sum);
                hashtext = bigInt.toString(16);

                // BigInteger drops leading zero digits, so the hex string is left-padded to the 32
                // characters of a 16-byte MD5; for example, a digest whose first byte is 0x0a
                // prints 31 digits and gets one zero.
                while (hashtext.length() < 32)
                    hashtext = "0" + hashtext;

                return hashtext;
            } catch (IOException e) {
                return null;
            } finally {
                // Runs after both the success and the IOException paths so the stream is always
                // closed; a failure to close is only logged.
                try {
                    in.close();
                } catch (IOException e) {
                    TWXLogger.error("Exception on closing MD5 input stream", e);
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    // endregion
    // endregion
}
