package com.allalin.twixlreader.controllers.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.core.TWXTasks;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXCacheKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The base activity used by all other activities in the app.
 * <p>
 * Implements methods for customized navigation and for installing the action bar buttons
 */
public class TWXBaseActivity extends AppCompatActivity {
    protected Menu optionsMenu;
    protected boolean mustAddDebugInfo = false;
    protected boolean isLoadingBackground = false;

    /**
     * Called when the Activity is starting.
     *
     * @param savedInstanceState the saved instance bundle containing the state of the object
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the default Realm can't be opened, run the startup tasks
        try {
            // Opening and closing the default Realm is only a probe. If it throws, the database
            // isn't usable yet, so the startup tasks run before any subclass queries it.
            TWXContentRepository.closeRealm(Realm.getDefaultInstance());
        } catch (Exception ignored) {
            try {
                // A failure here is only logged, so the activity still finishes creating even
                // without a working Realm.
                TWXTasks.performStartupTasks(getApplicationContext());
            } catch (Exception e) {
                TWXLogger.error(e);
            }
        }
        // Transitions are configured here, again in onPause and again after onBackPressed, so each
        // way in or out of the activity goes through the same setup.
        TWXActivityKit.configureTransitions(this);
    }

    /**
     * Called when the Activity is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Cache cleanup runs on both resume and pause, so it happens on entering and on leaving
        // every screen.
        TWXCacheKit.cleanupCache(this, null);

        // perform TWXTasks when returning from background
        TWXTasks.performEnterForegroundTasks(this);
        // Invalidating the menu after the foreground tasks makes the action bar buttons get
        // rebuilt from whatever state those tasks changed.
        supportInvalidateOptionsMenu();
    }

    /**
     * Called when the Activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TWXCacheKit.cleanupCache(this, null);
        TWXActivityKit.configureTransitions(this);
        // Every pause ends the analytics session. Dispatch is asynchronous, so pausing doesn't
        // wait on it.
        TWXAnalytics.sharedAnalytics(this).stopSessionAndDispatchAsync();
    }

    /**
     * Called when the Activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TWXLogger.debug("Destroying activity: " + this.getClass().getName());
    }

    protected String translate(@StringRes int translationId) {
        return TWXTranslationKit.translate(this, translationId);
    }

    /**
     * Reveals the navigationbar
     */
    protected void showNavigationTools() {
        TWXActivityKit.showNavigationTools(this);
    }

    /**
     * Hides the navigationbar
     */
    protected void hideNavigationTools() {
        TWXActivityKit.hideNavigationTools(this);
    }

    /**
     * Called when the ActionBar should adopt sizing and color settings according to the Project
     *
     * @param projectId the Project Id of the Project
     * @param pushed    passed on to the ActionBar configuration
     */
    protected void configureWithProjectId(final String projectId, boolean pushed) {
        //if projectId is empty, install standard navigation items
        if (TextUtils.isEmpty(projectId)) {
            // Both null and "" reach the kit as null, which means "no project" and gives the
            // standard navigation items.
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), optionsMenu, null, pushed);
        } else {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), optionsMenu, projectId, pushed);
        }
    }

    /**
     * Shows a placeholder when there are no results to display
     *
     * @param msgId     placeholder string that informs the user about no results
     * @param container the parent ViewGroup the placeholder will be shown in
     */
    protected void showEmptyViewIfNeeded(int msgId, View container) {
        TWXActivityKit.showEmptyViewIfNeeded(msgId, container);
    }

    /**
     * Sets the title of the ActionBar
     *
     * @param title the title text
     */
    protected void setBarTitle(CharSequence title) {
        TWXActivityKit.setBarTitle(this, getSupportActionBar(), title);
    }

    /**
     * Sets the title of the ActionBar
     *
     * @param titleId the string resource id for the title
     */
    protected void setBarTitle(@StringRes int titleId) {
        TWXActivityKit.setBarTitle(this, getSupportActionBar(), titleId);
    }

    protected void installSettingsButton(Menu menu, final String projectId) {
        // Every install method except the debug and menu buttons stores the menu for
        // configureWithProjectId. Until one of them runs, optionsMenu is null.
        this.optionsMenu = menu;
        TWXActivityKit.installSettingsButton(this, menu, projectId);
    }

    protected void installOfflineButton(Menu menu, String projectId, Boolean isOffline) {
        this.optionsMenu = menu;
        TWXActivityKit.installOfflineButton(this, menu, projectId, isOffline);
    }

    protected void installDownloadButton(Menu menu, final String projectId) {
        this.optionsMenu = menu;
        TWXActivityKit.installDownloadButton(this, menu, projectId);
    }

    protected void installReloadButton(Menu menu, final String projectId) {
        this.optionsMenu = menu;
        TWXActivityKit.installReloadButton(this, menu, projectId);
    }

    protected void installLoadingButton(Menu menu, final String projectId) {
        this.optionsMenu = menu;
        TWXActivityKit.installLoadingButton(this, menu, projectId);
    }

    protected void installShareButton(Menu menu, final String projectId, boolean isPdfView) {
        this.optionsMenu = menu;
        // The menu is stored even when no share button is added; the button only exists for PDF
        // views.
        if (isPdfView) {
            TWXActivityKit.installShareButton(this, menu, projectId);
        }
    }

    protected void installTocButton(Menu menu, final String collectionId, final String type) {
        this.optionsMenu = menu;
        // A separate Realm is opened just for this lookup and closed before returning. The results
        // must not be used after the close.
        final Realm uiRealm = Realm.getDefaultInstance();
        RealmResults<TWXContentItem> allTocItems = TWXContentRepository.allTocContentItemsForCollectionId(collectionId,
                this, uiRealm);
        // The TOC button appears only when the collection has at least one TOC item.
        if (allTocItems != null && allTocItems.size() > 0) {
            TWXActivityKit.installTocButton(this, menu, type);
        }
        TWXContentRepository.closeRealm(uiRealm);
    }

    protected void installDebugButton(Menu menu, final String projectId, boolean isPdfView) {
        TWXActivityKit.installDebugButton(this, menu, projectId, isPdfView);
    }

    protected void installMenuButton(Menu menu, final String projectId) {
        TWXActivityKit.installMenuButton(this, menu, projectId);
    }

    /**
     * Called when the back button is pressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TWXActivityKit.configureTransitions(this);
    }
}
