package com.allalin.twixlreader.shared.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.analytics.providers.TWXAnalyticsProvider;
import com.allalin.twixlreader.shared.analytics.providers.TWXGoogleAnalyticsProvider;
import com.allalin.twixlreader.shared.analytics.providers.TWXPlatformAnalyticsProvider;
import com.allalin.twixlreader.shared.categories.TWXUUID;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsSession;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsView;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import needle.Needle;

/**
 * Process-wide entry point of the analytics. Sessions and views are queued in Realm, one record per
 * provider, and each provider sends its own records when a dispatch round runs. Nothing is recorded
 * or sent while the user has switched analytics off in the settings.
 */
public final class TWXAnalytics {

    private static TWXAnalytics sharedAnalytics;

    private final Context context;
    private final TWXPlatformAnalyticsProvider platformProvider;
    private final TWXGoogleAnalyticsProvider googleProvider;

    /**
     * The open session is kept here and stored when it stops, so a stored session always has both
     * its times (the providers can't send one without them).
     */
    private String sessionProjectId;
    private String sessionEntitlementToken;
    private Date sessionStartTime;

    // region - Constructor

    private TWXAnalytics(Context context) {
        this.context = context;
        this.platformProvider = new TWXPlatformAnalyticsProvider(context);
        this.googleProvider = new TWXGoogleAnalyticsProvider(context);
    }

    /**
     * One per application: the providers and the open session belong to it.
     */
    public static synchronized TWXAnalytics sharedAnalytics(Context context) {
        if (sharedAnalytics == null || sharedAnalytics.context != context.getApplicationContext()) {
            sharedAnalytics = new TWXAnalytics(context.getApplicationContext());
        }
        return sharedAnalytics;
    }

    // endregion

    // region - Tasks

    /**
     * Sends what an earlier run left queued.
     */
    public static void performStartupTasks(Context context) {
        sharedAnalytics(context).dispatchAsync();
    }

    /**
     * Runs on every resume. Rounds that failed (e.g. offline) are sent again.
     */
    public static void performEnterForegroundTasks(Context context) {
        sharedAnalytics(context).dispatchAsync();
    }

    public static void performShutdownTasks(Context context) {
        sharedAnalytics(context).stopSessionAndDispatchAsync();
    }

    // endregion

    // region - Sessions

    /**
     * Screens call this in onCreate and again in onResume: a session already open for the project
     * goes on, one open for another project is stopped first.
     */
    public synchronized void startSessionForProjectId(String projectId) {
        if (!TWXPreferences.sendAnalyticsData(context) || TextUtils.isEmpty(projectId)) {
            return;
        }

        if (projectId.equals(sessionProjectId)) {
            return;
        }

        this.stopSession();

        // On the first start the project isn't loaded yet, so the session has no token.
        Realm realm = Realm.getDefaultInstance();
        TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
        sessionEntitlementToken = project != null ? project.getEntitlementToken() : null;
        TWXContentRepository.closeRealm(realm);

        sessionProjectId = projectId;
        sessionStartTime = new Date();

        TWXLogger.debug("[TwixlAnalytics] Started session for project " + projectId);
    }

    public synchronized void stopSessionAndDispatchAsync() {
        this.stopSession();
        this.dispatchAsync();
    }

    private void stopSession() {
        if (sessionProjectId == null) {
            return;
        }

        String projectId = sessionProjectId;
        sessionProjectId = null;

        if (!TWXPreferences.sendAnalyticsData(context)) {
            return;
        }

        Date endTime = new Date();

        Realm realm = Realm.getDefaultInstance();
        try {
            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);

            realm.beginTransaction();
            for (TWXAnalyticsProvider provider : this.providersForProject(project)) {
                TWXAnalyticsSession session = new TWXAnalyticsSession();
                session.setId(TWXUUID.UUIDString());
                session.setProjectId(projectId);
                session.setEntitlementToken(sessionEntitlementToken);
                session.setStartTime(sessionStartTime);
                session.setEndTime(endTime);
                session.setProvider(provider.getName());
                realm.insertOrUpdate(session);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            TWXLogger.error("[TwixlAnalytics] Failed to store session", e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            TWXContentRepository.closeRealm(realm);
        }
    }

    // endregion

    // region - Views

    /**
     * viewMode is "browse" or "detail".
     */
    public void trackCollectionIdView(String collectionId, String viewMode, String entitlementToken) {
        if (!TWXPreferences.sendAnalyticsData(context)) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        try {
            TWXCollection collection = TWXContentRepository.collectionById(collectionId, context, realm);
            TWXProject project = TWXContentRepository.projectById(collection.getProjectId(), context, realm);
            String analyticsName = collection.getAnalyticsNameForViewMode(viewMode);

            List<TWXAnalyticsView> views = new ArrayList<>();
            for (TWXAnalyticsProvider provider : this.providersForProject(project)) {
                TWXAnalyticsView view = this.newView(provider, project.getId(), entitlementToken);
                view.setViewType("collection");
                view.setViewMode(viewMode);
                view.setCollectionId(collectionId);
                view.setAnalyticsName(analyticsName);
                views.add(view);
            }
            this.storeViews(views, realm);
        } catch (Exception e) {
            TWXLogger.error("[TwixlAnalytics] Failed to track collection " + collectionId, e);
        } finally {
            TWXContentRepository.closeRealm(realm);
        }
    }

    /**
     * page is 1-based.
     */
    public void trackContentItemIdView(String contentItemId, int page, String entitlementToken) {
        if (!TWXPreferences.sendAnalyticsData(context)) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        try {
            TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);
            TWXProject project = TWXContentRepository.projectById(contentItem.getProjectId(), context, realm);
            String analyticsName = contentItem.analyticsName();

            List<TWXAnalyticsView> views = new ArrayList<>();
            for (TWXAnalyticsProvider provider : this.providersForProject(project)) {
                TWXAnalyticsView view = this.newView(provider, project.getId(), entitlementToken);
                view.setViewType("contentitem");
                view.setViewMode("detail");
                view.setContentItemId(contentItemId);
                view.setPage(page);
                view.setAnalyticsName(analyticsName);
                views.add(view);
            }
            this.storeViews(views, realm);
        } catch (Exception e) {
            TWXLogger.error("[TwixlAnalytics] Failed to track content item " + contentItemId, e);
        } finally {
            TWXContentRepository.closeRealm(realm);
        }
    }

    private TWXAnalyticsView newView(TWXAnalyticsProvider provider, String projectId, String entitlementToken) {
        TWXAnalyticsView view = new TWXAnalyticsView();
        view.setId(TWXUUID.UUIDString());
        view.setProjectId(projectId);
        view.setEntitlementToken(entitlementToken);
        view.setOrientation(this.orientation());
        view.setCreatedOn(new Date());
        view.setProvider(provider.getName());
        return view;
    }

    private void storeViews(List<TWXAnalyticsView> views, Realm realm) {
        realm.beginTransaction();
        try {
            for (TWXAnalyticsView view : views) {
                realm.insertOrUpdate(view);
            }
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    private String orientation() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return "portrait";
    }

    // endregion

    // region - Entitlements

    public void signinWithEntitlementToken(String token, String projectId) {
        if (!TWXPreferences.sendAnalyticsData(context)) {
            return;
        }

        for (TWXAnalyticsProvider provider : this.providersForProjectId(projectId)) {
            provider.signinWithEntitlementToken(token, projectId);
        }
    }

    public void signoutFromProject(String projectId) {
        if (!TWXPreferences.sendAnalyticsData(context)) {
            return;
        }

        for (TWXAnalyticsProvider provider : this.providersForProjectId(projectId)) {
            provider.signoutFromProject(projectId);
        }
    }

    // endregion

    // region - Providers

    /**
     * The platform gets everything; Google Analytics only what belongs to a project with an
     * analytics key, since its trackers are made per key.
     */
    private List<TWXAnalyticsProvider> providersForProject(TWXProject project) {
        List<TWXAnalyticsProvider> providers = new ArrayList<>();
        providers.add(platformProvider);
        if (project != null && !TextUtils.isEmpty(project.getGoogleAnalyticsKey())) {
            providers.add(googleProvider);
        }
        return providers;
    }

    private List<TWXAnalyticsProvider> providersForProjectId(String projectId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return this.providersForProject(TWXContentRepository.projectById(projectId, context, realm));
        } finally {
            TWXContentRepository.closeRealm(realm);
        }
    }

    /**
     * Each provider moves its queued records into a round of its own, so a record is sent once
     * even when rounds overlap. Rounds run one after the other, off the main thread.
     */
    private void dispatchAsync() {
        if (!TWXPreferences.sendAnalyticsData(context)) {
            return;
        }

        Needle.onBackgroundThread().withTaskType("analytics").serially().execute(new Runnable() {
            @Override
            public void run() {
                for (TWXAnalyticsProvider provider : new TWXAnalyticsProvider[] { platformProvider, googleProvider }) {
                    try {
                        provider.dispatch(context);
                    } catch (Exception e) {
                        TWXLogger.error("[TwixlAnalytics] Dispatch failed for " + provider.getName(), e);
                    }
                }
            }
        });
    }

    // endregion
}
