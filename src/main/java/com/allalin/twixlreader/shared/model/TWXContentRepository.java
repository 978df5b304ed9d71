/*
 * Keeps the app's Realm database of projects, collections, content items, fonts, styles and
 * durations, and the folders that hold their files. At startup the stored schema version is
 * checked, Realm is configured and compacted, and each project's next full reload value is
 * cleared, in that order. Most query helpers take a Realm from the caller and return live, managed
 * objects or results that are only usable while that Realm stays open. The util helpers open and
 * close their own default instance. The file helpers move three folders from an old caches
 * location into the current one.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsSession;
import com.allalin.twixlreader.shared.model.realm.TWXAnalyticsView;
import com.allalin.twixlreader.shared.model.realm.TWXCellStyle;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXDuration;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Date;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public final class TWXContentRepository {
    private TWXContentRepository() {
        // hidden
    }

    /**
     * Built once per process on the first migrate call and reused afterwards, so the migration
     * keeps the Context it was given on that first call.
     */
    private static RealmConfiguration realmConfiguration;

    // Tasks

    public static void performStartupTasks(Context context) throws Exception {
        // The version check runs first so that a stored version newer than the app's target aborts
        // startup before Realm is opened with a lower schema.
        checkSchemaVersion(context);
        migrate(context);
        // resetFlags opens the default instance, so it can only run after migrate has set the
        // default configuration.
        resetFlags(context);
    }

    public static void performShutdownTasks(Context context) {
    }

    // Migration

    public static void checkSchemaVersion(Context context) throws Exception {
        // The stored value is only written by migrate, so on an existing install it holds the
        // target of the last successful startup.
        long schemaVersion = TWXPreferences.schemaVersion(context);
        long targetSchemaVersion = schemaVersion();

        if (schemaVersion != targetSchemaVersion) {
            TWXLogger.info("Stored schema version: " + schemaVersion + ", target schema version: " + targetSchemaVersion);
        }

        // Example: stored 102 and target 101 throws here; stored 100 and target 101 only logs, and
        // the Realm migration handles the upgrade when the database is opened.
        if (targetSchemaVersion < schemaVersion) {
            throw new Exception("To downgrade, please uninstall and reinstall the app");
        }
    }

    private static void migrate(Context context) {

        if (realmConfiguration == null) {
            TWXContentRepositoryMigration migration = new TWXContentRepositoryMigration();
            migration.setContext(context);

            // Realm has to be initialised before a RealmConfiguration.Builder can be created.
            Realm.init(context);
            realmConfiguration = new RealmConfiguration.Builder()
                    .schemaVersion(schemaVersion())
                    .migration(migration)
                    .build();
        }

        Realm.setDefaultConfiguration(realmConfiguration);
        // Compacting needs every instance of this configuration to be closed, which holds here
        // because no instance has been opened yet in the startup sequence.
        Realm.compactRealm(realmConfiguration);

        // Recording the configured version here is what checkSchemaVersion compares against on the
        // next startup.
        TWXPreferences.setSchemaVersion(realmConfiguration.getSchemaVersion(), context);
    }

    // Shared support

    public static long schemaVersion() {
        // Target schema version for both the Realm configuration and the startup check. It must
        // never go down, or checkSchemaVersion will throw on devices that already stored the
        // higher value.
        return 101;
    }

    private static void resetFlags(Context context) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<TWXProject> allProjects = allProjects(context, realm);
        for (final TWXProject project : allProjects) {
            // A failure on one project is swallowed so that the remaining projects still get
            // cleared.
            try {
                // Skips objects that were deleted or invalidated while the results were being
                // walked.
                if (project.isValid()) {
                    project.setNextFullReload(null, context);
                }
            } catch (Exception e) {
            }
        }

        closeRealm(realm);
    }

    /**
     * Accepts null or already closed instances, so callers can call it unconditionally and more
     * than once.
     */
    public static void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    // Collection

    public static TWXCollection rootCollectionForProjectId(String projectId, Context context, Realm realm) {
        // Returns the first collection flagged as root for the project, compared without case, or
        // null when there is none.
        return realm
                .where(TWXCollection.class)
                .equalTo("isRoot", true)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .findFirst();
    }

    public static RealmResults<TWXCollection> allCollectionsForProjectId(String projectId, Context context, Realm realm) {
        return realm
                .where(TWXCollection.class)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * Not limited to one project: returns offline collections across all projects.
     */
    public static RealmResults<TWXCollection> allCollectionsOffline(Realm realm) {
        return realm
                .where(TWXCollection.class)
                .equalTo("isOffline", true)
                .findAll();
    }

    // Custom font

    public static RealmResults<TWXCustomFont> allCustomFontsForProjectId(String projectId, Context context, Realm realm) {
        return realm
                .where(TWXCustomFont.class)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .findAll();
    }

    // Project

    public static RealmResults<TWXProject> allProjects(Context context, Realm realm) {
        // Sorted by sortName, with name breaking ties between equal sort names.
        return realm
                .where(TWXProject.class)
                .sort("sortName", Sort.ASCENDING, "name", Sort.ASCENDING)
                .findAll();
    }

    public static RealmResults<TWXProject> allFavoriteProjects(Context context, Realm realm, String query) {
        RealmResults<TWXProject> results;
        // The query must not be null. An empty string returns every favourite, and any other text
        // keeps favourites whose title, id or summary contains it, ignoring case. For example
        // "mag" matches the title "Magazine".
        if (query.equals("")) {
            results = realm
                    .where(TWXProject.class)
                    .equalTo("isFavourite", true)
                    .sort("sortTitle", Sort.ASCENDING, "title", Sort.ASCENDING)
                    .findAll();
        } else {
            results = realm
                    .where(TWXProject.class)
                    .equalTo("isFavourite", true)
                    .beginGroup()
                    .contains("title", query, Case.INSENSITIVE)
                    .or()
                    .contains("id", query, Case.INSENSITIVE)
                    .or()
                    .contains("summary", query, Case.INSENSITIVE)
                    .endGroup()
                    .sort("sortTitle", Sort.ASCENDING, "title", Sort.ASCENDING)
                    .findAll();
        }
        return results;
    }

    public static RealmResults<TWXProject> allProjects(String owner, Context context, Realm realm, String query) {
        RealmResults<TWXProject> results;
        // Same filtering as allFavoriteProjects, but restricted to one owner instead of to
        // favourites; both branches sort by sortTitle and then title.
        if (query.equals("")) {
            results = realm
                    .where(TWXProject.class)
                    .equalTo("owner", owner)
                    .sort("sortTitle", Sort.ASCENDING, "title", Sort.ASCENDING)
                    .findAll();
        } else {
            results = realm
                    .where(TWXProject.class)
                    .equalTo("owner", owner, Case.INSENSITIVE)
                    .beginGroup()
                    .contains("title", query, Case.INSENSITIVE)
                    .or()
                    .contains("id", query, Case.INSENSITIVE)
                    .or()
                    .contains("summary", query, Case.INSENSITIVE)
                    .endGroup()
                    .sort("sortTitle", Sort.ASCENDING, "title", Sort.ASCENDING)
                    .findAll();
        }
        return results;
    }

    public static RealmResults<TWXContentItem> leastVisitedContentItems(Context context, Realm realm) {
        // Only items that take up disk space are returned, with the oldest lastVisit first.
        // updateLastVisitDateForContentItemId is what moves an item later in this order.
        return realm
                .where(TWXContentItem.class)
                .greaterThan("diskUsage", 0)
                .sort("lastVisit", Sort.ASCENDING)
                .findAll();
    }

    public static TWXProject projectById(String projectId, Context context, Realm realm) {
        return realm
                .where(TWXProject.class)
                .equalTo("id", projectId, Case.INSENSITIVE)
                .findFirst();
    }

    public static TWXCustomFont fontById(String fontId, Realm realm) {
        return realm
                .where(TWXCustomFont.class)
                .equalTo("id", fontId, Case.INSENSITIVE)
                .findFirst();
    }

    // Collection

    public static TWXCollection collectionById(String collectionId, Context context,Realm realm) {
        return realm
                .where(TWXCollection.class)
                .equalTo("id", collectionId, Case.INSENSITIVE)
                .findFirst();
    }

    // Content items

    public static RealmResults<TWXContentItem> allContentItemsForCollectionId(String collectionId, Context context,Realm realm) {
        RealmResults<TWXContentItem> contentItems = realm
                .where(TWXContentItem.class)
                .equalTo("collectionId", collectionId, Case.INSENSITIVE)
                .findAll();
        // The order comes from the collection's own sort settings rather than from the query.
        return sortContentItemsWithCollection(contentItems, collectionId, context, realm);
    }

    public static RealmResults<TWXContentItem> allContentItemsForProjectId(String projectId, Context context, Realm realm) {
        return realm
                .where(TWXContentItem.class)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .findAll();
    }

    public static RealmResults<TWXContentItem> searchContentItems(String query, String projectId, Context context,Realm realm) {
        // Keeps items that are either shown in detail or are PDFs, whose searchMetadata contains
        // the query, that have no target content item id (empty or null), and that belong to
        // exactly this project id. Newest updatedOn comes first.
        return realm
                .where(TWXContentItem.class)
                .beginGroup()
                .equalTo("showInDetail", true)
                .or()
                .equalTo("contentType", "pdf", Case.INSENSITIVE)
                .endGroup()
                .beginGroup()
                .contains("searchMetadata", query.toLowerCase(), Case.INSENSITIVE)
                .endGroup()
                .beginGroup()
                .isEmpty("targetContentItemId")
                .or()
                .isNull("targetContentItemId")
                .endGroup()
                .equalTo("projectId", projectId) // Search only for content items within the active project
                .sort("updatedOn", Sort.DESCENDING)
                .findAll();
    }

    public static RealmResults<TWXContentItem> allBrowseContentItemsForCollectionId(String collectionId, Context context, Realm realm) {
        RealmResults<TWXContentItem> contentItems = realm
                .where(TWXContentItem.class)
                .equalTo("collectionId", collectionId, Case.INSENSITIVE)
                .equalTo("showInBrowse", true)
                .findAll();

        return sortContentItemsWithCollection(contentItems, collectionId, context, realm);
    }

    public static RealmResults<TWXContentItem> allDetailContentItemsForCollectionId(String collectionId, Context context,Realm realm) {
        RealmResults<TWXContentItem> contentItems = realm
                .where(TWXContentItem.class)
                .equalTo("collectionId", collectionId, Case.INSENSITIVE)
                .equalTo("showInDetail", true)
                .findAll();

        return sortContentItemsWithCollection(contentItems, collectionId, context, realm);
    }

    public static RealmResults<TWXContentItem> allTocContentItemsForCollectionId(String collectionId, Context context,Realm realm) {
        // Items have to be both detail-visible and TOC-visible to appear.
        RealmResults<TWXContentItem> contentItems = realm
                .where(TWXContentItem.class)
                .equalTo("collectionId", collectionId, Case.INSENSITIVE)
                .equalTo("showInDetail", true)
                .equalTo("showInToc", true)
                .findAll();

        return sortContentItemsWithCollection(contentItems, collectionId, context, realm);
    }

    /**
     * Sorts by the collection's sortField in the direction given by sortAscending, with createdOn
     * ascending breaking ties. Example: two items with the same sort value keep the older
     * createdOn first. With no items, or when the collection id matches nothing, the results come
     * back in query order.
     */
    private static RealmResults<TWXContentItem> sortContentItemsWithCollection(RealmResults<TWXContentItem> contentItems, String collectionId, Context context, Realm realm) {
        if (contentItems != null && contentItems.size() > 0) {
            TWXCollection collection = collectionById(collectionId, context, realm);
            if (collection != null) {
                contentItems = contentItems.sort(collection.sortField(), collection.sortAscending(), "createdOn", Sort.ASCENDING);
            }
        }
        return contentItems;
    }

    // TWXDuration

    public static RealmResults<TWXDuration> allDurationsForProjectId(String projectId, Context context, Realm realm) {
        RealmResults<TWXDuration> durations = realm
            .where(TWXDuration.class)
            .equalTo("projectId", projectId, Case.INSENSITIVE)
            .findAll();

        if (durations != null) {
            // Ascending by duration, so the shortest duration comes first.
            durations = durations.sort("duration", Sort.ASCENDING);
        }

        return durations;
    }

    // Move content from old location to new location

    public static boolean checkIfMovesToDataAreNeeded(Context context) {
        // Returns false when the old caches path is unavailable. Otherwise returns true if any of
        // the six old folders exists: three names, each in a plain form and a dot-prefixed form.
        boolean moveNeeded = false;
        String path = TWXFileKit.oldCachesPath(context);
        if (path != null) {
            String customFontsPath = TWXFileKit.oldCachesPath("AllalinCustomFonts", context);
            String customFontsPathHidden = TWXFileKit.oldCachesPath(".AllalinCustomFonts", context);

            String contentRepositoryPath = TWXFileKit.oldCachesPath("AllalinContentRepository", context);
            String contentRepositoryPathHidden = TWXFileKit.oldCachesPath(".AllalinContentRepository", context);

            String videoCachesPath = TWXFileKit.oldCachesPath("AllalinCache", context);
            String videoCachesPathHidden = TWXFileKit.oldCachesPath(".AllalinCache", context);

            if (TWXFileKit.fileExists(customFontsPath) ||
                TWXFileKit.fileExists(customFontsPathHidden) ||
                TWXFileKit.fileExists(contentRepositoryPath) ||
                TWXFileKit.fileExists(contentRepositoryPathHidden) ||
                TWXFileKit.fileExists(videoCachesPath) ||
                TWXFileKit.fileExists(videoCachesPathHidden)) {
                moveNeeded = true;
            }
        }
        return moveNeeded;
    }

    /**
     * Each folder is moved on its own, so a failed copy of one folder does not stop the other two
     * from being attempted.
     */
    public static void moveEverythingToData(Context context) {
        moveFolderToData("AllalinCustomFonts", fontsPath(context), context);
        moveFolderToData("AllalinContentRepository", localPath(context), context);
        moveFolderToData("AllalinCache", cachePath(context), context);
    }

    /**
     * Handles the plain and the dot-prefixed old folder in turn. A copy exception logs and returns
     * at once, which leaves the source in place and skips any later steps. The source is deleted
     * only after its copy succeeded.
     */
    private static void moveFolderToData(String subFolder, String to, Context context) {
        String path = TWXFileKit.oldCachesPath(subFolder, context);
        String pathHidden = TWXFileKit.oldCachesPath("." + subFolder, context);
        // The dot-prefixed twin of the folder in the current caches location, which is removed at
        // the end.
        String toHiddenPath = TWXFileKit.cachesPath("." + subFolder, context);

        if (TWXFileKit.fileExists(path)) {
            try {
                TWXLogger.info("Moving: " + path);
                TWXLogger.info("    To: " + to);
                TWXFileKit.copyDirectory(new File(path), new File(to));
            } catch (Exception e) {
                TWXLogger.error(e);
                return;
            }
            if (TWXFileKit.fileExists(path)) {
                TWXLogger.info("Deleting: " + path);
                TWXFileKit.deleteRecursive(path);
            }
        }

        if (TWXFileKit.fileExists(pathHidden)) {

            // The hidden folder is first moved to the target. The copy and delete that follow only
            // act on whatever still exists at the hidden source path.
            TWXFileKit.moveItemFromPath(pathHidden, to);

            try {
                TWXLogger.info("Moving: " + pathHidden);
                TWXLogger.info("    To: " + to);
                TWXFileKit.copyDirectory(new File(pathHidden), new File(to));
            } catch (Exception e) {
                TWXLogger.error(e);
                return;
            }
            if (TWXFileKit.fileExists(pathHidden)) {
                TWXLogger.info("Deleting: " + pathHidden);
                TWXFileKit.deleteRecursive(pathHidden);
            }
        }

        // Example: for AllalinCustomFonts the target is cachesPath("AllalinCustomFonts"), so
        // cachesPath(".AllalinCustomFonts") differs and is deleted. For AllalinCache the target is
        // built from ".AllalinCache" itself, so the strings match and the cache is kept.
        if (!toHiddenPath.equals(to) && TWXFileKit.fileExists(toHiddenPath)) {
            TWXLogger.info("Deleting: " + toHiddenPath);
            TWXFileKit.deleteRecursive(toHiddenPath);
        }
    }

    public static String fontsPath(Context context) {
        return TWXFileKit.cachesPath("AllalinCustomFonts", context);
    }

    public static String localPath(Context context) {
        return TWXFileKit.cachesPath("AllalinContentRepository", context);
    }

    public static String templatesPath(Context context) {
        return TWXFileKit.cachesPath("AllalinTemplates", context);
    }

    /**
     * Unlike the other three folders, the cache folder uses the dot-prefixed name in its current
     * location.
     */
    public static String cachePath(Context context) {
        return TWXFileKit.cachesPath(".AllalinCache", context);
    }

    // Util

    public static void removeAll() {
        // Opens its own instance, so it must not be called while this thread already has a write
        // transaction open on the default Realm.
        Realm realm = Realm.getDefaultInstance();
        // All nine model classes are cleared inside one transaction, so either every table is
        // emptied or none is.
        realm.beginTransaction();
        realm.delete(TWXAnalyticsSession.class);
        realm.delete(TWXAnalyticsView.class);
        realm.delete(TWXCellStyle.class);
        realm.delete(TWXCollection.class);
        realm.delete(TWXCollectionStyle.class);
        realm.delete(TWXContentItem.class);
        realm.delete(TWXCustomFont.class);
        realm.delete(TWXDuration.class);
        realm.delete(TWXProject.class);
        realm.commitTransaction();
        closeRealm(realm);
    }

    // Collection util

    public static String getHamburgerCollection(String projectId) {
        // Opens and closes its own instance. That is why it returns the id string rather than the
        // managed collection, which would be unusable once the Realm is closed.
        Realm realm = Realm.getDefaultInstance();

        TWXCollection collection;
        collection = realm
                .where(TWXCollection.class)
                .equalTo("isHamburgerMenu", true)
                .equalTo("projectId", projectId)
                .findFirst();

        String collectionId = null;
        if (collection != null) {
            collectionId = collection.getId();
        }
        closeRealm(realm);
        return collectionId;
    }

    // Content item util

    public static void updateLastVisitDateForContentItemId(String contentItemId, Context context) {
        Realm realm = Realm.getDefaultInstance();

        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        // Realm objects can only be changed inside a write transaction, and this one covers just
        // the lastVisit update.
        realm.beginTransaction();
        contentItem.setLastVisit(new Date());
        realm.commitTransaction();

        closeRealm(realm);
    }

    public static TWXCollection collectionByNameOrId(String nameOrId, String projectId, Context context, Realm realm) {
        // The project id must match, and then either the id or the name may match, all ignoring
        // case. If one collection matches by id and another by name, findFirst returns whichever
        // comes first.
        return realm
                .where(TWXCollection.class)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .beginGroup()
                    .equalTo("id", nameOrId, Case.INSENSITIVE)
                    .or()
                    .equalTo("name", nameOrId, Case.INSENSITIVE)
                .endGroup()
                .findFirst();
    }

    public static TWXContentItem contentItemById(String contentItemId, Context context, Realm realm) {
        return realm
                .where(TWXContentItem.class)
                .equalTo("id", contentItemId, Case.INSENSITIVE)
                .findFirst();
    }

    public static RealmResults<TWXContentItem> contentItemsByTargetId(String targetId, Context context, Realm realm) {
        return realm
                .where(TWXContentItem.class)
                .equalTo("targetContentItemId", targetId, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * Compared with case and across all projects and collections, so the first item with this name
     * is returned.
     */
    public static TWXContentItem contentItemByNamed(String name, Context context, Realm realm) {
        return realm
                .where(TWXContentItem.class)
                .equalTo("name", name)
                .findFirst();
    }

    public static TWXCollectionStyle collectionStyleById(String collectionStyleId, Context context, Realm realm) {
        return realm
                .where(TWXCollectionStyle.class)
                .equalTo("id", collectionStyleId, Case.INSENSITIVE)
                .findFirst();
    }

    public static TWXCellStyle cellStyleById(String cellStyleId, Context context, Realm realm) {
        return realm
                .where(TWXCellStyle.class)
                .equalTo("id", cellStyleId, Case.INSENSITIVE)
                .findFirst();
    }

    public static TWXContentItem contentItemByNameOrId(String nameOrId, String collectionId, String projectId, Context context, Realm realm) {
        // Narrowed to both project and collection before the id-or-name group, so the same name
        // can exist in other collections without conflict.
        return realm
                .where(TWXContentItem.class)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .equalTo("collectionId", collectionId, Case.INSENSITIVE)
                .beginGroup()
                    .equalTo("id", nameOrId, Case.INSENSITIVE)
                    .or()
                    .equalTo("name", nameOrId, Case.INSENSITIVE)
                .endGroup()
                .findFirst();
    }

    public static void forceFullRefresh(Context context, Realm realm) {
        // Applies the same reset as resetFlags, but through the caller's Realm, with no validity
        // check and no exception handling.
        RealmResults<TWXProject> projectList  = realm.where(TWXProject.class).findAll();

        for(TWXProject project : projectList){
            project.setNextFullReload(null, context);
        }
    }

    // Duration util

    public static TWXDuration durationByProductIdentifier(String productIdentifier, Context context, Realm realm) {
        return realm
            .where(TWXDuration.class)
            .equalTo("productIdentifier", productIdentifier, Case.INSENSITIVE)
            .findFirst();
    }

    /**
     * The same id is looked up as a collection and as a content item, and both are marked when
     * both exist. Each change gets its own transaction, so the caller must not already be inside a
     * write transaction on this Realm.
     */
    public static void markAsFree(String freeId, Context context, Realm realm) {
        TWXCollection collection = collectionById(freeId, context, realm);
        if (collection != null) {
            realm.beginTransaction();
            collection.setIsFree(true);
            realm.commitTransaction();
        }
        TWXContentItem contentItem = contentItemById(freeId, context, realm);
        if (contentItem != null) {
            realm.beginTransaction();
            contentItem.setIsFree(true);
            realm.commitTransaction();
        }
    }

    /**
     * Private overload that runs the same query as the public allContentItemsForProjectId but does
     * not need a Context.
     */
    private static RealmResults<TWXContentItem> allContentItemsForProjectId(String projectId, Realm realm) {
        return realm
                .where(TWXContentItem.class)
                .equalTo("projectId", projectId, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * Reviewer builds always report false. Otherwise the result is true if the project has any
     * duration, or if at least one of its content items is not free. A project with no content
     * items and no durations reports false.
     */
    public static boolean hasInAppProductsForProjectId(String projectId, Context context) {

        if (TWXReaderSettings.appType(context) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            return false;
        }

        Realm realm = Realm.getDefaultInstance();
        RealmResults<TWXDuration> durations = allDurationsForProjectId(projectId, context, realm);

        int durationSize = 0;
        if (durations != null) {
            durationSize = durations.size();
        }
        // The durations are only counted, so the Realm can be closed before the count is used.
        closeRealm(realm);
        if (durationSize > 0) {
            return true;
        }

        realm = Realm.getDefaultInstance();
        boolean allIsFree = true;
        RealmResults<TWXContentItem> contentItems = allContentItemsForProjectId(projectId, realm);
        // Example: three items where one has isFree false sets allIsFree to false, so the method
        // returns true.
        if (contentItems != null && contentItems.size() > 0) {
            for (int i = 0; i < contentItems.size(); i++) {
                TWXContentItem contentItem = contentItems.get(i);
                if (!contentItem.isFree()) {
                    allIsFree = false;
                }
            }
        }

        closeRealm(realm);
        return !allIsFree;
    }

}
