/*
 * Checks the cache cleanup in TWXCacheKit and the external PDF download screen that uses the cache
 * folder, against the server of project "sample". The trim test downloads three items, sets a
 * cache limit through the reader settings, and expects cleanupCache to remove the two least
 * recently visited items and keep the last. The two screen tests take
 * TWXExternalPDFDownloadProgressActivity through Robolectric lifecycle steps and check whether a
 * viewer is started. One uses a file from the project server, the other a hand-written socket
 * server that stalls halfway.
 */
package com.allalin.twixlreader.shared.kits;

import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.controllers.reader.TWXExternalPDFDownloadProgressActivity;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TWXCacheKitTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void trimKeepsTheMostRecentlyVisitedItem() throws Exception {
        AppTestSupport.reloadProject("sample");
        // Downloaded and visited oldest to newest.
        for (String id : Arrays.asList("sample-pdf", "sample-image", "sample-story")) {
            TWXDownloadAPITask.reloadContentItem(id, "high", context, false);
            // Polls the stored disk usage, which becomes positive once the item's files are
            // recorded.
            waitFor(() -> diskUsage(id) > 0);
            // A short pause gives each visit a later timestamp than the one before, so the visit
            // order is unambiguous.
            Thread.sleep(5);
            TWXContentRepository.updateLastVisitDateForContentItemId(id, context);
        }
        // Room for all but the two least visited items.
        long maxCacheSize = TWXFileKit.fileSize(TWXContentRepository.localPath(context)) - diskUsage("sample-pdf") - diskUsage("sample-image");
        // The settings are a static JSONObject, so writing into it changes what the cache kit
        // reads; the value is stored as a string.
        JSONObject settings = ReflectionHelpers.getStaticField(TWXReaderSettings.class, "settings");
        settings.put("twxMaxCacheSize", String.valueOf(maxCacheSize));
        // A disk with room to spare, or the limit drops to zero, which turns trimming off.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);

        AtomicBoolean done = new AtomicBoolean();
        // cleanupCache reports completion through the callback, so the test waits on the flag
        // instead of assuming the work is done on return.
        TWXCacheKit.cleanupCache(context, () -> done.set(true));
        waitFor(done::get);

        assertEquals(0, diskUsage("sample-pdf"));
        assertEquals(0, diskUsage("sample-image"));
        assertTrue(diskUsage("sample-story") > 0);
    }

    @Test
    public void externalPdfOutlivesThePauseBeforeTheViewer() {
        AppTestSupport.reloadProject("sample");
        Realm realm = Realm.getDefaultInstance();
        // The content version is part of the file's URL on the server, as in
        // files/sample/sample-pdf/v<version>/content.pdf.
        long version = TWXContentRepository.contentItemById("sample-pdf", context, realm).getContentVersion();
        realm.close();
        // The screen the link was tapped on made the cache folder when it resumed.
        TWXCacheKit.cleanupCache(context, null);
        Intent intent = new Intent(context, TWXExternalPDFDownloadProgressActivity.class)
                .putExtra("projectId", "sample")
                .putExtra("url", app.server.baseUrl() + "files/sample/sample-pdf/v" + version + "/content.pdf");
        ActivityController<TWXExternalPDFDownloadProgressActivity> progress = Robolectric.buildActivity(TWXExternalPDFDownloadProgressActivity.class, intent).setup();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it after the pause.
        waitFor(() -> shadowOf(progress.get()).peekNextStartedActivity() != null);

        // Android pauses the progress screen before it creates the viewer.
        progress.pause();

        TWXPdfReaderOptions options = shadowOf(progress.get()).getNextStartedActivity().getParcelableExtra("com.allalin.EXTRA_PDF_OPTIONS");
        // The file at the viewer's path must still hold data after the pause.
        assertTrue(new File(options.getPath()).length() > 0);
    }

    @Test
    public void closingTheScreenDuringAnExternalPdfDownloadOpensNoViewer() throws Exception {
        AppTestSupport.reloadProject("sample");
        TWXCacheKit.cleanupCache(context, null);
        // A server that sends the first half of the file, and the rest once the screen is closed.
        CountDownLatch closed = new CountDownLatch(1);
        // Port 0 picks a free port; a backlog of 1 on the loopback address is enough for the one
        // connection the screen makes.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    OutputStream out = socket.getOutputStream();
                    // Declaring 8192 bytes and sending 4096 puts the download at exactly half,
                    // which the progress bar shows as 50.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 8192\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[4096]);
                    out.flush();
                    // The rest of the body is held back until the screen has been destroyed.
                    closed.await();
                    out.write(new byte[4096]);
                    out.flush();
                } catch (Exception ignored) {
                }
            }).start();
            Intent intent = new Intent(context, TWXExternalPDFDownloadProgressActivity.class)
                    .putExtra("projectId", "sample")
                    .putExtra("url", "http://127.0.0.1:" + server.getLocalPort() + "/external.pdf");
            ActivityController<TWXExternalPDFDownloadProgressActivity> progress = Robolectric.buildActivity(TWXExternalPDFDownloadProgressActivity.class, intent).setup();
            // The screen's progress bar and, below, its download thread are private fields, read
            // by reflection.
            ProgressBar bar = ReflectionHelpers.getField(progress.get(), "downloadProgressBar");
            waitFor(() -> bar.getProgress() == 50);

            progress.pause().stop().destroy();
            // Once the latch opens the download can finish; the join waits up to 5 seconds for the
            // screen's thread, so anything it would start has happened before the check.
            closed.countDown();
            ((Thread) ReflectionHelpers.getField(progress.get(), "thread")).join(5000);

            // No viewer may be started for a screen that was closed while downloading.
            assertNull(shadowOf(progress.get()).getNextStartedActivity());
        }
    }

    /**
     * Reads one item's stored disk usage through a short-lived Realm instance that is closed
     * before returning.
     */
    private long diskUsage(String id) {
        Realm realm = Realm.getDefaultInstance();
        long diskUsage = TWXContentRepository.contentItemById(id, context, realm).getDiskUsage();
        realm.close();
        return diskUsage;
    }
}
