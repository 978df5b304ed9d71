/*
 * Exercises the project sync and item downloads end to end against the server that the
 * AppTestSupport rule starts for project "sample". Each test drives the real API tasks, then reads
 * back what they stored through TWXContentRepository, opening a default Realm and closing it with
 * closeRealm when done. reloadProject returns null when a sync succeeds and the error text
 * otherwise, and waitFor polls until a condition holds. Download outcomes arrive asynchronously on
 * the shared TWXObservableObject. setUp therefore registers an observer that files the latest
 * outcome per item id in a concurrent map, and the download tests wait on that map.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import static com.allalin.twixlreader.AppTestSupport.reloadProject;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allalin.platformstub.ApiReply;
import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.networking.TWXObservableObject;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class TWXApplicationAPITaskTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Latest non-progress notification per content item id, written by the observer and read by
     * the waitFor polls; a ConcurrentHashMap keeps it consistent if notifications arrive on
     * another thread.
     */
    private final Map<String, TWXNotification> downloads = new ConcurrentHashMap<>();
    private final Observer downloadObserver = (observable, info) -> {
        TWXNotification notification = (TWXNotification) info;
        // Progress notifications are skipped so an entry never holds mere progress; the tests
        // expect TWXContentItemDownloaded or TWXContentItemDownloadFailed there, and a later
        // notification for the same item replaces an earlier one.
        if (!notification.getType().equals("TWXContentItemProgress")) {
            downloads.put(notification.getItemId(), notification);
        }
    };

    @Before
    public void setUp() {
        // Registered before each test so that no download outcome is missed; without it the waits
        // on downloads could never be satisfied.
        TWXObservableObject.getInstance().addObserver(downloadObserver);
    }

    @Test
    public void syncStoresTheProjectAndA304KeepsIt() {
        // The first sync fetches the whole project, and a null result means no error was reported.
        assertNull(reloadProject("sample"));
        assertSampleStored();
        Realm realm = Realm.getDefaultInstance();
        // The first sync must store the project's etag; the second sync below is then answered
        // 304, meaning unchanged.
        assertFalse(TWXContentRepository.projectById("sample", context, realm).getEtag().isEmpty());
        TWXContentRepository.closeRealm(realm);

        // A 304 reply must leave the stored collections and items in place rather than wiping
        // them, which assertSampleStored checks again.
        assertNull(reloadProject("sample"));
        // requestLog records each request as "METHOD path -> status".
        assertTrue(app.server.requestLog().contains("POST /api/application/sample -> 304"));
        assertSampleStored();
    }

    @Test
    public void syncLinksTheProjectsTitleFont() {
        assertNull(reloadProject("sample"));
        Realm realm = Realm.getDefaultInstance();
        // The project must come back with its title font linked as an object whose id is the
        // font's.
        assertEquals("sample-serif", TWXContentRepository.projectById("sample", context, realm).getTitleFont().getId());
        TWXContentRepository.closeRealm(realm);
    }

    @Test
    public void syncAfterAnInterruptedResourceDownloadStillUnpacksTheResources() throws Exception {
        // What an earlier resource download that threw leaves behind
        File leftover = new File(context.getFilesDir(), "ziptemp-sample/temp.zip");
        leftover.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so this also checks that the
        // store started without the leftover.
        assertTrue(leftover.createNewFile());

        // The sync must cope with the stale temp zip and still unpack the resource archive into
        // templatesPath, where sample-story.html must then appear.
        assertNull(reloadProject("sample"));
        assertTrue(new File(TWXContentRepository.templatesPath(context), "sample-story.html").isFile());
    }

    @Test
    public void downloadPutsTheFilesWhereTheAppLooks() throws Exception {
        assertNull(reloadProject("sample"));
        // The server's source files for the home collection's items, compared byte for byte
        // against the downloaded copies.
        File items = new File(app.server.contentFolder(), "projects/sample/collections/01-sample-home/items");

        // A single file (moved into place) and an article archive (unpacked into its folder).
        download("sample-pdf");
        download("sample-html");

        Realm realm = Realm.getDefaultInstance();
        TWXContentItem pdf = TWXContentRepository.contentItemById("sample-pdf", context, realm);
        assertTrue(pdf.isDownloaded(context));
        // Files.mismatch returns -1 only when both files have identical contents, otherwise the
        // position of the first differing byte.
        assertEquals(-1, Files.mismatch(new File(items, "01-sample-pdf/content.pdf").toPath(), new File(pdf.localFolder(context), "content.pdf").toPath()));
        // After a download the item's content URL points at the local copy.
        assertEquals(pdf.localURL(context), pdf.getContentUrlString());
        TWXContentItem article = TWXContentRepository.contentItemById("sample-html", context, realm);
        assertTrue(article.isDownloaded(context));
        assertEquals(-1, Files.mismatch(new File(items, "03-sample-html/article/index.html").toPath(), new File(article.localFolder(context), "index.html").toPath()));
        // The archive is unpacked as a whole, so sibling files such as the stylesheet land next to
        // index.html.
        assertTrue(new File(article.localFolder(context), "style.css").isFile());
        assertEquals(article.localURL(context), article.getContentUrlString());
        TWXContentRepository.closeRealm(realm);
    }

    @Test
    public void fileTheServerRefusesFailsTheDownloadAndLeavesNothing() {
        assertNull(reloadProject("sample"));
        // The download call names a version of the file that the server does not have.
        app.server.addAction("download", request -> ApiReply.json(200, Map.of("url", app.server.baseUrl() + "files/sample/sample-pdf/v0/content.pdf")));

        TWXDownloadAPITask.reloadContentItem("sample-pdf", "high", context, false);
        // Waits for the first non-progress outcome for the item, which must be the failure.
        waitFor(() -> downloads.containsKey("sample-pdf"));
        assertEquals("TWXContentItemDownloadFailed", downloads.get("sample-pdf").getType());
        Realm realm = Realm.getDefaultInstance();
        // A refused file must not leave the item counted as downloaded.
        assertFalse(TWXContentRepository.contentItemById("sample-pdf", context, realm).isDownloaded(context));
        TWXContentRepository.closeRealm(realm);
    }

    @Test
    public void unknownProjectReportsTheServersError() {
        // The completion keeps the error of whichever call reports last; with the resources call
        // answering "unchanged" it is the project call's.
        app.server.addAction("resources", request -> new ApiReply(304, null, null));

        // The text returned is the error the server sent with its 404 to the project call.
        assertEquals("Unknown project", reloadProject("no-such-project"));
        assertTrue(app.server.requestLog().contains("POST /api/application/no-such-project -> 404"));
        Realm realm = Realm.getDefaultInstance();
        // A failed sync must not create a project record for the unknown id.
        assertNull(TWXContentRepository.projectById("no-such-project", context, realm));
        TWXContentRepository.closeRealm(realm);
    }

    /** A download as the detail pages start it, through the API call and download queues. */
    private void download(String itemId) {
        TWXDownloadAPITask.reloadContentItem(itemId, "high", context, false);
        waitFor(() -> downloads.containsKey(itemId));
        TWXNotification notification = downloads.get(itemId);
        // On failure the notification's info becomes the assertion message, so the output shows
        // why the download failed.
        assertEquals(notification.getInfo(), "TWXContentItemDownloaded", notification.getType());
    }

    private void assertSampleStored() {
        Realm realm = Realm.getDefaultInstance();
        List<String> collections = new ArrayList<>();
        for (TWXCollection collection : TWXContentRepository.allCollectionsForProjectId("sample", context, realm)) {
            collections.add(collection.getId());
        }
        // The order the queries return is not what is checked here, so ids are sorted before
        // comparing.
        Collections.sort(collections);
        assertEquals(Arrays.asList("sample-home", "sample-more"), collections);
        // Of the two collections, home is the root.
        assertEquals("sample-home", TWXContentRepository.rootCollectionForProjectId("sample", context, realm).getId());

        List<String> home = new ArrayList<>();
        for (TWXContentItem item : TWXContentRepository.allContentItemsForCollectionId("sample-home", context, realm)) {
            home.add(item.getId());
        }
        Collections.sort(home);
        assertEquals(Arrays.asList("sample-html", "sample-image", "sample-more-link", "sample-movie", "sample-pages", "sample-pdf", "sample-story", "sample-weblink"), home);
        // An item can live in the non-root collection; sample-pdf-again must be stored under
        // sample-more.
        assertEquals("sample-more", TWXContentRepository.contentItemById("sample-pdf-again", context, realm).getCollection().getId());
        TWXContentRepository.closeRealm(realm);
    }
}
