/*
 * Gets content items onto the device in three stages. reloadContentItem checks the stored item and
 * the network, then asks the download endpoint for a URL. It either reports that URL as a finished
 * stream or hands it to downloadContentItem. downloadContentItem puts the transfer on the low,
 * high or offline priority queue, keyed by the item's target id. processDownloadedContentItem
 * finishes a downloaded file by moving it, or by unzipping it into the item's folder. Outcomes are
 * reported through TWXDownloadManager as complete, failed or progress events that carry the item
 * id and the download type.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.allalin.ZipArchive;
import com.allalin.allalin.ZipArchiveDelegate;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.networking.TWXDownloadManager;
import com.allalin.twixlreader.shared.networking.TWXHighPriorityDownloadManager;
import com.allalin.twixlreader.shared.networking.TWXLowPriorityDownloadManager;
import com.allalin.twixlreader.shared.networking.TWXOfflineDownloadManager;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;
import com.allalin.twixlreader.shared.queues.TWXArticleProcessingQueue;
import com.allalin.twixlreader.shared.queues.TWXHighPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXLowPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;

import io.realm.Realm;

import java.io.File;
import java.util.Map;

import needle.Needle;

import org.json.JSONObject;

public class TWXDownloadAPITask extends TWXAPITask {

    // region - Constructor

    private TWXDownloadAPITask() {

    }

    // endregion

    // region - Download

    public static void reloadContentItem(final String contentItemId, final String downloadType, final Context context, final boolean forceDownload) {

        // The item is read on the calling thread, and each value the queued task needs is copied
        // into a final local first. Realm objects cannot be used after their Realm is closed or
        // from another thread.
        Realm realm = Realm.getDefaultInstance();
        final TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        final boolean isOffline = contentItem.getCollection().isOffline();
        final boolean isPackaged = contentItem.isPackaged();
        final String localFolder = contentItem.localFolder(context);
        final String zipPath = contentItem.zipPath(context);
        final long realContentSize = contentItem.getRealContentSize(context);
        final String localTempPath = contentItem.localTempPath(context);

        final String targetId = contentItem.getTargetId();
        final String contentType = contentItem.getContentType();

        // An "offline" request for an item whose collection is not offline returns without posting
        // any event. So does a request of a type that is already downloading.
        if (downloadType.equals("offline") && !isOffline) {
            TWXContentRepository.closeRealm(realm);
            return;
        }
        if (contentItem.isDownloading(downloadType)) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        String localURL = contentItem.localURL(context);
        // An item already on disk is reported complete at once. Packaged items report their local
        // URL, and unpackaged ones report their remote content URL.
        if (contentItem.isDownloaded(context)) {
            try {
                String url = localURL;
                String contentUrlString = contentItem.getContentUrlString();
                if (!contentItem.isPackaged()) {
                    url = contentUrlString;
                }
                TWXDownloadManager.postDownloadComplete(url, contentItem.getId(), downloadType, context);
            } catch (Exception ex) {
                TWXLogger.error("Failed to download content item: " + contentItemId, ex);
            }
            TWXContentRepository.closeRealm(realm);
            return;
        }
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to load content item: " + contentItem.getId() + " no network connection");
            TWXDownloadManager.postDownloadFailed(TWXTranslationKit.translate(context, R.string.error_no_network_connection), contentItem.getId(), downloadType, context);
            TWXContentRepository.closeRealm(realm);
            return;
        }

        if (!contentItem.isHasContent()) {
            TWXLogger.error("Failed to load content item: " + contentItem.getId() + ", no content url");
            TWXDownloadManager.postDownloadFailed(TWXTranslationKit.translate(context, R.string.error_failed_to_get_content_url), contentItem.getId(), downloadType, context);
            TWXContentRepository.closeRealm(realm);
            return;
        }

        // The path is the download action followed by the project id and the item id, e.g.
        // ".../download/p1/c9" for project "p1" and item "c9". The Realm is closed before queueing
        // because only the copied values are used from here on.
        final String url = apiURLForAction("download", context) + "/" + contentItem.getProjectId() + "/" + contentItem.getId();
        final Map<String, String> params = apiParameters(context);
        TWXContentRepository.closeRealm(realm);

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.getRequest(context, url, params, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);
                    // The body is parsed before the status is checked, so a body that is not JSON,
                    // on success or failure, throws and is posted as failed with the exception
                    // text.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (response.isSuccessful()) {
                        // Unpackaged content is streamed from its url, except movies that are downloaded for offline use or on request
                        if (!isPackaged && (!(downloadType.equals("offline") || forceDownload) || !contentType.equals("movie"))) {
                            // For example, an unpackaged pdf streams even when forceDownload is
                            // true, since unpackaged items are downloaded only when they are
                            // movies.
                            TWXDownloadManager.postDownloadComplete(jsonObject.getString("url"), contentItemId, downloadType, context);
                        } else {
                            // Packaged items of any type reach this branch, as do unpackaged
                            // movies for offline or forced requests. realContentSize is passed for
                            // both size parameters.
                            downloadContentItem(contentItemId, jsonObject.getString("url"), downloadType, context, localFolder, zipPath, realContentSize, localTempPath, targetId, contentType, realContentSize);
                        }
                    } else {
                        if (jsonObject.has("error")) {
                            TWXLogger.error(jsonObject.getString("error"));
                            TWXDownloadManager.postDownloadFailed(jsonObject.getString("error"), contentItemId, downloadType, context);
                        } else {
                            TWXLogger.error(response.message());
                            TWXDownloadManager.postDownloadFailed(response.message(), contentItemId, downloadType, context);
                        }
                    }

                    response.body().close();

                } catch (Exception ex) {
                    TWXLogger.error("Failed to download content item: " + contentItemId, ex);
                    TWXDownloadManager.postDownloadFailed(ex.toString(), contentItemId, downloadType, context);
                }
            }
        });
    }

    /**
     * Puts one download on the queue that matches downloadType, keyed by targetId and skipped when
     * isInQueue reports that target. A null downloadURL is posted as failed. A downloadType other
     * than "low", "high" or "offline" queues nothing and posts nothing.
     */
    public static void downloadContentItem(final String contentItemId, final String downloadURL, final String downloadType, final Context context, final String localFolder, final String zipPath, final long realContentSize, final String localTempPath, final String targetId, final String contentType, final long contentSize) {
        if (downloadURL == null) {
            TWXLogger.error("Failed to load content item: " + contentItemId + ", no download url or already started downloading");
            TWXDownloadManager.postDownloadFailed(TWXTranslationKit.translate(context, R.string.error_failed_to_get_download_url), contentItemId, downloadType, context);
            return;
        }

        // A low-priority request is dropped when the target is already on the low or the high
        // queue, so a pending high-priority download takes precedence. The low manager gets the
        // temp path rather than the zip path and size that the other two receive.
        if (downloadType.equals("low")) {
            if (!TWXLowPriorityDownloadQueue.isInQueue(targetId)) {
                if (!TWXHighPriorityDownloadQueue.isInQueue(targetId)) {
                    TWXLowPriorityDownloadQueue.execute(new Runnable() {
                        @Override
                        public void run() {
                            new TWXLowPriorityDownloadManager(context, contentItemId, TWXContentRepository.localPath(context), localFolder, localTempPath, downloadURL);
                        }
                    }, targetId);
                }
            }
        } else if (downloadType.equals("high")) {
            // High priority checks only its own queue, so it can be queued while the same target
            // still waits on the low or offline queue.
            if (!TWXHighPriorityDownloadQueue.isInQueue(targetId)) {
                TWXHighPriorityDownloadQueue.execute(new Runnable() {
                    @Override
                    public void run() {
                        new TWXHighPriorityDownloadManager(context, contentItemId, TWXContentRepository.localPath(context), localFolder, zipPath, realContentSize, downloadURL, contentType);
                    }
                }, targetId);
            }
        } else if (downloadType.equals("offline")) {
            // An offline request is skipped when the target is on the offline or the high queue.
            // Its queue also receives the context and the expected size.
            if (!TWXOfflineDownloadQueue.isInQueue(targetId) && !TWXHighPriorityDownloadQueue.isInQueue(targetId)) {
                TWXOfflineDownloadQueue.execute(new Runnable() {
                    @Override
                    public void run() {
                        new TWXOfflineDownloadManager(context, contentItemId, TWXContentRepository.localPath(context), localFolder, zipPath, realContentSize, downloadURL, contentType, targetId);
                    }
                }, targetId, context, realContentSize);
            }
        }
    }

    /**
     * Finishes a downloaded file found at localTempPath. The stored item is read on the main
     * thread, and its paths are copied out before the Realm is closed. The file is then handled by
     * content type: pdf, image and movie files are moved into place whole, and article types are
     * unzipped on the article processing queue. Any other content type posts no event.
     */
    public static void processDownloadedContentItem(final String contentItemId, final String downloadType, final Context context, final String localTempPath) {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                final TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

                // An unknown id is posted as failed, so that its queue moves on.
                if (contentItem == null) {
                    // The lookup result is checked here because an id can arrive that no longer
                    // matches a stored item.
                    TWXLogger.error("Invalid content ID for downloaded item: " + contentItemId);
                    TWXContentRepository.closeRealm(realm);
                    TWXDownloadManager.postDownloadFailed("Invalid content ID", contentItemId, downloadType, context);
                    return;
                }

                final String localPath = contentItem.localPath(context);
                final String zipPath = contentItem.zipPath(context);
                final String localURL = contentItem.localURL(context);
                final String targetId = contentItem.getTargetId();
                final String contentType = contentItem.getContentType();
                TWXContentRepository.closeRealm(realm);

                // Process the download
                if (contentType.equals("pdf") || contentType.equals("image") || contentType.equals("movie")) {
                    // These types are kept as single files, so the temp file is moved to zipPath
                    // without unpacking.
                    TWXFileKit.moveItemFromPath(localTempPath, zipPath);
                    TWXDownloadManager.postDownloadComplete(localURL, contentItemId, downloadType, context);

                } else if (contentType.equals("article") || contentType.equals("indesign-article") || contentType.equals("embedded-webviewer")) {
                    TWXArticleProcessingQueue.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Start to decompress the file
                            try {
                                TWXLogger.debug("Decompressing: " + localTempPath);
                                ZipArchive zipArchive = new ZipArchive(localTempPath);
                                // Extraction goes to a sibling "_preload" folder, so the current
                                // content at localPath stays untouched until the archive has fully
                                // unpacked. An extraction error reaches the catch with the old
                                // folder still in place.
                                zipArchive.extractAll(localPath + "_preload", true, "", new ZipArchiveDelegate() {

                                    @Override
                                    public void percentDone(long percentage) {
                                        if (downloadType.equals("offline")) {
                                            // Unzip progress fills the upper half of the bar: 50 +
                                            // percentage / 2 maps 0 to 50 and 100 to 100, and with
                                            // long division 41 gives 70. Offline downloads report
                                            // under the target id, and others under the content
                                            // item id.
                                            TWXDownloadManager.postProgress(String.valueOf(50 + (percentage / 2)), targetId, downloadType);
                                        } else {
                                            TWXDownloadManager.postProgress(String.valueOf(50 + (percentage / 2)), contentItemId, downloadType);
                                        }
                                    }
                                });
                                TWXLogger.info("[%s] Unzip Progress: 100%%", contentItemId);

                                // Delete old folder
                                TWXFileKit.deleteRecursive(localPath);
                                // Rename temp folder to local path folder
                                TWXFileKit.moveItemFromPath(localPath + "_preload", localPath);
                                // The downloaded archive is deleted only after its contents have
                                // been moved into place.
                                TWXFileKit.deleteRecursive(new File(localTempPath));

                                // Post download complete
                                TWXDownloadManager.postDownloadComplete(localURL, contentItemId, downloadType, context);

                            } catch (Exception ex) {
                                // On failure the downloaded archive is removed, and the exception
                                // text is posted as the error.
                                TWXFileKit.deleteRecursive(new File(localTempPath));
                                TWXDownloadManager.postDownloadFailed(ex.toString(), contentItemId, downloadType, context);
                            }
                        }
                    });
                }
            }
        });
    }

    // Endregion
}
