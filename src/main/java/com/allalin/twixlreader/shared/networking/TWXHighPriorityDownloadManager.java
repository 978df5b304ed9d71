/*
 * Downloads one content item as a "high" download inside the constructor, streaming the HTTP body
 * to filePath and reporting percent progress through TWXDownloadManager. It posts 0 first, a value
 * per read chunk, then 100, or 50 for article types. Success hands the file to TWXDownloadAPITask;
 * a non-success status deletes the file and posts failure.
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

import java.io.Closeable;
import java.io.File;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class TWXHighPriorityDownloadManager {

    public TWXHighPriorityDownloadManager(Context context, String contentItemId, String contentPath, String bundlePath, String filePath, float targetRatio, String urlString, String itemType) {

        Response response = null;
        BufferedSink sink = null;
        try {
            // Posts 0 before any I/O so observers see the item as started even if the request then
            // fails.
            TWXDownloadManager.postProgress("0", contentItemId, "high");

            TWXFileKit.createDirectory(contentPath);
            TWXFileKit.createDirectory(bundlePath);

            File file = new File(filePath);
            // createNewFile keeps an existing file; Okio.sink truncates it on open, so old data
            // does not remain.
            file.createNewFile();

            OkHttpClient client = new OkHttpClient();

            Request request = TWXHttpKit.getRequest(context, urlString, null, null);

            TWXHttpKit.logHTTPRequest(request, null);
            response = client.newCall(request).execute();

            if (! response.isSuccessful()) {
                file.delete();
                TWXDownloadManager.postDownloadFailed("Failed to load content item, no network connection", contentItemId, "high", context);
                return;
            }

            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();

            sink = Okio.buffer(Okio.sink(file));
            Buffer sinkBuffer = sink.buffer();

            long totalBytesRead = 0;
            int bufferSize = 8192;
            long bytesRead;

            // Each read moves at most 8192 bytes into the sink's buffer and emit writes them out,
            // keeping memory to one chunk.
            while ((bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                sink.emit();
                totalBytesRead += bytesRead;
                // OkHttp reports -1 when the length is unknown, so no per-chunk progress is posted
                // then; the check also avoids dividing by zero.
                if (contentLength <= 0) {
                    continue;
                }
                // Example: 3000 of 12000 bytes gives 300000 / 12000 = 25; articles halve it to 12,
                // so they top out at 50.
                int progress = (int) ((totalBytesRead * 100) / contentLength);

                // Hack to make article progress consistent with indesign article on iOS
                if (itemType.equalsIgnoreCase("article") || itemType.equalsIgnoreCase("indesign-article")) {
                    progress = progress / 2;
                }

                // Logs whenever the percentage is a multiple of ten, which can repeat for several
                // chunks at the same value.
                if (progress % 10 == 0) {
                    TWXLogger.info("[" + contentItemId + "] Download Progress: %d%%", progress);
                }

                TWXDownloadManager.postProgress(String.valueOf(progress), contentItemId, "high");
            }

            sink.flush();
            sink.close();
            source.close();
            response.body().close();

            // Hack to make article progress consistent with indesign article on iOS
            if (itemType.equalsIgnoreCase("article") || itemType.equalsIgnoreCase("indesign-article")) {
                TWXDownloadManager.postProgress("50", contentItemId, "high");
            } else {
                TWXDownloadManager.postProgress("100", contentItemId, "high");
            }

            TWXLogger.info("Download finished: " + contentItemId);
            TWXDownloadAPITask.processDownloadedContentItem(contentItemId, "high", context, filePath);

        } catch (Exception e) {
            // Any exception here, including one from processDownloadedContentItem, is reported as
            // the same no-network failure.
            TWXLogger.error("Failed to download file: " + urlString, e);
            TWXDownloadManager.postDownloadFailed("Failed to load content item, no network connection", contentItemId, "high", context);
        } finally {
            // Closing again here covers exits by return or exception; closeQuietly swallows errors
            // from streams already closed.
            closeQuietly(sink);
            if (response != null) {
                closeQuietly(response.body());
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
