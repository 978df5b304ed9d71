/*
 * Measures how much disk space app storage areas use: the fonts, local content and cache folders
 * from TWXContentRepository, the Realm database file and the app cache directory. Each size is
 * formatted as readable text. logDiskUsage logs each present area, and diskUsageInfo joins them
 * into newline-separated text for a callback. An area whose path does not exist yields null and is
 * left out. Every folder is walked recursively on the calling thread, so large content directories
 * make these calls slow.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;

import io.realm.Realm;

import java.io.File;
import java.text.DecimalFormat;

public class TWXDiskUsageKit {

    public static void logDiskUsage(Context context) {
        String fontSize = getFontSize(context);
        String localSize = getLocalSize(context);
        String cacheSize = getCacheSize(context);
        String realmSize = getRealmSize(context);
        String picassoSize = getPicassoSize(context);
        if (!TextUtils.isEmpty(fontSize)) {
            TWXLogger.info("AllalinCustomFonts: " + fontSize);
        }
        if (!TextUtils.isEmpty(localSize)) {
            TWXLogger.info("TwixlContentRepository: " + localSize);
        }
        if (!TextUtils.isEmpty(cacheSize)) {
            TWXLogger.info("AllalinCache: " + cacheSize);
        }
        if (!TextUtils.isEmpty(realmSize)) {
            TWXLogger.info("Realm Database: " + realmSize);
        }
        if (!TextUtils.isEmpty(picassoSize)) {
            TWXLogger.info("Image Cache: " + picassoSize);
        }
    }

    /**
     * The text is built and the callback is invoked synchronously on the calling thread before
     * this method returns.
     */
    public static void diskUsageInfo(Context context, TWXCallbackCompletion callback) {
        String diskInfo = "";
        String fontSize = getFontSize(context);
        String localSize = getLocalSize(context);
        String cacheSize = getCacheSize(context);
        String realmSize = getRealmSize(context);
        String picassoSize = getPicassoSize(context);
        if (!TextUtils.isEmpty(fontSize)) {
            diskInfo += "AllalinCustomFonts: " + fontSize + "\n";
        }
        if (!TextUtils.isEmpty(localSize)) {
            diskInfo += "TwixlContentRepository: " + localSize + "\n";
        }
        if (!TextUtils.isEmpty(cacheSize)) {
            diskInfo += "AllalinCache: " + cacheSize + "\n";
        }
        if (!TextUtils.isEmpty(realmSize)) {
            diskInfo += "Realm Database: " + realmSize + "\n";
        }
        if (!TextUtils.isEmpty(picassoSize)) {
            diskInfo += "Image Cache: " + picassoSize + "\n";
        }
        // Removes the trailing newline. If no area exists, the callback receives an empty string.
        diskInfo = diskInfo.trim();

        callback.complete(diskInfo);
    }

    private static String getFontSize(Context context) {
        String fontsPath = TWXContentRepository.fontsPath(context);
        File fontsFile = new File(fontsPath);
        if (fontsFile.exists()) {
            long fontSize = getFolderSize(fontsFile);
            return readableFileSize(fontSize);
        }
        return null;
    }

    private static String getLocalSize(Context context) {
        String localPath = TWXContentRepository.localPath(context);
        File localFile = new File(localPath);
        if (localFile.exists()) {
            long localSize = getFolderSize(localFile);
            return readableFileSize(localSize);
        }
        return null;
    }

    private static String getCacheSize(Context context) {
        String cachePath = TWXContentRepository.cachePath(context);
        File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            long cacheSize = getFolderSize(cacheFile);
            return readableFileSize(cacheSize);
        }
        return null;
    }

    private static String getRealmSize(Context context) {
        // Opens the default Realm only to read its file path and closes it at once. The path
        // points to a file, so getFolderSize returns that file's length.
        Realm realm = Realm.getDefaultInstance();
        String realmPath = realm.getConfiguration().getPath();
        realm.close();
        File realmFile = new File(realmPath);
        if (realmFile.exists()) {
            long realmSize = getFolderSize(realmFile);
            return readableFileSize(realmSize);
        }
        return null;
    }

    private static String getPicassoSize(Context context) {
        // Builds the app's cache directory path from the package name and measures everything
        // under it.
        String picassoPath = "/data/data/" + context.getApplicationContext().getPackageName() + "/cache";
        File picassoFile = new File(picassoPath);
        if (picassoFile.exists()) {
            long picassoSize = getFolderSize(picassoFile);
            return readableFileSize(picassoSize);
        }
        return null;
    }

    /**
     * digitGroups is floor(log base 1024 of size) and picks the unit. For example, 1536 gives
     * 1.058, truncated to 1, so 1536/1024 formats as "1.5 kB", while 1023 gives 0 and "1,023 B".
     * Non-positive sizes return "0" with no unit. A size of 1024^5 or more indexes past the units
     * array and ends in "Failed".
     */
    public static String readableFileSize(long size) {
        try {
            if (size <= 0) {
                return "0";
            }
            final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        return "Failed";
    }

    /**
     * Sums file lengths recursively. A directory whose listing returns null or is empty counts as
     * 0, and a path that does not exist reports a length of 0.
     */
    public static long getFolderSize(File dir) {
        if (dir.isDirectory()) {
            long size = 0;
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    size += getFolderSize(file);
                }
            }
            return size;
        } else {
            return dir.length();
        }
    }
}
