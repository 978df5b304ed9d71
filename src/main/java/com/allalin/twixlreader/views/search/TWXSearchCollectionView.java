/*
 * Shows search results in a RecyclerView that fills this RelativeLayout, styled by a collection
 * style and a cell style fetched from the default Realm. configureWithCollection must run first:
 * it saves both style ids, colors this view, picks the scroll orientation and builds the adapter.
 * loadCollection then re-resolves the saved ids, styles the RecyclerView, renders the given items
 * into lines and hands them to that adapter. Each method closes the Realm it opens on every return
 * path.
 */
package com.allalin.twixlreader.views.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.controllers.reader.TWXSearchActivity;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXLinesKit;
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXLine;
import com.allalin.twixlreader.shared.model.pojo.TWXCellStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCellStyle;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.views.browse.TWXBrowseCollectionViewLayoutAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public final class TWXSearchCollectionView extends RelativeLayout {
    public final RecyclerView layout;
    /**
     * Null until configureWithCollection finds both styles; loadCollection pushes new lines into
     * it.
     */
    public TWXBrowseCollectionViewLayoutAdapter adapter;
    private final Context context;
    /**
     * Saved before the lookups in configureWithCollection, so they are kept even when a style is
     * missing; loadCollection reads them again on each call.
     */
    private String searchCollectionStyleId;
    private String searchCellStyleId;

    public TWXSearchCollectionView(Context context) {
        super(context);
		this.context = context;
        // With attachToRoot false, inflate returns the layout's root, which must be a RecyclerView
        // for this cast; addView then gives it MATCH_PARENT in both directions.
        this.layout = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.vertical_recycler_view, this, false);
        this.addView(this.layout, new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * If either id has no match it returns with the Realm closed, leaving the adapter and
     * background as they were.
     */
    public void configureWithCollection(String cellStyleId, String collectionStyleId, TWXSearchActivity searchActivity) {
        this.searchCollectionStyleId = collectionStyleId;
        this.searchCellStyleId = cellStyleId;

        Realm realm = Realm.getDefaultInstance();

        TWXCollectionStyle collectionStyleItem = TWXContentRepository.collectionStyleById(collectionStyleId, this.context, realm);
        if(collectionStyleItem == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        TWXCellStyle cellStyleItem = TWXContentRepository.cellStyleById(cellStyleId, this.context, realm);
        if(cellStyleItem == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        TWXCollectionStylePojo collectionStylePojo = TWXRealmPojoAdapter.getPojoObjectFromCollectionStyleItem(collectionStyleItem);
        TWXCellStylePojo cellStylePojo = TWXRealmPojoAdapter.getPojoObjectFromCellStyle(cellStyleItem);

        // Everything after this reads only the pojos, not the closed Realm's objects.
        TWXContentRepository.closeRealm(realm);

        // set the background color based on the collection style
        if(collectionStylePojo.getBackgroundColor() == null) {
            setBackgroundColor(Color.WHITE);
        }
        else {
            setBackgroundColor(TWXColorKit.parseColor(collectionStylePojo.getBackgroundColor()));
        }

        // Screen size is read once here; the adapter sees a later size change only if this method
        // runs again.
        this.adapter = new TWXBrowseCollectionViewLayoutAdapter(null, null, false, this.context, searchActivity, collectionStylePojo, cellStylePojo,
                TWXDeviceKit.getAvailableScreenWidth(this.context), TWXDeviceKit.getAvailableScreenHeight(this.context));

        this.layout.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        // Only the exact string "horizontal" gives a sideways list; any other value, such as
        // "Horizontal", gives a vertical one.
        if (collectionStylePojo.getScrollDirection().equals("horizontal")) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        this.layout.setLayoutManager(layoutManager);
    }

    /**
     * Relies on the adapter built by configureWithCollection. If a saved style id no longer
     * matches, it returns with the Realm closed and the old lines still shown.
     */
    public void loadCollection(ArrayList<TWXContentItemPojo> contentItemsList) {
        Realm realm = Realm.getDefaultInstance();

        TWXCollectionStyle collectionStyleItem = TWXContentRepository.collectionStyleById(this.searchCollectionStyleId, this.context, realm);
        if(collectionStyleItem == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        TWXCollectionStylePojo collectionStylePojo = TWXRealmPojoAdapter.getPojoObjectFromCollectionStyleItem(collectionStyleItem);

        TWXCellStyle cellStyleItem = TWXContentRepository.cellStyleById(this.searchCellStyleId, this.context, realm);
        if(cellStyleItem == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        TWXCellStylePojo cellStylePojo = TWXRealmPojoAdapter.getPojoObjectFromCellStyle(cellStyleItem);

        // set the background color based on the collection style
        if(collectionStylePojo.getBackgroundColor() == null) {
            // This colors the RecyclerView, while configureWithCollection colors the container;
            // both use the same style color with a white fallback.
            this.layout.setBackgroundColor(Color.WHITE);
        }
        else {
            this.layout.setBackgroundColor(TWXColorKit.parseColor(collectionStylePojo.getBackgroundColor()));
        }

        // One flag drives both scrollbars, so they show or hide together.
        this.layout.setHorizontalScrollBarEnabled(collectionStylePojo.getShowScrollbars());
        this.layout.setVerticalScrollBarEnabled(collectionStylePojo.getShowScrollbars());

        List<TWXLine> lines = TWXLinesKit.renderLines(contentItemsList,collectionStylePojo, cellStylePojo);
        this.adapter.updateLines(lines);
        // Signals that the whole data set changed, so every visible item is rebound from the new
        // lines.
        this.adapter.notifyDataSetChanged();

        TWXContentRepository.closeRealm(realm);

    }
}
