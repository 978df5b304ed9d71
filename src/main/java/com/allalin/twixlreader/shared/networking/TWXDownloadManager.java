/*
 * Routes download events from the download managers to the right listeners, keyed by the type
 * strings "high", "low" and "offline". Progress for high downloads goes to the shared observable
 * and for offline downloads to the offline queue; low progress is dropped. Completion and failure
 * both update the stored content item in one Realm transaction, then tell the matching queue,
 * close the Realm, and broadcast a notification only for high downloads. All members are static
 * and the class cannot be instantiated.
 */
package com.allalin.twixlreader.shared.networking;

import android.content.Context;

import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.queues.TWXHighPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXLowPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;

import io.realm.Realm;

public final class TWXDownloadManager {
    /**
     * Type strings are compared with equals; any other value matches no branch, so nothing is
     * posted or queued for it.
     */
    public static final String kDownloadTypeHigh = "high";
    public static final String kDownloadTypeLow = "low";
    public static final String kDownloadTypeOffline = "offline";

    private TWXDownloadManager() {}

    /*** Progress posting
     ***/

    public static void postProgress(String progress, String contentItemId, String downloadType) {
        // A null downloadType throws here, since equals is called on it.
        if (downloadType.equals(kDownloadTypeHigh)) {
            // Notify high priority waiters
            TWXNotification notification = new TWXNotification("TWXContentItemProgress", progress, contentItemId);
            TWXObservableObject.getInstance().updateValue(notification);
        } else if (downloadType.equals(kDownloadTypeOffline)) {
            TWXOfflineDownloadQueue.progress(contentItemId, progress);
        }
    }

    /*** Completed posting
     ***/

    public static void postDownloadComplete(String filePath, String contentItemId, String downloadType, Context context) {
        // The Realm is opened per call and closed through the repository only after the queue is
        // told, so queue code runs while it is still open.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        // An id with no stored item skips the update, but the queue is still told by that id, so
        // it is not left waiting on it.
        if (contentItem != null) {
            contentItem.setContentUrlString(filePath);
            // The downloaded file path is stored before post-processing and disk usage are
            // computed, all within the open transaction.
            contentItem.postProcess(context, realm);
            contentItem.updateDiskUsage(context);
        }

        realm.commitTransaction();

        // Queues are told by the item's target id, not by the content item id passed in. An item
        // that is gone is told by its own id.
        String targetId = contentItem != null ? contentItem.getTargetId() : contentItemId;
        if (downloadType.equals(kDownloadTypeLow)) {
            TWXLowPriorityDownloadQueue.completed(targetId);

        } else if (downloadType.equals(kDownloadTypeHigh)) {
            TWXHighPriorityDownloadQueue.completed(targetId);

        } else if (downloadType.equals(kDownloadTypeOffline)) {
            TWXOfflineDownloadQueue.completed(targetId);

        }

        TWXContentRepository.closeRealm(realm);

        // Low and offline downloads end here; only high downloads broadcast
        // TWXContentItemDownloaded, with an empty payload.
        if (downloadType.equals(kDownloadTypeLow) || downloadType.equals(kDownloadTypeOffline)) {
            return;
        }

        TWXNotification notification = new TWXNotification("TWXContentItemDownloaded", "", contentItemId);
        TWXObservableObject.getInstance().updateValue(notification);
    }

    /**
     * Mirrors the completion path without storing a path or post-processing: only disk usage is
     * refreshed, the queue is released with completed, and high downloads broadcast
     * TWXContentItemDownloadFailed carrying the error text.
     */
    public static void postDownloadFailed(String error, String contentItemId, String downloadType, Context context) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        if (contentItem != null) {
            contentItem.updateDiskUsage(context);
        }

        realm.commitTransaction();

        String targetId = contentItem != null ? contentItem.getTargetId() : contentItemId;
        if (downloadType.equals(kDownloadTypeLow)) {
            TWXLowPriorityDownloadQueue.completed(targetId);

        } else if (downloadType.equals(kDownloadTypeHigh)) {
            TWXHighPriorityDownloadQueue.completed(targetId);

        } else if (downloadType.equals(kDownloadTypeOffline)) {
            TWXOfflineDownloadQueue.completed(targetId);
        }

        TWXContentRepository.closeRealm(realm);

        if (downloadType.equals(kDownloadTypeLow) || downloadType.equals(kDownloadTypeOffline)) {
            return;
        }

        TWXNotification notification = new TWXNotification("TWXContentItemDownloadFailed", error, contentItemId);
        TWXObservableObject.getInstance().updateValue(notification);
    }
}
