/*
 * Entry points for the app's lifecycle: startup, entering the foreground, entering the background
 * and shutdown. Each calls the startup or shutdown hooks of the logger, content repository,
 * purchases, analytics and other kits in a fixed order. Startup first sets up logging and crash
 * handling, then the content and service kits, logs app and device details, cleans the cache and
 * measures disk usage in the background. Foreground repeats a subset of startup. Background and
 * shutdown run the same two shutdown calls.
 */
package com.allalin.twixlreader.shared.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.apprater.TWXAppRater;
import com.allalin.twixlreader.shared.categories.TWXExceptionHandler;
import com.allalin.twixlreader.shared.kits.TWXCacheKit;
import com.allalin.twixlreader.shared.kits.TWXCrashKit;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXDiskUsageKit;
import com.allalin.twixlreader.shared.kits.TWXZalteroPDFKit;
import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.kits.TWXPicassoKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXPushNotificationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import java.util.Locale;

import needle.Needle;

public final class TWXTasks {

    private TWXTasks() {
        // no init
    }

    public static void performStartupTasks(final Context context) throws Exception {

        // Runs first so that the log path exists before any line is written; earlier lines would
        // reach only logcat.
        TWXLogger.performStartupTasks(context);

        // Installed early so that exceptions thrown during the rest of startup are logged and
        // flushed.
        TWXExceptionHandler.init("TWXExceptionHandler");
        TWXCrashKit.performStartupTasks(context);
        TWXPicassoKit.performStartupTasks(context);

        TWXLogger.debug("Performing tasks - startup");

        // An exception from here ends performStartupTasks and reaches the caller, unlike the
        // foreground path, which catches it.
        TWXContentRepository.performStartupTasks(context);
        logAppInfo(context);

        TWXInAppPurchasesKit.performStartupTasks(context);
        TWXZalteroPDFKit.performStartupTasks();

        TWXPushNotificationKit.performStartupTasks(context);
        TWXAnalytics.performStartupTasks(context);
        // A null project is passed here at startup.
        TWXAppRater.configureWithProject(null, context);

        if (TWXDebugKit.isDebugMode()) {
            String savedChecksum = TWXPreferences.settingsChecksum(context);
            String newChecksum = TWXReaderSettings.getSettingsChecksum(context);
            // The new checksum is stored before the comparison, so the next launch compares
            // against this launch's value.
            TWXPreferences.setSettingsChecksum(newChecksum, context);
            // In debug mode: a saved value of "" skips cleanup entirely; a non-null checksum that
            // differs triggers a full cleanup; an equal or null new checksum triggers the normal
            // cleanup.
            if (!savedChecksum.equals("")) {
                if ((newChecksum != null) && !(newChecksum.equals(savedChecksum))) {
                    TWXCacheKit.fullCleanupCache(context);
                } else {
                    TWXCacheKit.cleanupCache(context, null);
                }
            }
        } else {
            TWXCacheKit.cleanupCache(context, null);
        }

        // Measuring disk usage on a background thread keeps it off the startup path; its log lines
        // appear later.
        Needle.onBackgroundThread()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        TWXDiskUsageKit.logDiskUsage(context);
                    }
                });
    }

    /**
     * Makes the same two calls as performShutdownTasks, in the same order.
     */
    public static void performEnterBackgroundTasks(Context context) {

        TWXLogger.debug("Performing tasks - enter background");

        TWXAnalytics.performShutdownTasks(context);
        TWXContentRepository.performShutdownTasks(context);
    }

    public static void performEnterForegroundTasks(Context context) {

        // Resets the log path and identifier; an already open log file and writer are kept.
        TWXLogger.performStartupTasks(context);

        TWXLogger.debug("Performing tasks - enter foreground");

        // Caught and logged so that the purchases and analytics steps still run.
        try {
            TWXContentRepository.performStartupTasks(context);
        } catch (Exception e) {
            TWXLogger.error(e);
        }

        TWXInAppPurchasesKit.performStartupTasks(context);
        TWXAnalytics.performEnterForegroundTasks(context);
    }

    public static void performShutdownTasks(Context context) {

        TWXLogger.debug("Performing tasks - shutdown");

        TWXAnalytics.performShutdownTasks(context);
        TWXContentRepository.performShutdownTasks(context);
    }

    private static void logAppInfo(Context context) {

        // Separator lines split the output into blocks: app and build, device, then storage paths.
        String separator = "================================================================================";

        TWXLogger.info(separator);
        String appName = TWXReaderSettings.fullAppName(context);
        // Labels are left-padded with spaces so the colons line up in logcat and the file.
        TWXLogger.info("        App Display Name: %s", appName);
        String twixlVersion = TWXReaderSettings.twixlVersion(context);
        String twixlBuild = TWXReaderSettings.twixlBuild(context);
        TWXLogger.info("         Twixl Publisher: %s (%s)", twixlVersion, twixlBuild);
        String androidVersion = TWXReaderSettings.androidVersion();
        TWXLogger.info("         Android Version: %s", androidVersion);
        String appIdentifier = TWXReaderSettings.appIdentifier(context);
        TWXLogger.info("          App Identifier: %s", appIdentifier);
        String buildType = TWXReaderSettings.appBuildType(context);
        TWXLogger.info("              Build Type: %s", buildType);
        // The project ID line appears only when applicationId is non-empty.
        if (!TextUtils.isEmpty(TWXReaderSettings.applicationId(context))) {
            String applicationId = TWXReaderSettings.applicationId(context);
            TWXLogger.info("              Project ID: %s", applicationId);
        }

        TWXLogger.info(separator);
        String deviceUUID = TWXDeviceKit.getUUID(context);
        TWXLogger.info("             Device UUID: %s", deviceUUID);

        TWXLogger.info("            Device Model: %s | %s", Build.MANUFACTURER, Build.MODEL);
        String deviceType = TWXDeviceKit.twxDeviceType(context);
        TWXLogger.info("             Device Type: %s", deviceType);

        // %d and %.2f need integer and floating-point arguments; String.format throws on a
        // mismatch, which would abort startup from here.
        TWXLogger.info("             Screen Size: %d x %d sp", TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context), TWXDeviceKit.getScreenHeightPortraitAsScaledPixels(context));
        TWXLogger.info("          Screen Density: %.2f", TWXPixelKit.getDensity(context));
        String languageCode = Locale.getDefault().getLanguage();
        TWXLogger.info("         Device Language: %s", languageCode);

        TWXLogger.info(separator);
        String contentRepository = TWXContentRepository.localPath(context);
        TWXLogger.info("      Content Repository: %s", contentRepository);
        String fontsRepository = TWXContentRepository.fontsPath(context);
        TWXLogger.info("         Font Repository: %s", fontsRepository);
        TWXLogger.info(separator);
    }
}
