/*
 * Builds a side menu panel that lists a collection's content items in a RecyclerView, shows an
 * error view with a refresh button when nothing renders, and has a bottom bar of icon buttons. The
 * constructor lays out every child once. configureWithCollection then colors the panel from the
 * collection style and fills the list through loadCollection, while configureActionBarBottom adds
 * the buttons. Every button click, and the error view's refresh, is passed to the host's
 * dismissAction as an action name, but only when the host is one of the two collection activities.
 * Database reads open a default Realm instance for the call and close it through the repository.
 */
package com.allalin.twixlreader.views.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXLinesKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXLine;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.views.browse.TWXBrowseCollectionViewLayoutAdapter;
import com.allalin.twixlreader.views.error.TWXErrorWithButtonView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class TWXMenuView extends RelativeLayout {

    /**
     * Shares its area and layout params with the list; loadCollection shows exactly one of the
     * two.
     */
    final TWXErrorWithButtonView emptyView;
    /**
     * Button groups: offline, reload and share go left, debug goes in the center, and settings
     * goes right.
     */
    private final LinearLayout bottomBarLeft;
    private final LinearLayout bottomBarCenter;
    private final LinearLayout bottomBarRight;
    /**
     * Starts invisible and is only shown once loadCollection renders at least one line.
     */
    public final RecyclerView layout;
    /**
     * Stays null until a load renders lines; each such load replaces it with a new adapter.
     */
    public TWXBrowseCollectionViewLayoutAdapter adapter;
    private final LinearLayout bottomBar;
    private final Context context;
    /**
     * Passed to the adapter as a long, so the fraction is dropped, e.g. 320.7f becomes 320.
     */
    private final float hamburgerMenuWidth;
    private final Activity mActivity;

    /**
     * direction must not be null; "detail" reserves an action-bar height at both top and bottom of
     * the list, and any other value reserves it only at the bottom, above the bottom bar.
     */
    public TWXMenuView(Activity activity, String direction, float menuWidth) {
        super(activity);

        setGravity(Gravity.END);

        context = activity;
        hamburgerMenuWidth = menuWidth;
        mActivity = activity;

        LayoutInflater pInflater = LayoutInflater.from(context);
        // attachToRoot is false so the list can be added below with its own margin params.
        layout = (RecyclerView) pInflater.inflate(R.layout.vertical_recycler_view, this, false);

        // This one params object is reused for the empty view, so both occupy the same area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (direction.equals("detail")) {
            layoutParams.setMargins(0, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity), 0, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity));
        } else {
            layoutParams.setMargins(0, 0, 0, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity));
        }

        layout.setVisibility(INVISIBLE);
        addView(layout, layoutParams);

        // The refresh button asks the host to reload, the same action the bottom-bar refresh
        // button sends.
        emptyView = new TWXErrorWithButtonView(activity, R.string.error_view_nothing_here, R.string.error_view_no_articles_in_collection, R.string.error_view_refresh, new TWXCallback() {
            @Override
            public void callback() {
                // Hosts other than the two collection activities get no action, so the button then
                // does nothing.
                if (mActivity instanceof TWXBrowseCollectionActivity) {
                    ((TWXBrowseCollectionActivity) mActivity).dismissAction("reload", null);
                } else if (mActivity instanceof TWXDetailCollectionActivity) {
                    ((TWXDetailCollectionActivity) mActivity).dismissAction("reload", null);
                }
            }
        });

        addView(emptyView, layoutParams);

        // Only a colored strip of action-bar height; the three button groups are separate siblings
        // placed over it, not children of it.
        bottomBar = new LinearLayout(activity);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity));
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomLayoutParams);

        bottomBarLeft = new LinearLayout(activity);
        RelativeLayout.LayoutParams bottomLayoutParamsLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity));
        bottomLayoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Insets the left group by 5 scaled pixels from the start edge; the right group gets the
        // same inset at the end.
        bottomLayoutParamsLeft.setMarginStart(TWXPixelKit.scaledPixel(5, context));
        addView(bottomBarLeft, bottomLayoutParamsLeft);


        bottomBarCenter = new LinearLayout(activity);
        RelativeLayout.LayoutParams bottomLayoutParamsCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity));
        bottomLayoutParamsCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(bottomBarCenter, bottomLayoutParamsCenter);


        bottomBarRight = new LinearLayout(activity);
        RelativeLayout.LayoutParams bottomLayoutParamsRight = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(activity), activity));
        bottomLayoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomLayoutParamsRight.setMarginEnd(TWXPixelKit.scaledPixel(5, context));
        addView(bottomBarRight, bottomLayoutParamsRight);

    }

    /**
     * The collection must exist, because its style is read without a null check. The Realm is
     * closed before loadCollection opens its own instance.
     */
    public void configureWithCollection(String collectionId, boolean editMode) {
        Realm realm = Realm.getDefaultInstance();
        TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
        TWXCollectionStyle collectionStyle = collection.getCollectionStyle();
        // A missing style or a missing color both fall back to white for the whole panel.
        if (collectionStyle == null || collectionStyle.getBackgroundColor() == null) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundColor(TWXColorKit.parseColor(collectionStyle.getBackgroundColor()));
        }
        TWXContentRepository.closeRealm(realm);

        loadCollection(collectionId, editMode);
    }


    /**
     * Each call appends new buttons and never removes earlier ones. barColor paints only the
     * strip. Buttons in a group appear left to right in the order they are added.
     */
    public void configureActionBarBottom(int barColor, int count, int iconColor, boolean showSettings, boolean showOffline, boolean isOffline, boolean showEdit, boolean showDebug, boolean editMode, boolean showShare) {

        bottomBar.setBackgroundColor(barColor);

        // One params object, 100 by 100 raw pixels and not scaled like the bar height, is shared
        // by every button.
        LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(100, 100);
        buttonLayout.gravity = Gravity.CENTER_VERTICAL;


        if (showSettings) {
            TWXMenuButton settingsButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_settings), iconColor);
            settingsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) mActivity).dismissAction("settings", null);
                    } else if (mActivity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) mActivity).dismissAction("settings", null);
                    }
                }
            });
            bottomBarRight.addView(settingsButton, buttonLayout);
        }

        // The icon shows the current state (downloaded or download), but both versions send the
        // same "offline" action.
        if (showOffline) {
            TWXMenuButton offlineButton;

            if (isOffline) {
                offlineButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_downloaded), iconColor);
            } else {
                offlineButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_download), iconColor);
            }
            offlineButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) mActivity).dismissAction("offline", null);
                    } else if (mActivity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) mActivity).dismissAction("offline", null);
                    }

                }
            });
            bottomBarLeft.addView(offlineButton, buttonLayout);
        }

        // Despite the flag name, this button uses the refresh icon and sends "reload".
        if (showEdit) {
            TWXMenuButton editButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_refresh), iconColor);

            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) mActivity).dismissAction("reload", null);
                    } else if (mActivity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) mActivity).dismissAction("reload", null);
                    }
                }
            });
            bottomBarLeft.addView(editButton, buttonLayout);
        }

        // The icon reflects editMode, not showDebug; either icon sends "debug".
        if (showDebug) {
            TWXMenuButton editButton;
            if (editMode) {
                editButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_debug), iconColor);
            } else {
                editButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_no_debug), iconColor);
            }
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) mActivity).dismissAction("debug", null);
                    } else if (mActivity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) mActivity).dismissAction("debug", null);
                    }
                }
            });
            bottomBarCenter.addView(editButton, buttonLayout);
        }

        // Added after offline and reload, so share is the last button in the left group.
        if (showShare) {
            TWXMenuButton shareButton = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.mipmap.ic_action_share), iconColor);
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActivity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) mActivity).dismissAction("share", null);
                    } else if (mActivity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) mActivity).dismissAction("share", null);
                    }
                }
            });
            bottomBarLeft.addView(shareButton, buttonLayout);
        }
    }

    /**
     * Renders the collection's browse items into lines and shows either the list or the empty
     * view, depending on whether any line results.
     */
    private void loadCollection(String collectionId, boolean editMode) {

        Realm realm = Realm.getDefaultInstance();

        // Items are read and converted before the style check, so this work is also done when the
        // method returns early.
        ArrayList<TWXContentItemPojo> displayedContentItems = TWXRealmPojoAdapter.getPojoArrayFromContentItems(TWXContentRepository.allBrowseContentItemsForCollectionId(collectionId, getContext(), realm), 0);
        TWXCollection twxCollection = TWXContentRepository.collectionById(collectionId,this.context,realm);
        TWXCollectionStyle collectionStyle = twxCollection.getCollectionStyle();

        // With no style, the method returns without touching either view's visibility, so the list
        // stays as it was.
        if (collectionStyle == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        // All later style reads go through this converted copy.
        TWXCollectionStylePojo collectionStylePojo=TWXRealmPojoAdapter.getPojoObjectFromCollectionStyleItem(collectionStyle);

        // Colors only the list; configureWithCollection colors the panel behind it.
        if (collectionStylePojo.getBackgroundColor() == null) {
            layout.setBackgroundColor(Color.WHITE);
        } else {
            layout.setBackgroundColor(TWXColorKit.parseColor(collectionStylePojo.getBackgroundColor()));
        }

        // One style flag turns scrollbars on or off for both axes.
        layout.setHorizontalScrollBarEnabled(collectionStylePojo.getShowScrollbars());
        layout.setVerticalScrollBarEnabled(collectionStylePojo.getShowScrollbars());

        List<TWXLine> lines = TWXLinesKit.renderLines(displayedContentItems, collectionStylePojo,null);

        // At least one line shows the list and hides the empty view; zero lines do the reverse.
        if (lines.size() > 0) {
            layout.setVisibility(VISIBLE);
            emptyView.setVisibility(INVISIBLE);
            // The project id is read here, while the Realm is still open, because managed Realm
            // objects can't be read after the close below.
            adapter = new TWXBrowseCollectionViewLayoutAdapter(lines, twxCollection.getProject().getId(), editMode, context, mActivity, collectionStylePojo, null, (long) hamburgerMenuWidth, TWXDeviceKit.getAvailableScreenHeight(context));
            layout.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Only the exact string "horizontal" selects horizontal scrolling; any other value
            // gives vertical. The value must not be null, since equals is called on it.
            if (collectionStylePojo.getScrollDirection().equals("horizontal")) {
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            } else {
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            layout.setLayoutManager(layoutManager);
        } else {
            layout.setVisibility(INVISIBLE);
            emptyView.setVisibility(VISIBLE);
        }

        // Closed last, after every read from the managed collection is done.
        TWXContentRepository.closeRealm(realm);


    }
}
