/*
 * Shows the content items of one collection as horizontally paged detail pages, with a
 * table-of-contents list, an optional hamburger drawer and toolbar actions. onCreate reads the
 * collection from Realm and builds the pager, the TOC list and the empty view. It then either runs
 * a full project reload or calls reloadData directly; reloadData turns the items into pojo lists,
 * hands them to the pager and moves to the initial item. Pager callbacks and scrollToArticle keep
 * currentIndex in step, render neighbouring pages, preload upcoming items and update the title and
 * analytics. Offline mode is toggled with size checks and confirmation dialogs, and a Handler
 * polls the download state every six seconds. onLoadURL turns in-content tp-* links into
 * navigation, TOC, share and paywall actions.
 */
package com.allalin.twixlreader.controllers.reader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.callbacks.TWXCallbackWithResult;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.categories.TWXString;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationAPITask;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXClassKit;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXDiskUsageKit;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.kits.TWXPicassoKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.kits.TWXTimerKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.shared.networking.TWXObservableObject;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;
import com.allalin.twixlreader.views.TOC.TWXTOCMenuAdapter;
import com.allalin.twixlreader.views.TOC.TWXTOCMenuItem;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.detail.TWXDetailPage;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.TWXDetailPageDelegate;
import com.allalin.twixlreader.views.detail.TWXDetailScrollView;
import com.allalin.twixlreader.views.error.TWXErrorWithButtonView;
import com.allalin.twixlreader.views.menu.TWXMenuView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import needle.Needle;

/**
 * Registers itself as the listener for TOC selections, pager page changes, app-wide observable
 * notifications, detail page delegate calls and drawer state, so all of that UI traffic comes back
 * through the methods of this one activity.
 */
public final class TWXDetailCollectionActivity extends TWXBaseActivity implements TWXTOCMenuAdapter.MenuItemSelectedListener,
    ViewPager.OnPageChangeListener,
    Observer,
    TWXDetailPageDelegate,
    DrawerLayout.DrawerListener {

    /**
     * onResume passes this flag to configureForCurrentItem as its dontAutoPlay argument and then
     * resets it to false. Because it is public and static, other code can set it before this
     * activity comes back to the front.
     */
    public static boolean fromFullScreen = false;
    /**
     * Detail items in pager order, since reloadData hands this same list to the pager; indices
     * into it are pager positions. It stays null until reloadData has run once.
     */
    ArrayList<TWXContentItemPojo> items;
    /**
     * Items listed in the table of contents. The TOC button and TOC entries appear only when this
     * list holds more than one item.
     */
    ArrayList<TWXContentItemPojo> tocItems;
    private TWXErrorWithButtonView emptyView;
    private String collectionId;
    private String contentItemId;
    /**
     * Pager position treated as current. onPageScrolled updates it once a swipe settles, and
     * scrollToArticle updates it for programmatic jumps.
     */
    private int currentIndex = 0;
    public TWXDetailScrollView twxDetailScrollView;
    /**
     * Together with rightItemRendered, makes sure each neighbour page is rendered at most once
     * while the user drags away from the current page; both are reset when a new page becomes
     * current.
     */
    private boolean leftItemRendered = false;
    private boolean rightItemRendered = false;
    private String collectionTitle;
    private String collectionProjectId;
    private boolean showBackButton = true;
    private boolean isRootCollection;
    private RecyclerView menuListview;
    private DrawerLayout drawerLayout;
    /**
     * Item that reloadData moves to after loading. It starts from the intent's contentItemId, and
     * configureForCurrentItem keeps it updated so that a later reload lands back on the page being
     * viewed.
     */
    private String initialContentItemId;
    private boolean collectionProjectAllowSocialSharing;
    /**
     * Page inside the start item, read from the intent's "pageNumber" extra (default 0) and passed
     * to the pager in reloadData.
     */
    private int startupPageNumber = 0;
    private boolean useHamburgerMenu = false;
    /**
     * Drawer width from the project settings; it is multiplied by the screen density before it is
     * used as a pixel width.
     */
    private float hamburgerMenuWidth;
    private TWXMenuView twxMenuView;
    private RelativeLayout hamburgerContainer;
    /**
     * Mirrors the collection's offline flag in Realm; every path that changes it here also writes
     * the collection.
     */
    private boolean isOffline = false;
    /**
     * True while at least one item that has content is not downloaded yet; the toolbar shows a
     * download indicator instead of the offline button while this and isOffline are both set.
     */
    private boolean isDownloading = false;
    /**
     * When the project keeps all data offline, the offline and download toolbar buttons are not
     * installed.
     */
    private boolean keepDataOffline = false;
    private TWXTOCMenuAdapter tocMenuAdapter;
    private boolean collectionStyleAllowSwipingInDetailView;
    private boolean allowCollectionDownload = false;
    private String collectionOpenCollectionAs;
    /**
     * Compared with collectionOpenCollectionAs in reloadData; a difference means the collection
     * must be shown by another kind of screen.
     */
    private String collectionPreviousOpenCollectionAs;
    /**
     * Maintained by the drawer listener callbacks and read by the hamburger toolbar button to
     * decide between opening and closing.
     */
    private boolean drawerOpen = false;
    /**
     * True from showCustomView until hideCustomView; onBackPressed uses it to leave full-screen
     * web content before anything else.
     */
    private boolean fullScreenWebview = false;
    private RelativeLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private WebView mCustomWebview;
    /**
     * Handler that, with runnable, drives the six-second polling of the offline download state;
     * onStop removes pending posts.
     */
    private final Handler refresh = new Handler();
    private Runnable runnable;
    private Activity context;
    /**
     * Whether the action bar was visible before full-screen web content hid it, so that
     * hideCustomView restores the bar only in that case.
     */
    private boolean actionBarShowing;
    /**
     * Set when a navigation-stack result has already finished this activity; any later OK result
     * then just passes the clear-token flag up and finishes.
     */
    private boolean closeActivity;
    private boolean collectionPurchased;
    private boolean collectionRequiresEntitlements;
    private boolean collectionProjectHasEntitlementsToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before the content view is set, so the overlay
        // action bar is requested ahead of super.onCreate and setContentView.
        this.supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);
        // Startup timing starts here; printElapsed at the end of onCreate logs how long the screen
        // took to build.
        TWXTimerKit.startTimer();
        context = this;
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        collectionId = intent.getStringExtra("collectionId");
        contentItemId = intent.getStringExtra("contentItemId");
        startupPageNumber = intent.getIntExtra("pageNumber", 0);

        // Only the exact value "N" hides the back button; a missing extra or any other value keeps
        // it.
        if(intent.hasExtra("showBackButton")){
            if(intent.getStringExtra("showBackButton").equals("N")){
                this.showBackButton = false;
            }
        }

        // Swiping between items stays off unless a collection style turns it on below.
        collectionStyleAllowSwipingInDetailView = false;

        Realm realm = Realm.getDefaultInstance();
        TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
        isOffline = collection.isOffline();

        // check if downloading
        if (isOffline) {
            // Counts the collection as still downloading when any item has content that is not on
            // disk yet. For example, with three items where one has content and is not downloaded,
            // isDownloading becomes true.
            RealmResults<TWXContentItem> tmp = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (tmp.size() > 0) {
                for (int i = 0; i < tmp.size(); i++) {
                    TWXContentItem item = tmp.get(i);
                    // test if all is downloaded
                    if (item.isHasContent() && ! item.isDownloaded(context)) {
                        isDownloading = true;
                    }
                }
            }
        }
        // Copies id, title, project and entitlement fields into this activity. It has to run
        // before setBarTitle, configureWithProjectId and the isRootCollection check below, since
        // they read those fields.
        setPrivateSettingCollection(collection);

        if (collection.getProject() != null) {
            keepDataOffline = collection.getProject().getKeepAllDataOffline();
        }

        String backColor = null;
        boolean useCustomizedStyle = false;
        boolean showScrollBars = false;

        // A collection style, when present, sets the background colour, the scroll bars and
        // whether swiping between items is allowed; without one the pager keeps its defaults.
        if (collection.getCollectionStyle() != null) {
            backColor = collection.getCollectionStyle().getBackgroundColor();
            collectionStyleAllowSwipingInDetailView = collection.getCollectionStyle().getAllowSwipingInDetailView();
            showScrollBars = collection.getCollectionStyle().getShowScrollbars();
            useCustomizedStyle = true;
        }

        // initialContentItemId is set only when the requested item exists in Realm; otherwise
        // reloadData later falls back to the first item.
        if (! TextUtils.isEmpty(contentItemId)) {
            TWXContentItem selectedItem = TWXContentRepository.contentItemById(contentItemId, context, realm);
            if (selectedItem != null) {
                initialContentItemId = selectedItem.getId();
            }
        }

        // The Realm instance is closed before any views are built; later steps open their own
        // instances.
        TWXContentRepository.closeRealm(realm);

        setBarTitle(collectionTitle);
        configureWithProjectId(collectionProjectId, showBackButton);

        drawerLayout = (DrawerLayout) findViewById(R.id.menuDrawerLayout);
        drawerLayout.addDrawerListener(this);
        hamburgerContainer = (RelativeLayout) findViewById(R.id.hamburgerContainer);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        RelativeLayout layout = new RelativeLayout(this);

        // Used for full screen WebViews
        mCustomViewContainer = new RelativeLayout(this);

        // Later FrameLayout children draw on top of earlier ones, so the full-screen web container
        // sits above the pager and the empty view, added last, sits above both.
        frameLayout.addView(layout);
        frameLayout.addView(mCustomViewContainer);

        twxDetailScrollView = new TWXDetailScrollView(context, contentItemId);
        twxDetailScrollView.setId(R.id.my_viewpager);
        twxDetailScrollView.addOnPageChangeListener(this);
        // Pages report toolbar, TOC, share, swipe and link events back to this activity through
        // the delegate.
        twxDetailScrollView.setPageDelegate(this); // Needed for calling pages
        if (useCustomizedStyle) {
            twxDetailScrollView.setBackgroundColor(TWXColorKit.parseColor(backColor));

            // Both the current and the default paging state follow the style flag; onResetSwiping
            // later restores paging from the same flag.
            twxDetailScrollView.setPagingEnabled(collectionStyleAllowSwipingInDetailView);
            twxDetailScrollView.setDefaultPagingEnabled(collectionStyleAllowSwipingInDetailView);
            twxDetailScrollView.setHorizontalScrollBarEnabled(showScrollBars);
        }
        twxDetailScrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        twxDetailScrollView.setLayoutParams(lp);
        layout.addView(twxDetailScrollView);

        // The empty view's button runs forceFullReload, which clears the project's next reload
        // date so that the reload really fetches from the network.
        emptyView = new TWXErrorWithButtonView(this, R.string.error_view_nothing_here, R.string.error_view_no_articles_in_collection, R.string.error_view_refresh, new TWXCallback() {
            @Override
            public void callback() {
                forceFullReload();
            }
        });
        // The empty view stays hidden until reloadData decides through showEmptyViewIfNeeded
        // whether the collection has any items.
        emptyView.setVisibility(View.INVISIBLE);
        frameLayout.addView(emptyView);

        // A root collection opened as detail loads the whole project first, passing fromStartup so
        // that fullReload only shows a blocking HUD on the very first load; every other case shows
        // the local data at once.
        if (isRootCollection && collectionOpenCollectionAs.equals("detail")) {
            // load full data
            fullReload(false, true);
        } else {
            reloadData();
        }

        menuListview = new RecyclerView(context);

        // The TOC list fills the width on phones and is 380 scaled pixels wide on other devices.
        int w;
        int w1 = TWXPixelKit.scaledPixel(380, context);

        if (TWXDeviceKit.isPhone(context)) {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            w = w1;
        }

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top margin equals the action bar height, so with the overlay action bar the list
        // starts just below the bar.
        TWXPixelKit.setScaledMargins(lp2, 0, TWXDeviceKit.getActionBarHeight(context), 0, 0, context);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuListview.setVisibility(View.INVISIBLE);
        menuListview.setLayoutParams(lp2);

        // set a LinearLayoutManager with default vertical orientation
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        menuListview.setLayoutManager(mLayoutManager);
        menuListview.setItemAnimator(new DefaultItemAnimator());
        tocMenuAdapter = new TWXTOCMenuAdapter(this);
        menuListview.setAdapter(tocMenuAdapter);
        menuListview.setBackgroundColor(Color.WHITE);
        layout.addView(menuListview);

        // reloadData may already have run above while tocMenuAdapter was still null, so the TOC
        // entries are set here once the adapter exists. getMenuItems returns an empty list when
        // there are fewer than two TOC items.
        tocMenuAdapter.setMenuItems(getMenuItems(), this);

        // java.util.Observable ignores an observer that is already registered, so the second
        // registration in onResume does not cause duplicate updates.
        TWXObservableObject.getInstance().addObserver(this);

        // ANALYTICS
        TWXAnalytics.sharedAnalytics(context).startSessionForProjectId(collectionProjectId);

        Realm realm1 = Realm.getDefaultInstance();
        // The project's entitlement token is looked up only so that it can be sent with the
        // collection view event.
        String token = TWXContentRepository.projectById(collectionProjectId, context, realm1).getEntitlementToken();
        TWXContentRepository.closeRealm(realm1);

        TWXAnalytics.sharedAnalytics(context).trackCollectionIdView(collectionId, "detail", token);

        TWXTimerKit.printElapsed("Detail collection view startup", context);

        //Check state download for update toolbar loading
        runnable = new Runnable() {
            @Override
            public void run() {
                checkDownloadingState();
            }
        };

        // Polling starts here only for an offline collection that is still downloading.
        if (isOffline) {
            if (isDownloading) {
                refresh.postDelayed(runnable, 6000);
            }
        }
    }


    /**
     * Called from onCreate and from reloadData, so after a reload the fields reflect the current
     * Realm state; for a root collection it can replace collectionId with the project's root
     * collection id.
     */
    private void setPrivateSettingCollection(TWXCollection collection) {
        this.collectionId = collection.getId();
        this.isRootCollection = collection.isRoot();
        this.collectionTitle = collection.getTitle();
        this.collectionProjectId = collection.getProjectId();

        if (collection.getProject() != null) {
            this.collectionProjectAllowSocialSharing = collection.getProject().getAllowSocialSharing();
            this.allowCollectionDownload = collection.getProject().allowCollectionDownload();
        }
        this.collectionOpenCollectionAs = collection.getOpenCollectionAs();
        this.collectionPreviousOpenCollectionAs = collection.getPreviousOpenCollectionAs();
        // isPurchased needs a context, so context has to be assigned in onCreate before this first
        // runs.
        this.collectionPurchased = collection.isPurchased(context);
        this.collectionRequiresEntitlements = collection.isRequiresEntitlements();
        this.collectionProjectHasEntitlementsToken = collection.getProject().hasEntitlementToken();
    }

    /**
     * Clears isDownloading and sets it again only if some item with content is still missing, then
     * reschedules itself and refreshes the toolbar. For example, once the last pending item
     * finishes, the download indicator turns back into the offline button while polling continues
     * because the collection is still offline.
     */
    private void checkDownloadingState() {
        if (isOffline) {
            if (isDownloading) {
                isDownloading = false;
                Realm realm = Realm.getDefaultInstance();

                RealmResults<TWXContentItem> tmp = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
                if (tmp.size() > 0) {
                    for (int i = 0; i < tmp.size(); i++) {
                        TWXContentItem item = tmp.get(i);
                        // test if all is downloaded
                        if (item.isHasContent() && ! item.isDownloaded(context)) {
                            isDownloading = true;
                        }
                    }
                }
                TWXContentRepository.closeRealm(realm);
            }
        }

        // The poll is rescheduled every six seconds while the collection is offline or
        // downloading; once neither holds, the chain stops.
        if (isOffline) {
            refresh.postDelayed(runnable, 6000);
        } else if(isDownloading) {
            refresh.postDelayed(runnable, 6000);
        }

        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ANALYTICS
        TWXAnalytics.sharedAnalytics(this).startSessionForProjectId(collectionProjectId);
        configureWithProjectId(collectionProjectId, showBackButton);
        // Re-registers the observer removed in onStop.
        TWXObservableObject.getInstance().addObserver(this);
        // Returning from full-screen content passes true so the current article does not start
        // auto play again, then the flag is cleared for the next resume.
        configureForCurrentItem(fromFullScreen);
        fromFullScreen = false;

        // Polling restarts on resume, since onStop removed the pending runnable.
        if (isOffline) {
            refresh.postDelayed(runnable, 6000);
        } else if(isDownloading) {
            refresh.postDelayed(runnable, 6000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Observer and polling are both removed when the activity stops; onResume adds them back.
        TWXObservableObject.getInstance().deleteObserver(this);
        refresh.removeCallbacks(runnable);
    }

    @Override
    public void menuItemSelected(String menuItem, String contentItemId) {
        // Sets the pager adapter's initial item first, so that a page built lazily for the scroll
        // opens the chosen item, then jumps there and hides the TOC.
        twxDetailScrollView.adapter.initialContentItemId = contentItemId;
        moveToContentItem(contentItemId, 0);
        menuListview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    // ACTIONBAR
    public boolean onCreateOptionsMenu(Menu menu) {

        if (useHamburgerMenu) {
            if (((!keepDataOffline) && (allowCollectionDownload))) {
                if ((isOffline) && (isDownloading)) {
                    installDownloadButton(menu, this.collectionProjectId);

                } else {
                    installOfflineButton(menu, this.collectionProjectId, isOffline);
                }
            }

            // Sharing is offered only when the current item has an article URL;
            // configureForCurrentItem invalidates the menu after each page change so this check is
            // repeated.
            if (getCurrentContentItem() != null && !TextUtils.isEmpty(getCurrentContentItem().getArticleUrl())) {
                installShareButton(menu, this.collectionProjectId, collectionProjectAllowSocialSharing);
            }
            // isLoadingBackground is set by fullReload while a reload runs without a HUD; the
            // loading indicator then replaces the TOC and menu buttons.
            if (isLoadingBackground) {
                installLoadingButton(menu, null);
            } else {
                if ((tocItems != null) && (tocItems.size() > 1)) {
                    installTocButton(menu, this.collectionId, this.collectionProjectId);
                }
                installMenuButton(menu, this.collectionProjectId);
            }

        } else {
            if (isLoadingBackground) {
                installLoadingButton(menu, null);
            } else {
                installReloadButton(menu, this.collectionProjectId);
            }

            if (((!keepDataOffline) && (allowCollectionDownload))) {
                if ((isOffline) && (isDownloading)) {
                    installDownloadButton(menu, this.collectionProjectId);

                } else {
                    installOfflineButton(menu, this.collectionProjectId, isOffline);
                }
            }

            if (getCurrentContentItem() != null && !TextUtils.isEmpty(getCurrentContentItem().getArticleUrl())) {
                installShareButton(menu, this.collectionProjectId, collectionProjectAllowSocialSharing);
            }
            if ((tocItems != null) && (tocItems.size() > 1)){
                installTocButton(menu, this.collectionId, this.collectionProjectId);
            }
            if((TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypePlain) && isRootCollection
                    && collectionOpenCollectionAs.equalsIgnoreCase("detail") ) {
                installSettingsButton(menu, this.collectionProjectId);
            }
        }

        return true;
    }

    /**
     * The hamburger button opens the drawer on the END side or closes it, depending on drawerOpen.
     * The offline button toggles offline mode, and all other items go to TWXActivityKit together
     * with the current item's id, or null when there is no current item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu button toggles the drawer
        if (item.getItemId() == TWXActivityKit.kHamburgerMenuId) {
            if (drawerOpen) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }

            return true;
        } else if (item.getItemId() == TWXActivityKit.kOfflineMenuId) {
            toggleOfflineOption();

            return true;
        }

        TWXContentItemPojo item1 = getCurrentContentItem();
        try {
            if (item1 != null) {
                String title = item1.getId();
                return TWXActivityKit.onOptionsItemSelected(this, item, this.collectionProjectId, title);
            } else {
                return TWXActivityKit.onOptionsItemSelected(this, item, this.collectionProjectId, null);
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }

        return false;
    }

    /**
     * suggestedValue starts equal to isOffline. Only branches that decide at once change it; the
     * dialog branches leave it unchanged and write the result themselves when the user confirms.
     */
    private void toggleOfflineOption() {

        boolean suggestedValue = isOffline;
        Realm realm;

        if (isOffline) {
            // turn Offline off
            realm = Realm.getDefaultInstance();

            // Sums the disk usage of all items. Zero means there is nothing to delete, so offline
            // mode is switched off directly; otherwise the user confirms a delete that shows the
            // readable size.
            long diskUsage = 0;
            RealmResults<TWXContentItem> tmp = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (tmp.size() > 0) {
                for (int i = 0; i < tmp.size(); i++) {
                    TWXContentItem item = tmp.get(i);
                    diskUsage += item.getDiskUsage();
                }
            }
            TWXContentRepository.closeRealm(realm);

            if (diskUsage == 0) {

                suggestedValue = false;
            } else {

                suggestedValue = isOffline;
                TWXAlerter.showOkCancel(
                        getResources().getString(R.string.offline_dialog_delete_title),
                        getResources().getString(R.string.offline_dialog_delete_text, TWXDiskUsageKit.readableFileSize(diskUsage)),
                        context,
                        getResources().getString(R.string.offline_button_delete),
                        getResources().getString(R.string.offline_button_cancel),
                        new TWXCallbackCompletion() {
                            public void complete(String completed) {
                                // The alerter reports "OK" when the confirming button is pressed;
                                // any other result leaves the collection offline.
                                if (completed.equals("OK")) {

                                    Realm realm = Realm.getDefaultInstance();

                                    RealmResults<TWXContentItem> tmp = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);

                                    if (tmp.size() > 0) {
                                        for (int i = 0; i < tmp.size(); i++) {
                                            TWXContentItem item = tmp.get(i);

                                            if (item.getDiskUsage() > 0) {

                                                // The disk cache is cleared only for items that may
                                                // be deleted, but every item that used disk space
                                                // has its recorded usage reset to zero inside a
                                                // transaction.
                                                if (item.mayBeDeleted(context)) {
                                                    item.clearDiskCache(context);
                                                }

                                                realm.beginTransaction();
                                                item.setDiskUsage(0);
                                                realm.commitTransaction();
                                            }
                                        }
                                    }

                                    // Both flags are cleared before the collection is written, so
                                    // the next poll stops rescheduling and the menu shows the
                                    // plain offline button.
                                    isOffline = false;
                                    isDownloading = false;

                                    TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
                                    realm.beginTransaction();
                                    collection.setIsOffline(isOffline);
                                    realm.commitTransaction();
                                    TWXContentRepository.closeRealm(realm);

                                    invalidateOptionsMenu();
                                }
                            }
                        }
                );
            }
        } else {
            // turn offline on, needs download
            // CHECK FOR DISK SPACE
            long maxContentSize = TWXReaderSettings.maxFreeSpace(context);
            // Current content size is the size of the local content folder plus the bytes already
            // counted by the offline download queue.
            long currentContentSize = TWXFileKit.fileSize(TWXContentRepository.localPath(context)) + TWXOfflineDownloadQueue.fileSize;

            final ArrayList<String> items = new ArrayList<>();
            long downloadSize = 0;
            int addCount = 0;
            realm = Realm.getDefaultInstance();
            RealmResults<TWXContentItem> tmp = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (tmp.size() > 0) {
                for (int i = 0; i < tmp.size(); i++) {
                    TWXContentItem item = tmp.get(i);
                    // An item is queued when its content is missing or its cover URL differs from
                    // the cover stored for offline use. downloadSize counts only missing content
                    // and addCount counts covers to fetch. For example, item A missing with 5 MB
                    // of content and item B downloaded with a changed cover give two queued ids, 5
                    // MB and one cover.
                    if ((!item.isDownloaded(context)) || (! item.getCoverImageUrl().equals(item.getCoverImageUrlOffline()))) {
                        items.add(item.getId());
                        if (! item.isDownloaded(context)) {
                            downloadSize += item.getRealContentSize(context);
                        }
                        if (! item.getCoverImageUrl().equals(item.getCoverImageUrlOffline())) {
                            addCount +=  1;
                        }
                    }
                }
            }
            TWXContentRepository.closeRealm(realm);

            long estimatedFinalSize = currentContentSize + downloadSize;
            TWXLogger.info("Collection Detail: id=" + this.collectionId + ", maxSize=" + maxContentSize + ",  totalSize=" + estimatedFinalSize);

            // A maximum of zero turns the check off. With a maximum of 100 MB, 90 MB in use and 20
            // MB to download, the estimate of 110 MB exceeds the limit, so an error is shown and
            // the collection stays online.
            if ((maxContentSize > 0) && (estimatedFinalSize > maxContentSize)) {
                // SHOW NOT ENOUGH DISK SPACE ERROR
                TWXLogger.error("Collection Detail: id=" + this.collectionId + ": not enough free space to download " + TWXDiskUsageKit.readableFileSize(downloadSize) +
                        ", only " + TWXDiskUsageKit.readableFileSize(estimatedFinalSize) + "available");
                TWXAlerter.showError(
                        getResources().getString(R.string.offline_no_space, TWXDiskUsageKit.readableFileSize(downloadSize)),
                        context);
                suggestedValue = false;

            } else if (items.size() == 0) {
                // JUST GO OFFLINE
                suggestedValue = true;
            } else {
                suggestedValue = isOffline;

                // Copied into a final local so the dialog callback can read it.
                final int finalAddCount = addCount;
                TWXAlerter.showOkCancel(
                        getResources().getString(R.string.offline_dialog_title),
                        getResources().getString(R.string.offline_dialog_text, TWXDiskUsageKit.readableFileSize(downloadSize)),
                        context,
                        getResources().getString(R.string.offline_button_download),
                        getResources().getString(R.string.offline_button_cancel),
                        new TWXCallbackCompletion() {
                            public void complete(String completed) {
                                if (completed.equals("OK")) {
                                    // On confirmation the flags are set and polling starts before
                                    // the downloads are queued, so the toolbar shows the download
                                    // indicator straight away.
                                    isOffline = true;
                                    isDownloading = true;
                                    refresh.postDelayed(runnable, 6000);
                                    Realm realm = Realm.getDefaultInstance();
                                    TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
                                    realm.beginTransaction();
                                    collection.setIsOffline(isOffline);
                                    realm.commitTransaction();
                                    TWXContentRepository.closeRealm(realm);

                                    invalidateOptionsMenu();

                                    if (items.size() > 0) {
                                        // push all items to the download queue
                                        TWXOfflineDownloadQueue.addImages(context, finalAddCount);
                                        for (int i = 0; i < items.size(); i++) {
                                            // Items are looked up again by id in a fresh Realm
                                            // instance, because the instance used to build the id
                                            // list has already been closed.
                                            Realm localRealm = Realm.getDefaultInstance();
                                            TWXContentItem item = TWXContentRepository.contentItemById(items.get(i), context, localRealm);
                                            if (item != null) {
                                                if (! item.isDownloaded(context)) {
                                                    TWXDownloadAPITask.reloadContentItem(items.get(i), "offline", context, true);
                                                }

                                                if (! item.getCoverImageUrl().equals(item.getCoverImageUrlOffline())) {
                                                    String url = item.getCoverImageUrl();
                                                    TWXPicassoKit.fetchImageForOffline(context, url, items.get(i));
                                                }
                                            }
                                            TWXContentRepository.closeRealm(localRealm);
                                        }
                                    }
                                }
                            }
                        }
                );
            }
        }

        // Only the synchronous outcomes are persisted here: nothing to fetch or to delete, or not
        // enough space. The dialog branches leave suggestedValue equal to isOffline and write the
        // collection themselves in their OK callbacks.
        if (isOffline != suggestedValue) {
            isOffline = suggestedValue;
            Realm realm1 = Realm.getDefaultInstance();
            TWXCollection collection = TWXContentRepository.collectionById(collectionId, this, realm1);
            realm1.beginTransaction();
            collection.setIsOffline(isOffline);
            realm1.commitTransaction();
            TWXContentRepository.closeRealm(realm1);
            invalidateOptionsMenu();
        }
    }

    /**
     * Notifications can arrive from any thread, so forwarding to the pager is posted to the main
     * thread with Needle; the data is expected to be a TWXNotification.
     */
    @Override
    public void update(Observable observable, Object data) {
        final Object rawData = data;

        Needle.onMainThread().execute(new Runnable() {
            public void run() {
                twxDetailScrollView.sendNotification((TWXNotification) rawData);
            }
        });
    }

    // RELOADING
    public void forceFullReload() {
        if (collectionProjectId != null) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(collectionProjectId, context, realm);
            if (project != null) {
                realm.beginTransaction();
                project.setNextFullReload(null, context);
                realm.commitTransaction();
            }
            TWXContentRepository.closeRealm(realm);
        }
        fullReload(false, false);
    }

    /**
     * Same as forceFullReload but shows a progress HUD. An IllegalStateException while clearing
     * the date is ignored and the reload still starts.
     */
    public void forceFullReloadWithHUD() {
        if (collectionProjectId != null) {
            try {
                Realm realm = Realm.getDefaultInstance();

                TWXProject project = TWXContentRepository.projectById(collectionProjectId, context, realm);
                if (project != null) {
                    realm.beginTransaction();
                    project.setNextFullReload(null, context);
                    realm.commitTransaction();
                }
                TWXContentRepository.closeRealm(realm);
            } catch (IllegalStateException E) {
            }
        }
        fullReload(true, false);
    }

    /**
     * Skips the network when a next reload date exists and either lies in the future or the
     * network is unreachable, and just shows local data. Otherwise it picks the indicator: a HUD
     * when showHUD is set, or on a startup where the project has no reload date yet, and the
     * toolbar loading indicator in every other case.
     */
    private void fullReload(boolean showHUD, boolean fromStartup) {
        Realm realm = Realm.getDefaultInstance();

        TWXProject project = TWXContentRepository.projectById(collectionProjectId, context, realm);
        final String projectId = project.getId();
        Date lastDate = project.getNextFullReload();

        if ((project.getNextFullReload() != null) && (TWXDateKit.twxIsInTheFuture(project.getNextFullReload()) || ! TWXHttpKit.isReachable(context))) {
            TWXLogger.info("Collection doesn't need reload, next reload at " + project.getNextFullReload());
            TWXContentRepository.closeRealm(realm);
            reloadData();
            return;
        }

        TWXContentRepository.closeRealm(realm);


        boolean closeProgressHUD = false;

        if (! showHUD) {
            if ((! fromStartup) || (fromStartup && lastDate != null)) {
                isLoadingBackground = true;
                invalidateOptionsMenu();
            } else {
                closeProgressHUD = true;
                TWXProgressHUD.showMessage(translate(R.string.loading), TWXApplicationAPITask.CHUNCKS, context);
            }
        } else {
            closeProgressHUD = true;
            TWXProgressHUD.showMessage(translate(R.string.loading), TWXApplicationAPITask.CHUNCKS, context);
        }

        final boolean closeProgressHUDFinal = closeProgressHUD;

        // Progress updates can come off the main thread, so each one is posted to the main looper
        // before the HUD is updated.
        TWXApplicationAPITask.reloadProject(projectId, context, new TWXCallbackWithResult<String>() {

            @Override
            public void callback(String progression) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        TWXProgressHUD.updateProgress(progression);
                    }
                });
            }
        }, new TWXCallbackCompletion() {
            @Override
            public void complete(String reason) {
                // After a reload finishes, the project's next reload date is set again, so later
                // calls can skip the network until that date passes.
                Realm realm = Realm.getDefaultInstance();

                TWXProject project = TWXContentRepository.projectById(collectionProjectId, context, realm);
                if (project != null) {
                    realm.beginTransaction();
                    project.setNextFullReload(context);
                    realm.commitTransaction();
                }
                TWXContentRepository.closeRealm(realm);

                // Removes whichever indicator fullReload chose: the HUD, or the background flag
                // together with a menu refresh.
                if (closeProgressHUDFinal) {
                    TWXProgressHUD.dismiss();
                } else {
                    isLoadingBackground = false;
                    invalidateOptionsMenu();
                }

                // A null reason means success and the screen reloads from Realm; any other reason
                // is shown as an error and the old content stays.
                if (reason == null) {
                    reloadData();
                } else {
                    TWXAlerter.showError(reason, context);
                }

            }
        });
    }

    /**
     * Refreshes every field, menu and page from Realm. A root collection is looked up as the
     * project's root collection rather than by the stored id.
     */
    private void reloadData() {
        Realm realm = Realm.getDefaultInstance();
        TWXCollection collection;

        if (isRootCollection) {
            collection = TWXContentRepository.rootCollectionForProjectId(collectionProjectId, context, realm);
        } else {
            collection = TWXContentRepository.collectionById(collectionId, context, realm);
        }

        setPrivateSettingCollection(collection);

        // The drawer is rebuilt on each reload from the project's navigation bar colours and menu
        // width.
        useHamburgerMenu = collection.getProject().isUseHamburgerMenu();
        if (useHamburgerMenu) {
            this.hamburgerMenuWidth = collection.getProject().getHamburgerMenuWidth();

            int mBarColor = TWXColorKit.parseColor(collection.getProject().getNavBarBackgroundColor());
            int mTitleColor = TWXColorKit.parseColor(collection.getProject().getNavBarForegroundColor());
            // The drawer offers settings for reviewer apps or in debug mode.
            boolean showSettings = TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || TWXDebugKit.isDebugMode();

            int mBackColor = TWXColorKit.parseColor(collection.getProject().getNavBarTintColor());

            twxMenuView = new TWXMenuView(this, "detail", hamburgerMenuWidth);
            // The drawer is configured with a collection only when the repository returns one for
            // this project.
            String viewControllerName = TWXContentRepository.getHamburgerCollection(this.collectionProjectId);
            if (viewControllerName != null) {
                twxMenuView.configureWithCollection(viewControllerName, isRootCollection);
            }
            twxMenuView.configureActionBarBottom(mBarColor, mTitleColor, mBackColor, true, false,
                    isOffline, showSettings, false,
                    mustAddDebugInfo, false);
        }
        TWXContentRepository.closeRealm(realm);

        if (useHamburgerMenu) {
            // The width is converted to pixels with the screen density and applied to both the
            // drawer container and the menu view inside it.
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (hamburgerMenuWidth * TWXDeviceKit.getDensity(this)), RelativeLayout.LayoutParams.MATCH_PARENT);
            DrawerLayout.LayoutParams lp2 = (DrawerLayout.LayoutParams) hamburgerContainer.getLayoutParams();
            lp2.width = (int) (hamburgerMenuWidth * TWXDeviceKit.getDensity(this));
            hamburgerContainer.setLayoutParams(lp2);
            // Old menu views are removed first so repeated reloads do not stack drawers.
            hamburgerContainer.removeAllViews();
            hamburgerContainer.addView(twxMenuView, lp1);
        }

        setBarTitle(collectionTitle);
        configureWithProjectId(collectionProjectId, showBackButton);
        emptyView.configureWithCollection(collectionId, context);


        // push to correct view if needed, like from startup with open as changed
        if (!collectionOpenCollectionAs.equals(collectionPreviousOpenCollectionAs)) {

            realm = Realm.getDefaultInstance();
            TWXCollection fixOpenAs = TWXContentRepository.collectionById(collectionId, context, realm);

            realm.beginTransaction();
            fixOpenAs.setPreviousOpenCollectionAs(collectionOpenCollectionAs);
            realm.commitTransaction();
            TWXContentRepository.closeRealm(realm);
            TWXProgressHUD.dismiss();

            TWXNavigator.navigateToViewControllerForCollection(collectionId, null, this, collectionOpenCollectionAs, true, 0);

            finish();
            return;
        }

        realm = Realm.getDefaultInstance();
        // Realm results are turned into pojos before the instance is closed, so both lists stay
        // usable afterwards.
        this.items = TWXRealmPojoAdapter.getPojoArrayFromContentItems(TWXContentRepository.allDetailContentItemsForCollectionId(collectionId, context, realm), 0);
        this.tocItems = TWXRealmPojoAdapter.getPojoArrayFromContentItems(TWXContentRepository.allTocContentItemsForCollectionId(collectionId, context, realm), 0);

        TWXContentRepository.closeRealm(realm);

        supportInvalidateOptionsMenu();

        // The pager gets the new item list together with the start page from the intent.
        twxDetailScrollView.reloadData(getSupportFragmentManager(), items, startupPageNumber);

        if ((items != null) && (items.size() > 0)) {

            // Without an initial item, the first item of the list is used.
            if (initialContentItemId == null) {
                try {
                    initialContentItemId = items.get(0).getId();
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }

            moveToContentItem(initialContentItemId, 0);
        }
        // The empty view appears when there are no items; while it is attached to the layout, the
        // navigation tools are shown so the toolbar stays reachable.
        showEmptyViewIfNeeded(items.size(), emptyView);
        if (emptyView.getParent() != null) {
            onDetailPageShowNavigationTools();
        }

        // tocMenuAdapter is still null when onCreate calls this before creating the TOC list; in
        // that case onCreate sets the entries itself later.
        if (tocMenuAdapter != null) {
            if ((tocItems != null) && (tocItems.size() > 1)) {
                tocMenuAdapter.setMenuItems(getMenuItems(), this);
            }
        }

        // The paywall opens without a dismiss option when the collection is not purchased, or when
        // it requires entitlements and the project has no entitlement token.
        if (!collectionPurchased) {
            actionShowPaywall(false);
        } else if (collectionRequiresEntitlements && !collectionProjectHasEntitlementsToken) {
            actionShowPaywall(false);
        }

        TWXProgressHUD.dismiss();
    }

    private void actionShowPaywall(boolean canDismiss) {
        TWXNavigator.navigateToPayWall("collection", collectionId, collectionTitle, canDismiss, false, false, null, this);
    }

    /**
     * Only OK results are handled. A clear-token flag is passed up the activity stack by non-root
     * screens and causes a full reload at the root; the request code then picks the follow-up
     * action.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (closeActivity) {
                this.getIntent().putExtra("tp-entitlements-clear-token", true);
                setResult(RESULT_OK);
                finish();
                return;
            }

            if (data != null && data.getBooleanExtra("tp-entitlements-clear-token", false) && !isRootCollection) {
                this.getIntent().putExtra("tp-entitlements-clear-token", true);
                setResult(RESULT_OK);
                finish();
            } else if (data != null && data.getBooleanExtra("tp-entitlements-clear-token", false) && isRootCollection) {
                forceFullReload();
            }

            // From the paywall, "FINISH" closes this screen, "JUSTCLOSE" does nothing, and any
            // other message reconfigures the current item and reloads with a HUD.
            if (requestCode == TWXActivityKit.kPaywallRequestCode) {
                String message = data.getStringExtra("message");
                if (message.equals("FINISH")) {
                    finish();
                } else if (!message.equals("JUSTCLOSE")) {
                    if (isRootCollection) {
                        configureForCurrentItem(false);
                        forceFullReloadWithHUD();
                    } else {
                        configureForCurrentItem(false);
                        forceFullReloadWithHUD();
                    }
                }

            } else if (requestCode == TWXActivityKit.kEntitlementsRequestCode) {
                forceFullReloadWithHUD();
            } else if (requestCode == TWXActivityKit.kSettingsRequestCode) {
                configureForCurrentItem(false);
                forceFullReload();
            } else if (requestCode == TWXActivityKit.kNavigationStackCode) {
                if (data != null && data.getBooleanExtra("tp-entitlements-clear-token", false) && !isRootCollection) {
                    this.getIntent().putExtra("tp-entitlements-clear-token", true);
                    setResult(RESULT_OK);
                    finish();
                    closeActivity = true;
                    return;
                } else if (data != null && data.getBooleanExtra("tp-entitlements-clear-token", false) && isRootCollection) {
                    forceFullReload();
                    return;
                }

                // The "stack" extra counts how many screens should close. For example, "3" makes
                // this screen pass "2" to its caller and finish; a screen that receives "1" stays
                // open. Root collections never finish this way.
                if (!isRootCollection && data != null && data.hasExtra("stack")) {
                    int stack = Integer.parseInt(data.getStringExtra("stack"));
                    if (stack > 1) {
                        Intent resultIntent = this.getIntent();
                        resultIntent.putExtra("stack", Integer.toString(stack - 1));
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Items that are not highlightable are ignored. Weblinks go through onLoadURL with their
     * content data so tp-* links work from the drawer; every other type opens the content item
     * screen.
     */
    public void contentItemClicked(TWXContentItemPojo item) {
        try {
            if (! item.isHighlightable()) {
                return;
            }

            if (drawerOpen) {
                drawerLayout.closeDrawers();
            }

            if (item.getContentType().equals("weblink")) {
                this.onLoadURL(item.getContentData());

            } else {
                TWXNavigator.navigateToContentItem(item.getId(), this.collectionId, collectionProjectId, 0, context);
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    // SCROLLING
    //
    private List<TWXTOCMenuItem> getMenuItems() {
        // A failing item is logged and left out while the other entries are still built; a missing
        // TOC image falls back to the cover image.
        List<TWXTOCMenuItem> menuItems = new ArrayList<>();
        if ((tocItems != null) && (tocItems.size() > 1)) {
            for (int i = 0; i < tocItems.size(); i++) {
                try {
                    TWXContentItemPojo realItem = tocItems.get(i);
                    String tocImageUrl = realItem.getTocImageUrl();
                    if (TextUtils.isEmpty(tocImageUrl)) {
                        tocImageUrl = realItem.getCoverImageUrl();
                    }
                    menuItems.add(new TWXTOCMenuItem(realItem.getTocTitleText(), realItem.getTocSubtitleText(), tocImageUrl, (realItem.getId())));
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
        }
        return menuItems;
    }

    /**
     * Maps the pager's current position to the item list and returns null when the list is not
     * loaded or the position lies beyond it.
     */
    private TWXContentItemPojo getCurrentContentItem() {
        try {
            if (items != null) {
                int index = twxDetailScrollView.getCurrentItem();
                if (items.size() > index) {
                    return items.get(index);
                }
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * Looks for a case-insensitive name match among the loaded items first, then falls back to a
     * repository lookup by name or id within this collection and project. An empty name skips the
     * local search.
     */
    private TWXContentItemPojo getContentItemByName(String name, Realm realm) {

        name = name.trim();

        if ((items != null) && (! TextUtils.isEmpty(name))) {
            for (int i = 0; i < items.size(); i++) {
                try {
                    TWXContentItemPojo item = items.get(i);
                    if (item.getName().equalsIgnoreCase(name)) {
                        return item;
                    }
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
        }

        return TWXRealmPojoAdapter.getPojoObjectFromContentItem(TWXContentRepository.contentItemByNameOrId(name, this.collectionId, collectionProjectId, context, realm));
    }

    /**
     * Preloads the items two and three places ahead at low priority; scrollToArticle covers the
     * next one and two. For example, selecting position 4 preloads positions 6 and 7 when they
     * exist.
     */
    @Override
    public void onPageSelected(int newIndex) {
        int nextNextIndex = newIndex + 2;
        int secondNextNextIndex = newIndex + 3;

        try {
            if (nextNextIndex < items.size()) {
                TWXDownloadAPITask.reloadContentItem(items.get(nextNextIndex).getId(), "low", context.getApplicationContext(), false);
            }

            if (secondNextNextIndex < items.size()) {
                TWXDownloadAPITask.reloadContentItem(items.get(secondNextNextIndex).getId(), "low", context.getApplicationContext(), false);
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A swipe has settled on a new page when the position differs from currentIndex and the
        // pixel offset is zero; only then does the current item change and its title and analytics
        // event, always page 1, get sent.
        if ((position != currentIndex) && (positionOffsetPixels == 0)) {

            currentIndex = position;

            // cleanup we are beyond the current view
            twxDetailScrollView.cleanupItem(currentIndex - 1);
            twxDetailScrollView.cleanupItem(currentIndex + 1);

            rightItemRendered = false;
            leftItemRendered = false;

            configureForCurrentItem(false);

            try {
                String title;
                title = items.get(position).getTocTitleText();
                if (TextUtils.isEmpty(title)) {
                    title = items.get(position).getTitleText();
                }
                handleActionBarAndAnalytics(items.get(position).getId(), title, 1);
            } catch (Exception e) {
                TWXLogger.error(e);
            }

        } else if ((position == currentIndex) && (positionOffset > 0)) {
            // Dragging towards the next page reports the current position with a positive offset,
            // so the right neighbour is rendered once.
            if (! rightItemRendered && currentIndex < items.size() - 1) {
                rightItemRendered = true;
                twxDetailScrollView.renderItem(currentIndex + 1);
            }
        } else if (! leftItemRendered && positionOffset > 0) {
            if (currentIndex > 0) {
                leftItemRendered = true;
                twxDetailScrollView.renderItem(currentIndex - 1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Makes the item at currentIndex the one a reload returns to, shows or hides the navigation
     * tools by content type, records the visit, starts auto play on article pages and refreshes
     * the menu so the share button matches the new item.
     */
    private void configureForCurrentItem(boolean dontAutoPlay) {
        try {
            if ((items != null) && (currentIndex < items.size())) {
                TWXContentItemPojo item = items.get(currentIndex);
                twxDetailScrollView.initialContentItemId = item.getId();
                initialContentItemId = item.getId();

                String contentType = item.getContentType();
                // InDesign articles and images start with the navigation tools hidden; every other
                // content type shows them.
                if (contentType.equalsIgnoreCase("indesign-article") || contentType.equalsIgnoreCase("image")) {
                    // reset chrome if navigation tools are hidden
                    this.onDetailPageHideNavigationTools();
                } else {
                    this.onDetailPageShowNavigationTools();
                }

                // remember when this item was last visited
                TWXContentRepository.updateLastVisitDateForContentItemId(item.getId(), context);
            }

            // start auto play for article pages
            TWXDetailPageArticle articleView = twxDetailScrollView.getDetailPage(currentIndex) instanceof TWXDetailPageArticle ? ((TWXDetailPageArticle)twxDetailScrollView.getDetailPage(currentIndex)): null;
            if (articleView != null) {
                articleView.startAutoPlay(dontAutoPlay);
            }

            supportInvalidateOptionsMenu();

        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * A null id is ignored. If the item belongs to another collection, that item's screen is
     * opened; otherwise the pager scrolls to its index, and an id that is not in the loaded list
     * changes nothing.
     */
    private void moveToContentItem(String itemId, int pagenumber) {

        if (itemId == null) {
            return;
        }

        try {
            Realm realm = Realm.getDefaultInstance();
            TWXContentItem item = TWXContentRepository.contentItemById(itemId, this.getApplicationContext(), realm);

            // This local value is the item's own collection and is compared with the activity's
            // collectionId field.
            String collectionId = item.getCollectionId();
            String title = item.getTocTitleText();
            TWXContentRepository.closeRealm(realm);

            if (collectionId.equals(this.collectionId)) {

                if ((items != null) && (items.size() > 0)) {
                    for (int i = 0; i < items.size(); i++) {
                        try {
                            TWXContentItemPojo item2 = items.get(i);
                            if (item2.getId().equals(itemId)) {
                                TWXLogger.debug("Scrolling to page: " + i);
                                scrollToArticle(i, pagenumber);
                            }
                        } catch (Exception e) {
                            TWXLogger.error(e);
                        }
                    }
                }
            } else {
                TWXNavigator.navigateToContentItem(itemId, collectionId, collectionProjectId, pagenumber, context);
            }

        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * The entitlement token comes from the item's own project and is sent with the item view
     * event.
     */
    private void handleActionBarAndAnalytics(String itemId, String title, int pageNumber) {
        setBarTitle(title);
        configureWithProjectId(collectionProjectId, showBackButton);

        Realm realm = Realm.getDefaultInstance();
        String projectId = TWXContentRepository.contentItemById(itemId, this.getApplicationContext(), realm).getProjectId();
        String entitlementToken = TWXContentRepository.projectById(projectId, this.getApplicationContext(), realm).getEntitlementToken();
        TWXContentRepository.closeRealm(realm);

        // ANALYTICS
        TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(itemId, pageNumber, entitlementToken);
    }


    // NAVIGATION
    //
    public void previous() {
        // scrollToArticle checks the bounds, so previous on the first item and next on the last do
        // nothing.
        scrollToArticle(currentIndex - 1);
    }

    public void next() {
        scrollToArticle(currentIndex + 1);
    }

    public void first() {
        scrollToFirstArticle();
    }

    public void last() {
        scrollToLastArticle();
    }

    private void scrollToFirstArticle() {
        scrollToArticle(0);
    }

    private void scrollToLastArticle() {
        // With an empty list this asks for index -1, which scrollToArticle ignores.
        scrollToArticle(items.size() - 1);
    }

    private void scrollToArticle(int index) {
        scrollToArticle(index, 0);
    }


    private void scrollToArticle(int index, int pagenumber) {
        // Out-of-range indices, including -1 from an empty list, return without any change.
        if ((index < 0) || (index >= items.size())) {
            return;
        }

        // currentIndex is set before the pager moves, so the onPageScrolled callback for the
        // settled jump sees an unchanged position and does not configure the item or send
        // analytics a second time.
        currentIndex = index;

        // A page whose fragment does not exist yet is told through the adapter which item to open
        // when it is created; an existing page is asked to start processing its item straight
        // away.
        if (twxDetailScrollView.adapter.getRegisteredFragment(index) == null) {
            try {
                twxDetailScrollView.adapter.initialContentItemId = items.get(index).getId();
            } catch (Exception e) {
                TWXLogger.error(e);
            }
        } else {
            TWXDetailPage detailPage = twxDetailScrollView.getDetailPage(index);
            if (detailPage != null) {
                detailPage.startProcessingContentItem();
            }
        }

        twxDetailScrollView.goToCurrentItem(index, pagenumber);

        configureForCurrentItem(false);

        try {
            String title;
            title = items.get(index).getTocTitleText();
            if (TextUtils.isEmpty(title)) {
                title = items.get(index).getTitleText();
            }
            // The page number is zero-based here but sent to analytics one-based.
            handleActionBarAndAnalytics(items.get(index).getId(), title, pagenumber + 1);
        } catch (Exception e) {
            TWXLogger.error(e);
        }

        // preload the next two items
        int nextIndex = index + 1;
        // Preloads the next two items at low priority; onPageSelected also asks for the ones two
        // and three ahead.
        int nextNextIndex = index + 2;

        try {
            if (nextIndex < items.size()) {
                TWXDownloadAPITask.reloadContentItem(items.get(nextIndex).getId(), "low", context.getApplicationContext(), false);
            }

            if (nextNextIndex < items.size()) {
                TWXDownloadAPITask.reloadContentItem(items.get(nextNextIndex).getId(), "low", context.getApplicationContext(), false);
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    @Override
    public void onDetailPageShowNavigationTools() {
        // show navigation bar
        showNavigationTools();
    }

    @Override
    public void onDetailPageHideNavigationTools() {
        // The TOC list is hidden together with the navigation tools.
        if (menuListview != null) {
            menuListview.setVisibility(View.INVISIBLE);
        }
        hideNavigationTools();
    }

    @Override
    public void onDetailPageToggleNavigationTools() {
        // Toggling follows the action bar's visibility; without an action bar nothing happens.
        if (getSupportActionBar() != null) {
            if (getSupportActionBar().isShowing()) {
                this.onDetailPageHideNavigationTools();
            } else {
                this.onDetailPageShowNavigationTools();
            }
        }
    }

    @Override
    public void onDetailPageShowShare() {
        Realm realm = Realm.getDefaultInstance();

        // The current item is looked up again in Realm so the cover image URL can be passed to the
        // share screen; the TOC is hidden before sharing.
        TWXContentItem item = TWXContentRepository.contentItemById(getCurrentContentItem().getId(), this, realm);
        if (item != null) {
            TWXClassKit.callMethod(this, "onDetailPageHideTOC");
            TWXNavigator.navigateToShare(item.getId(), this, item.getCoverImageUrl());
        }

        TWXContentRepository.closeRealm(realm);
    }

    @Override
    public void onDetailPageShowTOC() {
        this.onDetailPageShowNavigationTools();
        menuListview.setVisibility(View.VISIBLE);
    }

    public void onDetailPageHideTOC() {
        menuListview.setVisibility(View.INVISIBLE);
    }

    public void onDetailPageToggleTOC() {
        if (menuListview.getVisibility() == View.VISIBLE) {
            menuListview.setVisibility(View.INVISIBLE);
        } else {
            menuListview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDisableSwiping() {
        // Swiping is turned off while a page asks for it; onResetSwiping restores the collection
        // style's setting rather than a true value.
        twxDetailScrollView.setPagingEnabled(false);
    }

    @Override
    public void onResetSwiping() {
        twxDetailScrollView.setPagingEnabled(collectionStyleAllowSwipingInDetailView);
    }

    @Override
    public boolean onLoadURL(String url) {

        Uri uri = Uri.parse(url.trim());
       // watch out with scheme, getScheme(), for tp-paywall://show
        // tp-paywall: is scheme and show is host
        String scheme = uri.getScheme();
        String host = uri.getHost();

        //
        // MAGAZINE CARD ACTIONS
        //
        if (scheme.equalsIgnoreCase("tp-paywall") && host.equalsIgnoreCase("show")) {
            actionShowPaywall(true);
            return true;
        }
        if (uri.getScheme().equalsIgnoreCase("tp-restore-purchases")) {
            //at this level do nothing just block the url action
            return true;
        }
        //
        // ENDS TWIXL ACTIONS
        //

        if (url.equalsIgnoreCase("tp-toolbar://toggle")) {
            this.onDetailPageToggleNavigationTools();
            return true;
        } else if (url.equalsIgnoreCase("tp-toolbar://show")) {
            this.onDetailPageShowNavigationTools();
            return true;
        } else if (url.equalsIgnoreCase("tp-toolbar://hide")) {
            this.onDetailPageHideNavigationTools();
            return true;
        } else if (url.equalsIgnoreCase("tp-toc://show")) {
            this.onDetailPageShowTOC();
            return true;
        } else if (url.equalsIgnoreCase("tp-share://show")) {
            this.onDetailPageShowShare();
            return true;
        } else if (scheme.equalsIgnoreCase("tp-next-article")) {
            next();
            return true;
        } else if (scheme.equalsIgnoreCase("tp-previous-article")) {
            previous();
            return true;
        } else if (scheme.equalsIgnoreCase("tp-first-article")) {
            first();
            return true;
        } else if (scheme.equalsIgnoreCase("tp-last-article")) {
            last();
            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-collection") && uri.getHost().equalsIgnoreCase("hamburger-menu")) {
            if (drawerLayout.isDrawerOpen(hamburgerContainer)) {
                drawerLayout.closeDrawer(hamburgerContainer);
            } else {
                drawerLayout.openDrawer(hamburgerContainer);
            }
            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-share")) {
            onDetailPageShowShare();
            return true;

        } else if (scheme.equalsIgnoreCase("tp-pagelink") || scheme.equalsIgnoreCase("navto")) {

            boolean found = false;
            String contentItemId = null;
            boolean showInDetail = false;
            String contentType = null;
            int pageNumber = 0;

            try {
                if (scheme.equalsIgnoreCase("tp-pagelink")) {
                    String tmp = TWXString.trimStringByString(uri.getPath(), "/");
                    pageNumber = Integer.valueOf(tmp);
                    pageNumber -= 1;
                } else if (scheme.equalsIgnoreCase("navto")) {
                    String tmp = TWXString.trimStringByString(uri.getFragment(), "#");
                    pageNumber = Integer.valueOf(tmp);
                }
            } catch (Exception e) {
                pageNumber = 0;
            }

            Realm realm = Realm.getDefaultInstance();
            // The link's host is taken as the item name to look up.
            TWXContentItemPojo contentItem = getContentItemByName(host, realm);
            if (contentItem != null) {
                found = true;
                try {
                    showInDetail = contentItem.isShowInDetail();
                    contentItemId = contentItem.getId();
                    contentType = contentItem.getContentType();
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
            TWXContentRepository.closeRealm(realm);

            if (found) {
                // Items shown in detail are scrolled to, or opened in their own collection; other
                // items open only when they are PDFs, and the link is reported as handled either
                // way.
                if (showInDetail) {
                    moveToContentItem(contentItemId, pageNumber);
                } else {
                    // items not shown in detail are only opened when they are PDFs
                    if (contentType.equalsIgnoreCase("pdf")) {
                        TWXNavigator.navigateToContentItem(contentItemId, this.collectionId, this.collectionProjectId, pageNumber, context);
                    }
                }
            } else {
                TWXAlerter.showError("Content item with name \"" + host + "\" doesn't exist in this collection", context);
            }

            return true;

        } else {
            // Any link not handled here is passed on to the navigator together with this
            // collection's context.
            return TWXNavigator.onLoadUrl(url, collectionProjectId, isRootCollection, collectionTitle, this);
        }
    }

    // SLIDING MENU

    public void dismissAction(String action, String data) {
        // The drawer is closed before the chosen action runs; reload and hiding the TOC go through
        // reflective method calls by name.
        drawerLayout.closeDrawers();
        if (action.equals("settings")) {
            TWXNavigator.navigateToSettingsForProject(collectionProjectId, this);
        } else if (action.equals("offline")) {
            toggleOfflineOption();
        } else if (action.equals("reload")) {
            TWXClassKit.callMethod(this, "forceFullReloadWithHUD");
        } else if (action.equals("share")) {
            Realm realm = Realm.getDefaultInstance();
            TWXContentItem item = TWXContentRepository.contentItemById(getCurrentContentItem().getId(), this, realm);
            if (item != null) {
                TWXClassKit.callMethod(this, "onDetailPageHideTOC");
                TWXNavigator.navigateToShare(item.getId(), this, item.getCoverImageUrl());
            }
            TWXContentRepository.closeRealm(realm);
        } else if (action.equals("contentItem")) {
            Realm realm = Realm.getDefaultInstance();
            // For "contentItem" the data argument is the item id, which is looked up and treated
            // as if the item had been tapped.
            TWXContentItemPojo item = TWXRealmPojoAdapter.getPojoObjectFromContentItem(TWXContentRepository.contentItemById(data, this, realm));
            TWXContentRepository.closeRealm(realm);
            contentItemClicked(item);
        }
    }

    // WEBVIEW SUPPORT
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView webView) {
        // Called when a WebView enters full screen: orientation is unlocked and the window goes
        // full screen. A second request while a view is already shown is ended at once through its
        // callback.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Whether the action bar was visible is remembered so hideCustomView can decide whether to
        // show it again.
        if (getSupportActionBar().isShowing()) {
            actionBarShowing = true;
            getSupportActionBar().hide();
        } else {
            actionBarShowing = false;
        }

        mCustomWebview = webView;

        mCustomView = view;

        // The WebView is hidden and the full-screen view is placed in the container that sits
        // above the pager.
        mCustomWebview.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mCustomViewContainer.addView(view, lp);

        mCustomViewCallback = callback;

        fullScreenWebview = true;
    }

    public void hideCustomView() {
        // The toolbar and full-screen flag are restored first, even when no custom view is
        // showing.
        configureWithProjectId(collectionProjectId, showBackButton);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (actionBarShowing) {
            getSupportActionBar().show();
        }

        if (mCustomView == null) {
            return;
        }

        mCustomWebview.setVisibility(View.VISIBLE);
        mCustomView.setVisibility(View.GONE);
        mCustomViewContainer.removeView(mCustomView);

        // The WebView is told the custom view is gone, then the state is cleared so showCustomView
        // accepts a new request.
        mCustomViewCallback.onCustomViewHidden();

        mCustomView = null;
        fullScreenWebview = false;
    }

    @Override
    public void onBackPressed() {


        // Back first leaves full-screen web content. A plain app whose root collection opens as
        // detail swallows back at this level, while other app types close a visible TOC before
        // leaving the screen.
        if (fullScreenWebview) {
            this.hideCustomView();
            return;
        } else {
            if (TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypePlain) {
                if (isRootCollection && collectionOpenCollectionAs.equalsIgnoreCase("detail")) {
                    return;
                }
            } else {
                if (menuListview.getVisibility() == View.VISIBLE) {
                    menuListview.setVisibility(View.INVISIBLE);
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
