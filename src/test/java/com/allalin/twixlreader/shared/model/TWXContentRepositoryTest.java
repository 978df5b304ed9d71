/*
 * Checks TWXContentRepository's start-up handling and its queries over a Realm filled from the
 * project.json resource. Each test starts from an empty store and one default Realm instance that
 * tearDown closes. importProject writes the reply's parts in a single transaction, and the tests
 * compare query results as lists of item ids that keep the order the queries return. Other tests
 * write further JSON straight into the Realm to show how updates, cancelled transactions and sort
 * modes behave.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.shared.model.realm.TWXCellStyle;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXDuration;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class TWXContentRepositoryTest {

    private Context context;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Empties the store first so objects from an earlier test cannot leak into the id lists.
        AppTestSupport.clearStore();
        realm = Realm.getDefaultInstance();
    }

    @After
    public void tearDown() {
        TWXContentRepository.closeRealm(realm);
    }

    @Test
    public void startupConfiguresRealmAndRefusesADowngrade() throws Exception {
        // Start-up must record schema version 101 both in the preferences and in the Realm
        // configuration.
        TWXContentRepository.performStartupTasks(context);
        assertEquals(101, TWXPreferences.schemaVersion(context));
        assertEquals(101, realm.getConfiguration().getSchemaVersion());
        // Built once per process, so under the files directory of the first context.
        assertTrue(realm.getConfiguration().getPath().endsWith(File.separator + "files" + File.separator + "default.realm"));

        // A stored version above 101, as a newer app would leave, must make start-up throw instead
        // of opening the store.
        TWXPreferences.setSchemaVersion(102, context);
        try {
            TWXContentRepository.performStartupTasks(context);
            fail("a stored schema version above the app's must stop the start");
        } catch (Exception e) {
            // fail() throws an AssertionError, which this catch of Exception does not take, so a
            // start-up that does not throw still fails the test.
            assertEquals("To downgrade, please uninstall and reinstall the app", e.getMessage());
        }
    }

    @Test
    public void importedProjectAnswersTheQueries() throws Exception {
        importProject(projectJson());

        // These asserts pin down that project, collection and target lookups match ids whatever
        // their case, while getHamburgerCollection matches the project id exactly.
        TWXProject project = TWXContentRepository.projectById("DEMO", context, realm);
        assertEquals("Demo Magazine", project.getTitle());
        // The favourite flag stays null, not false, until a reply sets it.
        assertNull(project.getFavourite());
        assertEquals("home", TWXContentRepository.rootCollectionForProjectId("demo", context, realm).getId());
        assertEquals("menu", TWXContentRepository.collectionByNameOrId("MENU", "demo", context, realm).getId());
        assertEquals("home", TWXContentRepository.collectionByNameOrId("home", "Demo", context, realm).getId());
        assertEquals("menu", TWXContentRepository.getHamburgerCollection("demo"));
        assertNull(TWXContentRepository.getHamburgerCollection("Demo"));
        assertEquals(Arrays.asList("spring"), ids(TWXContentRepository.contentItemsByTargetId("WINTER", context, realm)));
        assertEquals(Arrays.asList("autumn", "spring"), ids(TWXContentRepository.allDetailContentItemsForCollectionId("home", context, realm)));
        assertEquals(1, TWXContentRepository.allDurationsForProjectId("demo", context, realm).size());
        assertTrue(TWXContentRepository.hasInAppProductsForProjectId("demo", context));
        // A new object keeps the defaults its constructor gives to keys the JSON leaves out.
        TWXCellStyle cellStyle = TWXContentRepository.cellStyleById("cell", context, realm);
        assertEquals(1f, cellStyle.getTitleColorOpacity(), 0f);
        assertEquals(1.5f, cellStyle.getRowSpan(), 0f);
    }

    @Test
    public void importOfAnExistingIdUpdatesThatObject() throws Exception {
        importProject(projectJson());
        TWXProject project = TWXContentRepository.projectById("demo", context, realm);

        realm.beginTransaction();
        // The reply names only id, title and isFavourite, so the import must leave other fields
        // such as the owner untouched.
        TWXProject updated = realm.createOrUpdateObjectFromJson(TWXProject.class, new JSONObject("{\"id\":\"demo\",\"title\":\"Renamed\",\"isFavourite\":true}"));
        realm.commitTransaction();

        // Updating by primary key yields the very object the earlier query handed out.
        assertSame(project, updated);
        assertEquals("Renamed", project.getTitle());
        assertEquals("me", project.getOwner());
        // One project remains, so the update did not add a second record with the same id.
        assertEquals(1, TWXContentRepository.allProjects(context, realm).size());
        // With isFavourite now true the project shows up among the favourites.
        assertEquals(1, TWXContentRepository.allFavoriteProjects(context, realm, "monthly").size());
    }

    @Test
    public void cancelledImportKeepsTheStoredItems() throws Exception {
        importProject(projectJson());
        TWXContentItem winter = TWXContentRepository.contentItemById("winter", context, realm);

        // As a reload does: drop the project's items, then import the new ones; a bad item fails.
        realm.beginTransaction();
        try {
            // Deleting by projectId mirrors a reload dropping the project's items before the new
            // ones arrive.
            realm.where(TWXContentItem.class).contains("projectId", "demo").findAll().deleteAllFromRealm();
            realm.createOrUpdateObjectFromJson(TWXContentItem.class, new JSONObject("{\"id\":\"summer\",\"projectId\":\"demo\"}"));
            realm.createOrUpdateObjectFromJson(TWXContentItem.class, new JSONObject("{\"id\":\"broken\",\"isFree\":null}"));
            // fail throws an AssertionError, which the IllegalArgumentException catch lets
            // through.
            fail("null on a boolean must fail the import");
        } catch (IllegalArgumentException e) {
            // Cancel only while a transaction is open; cancelling rolls back the deletion and the
            // summer import together.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

        // All three original items are back in their stored order and summer is gone.
        assertEquals(Arrays.asList("winter", "autumn", "spring"), ids(TWXContentRepository.allContentItemsForProjectId("demo", context, realm)));
        // The reference taken before the transaction stays valid and is the same object a new
        // lookup returns.
        assertTrue(winter.isValid());
        assertSame(winter, TWXContentRepository.contentItemById("winter", context, realm));
    }

    @Test
    public void browseItemsFollowTheCollectionSortMode() throws Exception {
        importProject(projectJson());
        // title-asc: case does not split the alphabet.
        assertEquals(Arrays.asList("autumn", "winter"), browseIds());

        // created-desc puts the newest item first.
        setSortMode("created-desc");
        assertEquals(Arrays.asList("winter", "autumn"), browseIds());

        // An empty sort mode falls back to the same order as title-asc.
        setSortMode("");
        assertEquals(Arrays.asList("autumn", "winter"), browseIds());
    }

    private List<String> browseIds() {
        return ids(TWXContentRepository.allBrowseContentItemsForCollectionId("home", context, realm));
    }

    private void setSortMode(String sortMode) throws Exception {
        realm.beginTransaction();
        // Only id and sortMode are sent, so the rest of the home collection is kept.
        realm.createOrUpdateObjectFromJson(TWXCollection.class, new JSONObject().put("id", "home").put("sortMode", sortMode));
        realm.commitTransaction();
    }

    /**
     * Collects item ids in result order; the asserts compare ordered lists, so the order must not
     * change here.
     */
    private static List<String> ids(RealmResults<TWXContentItem> items) {
        List<String> ids = new ArrayList<>();
        for (TWXContentItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    private JSONObject projectJson() throws Exception {
        // Resolved relative to this class's package, so project.json sits beside the test in the
        // resources.
        try (InputStream in = getClass().getResourceAsStream("project.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Imports a reply of the distribution platform in the order the app does, in one transaction.
     */
    private void importProject(JSONObject reply) throws Exception {
        realm.beginTransaction();
        realm.createOrUpdateObjectFromJson(TWXProject.class, reply.getJSONObject("project"));
        importAll(TWXCustomFont.class, reply.getJSONArray("fonts"));
        importAll(TWXCellStyle.class, reply.getJSONArray("cellStyles"));
        importAll(TWXCollectionStyle.class, reply.getJSONArray("collectionStyles"));
        importAll(TWXCollection.class, reply.getJSONArray("collections"));
        importAll(TWXContentItem.class, reply.getJSONArray("items"));
        importAll(TWXDuration.class, reply.getJSONArray("durations"));
        // Nothing from the import is committed until here.
        realm.commitTransaction();
    }

    private <E extends RealmModel> void importAll(Class<E> modelClass, JSONArray objects) throws Exception {
        for (int i = 0; i < objects.length(); i++) {
            // createOrUpdate per object, so an id already present is updated in place, as
            // importOfAnExistingIdUpdatesThatObject shows.
            realm.createOrUpdateObjectFromJson(modelClass, objects.getJSONObject(i));
        }
    }
}
