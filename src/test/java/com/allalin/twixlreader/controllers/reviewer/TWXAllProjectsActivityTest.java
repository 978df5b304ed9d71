/*
 * Exercises the reviewer's list of projects. setUp signs in an admin user, opens the activity with
 * a forced full reload and waits until the first tab lists one project. The tests then filter by
 * search, favourite a project through the long-press dialog, and open a project. fragment(page)
 * indexes the support fragment manager's fragments, page 0 being the user's apps and page 1 the
 * favourites. myApps() and favourites() take the first RecyclerView in each.
 */
package com.allalin.twixlreader.controllers.reviewer;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.texts;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.shared.model.TWXUser;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.views.project.TWXProjectsCollectionFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TWXAllProjectsActivityTest {

    /**
     * No project is passed to the rule; its server records the API requests and request log
     * checked below.
     */
    @Rule
    public final AppTestSupport app = new AppTestSupport(null);
    private TWXAllProjectsActivity activity;

    @Before
    public void setUp() {
        // Signed in as an admin, who also sees the customer apps.
        TWXUserSession.user = new TWXUser("reviewer@vendor.example", "review");
        TWXUserSession.userType = 1;
        // forceFullReload asks the screen to fetch the project list anew instead of relying on
        // stored data.
        activity = Robolectric.buildActivity(TWXAllProjectsActivity.class, new Intent().putExtra("forceFullReload", true)).setup().get();
        // The list loads asynchronously; each test starts only once the single sample project is
        // shown.
        waitFor(() -> myApps().getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchFiltersProjects() {
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class).get(0);
        // Passing false filters the list without submitting the query.
        search.setQuery("nothing like this", false);
        assertEquals(0, myApps().getAdapter().getItemCount());
        // The search's empty view, and that of the Favourites tab with no favourites, say so in words.
        for (int page = 0; page < 2; page++) {
            String shown = texts(fragment(page).getView()).toString();
            // The message must be present, and the absence of "%s" shows its format placeholder
            // was filled in.
            assertTrue(shown, shown.contains("No projects found") && !shown.contains("%s"));
        }
        // The upper-case query still finds the one project, so matching ignores case.
        search.setQuery("SAMPLE", false);
        assertEquals(1, myApps().getAdapter().getItemCount());
    }

    @Test
    public void favouriteGoesToPlatformAndFavouritesList() {
        // Long-pressing the first project offers a dialog whose positive button adds it to the
        // favourites.
        fragment(0).onLongPress(myApps().getChildAt(0), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The favourites adapter may not exist until the list is refreshed, hence the null check
        // before counting.
        waitFor(() -> favourites().getAdapter() != null && favourites().getAdapter().getItemCount() == 1);

        // The most recent API request must be the favourite call.
        assertEquals("favourite/add", app.server.apiRequests().get(app.server.apiRequests().size() - 1).action());
    }

    @Test
    public void openingProjectLoadsItAndShowsRootCollection() {
        // Clicking the first project loads it from the server before the root collection opens.
        fragment(0).onItemClick(myApps().getChildAt(0), 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(TWXBrowseCollectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server's request log records the project load as a POST that answered 200.
        assertTrue(app.server.requestLog().toString().contains("POST /api/application/sample -> 200"));
    }

    private TWXProjectsCollectionFragment fragment(int page) {
        // The cast assumes every fragment at these indexes is a projects collection fragment.
        return (TWXProjectsCollectionFragment) activity.getSupportFragmentManager().getFragments().get(page);
    }

    private RecyclerView myApps() {
        return find(fragment(0).getView(), RecyclerView.class).get(0);
    }

    private RecyclerView favourites() {
        return find(fragment(1).getView(), RecyclerView.class).get(0);
    }
}
