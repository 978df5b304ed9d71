/*
 * Sends two kinds of signed-in requests to the distribution API and mirrors the result in the
 * local Realm store: marking a project as favourite or not, and reloading the project list. Both
 * methods first check on the calling thread that a user is signed in and that the network is
 * reachable. They then post the HTTP call to TWXAPICallQueue. The queued work reports through the
 * completion callback, passing null on success and a message otherwise. A missing user opens the
 * login screen instead and never runs the callback.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TWXApplicationsAPITask extends TWXAPITask {

    // region - Constructor

    private TWXApplicationsAPITask() {

    }

    // endregion

    // region - Other

    public static void FavouriteProject(final Context context, final boolean setFavourite, final String projectId, final TWXCallbackCompletion completionCallback) {

        // Marks or unmarks projectId as favourite on the server, then copies the flag onto the
        // stored project. setFavourite picks both the endpoint and the wording of each failure
        // message, e.g. false gives "favourite/delete" and "Failed to unmark".
        if (TWXUserSession.user == null) {
            TWXNavigator.navigateToLogin(context);
            return;
        }

        // Reachability is checked before queueing, so an offline device gets its failure without
        // anything being queued or built.
        if (!TWXHttpKit.isReachable(context)) {
            if (setFavourite) {
                TWXLogger.error("Failed to favourite, no network connection");
                runCompletionCallback(completionCallback, "Failed to favourite, no network connection");
            } else {
                TWXLogger.error("Failed to unmark, no network connection");
                runCompletionCallback(completionCallback, "Failed to unmark, no network connection");
            }
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {

                String url;
                if (setFavourite) {
                    url = TWXAPITask.apiURLForActionNew("favourite/add", context);
                } else {
                    url = TWXAPITask.apiURLForActionNew("favourite/delete", context);
                }

                Map<String, String> params = new HashMap<>();
                // The user is checked again here because the queued task may run after the session
                // has changed, and its username is read just below.
                if (TWXUserSession.user == null) {
                    runCompletionCallback(completionCallback, setFavourite ? "Failed to favourite" : "Failed to unmark");
                    return;
                }
                params.put("username", TWXUserSession.user.getUsername());
                params.put("app_key", projectId);
                // The map returned by apiParameters is the one that is sent and logged below.
                params = apiParameters(context, params);

                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();

                    // Realm instances are confined to the thread that opened them, so the instance
                    // is opened here on the queue's thread.
                    if (response.isSuccessful()) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        try {
                            TWXProject project = realm.where(TWXProject.class).equalTo("id", projectId).findFirst();

                            // A project absent from the local store is skipped without error, so
                            // the server change stands and the callback still receives null.
                            if (project != null) {
                                project.setFavourite(setFavourite);
                                realm.insertOrUpdate(project);
                            }

                            realm.commitTransaction();
                            runCompletionCallback(completionCallback, null);
                        } catch (Exception ex) {
                            TWXLogger.error("Failed to load project", ex);
                            runCompletionCallback(completionCallback, "Failed to load project");
                        }

                        // Reached after both the commit and a failure; only a transaction still
                        // open is cancelled, which rolls back a half-done write before the
                        // instance is closed.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }

                        TWXContentRepository.closeRealm(realm);
                    } else {
                        // A non-JSON error body throws into the outer catch, which reports the
                        // failure through the callback.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // An "error" field in the body becomes the callback message; otherwise the
                        // HTTP reason phrase is used, e.g. "Not Found" for a 404.
                        if (jsonObject.has("error")) {
                            TWXLogger.error(jsonObject.getString("error"));
                            runCompletionCallback(completionCallback, jsonObject.getString("error"));
                        } else {
                            TWXLogger.error(response.message() + " " + request.body());
                            runCompletionCallback(completionCallback, response.message());
                        }
                    }

                    TWXHttpKit.logHttpStatistics(response, start);
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                    runCompletionCallback(completionCallback, setFavourite ? "Failed to favourite" : "Failed to unmark");
                }
            }
        });
    }

    /**
     * Fetches the project list from the "applications" endpoint with only the shared parameters,
     * and creates or updates a TWXProject for each entry.
     */
    public static void reloadProjects(final Context context, final TWXCallbackCompletion completionCallback) {

        if (TWXUserSession.user == null) {
            TWXNavigator.navigateToLogin(context);
            return;
        }
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to load projects, no network connection");
            runCompletionCallback(completionCallback, "Failed to load projects, no network connection");
            return;
        }

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                String url = TWXAPITask.apiURLForActionNew("applications", context);
                Map<String, String> params = new HashMap<>();
                params = apiParameters(context, params);
                long start = System.currentTimeMillis();

                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = TWXHttpKit.postRequest(context, url, params, null, null);
                    TWXHttpKit.logHTTPRequest(request, params);
                    Response response = client.newCall(request).execute();
                    TWXHttpKit.logHttpStatistics(response, start);

                    // All entries are written in one transaction. One bad entry, such as one
                    // lacking "title", makes getString throw, and the finally block then cancels
                    // the whole batch so none of the list is stored. Projects the server no longer
                    // lists are not removed here.
                    if (response.isSuccessful()) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        try {
                            JSONArray json = new JSONArray(response.body().string());
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject project = json.getJSONObject(i);
                                // createOrUpdateObjectFromJson maps JSON keys onto model fields,
                                // so the server's "title" is copied into "name" to fill that
                                // field.
                                project.put("name", project.getString("title"));

                                realm.createOrUpdateObjectFromJson(TWXProject.class, project);
                            }

                            realm.commitTransaction();
                            runCompletionCallback(completionCallback, null);
                        } catch (Exception ex) {
                            TWXLogger.error("Failed to load projects", ex);
                            runCompletionCallback(completionCallback, "Failed to load projects");
                        } finally {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }

                            TWXContentRepository.closeRealm(realm);
                        }
                    } else {
                        // An error body that is not JSON throws to the outer catch, which reports
                        // "Failed to load projects".
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.has("error")) {
                            TWXLogger.error(jsonObject.getString("error"));
                            runCompletionCallback(completionCallback, jsonObject.getString("error"));
                        } else {
                            TWXLogger.error(response.message() + " " + request.body());
                            runCompletionCallback(completionCallback, response.message());
                        }
                    }

                    response.body().close();

                } catch (Exception e) {
                    TWXLogger.error(e);
                    runCompletionCallback(completionCallback, "Failed to load projects");
                }
            }
        });
    }

    // endregion
}
