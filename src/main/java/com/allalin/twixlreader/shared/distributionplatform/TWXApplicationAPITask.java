/*
 * Reloads a project from the distribution platform. Before anything goes over the network,
 * reloadProject copies each collection's current open mode into its previous value. It then
 * gathers the already downloaded fonts and the stored ETags and starts two queued requests.
 * getData posts for the application JSON and rewrites the project's Realm objects in a single
 * transaction. getResources downloads a zip of fonts and content templates, unpacks it into the
 * app's folders and stores the resource ETag. Both report to a shared callback that fires the
 * caller's completion callback on the main thread once both have finished. Progress messages go to
 * a separate callback from background threads.
 */
package com.allalin.twixlreader.shared.distributionplatform;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.allalin.allalin.ZipArchive;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.callbacks.TWXCallbackWithResult;
import com.allalin.twixlreader.shared.apprater.TWXAppRater;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.kits.TWXTimerKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXCellStyle;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXDuration;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.shared.queues.TWXAPICallQueue;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TWXApplicationAPITask extends TWXAPITask {

    private TWXApplicationAPITask() {

    }

    public static int CHUNCKS = 12;

    // reload project en eerdere collectionsettings bijwerken
    public static void reloadProject(final String projectId, final Context context, final TWXCallbackWithResult<String> progressCallback, final TWXCallbackCompletion completionCallback) {
        // The whole reload runs off the calling thread. The two network calls it starts then
        // continue on the API call queue, so this method returns before any work is done.
        AsyncTask.execute(new Runnable() {
            public void run() {
                Realm realm = null;
                try {
                    // The open mode of every collection is saved as its previous value in its own
                    // transaction before the network check. This happens even when the reload
                    // stops because the device is offline.
                    realm = Realm.getDefaultInstance();

                    TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
                    realm.beginTransaction();
                    final RealmResults<TWXCollection> collectionArray = TWXContentRepository.allCollectionsForProjectId(projectId, context, realm);
                    for (int i = 0; i < collectionArray.size(); i++) {
                        TWXCollection collection = collectionArray.get(i);
                        collection.setPreviousOpenCollectionAs(collection.getOpenCollectionAs());
                    }
                    realm.commitTransaction();

                    // Base device parameters plus the stored entitlement token. The token is added
                    // only for a project that is already stored locally.
                    final Map<String, String> params = TWXAPITask.apiParameters(context);
                    if (project != null) {
                        params.put("entitlement_token", project.getEntitlementToken());
                    }
                    TWXLogger.info("Reload project: " + projectId);

                    // When offline, the completion callback receives a null error, so the caller
                    // sees the same result as a successful reload.
                    if (!TWXHttpKit.isReachable(context)) {
                        TWXLogger.error("Failed to load project: " + projectId + ", no network connection");
                        TWXContentRepository.closeRealm(realm);
                        TWXApplicationAPITask.runCompletionCallback(completionCallback, null);
                        return;
                    }

                    // Progress messages are delivered on this background thread, not the main
                    // thread, so the progress callback must handle that itself.
                    progressCallback.callback("Checking resources...");
                    // Only fonts with a checksum that are also present on disk are listed. The
                    // server receives this list as installed_fonts, comma separated, for example
                    // 12,15.
                    RealmResults<TWXCustomFont> customFontsArray = TWXContentRepository.allCustomFontsForProjectId(projectId, context, realm);
                    ArrayList<String> installedCustomFonts = new ArrayList<>();
                    if (customFontsArray.size() > 0) {
                        for (int i = 0; i < customFontsArray.size(); i++) {
                            TWXCustomFont customFont = customFontsArray.get(i);
                            if (customFont.getChecksum() != null) {
                                if (customFont.isDownloaded(context)) {
                                    installedCustomFonts.add(customFont.getId());
                                }
                            }
                        }
                    }
                    // The ETags are read into plain strings before the Realm is closed, because
                    // managed objects cannot be read after their instance closes. A missing
                    // project yields empty strings.
                    String eTagValue = project == null ? "" : project.getEtag();
                    String eTagResourceValue = project == null ? "" : project.getResourceEtag();
                    TWXContentRepository.closeRealm(realm);

                    // Completes once both the data and the resources calls have reported back
                    final TWXCallbackWithResult<String> progressCallbackWithWaitFix = new TWXCallbackWithResult<String>() {
                        // Counts callbacks from the two requests. The completion fires only on the
                        // second one, carrying the last non-null error seen. For example, a data
                        // error followed by a resources success still reports the data error.
                        int callscompleted = 0;
                        String message = null;

                        @Override
                        public void callback(String callbackMessage) {
                            callscompleted++;
                            if (callbackMessage != null) {
                                message = callbackMessage;
                            }
                            if (callscompleted == 2) {
                                TWXApplicationAPITask.runCompletionCallback(completionCallback, message);
                            }
                        }
                    };

                    progressCallback.callback("Downloading...");

                    // The parameters are copied so that installed_fonts goes only to the resources
                    // request, while the data request gets the original map.
                    Map<String, String> getResourceParams = new ArrayMap<>();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        getResourceParams.put(entry.getKey(), entry.getValue());
                    }
                    getResourceParams.put("installed_fonts", TextUtils.join(",", installedCustomFonts));
                    // Both requests are queued here. Their order of completion depends on the call
                    // queue, which is why the counting callback waits for two reports.
                    getData(context, projectId, params, eTagValue, progressCallback, progressCallbackWithWaitFix);
                    getResources(context, installedCustomFonts, projectId, getResourceParams, eTagResourceValue, progressCallback, progressCallbackWithWaitFix);

                } catch (Exception e) {
                    // Any failure before the requests are queued rolls back an open transaction
                    // and closes the Realm. The completion callback is then called directly on
                    // this background thread with a fixed message, not posted to the main thread.
                    if (realm != null && !realm.isClosed()) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        TWXContentRepository.closeRealm(realm);
                    }
                    completionCallback.complete("could not load resources!      ");
                }
            }
        });
    }

    private static void getResources(final Context context,
                                     final ArrayList<String> installedCustomFonts,
                                     final String projectId,
                                     final Map<String, String> params,
                                     final String eTagResourceValue,
                                     final TWXCallbackWithResult<String> progressCallback,
                                     final TWXCallbackWithResult<String> callback) {

        // The resources URL is the resources action on the older base URL followed by a slash and
        // the project id.
        final String getResourceString = TWXApplicationAPITask.apiURLForAction("resources", context) + "/" + projectId;

        TWXAPICallQueue.execute(new Runnable() {
            public void run() {
                try {
                    // ZIP, decompress and copy to twixl folders
                    OkHttpClient client = new OkHttpClient();
                    // The stored resource ETag is passed with the GET request. A 304 reply means
                    // the resources are unchanged and counts as success.
                    Request resourcesRequest = TWXHttpKit.getRequest(context, getResourceString, params, eTagResourceValue);
                    TWXHttpKit.logHTTPRequest(resourcesRequest, params);
                    Response resourcesResponse = client.newCall(resourcesRequest).execute();
                    if (resourcesResponse.code() == 304) {
                        callback.callback(null);

                    } else if (!resourcesResponse.isSuccessful() && resourcesResponse.code() != 200) {
                        TWXLogger.error(resourcesResponse.message() + " " + resourcesRequest.body());
                        String json = resourcesResponse.body().string();
                        callback.callback(json);

                    } else {
                        // The per-project temp folders under caches keep concurrent reloads of
                        // different projects apart. The templates and fonts folders are shared
                        // targets.
                        String cachesPath = TWXFileKit.cachesPath("", context);
                        String zipTempDirectory = cachesPath + "ziptemp-" + projectId;
                        String filesTempDirectory = cachesPath + "filestemp-" + projectId;
                        String contentTemplatesDirectory = TWXContentRepository.templatesPath(context);
                        String customFontsDirectory = TWXContentRepository.fontsPath(context);

                        // Missing folders are created before the download so that both extraction
                        // and the later renames have existing destinations.
                        if (!TWXFileKit.isDirectory(zipTempDirectory)) {
                            TWXFileKit.createDirectory(zipTempDirectory);
                        }
                        if (!TWXFileKit.isDirectory(filesTempDirectory)) {
                            TWXFileKit.createDirectory(filesTempDirectory);
                        }
                        if (!TWXFileKit.isDirectory(contentTemplatesDirectory)) {
                            TWXFileKit.createDirectory(contentTemplatesDirectory);
                        }
                        if (!TWXFileKit.isDirectory(customFontsDirectory)) {
                            TWXFileKit.createDirectory(customFontsDirectory);
                        }

                        // A temp.zip left by an earlier run for this project that did not reach
                        // the delete below is removed first, so the download still happens.
                        File outZip = new File(zipTempDirectory + "/temp.zip");
                        outZip.delete();
                        // If the zip file cannot be created, the download is skipped and the call
                        // still reports success with a null error.
                        if (outZip.createNewFile()) {
                            progressCallback.callback("Processing Files");
                            BufferedSource source = resourcesResponse.body().source();
                            BufferedSink sink = Okio.buffer(Okio.sink(outZip));
                            try {
                            Buffer sinkBuffer = sink.buffer();

                            // The response is copied in chunks of up to 8192 bytes. Each emit
                            // writes the buffered bytes to the file so that the whole archive is
                            // never held in memory.
                            while (source.read(sinkBuffer, 8192) != -1) {
                                sink.emit();
                            }

                            // The archive is unpacked into the project's files temp folder. The
                            // progress callback given to the extractor does nothing, so no
                            // percentage reaches the user.
                            ZipArchive longExtracting = new ZipArchive(outZip.getAbsolutePath());
                            longExtracting.extractAll(filesTempDirectory, true, "", percent -> {});

                            // The zip folder is removed once extraction has finished, leaving only
                            // the unpacked files.
                            TWXFileKit.deleteRecursive(zipTempDirectory);

                            // move fonts
                            File customFontDir = new File(filesTempDirectory + "/custom-fonts");
                            File[] customFonts = customFontDir.listFiles();
                            if (customFonts != null) {
                                for (File file : customFontDir.listFiles()) {

                                    File outFile = new File(customFontsDirectory + "/" + file.getName());

                                    file.renameTo(outFile);
                                }
                            }
                            // move templates
                            File contentTemplateDir = new File(filesTempDirectory + "/content-templates");
                            // Templates are moved the same way from content-templates into the
                            // templates folder.
                            if (contentTemplateDir.listFiles() != null) {
                                for (File file : contentTemplateDir.listFiles()) {

                                    File templateFile = new File(contentTemplatesDirectory + "/" + file.getName());

                                    file.renameTo(templateFile);
                                }
                            }

                            // The resource ETag is saved only after the files have been moved. If
                            // the download or extraction throws, the old ETag stays, and the next
                            // reload downloads the resources again.
                            String eTagResources = resourcesResponse.headers().get("Etag");

                            Realm realm = Realm.getDefaultInstance();
                            try {
                            realm.beginTransaction();
                            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);

                            // The ETag is stored only when the project already exists and the
                            // header is non-empty. Otherwise the transaction commits with no
                            // change.
                            if (project != null) {
                                if (eTagResources != null && !TextUtils.isEmpty(eTagResources)) {
                                    TWXLogger.info("Storing project resource etag: " + eTagResources);
                                    project.setResourceEtag(eTagResources);
                                }
                            }

                            realm.commitTransaction();
                            } finally {
                                // If an exception prevented the commit, the open transaction is
                                // cancelled before the instance closes.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                realm.close();
                            }

                            TWXFileKit.deleteRecursive(filesTempDirectory);

                            sink.flush();
                            } finally {
                                // The file sink, the network source and the response body are
                                // closed whether or not extraction succeeded.
                                sink.close();
                                source.close();
                                resourcesResponse.body().close();
                            }

                            callback.callback(null);
                        } else {
                            callback.callback(null);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions still count as one of the two reports, so the completion callback
                    // fires with the exception message.
                    TWXLogger.error(e);
                    callback.callback(e.getMessage());
                }
            }
        });
    }

    private static void getData(final Context context,
                                final String projectId,
                                final Map<String, String> params,
                                final String eTagValue,
                                final TWXCallbackWithResult<String> progressCallback,
                                final TWXCallbackWithResult<String> callback) {

        // The application URL is the application action on the older base URL followed by a slash
        // and the project id.
        final String getApplicationString = TWXApplicationAPITask.apiURLForAction("application", context) + "/" + projectId;

        TWXAPICallQueue.execute(new Runnable() {
            @Override
            public void run() {
                // A Realm instance is opened on this worker thread. Every branch below closes it,
                // including the catch block.
                Realm realm = Realm.getDefaultInstance();
                try {
                    long millis = System.currentTimeMillis();

                    OkHttpClient client = new OkHttpClient();
                    // The parameters and the stored project ETag go with the POST. An unchanged
                    // project gets a 304 reply and is handled below.
                    Request applicationRequest = TWXHttpKit.postRequest(context, getApplicationString, params, null, eTagValue);
                    TWXHttpKit.logHTTPRequest(applicationRequest, params);
                    Response applicationResponse = client.newCall(applicationRequest).execute();
                    TWXHttpKit.logHttpStatistics(applicationResponse, millis);

                    // Only status 200 is parsed as project data. Another 2xx code falls to the
                    // error branch and is read as an error JSON.
                    if (applicationResponse.isSuccessful() && applicationResponse.code() == 200) {
                        JSONObject rootObject = new JSONObject(applicationResponse.body().string());

                        // All inserts below share one transaction. An exception anywhere cancels
                        // it in the catch block, so a partial import is never stored.
                        realm.beginTransaction();

                        TWXTimerKit.startTimer();

                        // Lookup maps from id to the newly written objects. Sections are processed
                        // in dependency order: fonts before cell styles and project fonts,
                        // collection styles before collections, and collections and cell styles
                        // before items.
                        Map<String, TWXCustomFont> customFontsById = new HashMap<>();
                        Map<String, TWXCellStyle> cellStylesById = new HashMap<>();
                        Map<String, TWXCollectionStyle> collectionStylesById = new HashMap<>();
                        Map<String, TWXCollection> collectionsById = new HashMap<>();

                        // get project, collection, fonts, itemstyles en items
                        TWXProject project = TWXContentRepository.projectById(projectId, context, realm);

                        // insert project
                        if (rootObject.has("project")) {
                            progressCallback.callback("Processing project");
                            JSONObject jsonObject = rootObject.getJSONObject("project");

                            // Upserts by primary key, replacing the stored project instance.
                            // Without a project key, the locally stored project is kept for
                            // linking.
                            project = realm.createOrUpdateObjectFromJson(TWXProject.class, jsonObject);
                        }
                        // insert fonts
                        if (rootObject.has("fonts")) {
                            progressCallback.callback("Processing fonts");
                            JSONArray jsonArray = rootObject.getJSONArray("fonts");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    TWXCustomFont customFont = realm.createOrUpdateObjectFromJson(TWXCustomFont.class, jsonObject);
                                    customFont.setProject(project);

                                    customFontsById.put(customFont.getId(), customFont);
                                }
                            }
                        }
                        // The project's fonts are resolved only against fonts in this same
                        // response. An id that is not in the response maps to null, which clears
                        // the link.
                        if (rootObject.has("project")) {
                            if (project.getTitleFontId() != null) {
                                project.setTitleFont(customFontsById.get(project.getTitleFontId()));
                            } else {
                                project.setTitleFont(null);
                            }
                            if (project.getActionsFontId() != null) {
                                project.setActionsFont(customFontsById.get(project.getActionsFontId()));
                            } else {
                                project.setActionsFont(null);
                            }
                        }
                        // insert cellstyles
                        if (rootObject.has("cellStyles")) {
                            progressCallback.callback("Processing cell styles");
                            JSONArray jsonArray = rootObject.getJSONArray("cellStyles");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    TWXCellStyle cellStyle = realm.createOrUpdateObjectFromJson(TWXCellStyle.class, jsonObject);
                                    cellStyle.setProject(project);
                                    // Font links are set only for non-empty ids. An empty id
                                    // leaves the cell style's current font link unchanged.
                                    if (cellStyle.getTitleFontId() != null && !cellStyle.getTitleFontId().isEmpty()) {
                                        cellStyle.setTitleFont(customFontsById.get(cellStyle.getTitleFontId()));
                                    }
                                    if (cellStyle.getSubtitleFontId() != null && !cellStyle.getSubtitleFontId().isEmpty()) {
                                        cellStyle.setSubtitleFont(customFontsById.get(cellStyle.getSubtitleFontId()));
                                    }

                                    cellStylesById.put(cellStyle.getId(), cellStyle);
                                }
                            }
                        }
                        // insert collectionstyles
                        if (rootObject.has("collectionStyles")) {
                            progressCallback.callback("Processing collection styles");
                            JSONArray jsonArray = rootObject.getJSONArray("collectionStyles");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    TWXCollectionStyle collectionStyle = realm.createOrUpdateObjectFromJson(TWXCollectionStyle.class, jsonObject);
                                    collectionStyle.setProject(project);

                                    collectionStylesById.put(collectionStyle.getId(), collectionStyle);
                                }
                            }
                        }
                        // insert collections
                        if (rootObject.has("collections")) {
                            progressCallback.callback("Processing collections");
                            JSONArray jsonArray = rootObject.getJSONArray("collections");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // The array index is written into the JSON before the upsert,
                                    // so the third collection gets sortOrder 2 and the local order
                                    // follows the server's order.
                                    jsonObject.put("sortOrder", i);

                                    TWXCollection collection = realm.createOrUpdateObjectFromJson(TWXCollection.class, jsonObject);
                                    collection.setProject(project);
                                    // The collection style comes from this response only. A style
                                    // id that is not in the response sets the link to null.
                                    collection.setCollectionStyle(collectionStylesById.get(collection.getCollectionStyleId()));

                                    collectionsById.put(collection.getId(), collection);
                                }
                            }
                        }
                        // delete existing items
                        realm.where(TWXContentItem.class).equalTo("projectId", projectId).findAll().deleteAllFromRealm(); // all items
                        // insert items
                        if (rootObject.has("items")) {
                            progressCallback.callback("Processing content items");
                            JSONArray jsonArray = rootObject.getJSONArray("items");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TWXContentItem contentItem = realm.createOrUpdateObjectFromJson(TWXContentItem.class, jsonObject);
                                    contentItem.setProject(project);
                                    contentItem.setCollection(collectionsById.get(contentItem.getCollectionId()));
                                    contentItem.setCellStyle(cellStylesById.get(contentItem.getCellStyleId()));
                                    // The search text joins title, author, category and tagline
                                    // with spaces, then lowercases the result. A null field
                                    // becomes the word null, so a title of Spring Issue with a
                                    // null author gives spring issue null and so on.
                                    String metaData = contentItem.getTitle() + " " + contentItem.getAuthor() + " " + contentItem.getCategory() + " " + contentItem.getTagline();
                                    metaData = metaData.toLowerCase();
                                    contentItem.setSearchMetadata(metaData);
                                    if (contentItem.getTargetCollectionId() != null) {
                                        contentItem.setTargetCollection(collectionsById.get(contentItem.getTargetCollectionId()));
                                    }
                                    // Null title texts are stored as empty strings, so readers of
                                    // these fields do not need to check for null.
                                    if (contentItem.getTitleText() == null) {
                                        contentItem.setTitleText("");
                                    }
                                    if (contentItem.getTocTitleText() == null) {
                                        contentItem.setTocTitleText("");
                                    }
                                }
                            }
                        }
                        // Insert or update durations
                        if (rootObject.has("durations")) {
                            progressCallback.callback("Processing durations");
                            JSONArray jsonArray = rootObject.getJSONArray("durations");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TWXDuration duration = realm.createOrUpdateObjectFromJson(TWXDuration.class, jsonObject);
                                    duration.setProject(project);
                                }
                            }
                        }

                        // Entitlement errors are caught locally and only logged, so a malformed
                        // entitlements block does not roll back the import.
                        try {
                            if (rootObject.has("entitlements") && !rootObject.isNull("entitlements")) {
                                progressCallback.callback("Processing...");
                                JSONObject entitlementsObject = rootObject.getJSONObject("entitlements");
                                if (entitlementsObject.has("token")) {
                                    String entitlementToken = entitlementsObject.getString("token");
                                    TWXLogger.info(projectId + " | Setting entitlement token (3): " + entitlementToken);
                                    project.setEntitlementToken(entitlementToken, context);
                                }
                            }
                        } catch (Exception e) {
                            TWXLogger.error(e);
                        }

                        // The project ETag is written in the same transaction and is therefore
                        // saved only if the whole import commits.
                        String eTag = applicationResponse.headers().get("Etag");
                        if (eTag != null && !TextUtils.isEmpty(eTag)) {
                            TWXLogger.info("Storing project etag: " + eTag);
                            project.setEtag(eTag);
                        }

                        realm.commitTransaction();
                        TWXTimerKit.printElapsed("Application Reload from TDP", context);

                        // The app rater is configured only after the commit, from the project that
                        // was just written.
                        TWXAppRater.configureWithProject(project, context);

                        TWXContentRepository.closeRealm(realm);

                        callback.callback(null);
                    } else if (applicationResponse.code() == 304) {
                        TWXLogger.info("Got 304 response, just reloading project");
                        TWXContentRepository.closeRealm(realm);
                        callback.callback(null);
                    } else {
                        // The error body is expected to be JSON with an optional error field. A
                        // non-JSON body throws and ends up in the catch block.
                        JSONObject eObject = new JSONObject(applicationResponse.body().string());
                        if (eObject.has("error")) {
                            TWXLogger.error(eObject.getString("error"));
                            callback.callback(eObject.getString("error"));
                        } else {
                            TWXLogger.error(applicationResponse.message() + " " + applicationRequest.body());
                            callback.callback(applicationResponse.message());
                        }
                        TWXContentRepository.closeRealm(realm);
                    }
                    applicationResponse.body().close();
                } catch (Exception e) {
                    // Every exception, including parse and database failures, is reported with the
                    // same no-network message after the transaction is rolled back.
                    TWXLogger.error("Failed to load app: " + projectId, e);
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    TWXContentRepository.closeRealm(realm);
                    callback.callback("Failed to load project, no network connection");
                }
            }
        });
    }

    /**
     * Opens its own default Realm instance, finds every object of the given class whose projectId
     * matches, and deletes each one in turn before closing that instance.
     */
    private static void deleteObjectsOfType(Class cls, final String projectId, Context context) {
        TWXLogger.debug("Delete objects of type:" + cls.toString());
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmObject> results = realm.where(cls).equalTo("projectId", projectId).findAll();
        if (results.size() > 0) {
            for (RealmObject realmObject : results) {
                realmObject.deleteFromRealm();
            }
        }
        TWXContentRepository.closeRealm(realm);
    }

}
