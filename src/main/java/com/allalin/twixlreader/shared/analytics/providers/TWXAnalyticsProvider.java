/*
 * Base class for analytics providers that keep pending sessions and views in Realm, batch them for
 * sending, and then delete or release each batch. The sessionId field marks the batch: records
 * with a null sessionId are pending. startDispatchSession stamps all of this provider's pending
 * records with a fresh UUID. Once a subclass has sent that batch, it calls cleanupDispatchSession
 * to delete it, or revertDispatchSession to set it back to null for the next round. Every query
 * also filters on provider equal to getName(), so each subclass sees only records with its own
 * class name. Sign-in, sign-out and dispatch do nothing here; subclasses override them.
 */
package com.allalin.twixlreader.shared.analytics.providers;

import android.content.Context;

import com.allalin.twixlreader.shared.categories.TWXUUID;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsSession;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsView;

import io.realm.Realm;
import io.realm.RealmResults;

public class TWXAnalyticsProvider {

    /**
     * Held for subclasses, which use it to reach Android services such as Google Analytics; the
     * dispatch methods take their own Context parameter instead.
     */
    public final Context context;

    public TWXAnalyticsProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns the fully qualified runtime class name, not "TWXAnalyticsProvider", whenever a
     * subclass is used. The queries compare the provider field to this exact string, so moving or
     * renaming a subclass changes which records it matches.
     */
    public String getName() {
        return this.getClass().getName();
    }

    public void signinWithEntitlementToken(String token, String projectId) {  }

    public void signoutFromProject(String projectId) {  }

    public void dispatch(Context context) {  }

    /**
     * A null sessionId selects pending records, because Realm's equalTo with null matches fields
     * that hold null. The returned results are live and bound to the given realm, so they must be
     * read before that realm is closed.
     */
    public RealmResults<TWXAnalyticsSession> sessionsForSessionId(final String sessionId, final Realm realm) {
        return realm.
                where(TWXAnalyticsSession.class).
                equalTo("sessionId", sessionId).
                equalTo("provider", getName()).
                findAll();
    }

    public RealmResults<TWXAnalyticsView> viewsForSessionId(final String sessionId, final Realm realm) {
        return realm.
                where(TWXAnalyticsView.class).
                equalTo("sessionId", sessionId).
                equalTo("provider", getName()).
                findAll();
    }

    /**
     * Sessions and views are re-stamped in two separate transactions, and the realm is closed
     * before returning. Callers get only the id string and must open their own realm to read the
     * batch.
     */
    public String startDispatchSession(Context context) {
        // move all pending objects to this dispatch session & dispatch those
        // new objects get sessionID null until this is executed
        String sessionId = TWXUUID.UUIDString();

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        RealmResults<TWXAnalyticsSession> sessions = this.sessionsForSessionId(null, realm);
        if (sessions.size() > 0) {
            for (TWXAnalyticsSession session : sessions) {
                session.setSessionId(sessionId);
            }
        }
        realm.commitTransaction();

        realm.beginTransaction();
        RealmResults<TWXAnalyticsView> views = this.viewsForSessionId(null, realm);
        if (views.size() > 0) {
            for (TWXAnalyticsView view : views) {
                view.setSessionId(sessionId);
            }
        }
        realm.commitTransaction();

        // Closed after both commits; the managed results above must not be touched after this
        // point.
        TWXContentRepository.closeRealm(realm);

        return sessionId;
    }

    /**
     * The inverse of startDispatchSession: every record stamped with sessionId goes back to null,
     * so the next startDispatchSession picks it up again.
     */
    public void revertDispatchSession(Context context, final String sessionId) {
        // move all objects belonging to this dispatch session back to sessionID null
        // this means that they'll be included in the next dispatch round
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        RealmResults<TWXAnalyticsSession> sessions = this.sessionsForSessionId(sessionId, realm);
        if (sessions.size() > 0) {
            for (TWXAnalyticsSession session : sessions) {
                session.setSessionId(null);
            }
        }
        realm.commitTransaction();

        realm.beginTransaction();
        RealmResults<TWXAnalyticsView> views = this.viewsForSessionId(sessionId, realm);
        if (views.size() > 0) {
            for (TWXAnalyticsView view : views) {
                view.setSessionId(null);
            }
        }
        realm.commitTransaction();

        TWXContentRepository.closeRealm(realm);
    }

    /**
     * Any IllegalStateException from either transaction is swallowed, so the caller never sees a
     * cleanup failure. Records that were not deleted keep the batch id and are no longer treated
     * as pending.
     */
    public void cleanupDispatchSession(Context context, final String sessionId) {
        // delete all objects belonging to this dispatch session, they've been successfully been dispatched
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            RealmResults<TWXAnalyticsSession> sessions = this.sessionsForSessionId(sessionId, realm);
            if (sessions.size() > 0) {
                for (TWXAnalyticsSession session : sessions) {
                    session.deleteFromRealm();
                }
            }
            realm.commitTransaction();

            realm.beginTransaction();
            RealmResults<TWXAnalyticsView> views = this.viewsForSessionId(sessionId, realm);
            if (views.size() > 0) {
                for (TWXAnalyticsView view : views) {
                    view.deleteFromRealm();
                }
            }
            realm.commitTransaction();
        }
        catch (IllegalStateException ignored) {}
        finally {
            // Runs on every path, including the swallowed exception, so the realm opened above is
            // always released.
            TWXContentRepository.closeRealm(realm);
        }
    }

}
