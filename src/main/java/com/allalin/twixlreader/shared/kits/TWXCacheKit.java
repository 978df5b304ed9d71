package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.squareup.picasso.TWXPicassoTools;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import needle.Needle;

// This class groups various helper methods for cache management
public final class TWXCacheKit {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private TWXCacheKit() {
    }

    /**
     * Reads <cachePath>/<prefix>.png as 32-bit ARGB. Returns null when the file is missing or
     * cannot be decoded, and after any logged error.
     */
    public static Bitmap getCachedBitmpap(String prefix, Context context) {
        try {
            File bitmapFile = getCachePath(prefix, context);

            if (bitmapFile.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                return BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
            }

        } catch (Exception e) {
            TWXLogger.error(e);
        }

        return null;
    }

    /**
     * A null bitmap is ignored. Write errors are only logged, so the caller cannot tell whether
     * the bitmap was cached.
     */
    public static void cacheBitmap(String prefix, Bitmap bitmap, Context context) {
        if (bitmap == null) return;

        try {
            File bitmapFile = getCachePath(prefix, context);
            TWXImageKit.writeBitmapToFile(bitmap, bitmapFile);

        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    private static File getCachePath(String prefix, Context context) {
        // The prefix is used as the file name as it is. For example, "cover_42" maps to
        // <cachePath>/cover_42.png.
        return new File(TWXContentRepository.cachePath(context) + File.separator + prefix + ".png");
    }

    /**
     * Deletes and recreates the cache, local and fonts directories, clears Picasso's cache and
     * removes all repository data. All of this runs on the calling thread.
     */
    public static void fullCleanupCache(Context context) {

        TWXLogger.info("Full Cleaning up the cache after change settings file");
        // Ensure we have a cache path
        String cachePath = TWXContentRepository.cachePath(context);
        TWXFileKit.deleteRecursive(cachePath);
        TWXFileKit.createDirectory(cachePath);

        // Ensure we have a local storage path
        String localPath = TWXContentRepository.localPath(context);
        TWXFileKit.deleteRecursive(localPath);
        TWXFileKit.createDirectory(localPath);

        //Ensure we have a fonts path
        String fontsPath = TWXContentRepository.fontsPath(context);
        TWXFileKit.deleteRecursive(fontsPath);
        TWXFileKit.createDirectory(fontsPath);

        TWXPicassoTools.clearCache(context);

        TWXContentRepository.removeAll();
    }

    /**
     * The cache, local and fonts directories are only ensured to exist, so a file just downloaded
     * into the cache outlives the pause of the screen that hands it on. Orphan removal and size
     * trimming run later on a background task.
     */
    public static void cleanupCache(Context context, TWXCallback completionCallback) {
        TWXLogger.info("Cleaning up the cache");
        // Ensure we have a cache path
        String cachePath = TWXContentRepository.cachePath(context);
        TWXFileKit.createDirectory(cachePath);

        // Ensure we have a local storage path
        String localPath = TWXContentRepository.localPath(context);
        TWXFileKit.createDirectory(localPath);
        
        //Ensure we have a fonts path
        String fontsPath = TWXContentRepository.fontsPath(context);
        TWXFileKit.createDirectory(fontsPath);


        // Perform the heavy work on a background thread
        Needle.onBackgroundThread().withTaskType("cache-cleanup").serially().execute(new Runnable() {
            @Override
            public void run() {
                // Realm instances are bound to their thread, so the task opens its own. The
                // finally block closes it.
                Realm realm = Realm.getDefaultInstance();

                try {
                    // Each entry under localPath is named by a content item id. Entries without a
                    // matching item are deleted.
                    ArrayList<String> contentIds = TWXFileKit.listContentsOfPath(localPath);

                    if (contentIds.size() > 0) {

                        for (String contentId : contentIds) {
                            // Check if the item exists
                            TWXContentItem contentItem = TWXContentRepository.contentItemById(contentId, context, realm);
                            if (contentItem == null) {
                                TWXLogger.info("Cleaning up: " + contentId, context);
                                TWXFileKit.deleteItem(localPath + File.separator + contentId);
                            }
                        }
                    }

                    // =====================================================================
                    // MAXIMUM CACHE SIZE
                    // =====================================================================

                    long maxCacheSize = TWXReaderSettings.maxCacheSize(context);
                    long cacheSize = TWXFileKit.fileSize(localPath);
                    // A maximum of zero or less disables size trimming.
                    if (maxCacheSize > 0 && cacheSize > maxCacheSize) {
                        TWXLogger.info("Maximum cache size: " + maxCacheSize, context);
                        TWXLogger.info("Cache size before cleanup: " + cacheSize, context);
                        // Works through the least visited items first. It skips items kept offline
                        // by their project and collection, except in the reviewer app type. It
                        // stops once under the limit or when the list runs out. The iterator walks
                        // the items as queried, though zeroing disk usage drops them from the results.
                        Iterator<TWXContentItem> contentItems = TWXContentRepository.leastVisitedContentItems(context, realm).iterator();

                        while (cacheSize > maxCacheSize) {

                            if (contentItems.hasNext()) {
                                TWXContentItem contentItem = contentItems.next();
                                TWXProject project = TWXContentRepository.projectById(contentItem.getProjectId(), context, realm);
                                TWXCollection collection = TWXContentRepository.collectionById(contentItem.getCollectionId(), context, realm);
                                if (project.getKeepAllDataOffline() && collection.isOffline() && project.isOfflineMode() &&
                                        TWXReaderSettings.appType(context) != TWXReaderSettings.TWXAppType.TWXAppTypeReviewer)
                                    continue;

                                TWXLogger.info("Deleting: " + contentItem.getId() + " - size: " + contentItem.getDiskUsage(), context);

                                // Let the content item clear the cache and keep track of the size change
                                contentItem.clearDiskCache(context);
                                // The recorded disk usage is read before it is zeroed below, so
                                // the running total is an estimate.
                                cacheSize -= contentItem.getDiskUsage();

                                // Update the disk usage
                                realm.beginTransaction();
                                contentItem.setDiskUsage(0);
                                realm.commitTransaction();

                            } else {
                                //All items were checked, but not any of them could be deleted.
                                break;
                            }

                        }

                        // Measured again from disk, because the estimated total can differ from
                        // the real size.
                        cacheSize = TWXFileKit.fileSize(localPath);
                        TWXLogger.info("Cache size after cleanup: " + cacheSize, context);
                    }

                } catch (Exception e) {
                    TWXLogger.error(e);
                } finally {
                    TWXContentRepository.closeRealm(realm);
                }

                // This runs after the finally block, so the callback reaches the main thread on
                // success and failure alike.
                if (completionCallback != null) {
                    Needle.onMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            completionCallback.callback();
                        }
                    });
                }

            }
        });
    }

    /**
     * Removes all cookies. API 22+ removes them and flushes; older versions go through
     * CookieSyncManager and sync at the end.
     */
    public static void clearWebCache(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            TWXLogger.info("Using clearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();

        } else {
            TWXLogger.info("Using clearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

}
