/*
 * An activity that searches a project's content items live. It shows a search field above a result
 * list, with an info view sharing the list's area. onCreate reads the project id and an optional
 * starting query from the intent. It copies the project's search cell and collection style ids out
 * of Realm, builds the layout, and then either runs the starting query or focuses the field and
 * opens the keyboard. Each text change goes through reloadData, which swaps between the list and
 * the info view. A picked item is resolved to its collection and project before navigating to it.
 */
package com.allalin.twixlreader.controllers.reader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.info.TWXInfoView;
import com.allalin.twixlreader.views.search.TWXSearchCollectionView;

import io.realm.Realm;

import java.util.ArrayList;

public class TWXSearchActivity extends AppCompatActivity
{
    /**
     * collectionView and emptyView are created in onCreate and fill the same area below the search
     * field; reloadData keeps exactly one of them visible after each search.
     */
    private TWXSearchCollectionView collectionView;
    private TWXInfoView emptyView;
    private String mProjectId;
    /**
     * Holds the activity itself, passed to the repository and navigator calls.
     */
    private Activity mContext;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Extract projectId from the intent
        mProjectId = this.getIntent().getStringExtra("projectId");
        mContext = this;

        String searchQuery = this.getIntent().getStringExtra("search");
        // The query extra is optional; turning null into an empty string lets the equals("")
        // checks and reloadData's length checks run without null handling.
        if(searchQuery == null)
        {
            searchQuery = "";
        }
        final String cellStyleId;
        final String collectionStyleId;

        // The Realm is opened only to read the two style ids, which are copied into strings before
        // it is closed so they stay usable afterwards.
        Realm realm = Realm.getDefaultInstance();
        TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
        cellStyleId = project.getSearchCellStyleId();
        collectionStyleId = project.getSearchCollectionStyleId();
        TWXContentRepository.closeRealm(realm);

        // Prepare layout
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);

        // Prepare toolbar title and other settings
        this.setBarTitle("Search");
        this.configureWithProjectId(mProjectId, true);

        // With a starting query, the field is shown expanded but left unfocused, so the keyboard
        // does not cover the results.
        SearchView sv = new SearchView(this);
        sv.setQuery(searchQuery, false);
        sv.setFocusable(false);
        sv.setIconified(false);
        sv.clearFocus();

        // Submit returns false to keep the default handling, while every text change re-runs the
        // search, so results follow the user's typing.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String text) {
                reloadData(text);
                return false;
            }

        });

        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The id lets both the result list and the info view be placed BELOW the search field.
        sv.setId(R.id.my_search_view);
        // With no starting query, the field takes focus and the keyboard is shown at once, so the
        // user can type straight away.
        if(searchQuery.equals(""))
        {

            sv.setFocusable(true);
            sv.setIconified(false);
            sv.requestFocusFromTouch();
        }
        layout.addView(sv, svParams);

        if(searchQuery.equals(""))
        {
            TWXActivityKit.showKeyboard(this);
        }

        collectionView = new TWXSearchCollectionView(this);
        collectionView.configureWithCollection(cellStyleId, collectionStyleId, this);

        RelativeLayout.LayoutParams collectionViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        collectionViewLayout.addRule(RelativeLayout.BELOW,R.id.my_search_view);
        layout.addView(collectionView, collectionViewLayout);

        RelativeLayout.LayoutParams emptyViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyViewLP.addRule(RelativeLayout.BELOW, R.id.my_search_view);
        // The info view starts invisible and overlays the result list; reloadData decides which of
        // the two is shown.
        emptyView = new TWXInfoView(this, "");
        emptyView.configureWithMessage("Nothing found");
        emptyView.configureWithCollection(collectionStyleId, this);
        emptyView.setVisibility(View.INVISIBLE);
        layout.addView(emptyView, emptyViewLP);

        // Assign the full layout to the controller
        this.setContentView(layout);

        // Without a starting query no search runs, so the list stays visible, empty, until the
        // user types.
        if(!searchQuery.equals("")) {
            reloadData(searchQuery);
        } 

    }

    /**
     * Only queries of two or more characters reach the repository, and a search with no hits is
     * treated like no search. For example, "a" skips the lookup and shows the info view with a
     * blank message. "ab" with no hits also shows a blank message because it is shorter than
     * three. "abc" with no hits shows the nothing-found string.
     */
    private void reloadData(String searchQuery) {
        ArrayList<TWXContentItemPojo> items = null;

        if(searchQuery.length() > 1) {
            Realm realm = Realm.getDefaultInstance();

            // The Realm results are converted to POJOs before the Realm is closed, so the list
            // works only on the copies.
            items = TWXRealmPojoAdapter.getPojoArrayFromContentItems(TWXContentRepository.searchContentItems(searchQuery, mProjectId, this, realm), 200);
            TWXContentRepository.closeRealm(realm);

            if(items.size() == 0) {
                items = null;
            }
            else {
                // The list is reloaded only when there are hits; after a miss, it keeps its
                // previous items but is hidden.
                collectionView.loadCollection(items);
            }

        }

        if(items == null)
        {
            emptyView.setVisibility(View.VISIBLE);

            if(searchQuery.length() < 3)
            {
                emptyView.configureWithMessage("");
            }
            else {
                emptyView.configureWithMessage(getResources().getString(R.string.contentitems_nothing_found));
            }
            collectionView.setVisibility(View.INVISIBLE);
        }
        else {
            emptyView.setVisibility(View.INVISIBLE);
            collectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The POJO is used only for its id. The stored item is read again to get its collection and
     * project ids. The finally block closes the Realm even if the lookup throws. Any exception,
     * including a missing item, is logged, and navigation is skipped.
     */
    public void contentItemClicked(TWXContentItemPojo contentItem)
    {
        try
        {
            Realm realm = Realm.getDefaultInstance();
            String colId;
            String propId;
            try
            {
                TWXContentItem item = TWXContentRepository.contentItemById(contentItem.getId(), this, realm);
                colId = item.getCollectionId();
                propId = item.getProjectId();
            }
            finally
            {
                TWXContentRepository.closeRealm(realm);
            }

            // navigate to requested content item
            TWXNavigator.navigateToContentItem(contentItem.getId(), colId, propId, 0, mContext);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    // *************************************
    // User Actions
    // *************************************

    private void dismiss()
    {
        // Finishing the activity returns to the screen that opened the search.
        this.finish();
    }

    // *************************************
    // UI Actions
    // *************************************

    @Override
    public void onBackPressed()
    {
        // Back always finishes the activity through dismiss instead of using the default back
        // handling.
        this.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar home/up button behaves like back; the method still returns false.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return false;
    }

    // *************************************
    // Helper Methods
    // *************************************

    private void configureWithProjectId(String projectId, boolean animated)
    {
        // An empty or null project id is passed on as null, so the bar gets no project
        // configuration.
        if (TextUtils.isEmpty(projectId))
        {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), null, null, animated);
        }
        else
        {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), null, projectId, animated);
        }
    }

    /**
     * Overloads for plain text and string-resource titles, both delegating to the shared kit.
     */
    private void setBarTitle(final CharSequence title) { TWXActivityKit.setBarTitle(this, getSupportActionBar(), title); }
    private void setBarTitle(@StringRes final int title) { TWXActivityKit.setBarTitle(this, getSupportActionBar(), title); }
}
