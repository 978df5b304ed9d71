/*
 * Opens the sample's home collection in browse, then its HTML item in the detail pager, and closes
 * each screen. It then reads the analytics submissions the server received. records(kind) flattens
 * the "sessions" or "views" arrays of all submissions, and describe reduces a view to one
 * comparable string. With analytics switched off, Realm must hold no session or view records and
 * the server must have received no submission.
 */
package com.allalin.twixlreader.shared.analytics;

import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsSession;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsView;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sample's home collection opened in browse, then its HTML article in the detail pager; each
 * screen's pause stops the session and dispatches to the platform stand-in's analytics-submit.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXAnalyticsTest {
    private static final String COLLECTION = "sample-home";
    private static final String ITEM = "sample-html";

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");

    @Before
    public void setUp() {
        // Runs before every test, so each starts from a freshly loaded sample project.
        AppTestSupport.reloadProject("sample");
    }

    @Test
    public void openingACollectionAndAnItemSendsTheSessionsAndViews() throws Exception {
        browseAndRead();

        // Submissions arrive asynchronously. The minimum counts end the wait as soon as enough
        // have come in, and the exact session count is asserted afterwards.
        waitFor(() -> records("views").size() >= 3 && records("sessions").size() >= 2);
        List<String> views = new ArrayList<>();
        for (JSONObject view : records("views")) {
            views.add(describe(view));
        }
        // Sorted so the comparison does not depend on the order in which the two screens'
        // submissions arrived.
        Collections.sort(views);
        // Each string reads type, mode, collection, item and page. The browse and detail screens
        // each record a view of the collection on page 0, while the item view has no collection
        // and page 1.
        assertEquals(Arrays.asList(
                "collection browse " + COLLECTION + " null 0",
                "collection detail " + COLLECTION + " null 0",
                "contentitem detail null " + ITEM + " 1"), views);
        List<JSONObject> sessions = records("sessions");
        // One session for each of the two screens.
        assertEquals(2, sessions.size());
        for (JSONObject session : sessions) {
            // No session may end before it started.
            assertTrue(session.getLong("end_time") >= session.getLong("start_time"));
        }
    }

    @Test
    public void nothingIsRecordedOrSentWithAnalyticsSwitchedOff() {
        // Switched off before any screen opens, so neither screen records anything.
        TWXPreferences.setSendAnalyticsData(false, RuntimeEnvironment.getApplication());
        browseAndRead();

        // A record is in the store until the stand-in has received it.
        Realm realm = Realm.getDefaultInstance();
        // Adds the session and view counts, so one assertion covers both tables.
        assertEquals(0, realm.where(TWXAnalyticsSession.class).findAll().size() + realm.where(TWXAnalyticsView.class).findAll().size());
        realm.close();
        assertEquals(0, app.server.analyticsSubmissions().size());
    }

    private void browseAndRead() {
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), TWXBrowseCollectionActivity.class);
        browse.putExtra("collectionId", COLLECTION);
        browse.putExtra("showBackButton", "N");
        close(Robolectric.buildActivity(TWXBrowseCollectionActivity.class, browse).setup());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXDetailCollectionActivity.class);
        intent.putExtra("collectionId", COLLECTION);
        intent.putExtra("contentItemId", ITEM);
        intent.putExtra("pageNumber", 0);
        close(Robolectric.buildActivity(TWXDetailCollectionActivity.class, intent).setup());
    }

    /** Leaves the screen: its pause ends the session. */
    private static void close(ActivityController<? extends Activity> screen) {
        // Runs the work the screen posted during setup before it is paused, so that work is not
        // left behind.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
    }

    /** Every "sessions" or "views" record the stand-in received, in order. */
    private List<JSONObject> records(String kind) {
        List<JSONObject> records = new ArrayList<>();
        try {
            for (String submission : app.server.analyticsSubmissions()) {
                // optJSONArray yields null when a submission has no array of this kind, and the
                // loop condition below then skips it.
                JSONArray list = new JSONObject(submission).getJSONObject("analyticsData").optJSONArray(kind);
                for (int i = 0; list != null && i < list.length(); i++) {
                    records.add(list.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            // JSON errors become an AssertionError, so a malformed submission fails the test with
            // its cause.
            throw new AssertionError(e);
        }
        return records;
    }

    private static String describe(JSONObject view) {
        // optString gives "" for a missing field, while opt gives null or JSONObject.NULL, both
        // printed as "null". A view with collection_uuid "sample-home", no content_item_uuid and
        // page 0 therefore reads "... sample-home null 0".
        return view.optString("view_type") + " " + view.optString("view_mode") + " " + view.opt("collection_uuid")
                + " " + view.opt("content_item_uuid") + " " + view.optInt("page");
    }
}
