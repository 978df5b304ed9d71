/*
 * Downloads one content item as an "offline" download in the constructor, writing the body to
 * filePath and reporting progress to the offline queue under taskItemId rather than contentItemId.
 * Completion and failure are still reported by contentItemId. Success ends with a final 100, or 50
 * for articles, and processing by TWXDownloadAPITask; a non-success status or an exception posts a
 * no-network failure.
 */
package com.allalin.twixlreader.shared.networking;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;

import java.io.File;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class TWXOfflineDownloadManager {

    public TWXOfflineDownloadManager(Context context, String contentItemId, String contentPath, String bundlePath, String filePath, float targetRatio, String urlString, String itemType, String taskItemId) {

        try {
            TWXFileKit.createDirectory(contentPath);
            TWXFileKit.createDirectory(bundlePath);

            File file = new File(filePath);
            file.createNewFile();

            OkHttpClient client = new OkHttpClient();

            Request request = TWXHttpKit.getRequest(context, urlString, null, null);

            TWXHttpKit.logHTTPRequest(request, null);
            Response response = client.newCall(request).execute();

            // On a non-success status the body is closed and the empty file removed before failure
            // is posted.
            if (! response.isSuccessful()) {
                response.body().close();
                file.delete();
                TWXLogger.error("Failed to download file: " + urlString + " (HTTP " + response.code() + ")");
                TWXDownloadManager.postDownloadFailed("Failed to load content item, no network connection", contentItemId, "offline", context);
                return;
            }

            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();

            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                Buffer sinkBuffer = sink.buffer();

                long totalBytesRead = 0;
                int bufferSize = 8192;
                long bytesRead;

                while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                    sink.emit();
                    totalBytesRead += bytesRead;
                    // Unknown length (-1) or zero length reports 0 for every chunk instead of
                    // skipping it. Example: 6000 of 8000 bytes gives 75, or 37 for an article.
                    int progress = contentLength > 0 ? (int) ((totalBytesRead * 100) / contentLength) : 0;

                    // Hack to make article progress consistent with indesign article on iOS
                    if (itemType.equalsIgnoreCase("article") || itemType.equalsIgnoreCase("indesign-article")) {
                        progress = progress / 2;
                    }

                    // Logs at each multiple of ten, which includes every chunk while progress
                    // stays 0.
                    if (progress % 10 == 0) {
                        TWXLogger.info("[" + contentItemId + "] Download Progress: %d%%", progress);
                    }

                    // Progress goes to TWXOfflineDownloadQueue keyed by taskItemId, not the
                    // content item id.
                    TWXDownloadManager.postProgress(String.valueOf(progress), taskItemId, "offline");
                }

                sink.flush();
            } finally {
                // The inner finally closes the source and body even if closing the sink throws.
                try {
                    sink.close();
                } finally {
                    source.close();
                    response.body().close();
                }
            }

            // Hack to make article progress consistent with indesign article on iOS
            if (itemType.equalsIgnoreCase("article") || itemType.equalsIgnoreCase("indesign-article")) {
                // Articles end at 50, the top of their halved scale.
                TWXDownloadManager.postProgress("50", taskItemId, "offline");
            } else {
                TWXDownloadManager.postProgress("100", taskItemId, "offline");
            }

            TWXLogger.info("Download finished: " + contentItemId);
            TWXDownloadAPITask.processDownloadedContentItem(contentItemId, "offline", context, filePath);

        } catch (Exception e) {
            // Any exception, including one from processing after a complete download, is posted as
            // a no-network failure.
            TWXLogger.error("Failed to download file: " + urlString, e);
            TWXDownloadManager.postDownloadFailed("Failed to load content item, no network connection", contentItemId, "offline", context);
        }
    }
}
