/*
 * Shows a collection's content items as a scrolling list of rendered lines.
 * configureWithCollection sets this container's background from the collection style, then calls
 * loadCollection. loadCollection reads the items and the style from Realm, turns them into line
 * models with TWXLinesKit, and gives those lines to a TWXBrowseCollectionViewLayoutAdapter on the
 * inflated RecyclerView. It attaches the layout manager last, with its orientation taken from the
 * style's scroll direction. Both loading methods open their own default Realm and close it before
 * returning.
 */
package com.allalin.twixlreader.views.browse;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXLinesKit;
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXLine;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public final class TWXBrowseCollectionView extends RelativeLayout {

    public final RecyclerView layout;
    /**
     * Stays null until loadCollection finds a collection style, and stays null if there is none.
     */
    public TWXBrowseCollectionViewLayoutAdapter adapter;

    private final Context context;

    public TWXBrowseCollectionView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with attachToRoot false, so addView below applies the match-parent params and
        // the list fills this view.
        layout = (RecyclerView) layoutInflater.inflate(R.layout.vertical_recycler_view, this, false);
        this.addView(layout, viewLayoutParams);
    }

    //----------------------------------------------------------------------------------------
    // Public instance methods
    //----------------------------------------------------------------------------------------

    public void configureWithCollection(final String collectionId, final boolean ignoreLinks, TWXBrowseCollectionActivity delegate) {
        // Sets the outer container's background to the parsed style color, or white when there is
        // no style or color; loadCollection colors the RecyclerView separately.
        Realm realm = Realm.getDefaultInstance();
        TWXCollectionStyle collectionStyleItem = TWXContentRepository.collectionById(collectionId, this.context, realm).getCollectionStyle();

        if (collectionStyleItem != null && collectionStyleItem.getBackgroundColor() != null) {
            setBackgroundColor(TWXColorKit.parseColor(collectionStyleItem.getBackgroundColor()));
        } else {
            setBackgroundColor(Color.WHITE);
        }

        // Closed before loadCollection, which opens a separate instance for its own reads.
        TWXContentRepository.closeRealm(realm);
        loadCollection(collectionId, ignoreLinks, delegate);
    }

    /**
     * Reads the items, the collection and its style in a single Realm session. When the style is
     * null it returns early, so no adapter or layout manager is set and the list stays empty.
     */
    private void loadCollection(final String collectionId, final Boolean ignoreLinks, TWXBrowseCollectionActivity delegate) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<TWXContentItem> allContentItems = TWXContentRepository.allBrowseContentItemsForCollectionId(collectionId, getContext(), realm);
        ArrayList<TWXContentItemPojo> contentItemPojos = TWXRealmPojoAdapter.getPojoArrayFromContentItems(allContentItems, 0);

        TWXCollection collectionItem = TWXContentRepository.collectionById(collectionId, this.context, realm);
        TWXCollectionStyle collectionStyleItem = collectionItem.getCollectionStyle();

        if (collectionStyleItem == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        TWXCollectionStylePojo collectionStyleObject = TWXRealmPojoAdapter.getPojoObjectFromCollectionStyleItem(collectionStyleItem);

        // Configure view

        if (collectionStyleObject.getBackgroundColor() == null) {
            this.layout.setBackgroundColor(Color.WHITE);
        } else {
            this.layout.setBackgroundColor(TWXColorKit.parseColor(collectionStyleObject.getBackgroundColor()));
        }

        // One style flag turns both scrollbars on or off together.
        this.layout.setHorizontalScrollBarEnabled(collectionStyleObject.getShowScrollbars());
        this.layout.setVerticalScrollBarEnabled(collectionStyleObject.getShowScrollbars());

        // Prepare lines

        List<TWXLine> twxLines = TWXLinesKit.renderLines(contentItemPojos, collectionStyleObject, null);

        // Built while the Realm is still open because it reads the project id through
        // collectionItem; the available screen width and height are the last two arguments.
        this.adapter = new TWXBrowseCollectionViewLayoutAdapter(twxLines, collectionItem.getProject().getId(), ignoreLinks, this.context, delegate, collectionStyleObject, null, TWXDeviceKit.getAvailableScreenWidth(this.context), TWXDeviceKit.getAvailableScreenHeight(this.context));
        this.layout.setAdapter(this.adapter);

        // Realm objects are unusable once their Realm is closed, so this close must come after
        // every read from collectionItem and collectionStyleItem.
        TWXContentRepository.closeRealm(realm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);

        // Only the exact, case-sensitive value "horizontal" scrolls sideways; any other value
        // gives a vertical list.
        if (collectionStyleObject.getScrollDirection().equals("horizontal")) {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        this.layout.setLayoutManager(layoutManager);

    }

    /**
     * Returns the adapter position of the first attached child, for example 5 when item 5 is the
     * first child laid out. It returns 0 when nothing is laid out or no manager is set, so 0 can
     * also mean not loaded yet.
     */
    public int getCurrentItem() {
        if (this.layout != null && this.layout.getChildCount() > 0) {
            View firstVisibleChild = this.layout.getChildAt(0);
            RecyclerView.LayoutManager layoutManager = this.layout.getLayoutManager();
            if (layoutManager != null) {
                return layoutManager.getPosition(firstVisibleChild);
            }
        }
        return 0;
    }

    /**
     * scrollToPosition jumps to the item without animation; with no layout manager the call does
     * nothing.
     */
    public void setCurrentItem(int index) {
        if (this.layout != null) {
            RecyclerView.LayoutManager layoutManager = this.layout.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(index);
            }
        }
    }
}
