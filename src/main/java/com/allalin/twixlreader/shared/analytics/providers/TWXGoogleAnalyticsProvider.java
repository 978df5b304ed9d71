/*
 * Sends sign-in and sign-out events and screen views to Google Analytics, with one Tracker per
 * project analytics key kept in a lazily filled map. dispatch stamps the pending records as a
 * batch through the base class. It then sends one screen-view hit for each view whose project can
 * be found, forces the queued hits out, and deletes the batch at once. It does not wait for any
 * result from Google. Session records in the batch are stamped and deleted along with the views
 * but are not sent here.
 */
package com.allalin.twixlreader.shared.analytics.providers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsView;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public final class TWXGoogleAnalyticsProvider extends TWXAnalyticsProvider {

    /**
     * Cache from analytics key to Tracker, so repeated events for the same project reuse one
     * tracker instead of creating a new one per hit.
     */
    final Map<String, Tracker> trackers = new HashMap<>();

    public TWXGoogleAnalyticsProvider(Context context) {
        super(context);
        // A local dispatch period of 0 turns off Google Analytics' periodic sending, so hits go
        // out only when dispatchLocalHits is called in dispatch.
        GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
    }

    @Override
    public void signinWithEntitlementToken(String token, String projectId) {
        this.processSigninSignoutEvent(token, "Sign In", projectId);
    }

    @Override
    public void signoutFromProject(String projectId) {
        this.processSigninSignoutEvent("", "Sign Out", projectId);
    }

    /**
     * Sign-out passes an empty userId, which clears the "uid" field on that project's tracker. A
     * "uid" set on a tracker also applies to later hits from it. If the project cannot be found,
     * nothing is sent and the realm is closed before returning.
     */
    private void processSigninSignoutEvent(String userId, String action, String projectId) {
        Realm realm = Realm.getDefaultInstance();

        TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
        if (project == null) {
            TWXContentRepository.closeRealm(realm);
            return;
        }

        Tracker tracker = this.trackerForAnalyticsKey(project.getGoogleAnalyticsKey());

        tracker.set("uid", userId);
        tracker.send(new HitBuilders.EventBuilder().
                setCategory("Entitlements").
                setAction(action).
                build());

        TWXContentRepository.closeRealm(realm);
    }

    @Override
    public void dispatch(final Context context) {
        String sessionId = this.startDispatchSession(context);

        Realm realm = Realm.getDefaultInstance();
        // Reads back the batch that startDispatchSession just stamped, using a fresh realm,
        // because the base method closed its own.
        RealmResults<TWXAnalyticsView> views = this.viewsForSessionId(sessionId, realm);

        if (views.size() > 0) {
            TWXLogger.info("[TwixlAnalytics] Dispatching Analytics: " + views.size() + " views");

            for (TWXAnalyticsView view : views) {
                TWXProject project = TWXContentRepository.projectById(view.getProjectId(), context, realm);
                // A view whose project is missing sends nothing, but it is still deleted by
                // cleanupDispatchSession below.
                if (project == null) {
                    continue;
                }

                Tracker tracker = this.trackerForAnalyticsKey(project.getGoogleAnalyticsKey());
                // The screen name persists on the shared tracker, so each hit takes whatever name
                // was set just before its send.
                tracker.setScreenName(view.getAnalyticsName());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
            GoogleAnalytics.getInstance(context).dispatchLocalHits();
        }

        TWXContentRepository.closeRealm(realm);

        // Deletes the whole batch right after queueing the hits; a failure on the Google side does
        // not bring the records back.
        this.cleanupDispatchSession(context, sessionId);
    }

    public Tracker trackerForAnalyticsKey(String analyticsKey) {
        if (!trackers.containsKey(analyticsKey)) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this.context);
            Tracker tracker = googleAnalytics.newTracker(analyticsKey);
            trackers.put(analyticsKey, tracker);
        }
        return trackers.get(analyticsKey);
    }

}
