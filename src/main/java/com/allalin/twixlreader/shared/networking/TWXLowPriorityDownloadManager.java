/*
 * Downloads one content item as a "low" download in the constructor, streaming the body to
 * filePath in 8192-byte chunks with no progress reporting. Success hands the file to
 * TWXDownloadAPITask; a non-success status deletes the file and posts failure with "HTTP" and the
 * status code, and an exception posts its own text as the error.
 */
package com.allalin.twixlreader.shared.networking;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;

import java.io.File;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class TWXLowPriorityDownloadManager {
    public TWXLowPriorityDownloadManager(Context context, String contentItemId, String contentPath, String bundlePath, String filePath, String urlString) {
        try {
            TWXFileKit.createDirectory(contentPath);
            TWXFileKit.createDirectory(bundlePath);

            File file = new File(filePath);
            file.createNewFile();

            OkHttpClient client = new OkHttpClient();

            Request request = TWXHttpKit.getRequest(context, urlString, null, null);

            TWXHttpKit.logHTTPRequest(request, null);
            Response response = client.newCall(request).execute();

            // Nested finally blocks close the sink and the response body on every path, including
            // the early return.
            try {
                if (! response.isSuccessful()) {
                    file.delete();
                    TWXDownloadManager.postDownloadFailed("HTTP " + response.code(), contentItemId, "low", context);
                    return;
                }

                BufferedSource source = response.body().source();

                BufferedSink sink = Okio.buffer(Okio.sink(file));
                try {
                    Buffer sinkBuffer = sink.buffer();

                    int bufferSize = 8192;

                    // read returns -1 at end of body; each chunk is emitted to the file straight
                    // away.
                    while (source.read(sinkBuffer, bufferSize) != -1) {
                        sink.emit();
                    }

                    sink.flush();
                } finally {
                    sink.close();
                }
                source.close();
            } finally {
                response.body().close();
            }

            TWXLogger.info("Low Priority Download finished: " + contentItemId);
            TWXDownloadAPITask.processDownloadedContentItem(contentItemId, "low", context, filePath);

        } catch (Exception e) {
            // Failure goes through TWXDownloadManager, which for low downloads only updates disk
            // usage and releases the low queue.
            TWXLogger.error("Failed to Low Priority download file: " + urlString, e);
            TWXDownloadManager.postDownloadFailed(e.toString(), contentItemId, "low", context);
        }
    }
}
