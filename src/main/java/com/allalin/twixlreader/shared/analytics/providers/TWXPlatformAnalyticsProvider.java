/*
 * Sends batched analytics sessions and views to the distribution platform's analytics API as one
 * JSON object. The object has a "sessions" array and a "views" array, and either key is left out
 * when its list is empty. dispatch stamps the pending records as a batch, builds the payload from
 * each record's toDictionary, and passes a callback to TWXAnalyticsAPITask. That callback deletes
 * the batch on success or returns it to pending on error. If both lists are empty, nothing is
 * sent.
 */
package com.allalin.twixlreader.shared.analytics.providers;

import android.content.Context;

import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXAnalyticsAPITask;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsSession;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsView;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TWXPlatformAnalyticsProvider extends TWXAnalyticsProvider {

    public TWXPlatformAnalyticsProvider(Context context) {
        super(context);
    }

    @Override
    public void dispatch(final Context context) {
        // Effectively final, so the anonymous completion callback below can capture it and use it
        // to clean up or revert the same batch.
        String sessionId = this.startDispatchSession(context);

        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<TWXAnalyticsSession> sessions = this.sessionsForSessionId(sessionId, realm);
            RealmResults<TWXAnalyticsView> views = this.viewsForSessionId(sessionId, realm);

            // For example, with 0 sessions and 3 views the payload holds only a "views" key with
            // three entries. With neither sessions nor views the stamped id matches no records,
            // and nothing is sent or cleaned up.
            if (sessions.size() != 0 || views.size() != 0) {
                TWXLogger.info("[TwixlAnalytics] Dispatching Analytics: " + views.size() + " views, " + sessions.size() + " sessions (" + sessionId + ")");

                JSONObject dictionary = new JSONObject();
                if (sessions.size() > 0) {
                    JSONArray sessionsJSON = new JSONArray();
                    for (TWXAnalyticsSession session : sessions) {
                        JSONObject sessionJSON = session.toDictionary(context);
                        sessionsJSON.put(sessionJSON);
                    }
                    dictionary.put("sessions", sessionsJSON);
                }

                if (views.size() > 0) {
                    JSONArray viewsJSON = new JSONArray();
                    for (TWXAnalyticsView view : views) {
                        JSONObject viewJSON = view.toDictionary(context);
                        viewsJSON.put(viewJSON);
                    }
                    dictionary.put("views", viewsJSON);
                }

                // The callback decides the batch's fate, and revert and cleanup each open their
                // own realm. Closing this realm in the finally block therefore does not affect
                // them.
                TWXAnalyticsAPITask.sendData(dictionary, context, new TWXCallbackCompletion() {
                    @Override
                    public void complete(String error) {
                        if (error != null) {
                           TWXLogger.error("[TwixlAnalytics] Dispatch Error: " + error + " (" + sessionId + ")");
                           TWXPlatformAnalyticsProvider.this.revertDispatchSession(context, sessionId);
                        }
                        else {
                           TWXPlatformAnalyticsProvider.this.cleanupDispatchSession(context, sessionId);
                        }
                    }
                });
            }
        }
        catch (Exception ex) {
            TWXLogger.error(ex);
            this.revertDispatchSession(context, sessionId);
        }
        finally {
           TWXContentRepository.closeRealm(realm);
        }
    }
}
