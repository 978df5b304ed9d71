/*
 * Hosts the browse screen for one collection whose id comes from the launching intent. It reads
 * the collection's settings from Realm and lays out a collection view, an empty-state view and an
 * optional end-side drawer menu, all filled from the content repository. On resume it may reload
 * the project from the server through fullReload, which then calls reloadData to rebuild the
 * drawer, title, paywall checks and item list. The offline toggle stores the collection's offline
 * flag in Realm and queues content and cover images for download, while a Handler polls every six
 * seconds to keep the action-bar download state current. It also forwards shared notifications to
 * the list adapter, routes item taps by content type and URL scheme, and hosts fullscreen web
 * video in an overlay container.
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
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.shared.networking.TWXObservableObject;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.browse.TWXBrowseCollectionView;
import com.allalin.twixlreader.views.error.TWXErrorWithButtonView;
import com.allalin.twixlreader.views.menu.TWXMenuView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import needle.Needle;

/**
 * Registered with the shared TWXObservableObject in onCreate and removed in onDestroy. It also
 * listens to its own drawer, so drawerOpen follows the menu's open state.
 */
public final class TWXBrowseCollectionActivity extends TWXBaseActivity implements Observer, DrawerLayout.DrawerListener {
    private TWXBrowseCollectionView collectionView;
    private RelativeLayout hamburgerContainer;
    private DrawerLayout drawerLayout;
    /**
     * Starts as the intent extra and is then overwritten by setPrivateSettingCollection with the
     * id of the loaded collection. For a root screen, reloadData loads the project's root
     * collection, so the value becomes that collection's id.
     */
    private String collectionId;
    /**
     * Set to this in onCreate. Every Realm query, dialog and navigation call here uses it as the
     * Android context.
     */
    private Activity context;
    private String collectionProjectId;
    private String collectionTitle;
    /**
     * Cached from the collection. While it is false, reloadData stops at once and only dismisses
     * the HUD.
     */
    private boolean collectionValid;
    private boolean showBackButton = true;
    private boolean isRootCollection;
    /**
     * Mirrors the collection's stored offline flag. onCreate and onResume re-read it, and the
     * toggle writes it back whenever it changes.
     */
    private boolean isOffline = false;
    /**
     * True while the collection is offline and at least one item with content is not yet
     * downloaded. It makes the menu show the download button instead of the offline button, and it
     * keeps the six-second poll running.
     */
    private boolean isDownloading = false;
    /**
     * Project-level flags. The offline or download button is installed only when keepDataOffline
     * is false and allowCollectionDownload is true. checkOfflineAfterReload also queues downloads
     * when keepDataOffline is true.
     */
    private boolean keepDataOffline = false;
    private boolean allowCollectionDownload = false;
    /**
     * Set when a child screen returned a request to clear the entitlements token. The next
     * onResume then finishes this screen with RESULT_OK before doing anything else.
     */
    private boolean closeActivity = false;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Paywall inputs cached by setPrivateSettingCollection. reloadData opens the paywall when the
     * collection is not purchased, or when it needs entitlements and the project has no
     * entitlement token.
     */
    private boolean collectionPurchased;
    private boolean collectionRequiresEntitlements;
    private boolean collectionProjectHasEntitlementsToken;
    private boolean useHamburgerMenu = false;
    private TWXMenuView twxMenuView;
    /**
     * Kept in sync by the DrawerListener callbacks. The hamburger menu item and contentItemClicked
     * read it to decide whether to close or open the drawer.
     */
    private boolean drawerOpen = false;
    /**
     * False until the first onResume. That first resume reloads with fromResume set; every later
     * resume reloads with the HUD flag set instead.
     */
    private boolean fromBackground = false;
    /**
     * Set in onActivityResult just before that handler starts its own reload. The onResume that
     * follows then skips its analytics session and reload once, and clears the flag.
     */
    private boolean fromActivityResult = false;
    private TWXErrorWithButtonView emptyView;
    /**
     * Fullscreen web video state. showCustomView fills these fields, hideCustomView clears the
     * view reference and the flag, and onBackPressed checks the flag before anything else.
     */
    private boolean fullScreenWebview = false;
    private WebView mCustomWebview;
    private View mCustomView;
    private RelativeLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Remembers whether the action bar was visible before fullscreen video started, so
     * hideCustomView shows it again only in that case.
     */
    private boolean actionBarShowing;
    private float hamburgerMenuWidth;
    /**
     * The collection's current and previously used presentation. When the two differ, reloadData
     * saves the current one as previous, reopens the collection in that presentation and finishes
     * this screen.
     */
    private String collectionOpenCollectionAs;
    private String collectionPreviousOpenCollectionAs;
    /**
     * Main-thread handler and the polling task it runs. The task is posted six seconds ahead from
     * onCreate, onResume, the offline dialog and the task itself, and removed in onStop.
     */
    private final Handler refresh = new Handler();
    private Runnable runnable;
    /**
     * Stops a second paywall from opening while one is pending. It is reset to false when the
     * paywall or entitlements screen returns with RESULT_OK.
     */
    private boolean paywallCalled = false;

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Initialization / lifecycle
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        setContentView(R.layout.activity_browse);

        Intent intent = getIntent();
        // Null when the extra is missing. It is passed on to the lookup below as it is, and a null
        // lookup result finishes the screen.
        collectionId = intent.getStringExtra("collectionId");

        // Only the exact string "N" hides the back button. Any other value, or no extra at all,
        // keeps the default of true.
        if (intent.hasExtra("showBackButton")) {
            if (intent.getStringExtra("showBackButton").equals("N")) {
                showBackButton = false;
            }
        }

        // Set private settings (from current collection)
        Realm realm = Realm.getDefaultInstance();
        // A missing collection ends the screen at once. The Realm opened above is closed before
        // finish, because the rest of onCreate, including its own closeRealm call, is skipped.
        TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
        if (collection == null) {
            TWXContentRepository.closeRealm(realm);
            finish();
            return;
        }
        // Copies the collection's fields into members, so later code can use them after this Realm
        // instance is closed.
        setPrivateSettingCollection(collection);
        isOffline = collection.isOffline();
        // For an offline collection, isDownloading becomes true if any item has content that is
        // not yet on disk. Example: three items, one of which has content and is not downloaded,
        // give true.
        if (isOffline) {
            RealmResults<TWXContentItem> contentItems = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (contentItems.size() > 0) {
                for (int i = 0; i < contentItems.size(); i++) {
                    TWXContentItem contentItem = contentItems.get(i);
                    if (contentItem.isHasContent() && !contentItem.isDownloaded(context)) {
                        isDownloading = true;
                    }
                }
            }
        }
        TWXContentRepository.closeRealm(realm);
        setBarTitle(collectionTitle);

        // The pull-to-refresh listener is set up once here. reloadData disables the layout while
        // the paywall is pending, and onActivityResult enables it again.
        swipeContainer = findViewById(R.id.swipeRefreshLayout);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceFullReload();
            }
        });

        // Hamburger
        drawerLayout = findViewById(R.id.menuDrawerLayout);
        // Registering this activity as the drawer listener keeps drawerOpen in step with the
        // drawer.
        drawerLayout.addDrawerListener(this);
        hamburgerContainer = findViewById(R.id.hamburgerContainer);
        hamburgerContainer.setBackgroundColor(Color.WHITE);

        // Collection view
        FrameLayout view = findViewById(R.id.content_frame);
        this.collectionView = new TWXBrowseCollectionView(context);
        collectionView.setBackgroundColor(Color.WHITE);
        // The overlay container is added after the collection view and before the empty view. This
        // z-order places fullscreen video above the list.
        mCustomViewContainer = new RelativeLayout(this);
        view.addView(collectionView);
        view.addView(mCustomViewContainer);

        // Empty view
        this.emptyView = new TWXErrorWithButtonView(this, R.string.error_view_nothing_here, R.string.error_view_no_articles_in_collection, R.string.error_view_refresh, new TWXCallback() {
            @Override
            public void callback() {
                forceFullReload();
            }
        });
        emptyView.setVisibility(View.INVISIBLE);
        view.addView(this.emptyView);

        // Analytics session
        TWXAnalytics.sharedAnalytics(this.context).startSessionForProjectId(collectionProjectId);

        // Analytics track view
        String entitlementsToken;
        Realm projectRealm = Realm.getDefaultInstance();
        // The project's entitlement token is read in a short-lived Realm only to be sent with the
        // view-tracking event below.
        entitlementsToken = TWXContentRepository.projectById(collectionProjectId, context, projectRealm).getEntitlementToken();
        TWXContentRepository.closeRealm(projectRealm);
        TWXAnalytics.sharedAnalytics(this.context).trackCollectionIdView(collectionId, "browse", entitlementsToken);

        // Add <self> as observer
        TWXObservableObject.getInstance().addObserver(this);

        // The polling task. checkDownloadingState re-posts it, so a single post keeps it running
        // until the collection is neither offline nor downloading, or until onStop removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                checkDownloadingState();
            }
        };
        // At creation, polling starts only when an offline collection still has pending downloads.
        if (isOffline && isDownloading) {
            refresh.postDelayed(runnable, 6 * 1000);
        }
    }


    /**
     * Copies what the screen needs from a Realm collection into members. A null collection leaves
     * every member unchanged. The three project-based values are read only when a project is
     * attached. Without a project, the entitlements-token flag is reset to false and the two
     * offline flags keep their earlier values.
     */
    private void setPrivateSettingCollection(TWXCollection collection) {
        if (collection == null) {
            return;
        }
        this.collectionId = collection.getId();
        this.isRootCollection = collection.isRoot();
        this.collectionTitle = collection.getTitle();
        this.collectionProjectId = collection.getProjectId();
        this.collectionValid = collection.isValid();
        this.collectionOpenCollectionAs = collection.getOpenCollectionAs();
        this.collectionPreviousOpenCollectionAs = collection.getPreviousOpenCollectionAs();
        this.collectionPurchased = collection.isPurchased(context);
        this.collectionRequiresEntitlements = collection.isRequiresEntitlements();
        this.collectionProjectHasEntitlementsToken = false;
        if (collection.getProject() != null) {
            this.collectionProjectHasEntitlementsToken = collection.getProject().hasEntitlementToken();
            this.keepDataOffline = collection.getProject().getKeepAllDataOffline();
            this.allowCollectionDownload = collection.getProject().allowCollectionDownload();
        }
    }

    /**
     * Polling step. For an offline collection that was downloading, it recomputes isDownloading
     * from scratch: it starts at false and turns true for any item with content that is not
     * downloaded. It re-posts itself in six seconds while the collection is offline or still
     * downloading, and always refreshes the menu so the download button can give way to the
     * offline button. Example: once the last item finishes, isDownloading becomes false, but an
     * offline collection keeps polling.
     */
    private void checkDownloadingState() {
        if (isOffline && isDownloading) {
            isDownloading = false;
            Realm realm = Realm.getDefaultInstance();
            RealmResults<TWXContentItem> contentItems = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (contentItems.size() > 0) {
                for (int i = 0; i < contentItems.size(); i++) {
                    TWXContentItem contentItem = contentItems.get(i);
                    if (contentItem.isHasContent() && !contentItem.isDownloaded(context)) {
                        isDownloading = true;
                    }
                }
            }
            TWXContentRepository.closeRealm(realm);
        }
        if (isOffline || isDownloading) {
            refresh.postDelayed(runnable, 6 * 1000);
        }
        invalidateOptionsMenu();
    }

    /**
     * Decides on each resume whether to reload. A pending close finishes the screen here. A resume
     * right after onActivityResult skips one round, because that handler already started a reload.
     * Otherwise the project is reloaded and the offline flag is re-read from Realm.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (closeActivity) {
            // Marks this screen's own intent with the clear-token extra and finishes with
            // RESULT_OK, without running any reload.
            getIntent().putExtra("tp-entitlements-clear-token", true);
            this.setResult(RESULT_OK);
            this.finish();
            return;
        }
        if (fromActivityResult) {
            fromActivityResult = false;
        } else {
            // Analytics session
            TWXAnalytics.sharedAnalytics(this).startSessionForProjectId(collectionProjectId);

            // Reload
            configureWithProjectId(collectionProjectId, showBackButton);
            // The first resume passes fromResume=true, so fullReload shows the HUD only when the
            // project has no next reload date. Later resumes ask for the HUD, which fullReload
            // shows unless a swipe refresh is running.
            if (!fromBackground) {
                fullReload(false, true);
                fromBackground = true;
            } else {
                fullReload(true, false);
            }

            // Re-reads the stored offline flag so the menu follows the persisted value. A missing
            // collection leaves isOffline as it was.
            Realm realm = Realm.getDefaultInstance();
            TWXCollection collection = TWXContentRepository.collectionById(collectionId, this, realm);
            if (collection != null) {
                isOffline = collection.isOffline();
                invalidateOptionsMenu();
            }
            TWXContentRepository.closeRealm(realm);

            // Restarts the poll that onStop removed.
            if (isOffline || isDownloading) {
                refresh.postDelayed(runnable, 6 * 1000);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the download poll while the screen is not visible. onResume posts it again when
        // the collection is offline or downloading.
        refresh.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        // Removes the observer added in onCreate, so the shared observable no longer calls update
        // on this destroyed screen.
        TWXObservableObject.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saves the visible item position. onRestoreInstanceState puts it back, defaulting to 0
        // when the key is missing.
        int pos = collectionView.getCurrentItem();
        savedInstanceState.putInt("currentPosition", pos);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("currentPosition", 0);
            collectionView.setCurrentItem(position);
        }
    }
    // endregion


    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Notifications
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void update(Observable observable, Object notification) {
        // Notifications that arrive while the view or its adapter is null are dropped. The cast
        // expects every notification object to be a TWXNotification; any other type throws
        // ClassCastException here.
        if (collectionView != null && collectionView.adapter != null) {
            // don't check to object type try cast instead
            collectionView.adapter.sendNotifications((TWXNotification) notification);
        }
    }
    // endregion


    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region DrawerListener
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Nothing todo
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Together with onDrawerClosed, this is the only writer of drawerOpen.
        drawerOpen = true;

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Nothing todo
    }
    // endregion

    @Override
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Options menu
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both branches add the offline or download button under the same project flags, and in
        // both a loading item replaces the other buttons while a background reload runs. With the
        // hamburger menu, only the menu button follows. Without it, the menu gets a debug button
        // for customer-app access or debug mode, a reload button, and, for a plain app's root
        // collection, a settings button.
        if (useHamburgerMenu) {
            if (!keepDataOffline && allowCollectionDownload) {
                // An offline collection that is still downloading shows the download button. In
                // every other case the offline button is shown, reflecting isOffline.
                if (isOffline && isDownloading) {
                    installDownloadButton(menu, collectionProjectId);
                } else {
                    installOfflineButton(menu, collectionProjectId, isOffline);
                }
            }
            // isLoadingBackground and mustAddDebugInfo are inherited fields. fullReload sets
            // isLoadingBackground while a reload runs without the HUD.
            if (isLoadingBackground) {
                installLoadingButton(menu, null);
            } else {
                installMenuButton(menu, collectionProjectId);
            }
        } else {
            if (!keepDataOffline && allowCollectionDownload) {
                if (isOffline && isDownloading) {
                    installDownloadButton(menu, collectionProjectId);
                } else {
                    installOfflineButton(menu, collectionProjectId, isOffline);
                }
            }
            if (isLoadingBackground) {
                installLoadingButton(menu, null);
            } else {
                if (TWXUserSession.canAccessCustomerApps() || TWXDebugKit.isDebugMode()) {
                    installDebugButton(menu, collectionProjectId, mustAddDebugInfo);
                }
                installReloadButton(menu, collectionProjectId);
            }
            if (TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypePlain && isRootCollection) {
                installSettingsButton(menu, collectionProjectId);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hamburger item toggles the drawer, the debug and offline items their options. Every
        // other id goes to the shared handler.
        if (item.getItemId() == TWXActivityKit.kHamburgerMenuId) {
            // drawerOpen comes from the listener callbacks. The drawer opens from the end edge.
            if (drawerOpen) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
            return true;
        } else if (item.getItemId() == TWXActivityKit.kDebugMenuId) {
            toggleDebugOption();
            return true;
        } else if (item.getItemId() == TWXActivityKit.kOfflineMenuId) {
            toggleOfflineOption();
            return true;
        }
        return TWXActivityKit.onOptionsItemSelected(this, item, collectionProjectId, null);
    }

    /**
     * Flips the inherited debug flag and rebuilds the menu so the debug button shows the new
     * state. It then forces a full reload, so views built afterwards read the new value through
     * showDebugInfo.
     */
    private void toggleDebugOption() {
        mustAddDebugInfo = !mustAddDebugInfo;
        invalidateOptionsMenu();
        forceFullReload();
    }

    /**
     * Turns the collection's offline mode off or on. Turning it off sums the items' disk usage:
     * zero switches off at once, otherwise a delete dialog clears cached files and zeroes each
     * item's recorded usage when the user confirms. Turning it on checks the space budget, then
     * switches on at once when nothing is missing, or asks before queuing downloads. Changes made
     * without a dialog are written to Realm by the comparison at the end. The dialog callbacks
     * write their own changes.
     */
    private void toggleOfflineOption() {
        // Snapshot for the comparison at the end of the method. The dialog callbacks persist the
        // flag themselves rather than relying on that comparison.
        boolean oldIsOffline = this.isOffline;
        if (this.isOffline) {
            // Remove all offline files for this collection
            long totalSize = 0;
            Realm realm = Realm.getDefaultInstance();
            RealmResults<TWXContentItem> contentItems = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (contentItems.size() > 0) {
                for (int i = 0; i < contentItems.size(); i++) {
                    totalSize += contentItems.get(i).getDiskUsage();
                }
            }
            TWXContentRepository.closeRealm(realm);
            // When the collection uses no disk space, no dialog is shown and offline is switched
            // off at once; the check at the end of the method persists it.
            if (totalSize == 0) {
                this.isOffline = false;
            } else {
                oldIsOffline = this.isOffline;
                TWXAlerter.showOkCancel(getResources().getString(R.string.offline_dialog_delete_title), getResources().getString(R.string.offline_dialog_delete_text, TWXDiskUsageKit.readableFileSize(totalSize)), context, getResources().getString(R.string.offline_button_delete), getResources().getString(R.string.offline_button_cancel), new TWXCallbackCompletion() {
                    @Override
                    public void complete(String answer) {
                        if (answer.equals("OK")) {
                            Realm innerRealm = Realm.getDefaultInstance();
                            RealmResults<TWXContentItem> innerContentItems = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, innerRealm);
                            if (innerContentItems.size() > 0) {
                                for (int i = 0; i < innerContentItems.size(); i++) {
                                    TWXContentItem contentItem = innerContentItems.get(i);
                                    // Only items that use disk are touched. Their files are
                                    // removed only when mayBeDeleted allows it, but the recorded
                                    // usage is set to 0 either way, so the next sum treats the
                                    // item as empty.
                                    if (contentItem.getDiskUsage() > 0) {
                                        if (contentItem.mayBeDeleted(context)) {
                                            contentItem.clearDiskCache(context);
                                        }

                                        // Realm objects can only be changed inside a write
                                        // transaction, so each item's change gets its own begin
                                        // and commit.
                                        innerRealm.beginTransaction();
                                        contentItem.setDiskUsage(0);
                                        innerRealm.commitTransaction();
                                    }
                                }
                            }
                            // Confirming clears both flags and stores offline=false. Any other
                            // answer leaves everything as it was.
                            isOffline = false;
                            isDownloading = false;
                            TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, innerRealm);
                            innerRealm.beginTransaction();
                            collection.setIsOffline(isOffline);
                            innerRealm.commitTransaction();
                            TWXContentRepository.closeRealm(innerRealm);
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        } else {
            // Check disk space
            long maxSize = TWXReaderSettings.maxFreeSpace(context);

            // deltaSize starts as the space the local content folder already uses plus the
            // download queue's static fileSize counter. This collection's missing content is added
            // to it later, so the check compares total use after the download.
            long deltaSize = TWXFileKit.fileSize(TWXContentRepository.localPath(context)) + TWXOfflineDownloadQueue.fileSize;
            long totalSize = 0;
            int totalImages = 0;
            ArrayList<String> contentItemIds = new ArrayList<String>();
            Realm realm = Realm.getDefaultInstance();
            RealmResults<TWXContentItem> contentItems = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (contentItems.size() > 0) {
                for (int i = 0; i < contentItems.size(); i++) {
                    TWXContentItem contentItem = contentItems.get(i);
                    // An item is listed unless its content is downloaded and its cover URL equals
                    // the offline cover URL. Its content size counts only when the content is
                    // missing, and the image count rises only when the covers differ. Example: a
                    // downloaded item with a stale cover adds 0 bytes and one image.
                    if (!(contentItem.isDownloaded(context) && contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline()))) {
                        contentItemIds.add(contentItem.getId());
                        if (!contentItem.isDownloaded(context)) {
                            totalSize += contentItem.getRealContentSize(context);
                        }
                        if (!contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline())) {
                            totalImages++;
                        }
                    }
                }
            }
            TWXContentRepository.closeRealm(realm);

            deltaSize += totalSize;
            TWXLogger.info("Collection Browse: id=" + collectionId + ", maxSize=" + maxSize + ",  totalSize=" + deltaSize);

            // Example: with maxSize 500 MB, 420 MB already used and 100 MB missing, deltaSize is
            // 520 MB, so the alert shows and offline stays off. The log line reports deltaSize,
            // while the alert reports only the missing totalSize.
            if (maxSize > 0 && deltaSize > maxSize) {
                // Show not enough space alert
                TWXLogger.error(context.getResources().getString(R.string.offline_no_space, TWXDiskUsageKit.readableFileSize(deltaSize)));
                TWXAlerter.showError(getResources().getString(R.string.offline_no_space, TWXDiskUsageKit.readableFileSize(totalSize)), context);
                this.isOffline = false;
            } else {
                // When nothing is missing, offline switches on without a dialog, and the
                // comparison at the end persists it.
                if (contentItemIds.size() == 0) {
                    this.isOffline = true;
                } else {
                    oldIsOffline = this.isOffline;
                    // Final locals let the anonymous callback read these values.
                    final String totalSizeString = TWXDiskUsageKit.readableFileSize(totalSize);
                    final int contentImages = totalImages;
                    final ArrayList<String> contentItemIdsArrayList = contentItemIds;
                    TWXAlerter.showOkCancel(getResources().getString(R.string.offline_dialog_title), getResources().getString(R.string.offline_dialog_text, totalSizeString), context, getResources().getString(R.string.offline_button_download), getResources().getString(R.string.offline_button_cancel), new TWXCallbackCompletion() {
                        @Override
                        public void complete(String answer) {
                            if (answer.equals("OK")) {
                                // On confirm, the flags are set and stored before anything is
                                // queued. The poll starts so the menu shows the download button
                                // until the items are on disk.
                                isOffline = true;
                                isDownloading = true;
                                refresh.postDelayed(runnable, 6 * 1000);
                                Realm realm = Realm.getDefaultInstance();
                                TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
                                realm.beginTransaction();
                                collection.setIsOffline(isOffline);
                                realm.commitTransaction();
                                TWXContentRepository.closeRealm(realm);
                                invalidateOptionsMenu();

                                // Queue items for download
                                if (contentItemIdsArrayList.size() > 0) {
                                    // The image count goes to the queue first. Each item is then
                                    // fetched again by id in its own Realm, because the Realm used
                                    // for the scan was closed before the dialog.
                                    TWXOfflineDownloadQueue.addImages(context, contentImages);
                                    for (int i = 0; i < contentItemIdsArrayList.size(); i++) {
                                        Realm innerRealm = Realm.getDefaultInstance();
                                        TWXContentItem innerContentItem = TWXContentRepository.contentItemById(contentItemIdsArrayList.get(i), context, innerRealm);
                                        // Content and cover are queued separately, using the same
                                        // tests as the scan: content only if it is not downloaded,
                                        // cover only if its URL differs from the offline one.
                                        if (!innerContentItem.isDownloaded(context)) {
                                            TWXDownloadAPITask.reloadContentItem(contentItemIdsArrayList.get(i), "offline", context, true);
                                        }
                                        if (!innerContentItem.getCoverImageUrl().equals(innerContentItem.getCoverImageUrlOffline())) {
                                            String path = innerContentItem.getCoverImageUrl();
                                            TWXPicassoKit.fetchImageForOffline(context, path, contentItemIdsArrayList.get(i));
                                        }
                                        TWXContentRepository.closeRealm(innerRealm);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

        // Persists the changes made directly in this method: the zero-size switch-off and the
        // nothing-missing switch-on.
        if (this.isOffline != oldIsOffline) {
            Realm realm = Realm.getDefaultInstance();
            TWXCollection collection = TWXContentRepository.collectionById(collectionId, this, realm);
            realm.beginTransaction();
            collection.setIsOffline(this.isOffline);
            realm.commitTransaction();
            TWXContentRepository.closeRealm(realm);
            invalidateOptionsMenu();
        }
    }

    /**
     * Runs after every reload completes, with or without an error. It acts for an offline
     * collection, or a project that keeps all data offline, and only when the network is
     * reachable, queuing content and covers that are still missing. Unlike the toggle, it shows no
     * dialog or alert. When the projected total exceeds a positive maxSize, it queues nothing.
     */
    private void checkOfflineAfterReload() {
        if ((isOffline || keepDataOffline) && TWXHttpKit.isReachable(context)) {
            long maxSize = TWXReaderSettings.maxFreeSpace(context);
            long deltaSize = TWXFileKit.fileSize(TWXContentRepository.localPath(context)) + TWXOfflineDownloadQueue.fileSize;
            long totalSize = 0;
            int totalImages = 0;
            ArrayList<String> contentItemIds = new ArrayList<String>();
            Realm realm = Realm.getDefaultInstance();
            RealmResults<TWXContentItem> contentItems = TWXContentRepository.allContentItemsForCollectionId(collectionId, context, realm);
            if (contentItems.size() > 0) {
                for (int i = 0; i < contentItems.size(); i++) {
                    TWXContentItem contentItem = contentItems.get(i);
                    // An item is listed if its content is missing and has a size above 0, or if
                    // its cover URL differs from the offline one. Items without content size
                    // therefore do not count. Example: missing content of size 0 with a matching
                    // cover is skipped.
                    if ((!contentItem.isDownloaded(context) && contentItem.getRealContentSize(context) > 0) || !contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline())) {
                        contentItemIds.add(contentItem.getId());
                        if (!contentItem.isDownloaded(context) && contentItem.getRealContentSize(context) > 0) {
                            totalSize += contentItem.getRealContentSize(context);
                        }
                        if (!contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline())) {
                            totalImages++;
                        }
                    }
                }
            }
            TWXContentRepository.closeRealm(realm);
            // Downloads run only when something is missing and, with a positive budget, current
            // use plus the missing size stays within that budget. A maxSize of 0 always allows
            // them.
            boolean needsDownload = !(maxSize > 0 && deltaSize + totalSize > maxSize) && contentItemIds.size() != 0;
            // Queue items for download
            if (needsDownload) {
                TWXOfflineDownloadQueue.addImages(context, totalImages);
                for (int i = 0; i < contentItemIds.size(); i++) {
                    Realm innerRealm = Realm.getDefaultInstance();
                    TWXContentItem innerContentItem = TWXContentRepository.contentItemById(contentItemIds.get(i), context, innerRealm);
                    if (!innerContentItem.isDownloaded(context) && innerContentItem.getRealContentSize(context) > 0) {
                        TWXDownloadAPITask.reloadContentItem(contentItemIds.get(i), "offline", context, true);
                    }
                    if (!innerContentItem.getCoverImageUrl().equals(innerContentItem.getCoverImageUrlOffline())) {
                        String path = innerContentItem.getCoverImageUrl();
                        TWXPicassoKit.fetchImageForOffline(context, path, contentItemIds.get(i));
                    }
                    TWXContentRepository.closeRealm(innerRealm);
                }
            }
        }
    }
    // endregion


    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Debugging methods
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public boolean showDebugInfo() {
        // Lets views read the inherited debug flag that toggleDebugOption flips.
        return mustAddDebugInfo;
    }

    /**
     * Clears the project's next reload date in a Realm transaction, so fullReload treats the
     * project as due. It then reloads without asking for the HUD, so progress shows as the loading
     * menu item or, during a pull, as the swipe spinner.
     */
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

    // Also invoked by name through TWXClassKit.callMethod
    public void forceFullReloadWithHUD() {
        // Same steps as forceFullReload but asks for the HUD, which fullReload shows unless a
        // swipe refresh is running. dismissAction calls this method by its name string, so
        // renaming it breaks that call.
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
        fullReload(true, false);
    }
    // endregion


    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Loading
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    private void fullReload(boolean useHUD, final boolean fromResume) {
        // Reloads the project from the server when its next reload date is null, or when that date
        // is not in the future and the network is reachable. In every other case it goes straight
        // to reloadData with the stored data. A null date sends the request even without a
        // network. After the request, the next reload date is stored again, the offline check
        // runs, and the list is rebuilt or the error is shown.
        Realm realm = Realm.getDefaultInstance();
        TWXProject project = TWXContentRepository.projectById(collectionProjectId, context, realm);
        // Captured before the request, because the completion stores a new date. With fromResume
        // set, a null value here selects the HUD.
        final Date currentNextFullReload = project.getNextFullReload();
        if (project.getNextFullReload() == null || !TWXDateKit.twxIsInTheFuture(project.getNextFullReload()) && TWXHttpKit.isReachable(context)) {
            TWXContentRepository.closeRealm(realm);

            final boolean shownHUD;

            // Operator precedence groups this as (not refreshing and useHUD) or (fromResume and no
            // date). Example: the first resume with a stored date takes the background path, and a
            // later resume with no swipe refresh shows the HUD.
            if (!swipeContainer.isRefreshing() && useHUD || fromResume && currentNextFullReload == null) {
                // Show progress dialog
                TWXProgressHUD.showMessage(translate(R.string.loading), TWXApplicationAPITask.CHUNCKS, context);
                shownHUD = true;
            } else {
                isLoadingBackground = true;
                shownHUD = false;
            }
            invalidateOptionsMenu();

            // Final copy for the completion, which uses it to decide whether to dismiss the HUD or
            // clear isLoadingBackground.
            final boolean tempUseHUD = shownHUD;

            // Reload project
            TWXApplicationAPITask.reloadProject(collectionProjectId, context, new TWXCallbackWithResult<String>() {
                @Override
                public void callback(final String result) {

                    // Each progress string is posted to the main looper before it reaches the HUD.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            //  HUD progress
                            TWXProgressHUD.updateProgress(result);
                        }
                    });


                }
            }, new TWXCallbackCompletion() {
                @Override
                public void complete(final String error) {
                    // The whole completion runs on the main thread through Needle, because it
                    // touches views and the menu.
                    Needle.onMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            Realm newRealm = Realm.getDefaultInstance();
                            TWXProject project = TWXContentRepository.projectById(collectionProjectId, context, newRealm);
                            if (project != null) {
                                newRealm.beginTransaction();
                                // A new next reload date is stored even when error is set, so only
                                // a forced reload or a null date skips the wait.
                                project.setNextFullReload(context);
                                newRealm.commitTransaction();
                            }
                            TWXContentRepository.closeRealm(newRealm);

                            // Ends any swipe spinner, then undoes whichever progress display was
                            // chosen before the request.
                            swipeContainer.setRefreshing(false);

                            if (tempUseHUD) {
                                // Dismiss progress dialog
                                TWXProgressHUD.dismiss();
                            } else {
                                isLoadingBackground = false;
                            }
                            invalidateOptionsMenu();

                            // Runs before the error check, so missing offline files are queued
                            // even when the reload reported an error.
                            checkOfflineAfterReload();

                            if (error == null) {
                                reloadData();
                            } else {
                                TWXAlerter.showError(error, context);
                            }
                        }
                    });

                }
            });
        } else {
            TWXLogger.info("Collection doesn't need reload, next reload at " + project.getNextFullReload());
            TWXContentRepository.closeRealm(realm);
            reloadData();
        }
    }

    /**
     * Rebuilds the screen from Realm: the collection (the project's root collection for a root
     * screen), the cached fields, the drawer menu, the title and the empty view. It dismisses the
     * HUD on each of its four exit paths. When the presentation changed, it opens the collection
     * anew and finishes this screen. Otherwise it may open the paywall, then configures the list
     * and shows the empty view depending on the browse item count.
     */
    private void reloadData() {
        if (!collectionValid) {
            TWXProgressHUD.dismiss();
            return;
        }
        TWXLogger.info("Reloading browse page: " + collectionId);

        TWXCollection currentCollection;

        Realm realm = Realm.getDefaultInstance();
        if (isRootCollection) {
            currentCollection = TWXContentRepository.rootCollectionForProjectId(collectionProjectId, context, realm);
        } else {
            currentCollection = TWXContentRepository.collectionById(collectionId, context, realm);
        }
        // Called before the null check. A null collection leaves the cached fields as they were
        // and then ends the method.
        this.setPrivateSettingCollection(currentCollection);
        if (currentCollection == null || currentCollection.getProject() == null) {
            TWXContentRepository.closeRealm(realm);
            TWXProgressHUD.dismiss();
            return;
        }
        // The drawer's menu view is built anew on each reload from the project's width and
        // navigation bar colours. The settings and debug entries are enabled only in reviewer apps
        // or in debug mode.
        this.useHamburgerMenu = currentCollection.getProject().isUseHamburgerMenu();
        if (useHamburgerMenu) {
            this.hamburgerMenuWidth = currentCollection.getProject().getHamburgerMenuWidth();
            int navBarBackgroundColor = TWXColorKit.parseColor(currentCollection.getProject().getNavBarBackgroundColor());
            int navBarForegroundColor = TWXColorKit.parseColor(currentCollection.getProject().getNavBarForegroundColor());
            int navBarTintColor = TWXColorKit.parseColor(currentCollection.getProject().getNavBarTintColor());
            boolean showSettings = false;
            boolean showDebug = false;
            if (TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer || TWXDebugKit.isDebugMode()) {
                showSettings = true;
                showDebug = true;
            }
            twxMenuView = new TWXMenuView(this, "browse", hamburgerMenuWidth);

            // Set initial menu if it is installed
            String hamburgerMenuJSON = TWXContentRepository.getHamburgerCollection(collectionProjectId);
            // The hamburger menu content is applied only when the repository has JSON for it;
            // otherwise configureWithCollection is skipped.
            if (hamburgerMenuJSON != null) {
                twxMenuView.configureWithCollection(hamburgerMenuJSON, isRootCollection);
            }

            twxMenuView.configureActionBarBottom(navBarBackgroundColor, navBarForegroundColor, navBarTintColor, true, false, isOffline, showSettings, showDebug, mustAddDebugInfo, false);
        }
        TWXContentRepository.closeRealm(realm);

        if (useHamburgerMenu) {
            // Set view
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (hamburgerMenuWidth * TWXDeviceKit.getDensity(this)), RelativeLayout.LayoutParams.MATCH_PARENT);
            DrawerLayout.LayoutParams hamburgerLP = (DrawerLayout.LayoutParams) hamburgerContainer.getLayoutParams();
            hamburgerLP.width = (int) (hamburgerMenuWidth * TWXDeviceKit.getDensity(this));
            hamburgerContainer.setLayoutParams(hamburgerLP);
            // Removes the previous menu view before adding the new one, because reloadData runs on
            // every reload.
            hamburgerContainer.removeAllViews();
            hamburgerContainer.addView(twxMenuView, lp);
        }




        setBarTitle(collectionTitle);
        configureWithProjectId(collectionProjectId, showBackButton);
        emptyView.configureWithCollection(collectionId, context);

        // Check for open collection as forward vs previously
        if (!collectionOpenCollectionAs.equals(collectionPreviousOpenCollectionAs)) {
            Realm newRealm = Realm.getDefaultInstance();
            TWXCollection collection  = TWXContentRepository.collectionById(collectionId, context, newRealm);
            newRealm.beginTransaction();
            collection.setPreviousOpenCollectionAs(collectionOpenCollectionAs);
            newRealm.commitTransaction();
            TWXContentRepository.closeRealm(newRealm);

            TWXProgressHUD.dismiss();
            TWXNavigator.navigateToViewControllerForCollection(collectionId, null, this, this.collectionOpenCollectionAs, true, 0);
            this.finish();
            return;
        }

        // Content protection
        if (!collectionPurchased && !paywallCalled) {
            swipeContainer.setEnabled(false);
            paywallCalled = true;
            TWXNavigator.navigateToPayWall("collection", collectionId, collectionTitle, false, false, false, null, this);

        } else if (collectionRequiresEntitlements && !collectionProjectHasEntitlementsToken && !paywallCalled) {
            paywallCalled = true;
            TWXNavigator.navigateToPayWall("collection", collectionId, collectionTitle, false, false, false, null, this);
        }

        // The cast holds because context is this activity. The list is configured even after the
        // paywall was opened.
        collectionView.configureWithCollection(collectionId, isRootCollection, (TWXBrowseCollectionActivity) context);

        Realm emptyViewRealm = Realm.getDefaultInstance();
        // Counts browse items in a separate short-lived Realm and passes the count, with the empty
        // view, to showEmptyViewIfNeeded.
        int count = TWXContentRepository.allBrowseContentItemsForCollectionId(collectionId, context, emptyViewRealm).size();
        TWXContentRepository.closeRealm(emptyViewRealm);
        showEmptyViewIfNeeded(count, emptyView);

        TWXProgressHUD.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The paywall OK, entitlements and settings branches
        // set fromActivityResult before reloading, so the onResume that follows does not reload a
        // second time.
        if (resultCode == RESULT_OK) {
            if (requestCode == TWXActivityKit.kPaywallRequestCode) {
                paywallCalled = false;
                String message = data.getStringExtra("message");
                // Reviewer and other apps differ only on FINISH: a reviewer app always finishes,
                // others only when this is not the root collection. OK is compared ignoring case;
                // it re-enables refresh, reapplies the bar and forces a reload with the HUD.
                // JUSTCLOSE only re-enables refresh. The message extra is read without a null
                // check, so the paywall must return one.
                if (TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
                    if (message.equalsIgnoreCase("OK")) {
                        fromActivityResult = true;
                        swipeContainer.setEnabled(true);
                        this.configureWithProjectId(collectionProjectId, showBackButton);
                        forceFullReloadWithHUD();
                    } else if (message.equals("FINISH")) {
                        this.finish();
                    } else if (message.equals("JUSTCLOSE")) {
                        swipeContainer.setEnabled(true);
                    }
                } else {
                    if (message.equalsIgnoreCase("OK")) {
                        fromActivityResult = true;
                        swipeContainer.setEnabled(true);
                        this.configureWithProjectId(collectionProjectId, showBackButton);
                        forceFullReloadWithHUD();
                    } else if (message.equals("FINISH") && !isRootCollection) {
                        this.finish();
                    } else if (message.equals("JUSTCLOSE")) {
                        swipeContainer.setEnabled(true);
                    }
                }
            } else if (requestCode == TWXActivityKit.kEntitlementsRequestCode) {
                fromActivityResult = true;
                paywallCalled = false;
                forceFullReloadWithHUD();
            } else if (requestCode == TWXActivityKit.kSettingsRequestCode) {
                fromActivityResult = true;
                swipeContainer.setEnabled(true);
                this.configureWithProjectId(collectionProjectId, showBackButton);
                forceFullReload();
            } else if (requestCode == TWXActivityKit.kNavigationStackCode) {
                // A non-root screen passes the clear-token request on by marking its own intent,
                // returning RESULT_OK, finishing, and setting closeActivity. The root screen
                // forces a reload instead.
                if (data != null && data.getBooleanExtra("tp-entitlements-clear-token", false) && !isRootCollection) {
                    getIntent().putExtra("tp-entitlements-clear-token", true);
                    this.setResult(RESULT_OK);
                    this.finish();
                    closeActivity = true;
                } else if (data != null && data.getBooleanExtra("tp-entitlements-clear-token", false) && isRootCollection) {
                    forceFullReload();
                } else if (!isRootCollection && data != null && data.hasExtra("stack")) {
                    // The stack extra counts the screens still to close. Above 1, this screen
                    // finishes and hands on the count minus one; for example, 3 becomes 2 for its
                    // own caller. At 1 or less nothing happens. A non-numeric value throws
                    // NumberFormatException.
                    int stack = Integer.parseInt(data.getStringExtra("stack"));
                    if (stack > 1) {
                        Intent newIntent = getIntent();
                        newIntent.putExtra("stack", Integer.toString(stack - 1));
                        this.setResult(RESULT_OK, newIntent);
                        this.finish();
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on an item from the list or the drawer. Items that are not highlightable are
     * ignored, and an open drawer is closed first. Weblink items are routed by the scheme of their
     * content URL; any other content type opens the item at page 0. Every exception is logged, and
     * exceptions from weblink handling are also shown in an error alert.
     */
    public void contentItemClicked(TWXContentItemPojo contentItem) {
        try {
            if (!contentItem.isHighlightable()) {
                return;
            }
            if (drawerOpen) {
                drawerLayout.closeDrawers();
            }
            if (contentItem.getContentType().equals("weblink")) {
                try {
                    Uri uri = Uri.parse(contentItem.getContentData());
                    // Paywall
                    if (uri.getScheme().equalsIgnoreCase("tp-paywall") && uri.getHost().equalsIgnoreCase("show")) {
                        if (!paywallCalled) {
                            swipeContainer.setEnabled(false);
                            paywallCalled = true;
                            TWXNavigator.navigateToPayWall("collection", collectionId, collectionTitle, true, false, false, null, this);
                        }
                        return;
                    } else if (uri.getScheme().equalsIgnoreCase("tp-collection") && uri.getHost().equalsIgnoreCase("hamburger-menu")) {
                        if (drawerLayout.isDrawerOpen(hamburgerContainer)) {
                            drawerLayout.closeDrawer(hamburgerContainer);
                        } else {
                            drawerLayout.openDrawer(hamburgerContainer);
                        }
                        return;
                    } else if (uri.getScheme().equalsIgnoreCase("tp-restore-purchases")) {
                        return;
                    } else if (uri.getScheme().equalsIgnoreCase("tp-pagelink") || uri.getScheme().equalsIgnoreCase("navto")) {
                        // Page links name the target item by host. tp-pagelink carries a 1-based
                        // page in the path, so a path that trims to 3 becomes page 2. navto
                        // carries the page in the fragment and uses it as it is. A number that
                        // fails to parse leaves page 0.
                        int page = 0;
                        try {
                            if (uri.getScheme().equalsIgnoreCase("tp-pagelink")) {
                                page = Integer.valueOf(TWXString.trimStringByString(uri.getPath(), "/")) - 1;
                            } else if (uri.getScheme().equalsIgnoreCase("navto")) {
                                page = Integer.valueOf(TWXString.trimStringByString(uri.getFragment(), "#"));
                            }
                        } catch (Exception e) {
                            // Invalid page number: open at the first page
                        }
                        Realm realm = Realm.getDefaultInstance();
                        // The item is looked up by name and its ids are copied into locals, so the
                        // Realm can be closed before navigating.
                        TWXContentItem contentItem2 = TWXContentRepository.contentItemByNamed(uri.getHost(), context, realm);
                        String cid = null;
                        String ccid = null;
                        String cpid = null;
                        boolean found = false;
                        if (contentItem2 != null) {
                            found = true;
                            cid = contentItem2.getId();
                            ccid = contentItem2.getCollectionId();
                            cpid = contentItem2.getProjectId();
                        }

                        TWXContentRepository.closeRealm(realm);

                        if (found) {
                            TWXNavigator.navigateToContentItem(cid, ccid, cpid, page, context);
                        } else {
                            TWXAlerter.showError("Content item with name \"" + uri.getHost() + "\" doesn't exist in this collection", context);
                        }
                        return;
                    } else if (TWXNavigator.onLoadUrl(contentItem.getContentData(), collectionProjectId, isRootCollection, collectionTitle, this)) {
                        return;
                    } else {
                        TWXAlerter.showError(translate(R.string.error_unsupported_url) + ": " + uri.toString(), context);
                    }
                } catch (Exception e) {
                    TWXAlerter.showError(e.toString(), context);
                }

            } else {
                TWXNavigator.navigateToContentItem(contentItem.getId(), collectionId, collectionProjectId, 0, this.context);
            }
        } catch (Exception ee) {
            TWXLogger.error(ee);
        }
    }

    /**
     * Entry point for actions chosen in the drawer menu. The drawer always closes first, then the
     * action string selects settings, the offline toggle, a HUD reload, the debug toggle, or
     * opening the content item whose id is in value. Unknown actions only close the drawer.
     */
    public void dismissAction(String action, String value) {
        drawerLayout.closeDrawers();

        if (action.equals("settings")) {
            TWXNavigator.navigateToSettingsForProject(collectionProjectId, this);
        } else if (action.equals("offline")) {
            toggleOfflineOption();
        } else if (action.equals("reload")) {
            TWXClassKit.callMethod(this, "forceFullReloadWithHUD");
        } else if (action.equals("debug")) {
            toggleDebugOption();
        } else if (action.equals("contentItem")) {
            Realm realm = Realm.getDefaultInstance();
            // The Realm item is converted to a plain object before the Realm is closed, so
            // contentItemClicked can still read it afterwards.
            TWXContentItemPojo contentItem = TWXRealmPojoAdapter.getPojoObjectFromContentItem(TWXContentRepository.contentItemById(value, this, realm));
            TWXContentRepository.closeRealm(realm);
            contentItemClicked(contentItem);
        }
    }
    // endregion


    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // region Fullscreen video handling
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView webView) {
        // Places a web view's fullscreen video view in the overlay container, hides the web view
        // and, if it is showing, the action bar, and keeps the callback that hideCustomView must
        // call. Orientation is unlocked and the window flag set before the duplicate check, so
        // both change even when a second view is refused.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().setFlags(1024, 1024);
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (getSupportActionBar().isShowing()) {
            actionBarShowing = true;
            getSupportActionBar().hide();
        } else {
            actionBarShowing = false;
        }

        mCustomWebview = webView;
        // Add the custom view to its container.
        mCustomView = view;
        // The web view is hidden rather than removed, so hideCustomView can show it again.
        mCustomWebview.setVisibility(View.GONE);

        RelativeLayout.LayoutParams customViewComposed = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomViewContainer.addView(view, customViewComposed);

        mCustomViewCallback = callback;
        fullScreenWebview = true;
    }

    /**
     * Undoes showCustomView. It reapplies the bar configuration, clears the same window flag value
     * and shows the action bar again if it was visible. Only when a custom view is present does it
     * show the web view, remove the overlay view, notify the page through the saved callback and
     * clear the fullscreen state. The bar steps run even when no custom view exists.
     */
    public void hideCustomView() {
        configureWithProjectId(collectionProjectId, showBackButton);
        getWindow().clearFlags(1024);
        if (actionBarShowing) {
            getSupportActionBar().show();
        }
        if (mCustomView == null) {
            return;
        } else {
            // Remove the custom view from its container.
            mCustomWebview.setVisibility(View.VISIBLE);
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            fullScreenWebview = false;
        }
    }
    // endregion

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video. On a plain app's root collection, it moves the task
        // back and ends the process instead of finishing the activity. In every other case the
        // default back handling runs.
        if (fullScreenWebview) {
            hideCustomView();
            return;
        } else if (TWXReaderSettings.appType(this) == TWXReaderSettings.TWXAppType.TWXAppTypePlain && isRootCollection) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        }
        super.onBackPressed();
    }

}
