/*
 * Downloads a PDF from a URL on a background thread into a file under the cache folder, then opens
 * it on the UI thread through TWXNavigator at a given page. executeToPool starts the task on the
 * thread pool and records it in a static map keyed by URL, and onPostExecute removes that entry,
 * so tasksRunning tells callers whether a download for a URL is still in flight. destinationFile
 * links the two phases: doInBackground sets it once the path is resolved and clears it on any
 * failure, and onPostExecute only navigates when it is still set.
 */
package com.allalin.twixlreader.views.detail.article.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.allalin.allalin.Allalin;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.categories.TWXUUID;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.views.detail.TWXDetailPage;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TWXDownloadPdfTask extends AsyncTask<Void, Integer, Void> {
    // Entries exist only for tasks started through executeToPool, from that call until their
    // onPostExecute runs.
    private static final HashMap<String, TWXDownloadPdfTask> runningTasks = new HashMap<>();

    private final TWXDetailPage twxDetailPageArticle;
    private final String urlString;
    private final int pageNumber;

    // Written on the background thread and read in onPostExecute; null there means the download
    // failed.
    private File destinationFile;

    public TWXDownloadPdfTask(TWXDetailPage twxDetailPageArticle, String urlString, int pageNumber) {
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.urlString = urlString;
        this.pageNumber = pageNumber;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Declared outside the try so the finally block can close whichever of the three was
        // actually opened.
        HttpURLConnection connection = null;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setRequestProperty("Accept", "*/*");
            connection.connect();

            // Create the file in a unique cache folder, named after the fileBaseName
            File tempFile = new File(TWXContentRepository.cachePath(twxDetailPageArticle.getContext()), TWXUUID.UUIDString());
            String fileBaseName = Allalin.fileBaseName(urlString);
            // Uri.decode turns percent escapes in the base name into plain characters, so %20
            // becomes a space in the local file name.
            destinationFile = TWXFileLocator.getDownloadPathForPDF(Uri.decode(fileBaseName), tempFile);

            // Missing parent folders are created first so that opening the stream does not fail;
            // if mkdirs fails, the FileOutputStream constructor throws and the catch cleans up.
            if (!destinationFile.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                destinationFile.getParentFile().mkdirs();
            }

            fileOutput = new FileOutputStream(destinationFile);
            inputStream = connection.getInputStream();
            // getContentLength returns -1 when the server sends no length; the value is only
            // handed on to updateProgress.
            int totalSize = connection.getContentLength();
            int downloadedSize = 0;

            int bufferLength;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; with the 1024-byte buffer, a
            // 2500-byte body takes at least three reads, for example 1024, 1024 and 452.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                updateProgress(downloadedSize, totalSize);
            }

            // Closing here lets a failing final write surface in the catch, which deletes the
            // partial file; the second close in finally is allowed on a FileOutputStream.
            fileOutput.close();
        } catch (Exception e) {
            // Any exception, from a malformed URL to a broken stream, removes the partial file and
            // clears destinationFile so no half-written PDF is opened.
            TWXLogger.error("Error while downloading the PDF file: " + urlString + ", error: " + e.toString());
            if (destinationFile != null) {
                //noinspection ResultOfMethodCallIgnored
                destinationFile.delete();
                destinationFile = null;
            }
        } finally {
            closeQuietly(fileOutput);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    // Ignores null and swallows IOException, so one failing close cannot stop the other resources
    // from being released.
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void updateProgress(int downloadedSize, int totalSize) {
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The entry is removed before checking the result, so a failed URL can be downloaded
        // again.
        runningTasks.remove(urlString);
        // destinationFile is null when the download failed. Navigation is then skipped.
        if (destinationFile == null) {
            return;
        }
        TWXNavigator.navigateToPDFController(
            destinationFile.getAbsolutePath(),
            destinationFile.getName(),
            twxDetailPageArticle.getContentItemProjectId(),
            twxDetailPageArticle.getActivity(),
            twxDetailPageArticle.getContentItemId(),
            pageNumber
        );
    }

    public void executeToPool() {
        // The thread pool executor lets several PDF downloads run in parallel instead of queueing
        // on AsyncTask's serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        runningTasks.put(urlString, this);
    }

    // True from executeToPool until onPostExecute for that exact URL string.
    public static boolean tasksRunning(String url) {
        return runningTasks.containsKey(url);
    }
}
