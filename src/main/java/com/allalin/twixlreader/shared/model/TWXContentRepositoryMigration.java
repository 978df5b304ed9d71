/*
 * Brings an existing Realm database schema up to the shape the current model classes expect,
 * without branching on version numbers. migrate first logs the fields of several model classes,
 * then copies any rows of the old template class out to HTML files, then runs a long list of add,
 * remove and rename steps. Each step is guarded by a hasField or contains check, so running it on
 * any older or already current schema ends in the same result. The context from setContext is
 * needed by the template step to find the templates directory, so it has to be set before Realm
 * calls migrate. Steps run strictly in order, and a later step can undo an earlier one, as with
 * the search cell sizes.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXFileKit;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/*
 * Class that manages database migrations
 */

public class TWXContentRepositoryMigration implements RealmMigration {

    //region Variables
    private Context context;

    public Context getContext() {
        return this.context;
    }

    /**
     * Must be called before Realm runs the migration whenever template rows may still exist, since
     * the export builds its directory path from this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    //endregion

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();
        // Versions are only logged; no step below reads oldVersion or newVersion, so every step is
        // evaluated on every migration.
        if (oldVersion != newVersion) {
            TWXLogger.info("Migrating DB from version " + oldVersion + " to " + newVersion);
        }

        // Each lookup returns the editable schema of one model class by its class name, and the
        // steps below call methods on these objects directly.
        RealmObjectSchema collectionStyleSchema = schema.get("TWXCollectionStyle");
        RealmObjectSchema projectSchema = schema.get("TWXProject");
        RealmObjectSchema collectionSchema = schema.get("TWXCollection");
        RealmObjectSchema contentItemSchema = schema.get("TWXContentItem");
        RealmObjectSchema cellStyleSchema = schema.get("TWXCellStyle");
        RealmObjectSchema analyticsViewSchema = schema.get("TWXAnalyticsView");
        RealmObjectSchema analyticsSessionSchema = schema.get("TWXAnalyticsSession");
        RealmObjectSchema customFontSchema = schema.get("TWXCustomFont");
        RealmObjectSchema durationSchema = schema.get("TWXDuration");

        // Records the field names each class has before any change is made; the analytics session
        // and duration schemas are fetched above but not logged.
        TWXLogger.info("TWXCollectionStyle----------------------");
        TWXLogger.info(collectionStyleSchema.getFieldNames().toString());
        TWXLogger.info("TWXProject----------------------");
        TWXLogger.info(projectSchema.getFieldNames().toString());
        TWXLogger.info("TWXCollection----------------------");
        TWXLogger.info(collectionSchema.getFieldNames().toString());
        TWXLogger.info("TWXContentItem----------------------");
        TWXLogger.info(contentItemSchema.getFieldNames().toString());
        TWXLogger.info("TWXCellStyle----------------------");
        TWXLogger.info(cellStyleSchema.getFieldNames().toString());
        TWXLogger.info("TWXAnalyticsView----------------------");
        TWXLogger.info(analyticsViewSchema.getFieldNames().toString());
        TWXLogger.info("TWXCustomFont----------------------");
        TWXLogger.info(customFontSchema.getFieldNames().toString());

        // Templates stored in the database are moved to HTML files on disk
        if (schema.contains("TWXContentTemplate")) {
            // Every stored template row is exported, but this step leaves the rows and the
            // template class itself in the database.
            RealmResults<DynamicRealmObject> results = realm.where("TWXContentTemplate").findAll();
            for (DynamicRealmObject obj : results) {

                // A null data value makes getBytes throw inside the try below, where it is logged
                // like any other write failure.
                String name = obj.getString("name");
                String data = obj.getString("data");


                // The directory check runs inside the loop, so the directory exists before the
                // first file is written even on a device that had none.
                String path = TWXContentRepository.templatesPath(this.context);
                if (!TWXFileKit.isDirectory(path)) {
                    TWXFileKit.createDirectory(path);
                }
                // Each template becomes name plus .html in the templates directory, so a row named
                // header gives header.html; a file already at that path is overwritten, and
                // try-with-resources closes the stream.
                try (FileOutputStream fos = new FileOutputStream(new File(path + "/" + name + ".html"))) {
                    // getBytes without an argument encodes with the platform default charset.
                    fos.write(data.getBytes());
                } catch (Exception e) {
                    // A failed write is only logged and the loop goes on to the next template, so
                    // one bad row does not stop the schema steps that follow.
                    TWXLogger.error(e);
                }
            }
        }

        // From here on a field is added only when absent and removed only when present, so running
        // migrate again on a migrated schema leaves it as it is.
        if (!projectSchema.hasField("resourceEtag")) {
            projectSchema.addField("resourceEtag", String.class);
        }

        if (!projectSchema.hasField("isFavourite")) {
            // Boolean.class creates a nullable field, unlike the Boolean.TYPE steps below, which
            // create required primitive fields.
            projectSchema.addField("isFavourite", Boolean.class);
        }

        if (!projectSchema.hasField("mode")) {
            projectSchema.addField("mode", String.class);
        }

        if (!projectSchema.hasField("etag")) {
            projectSchema.addField("etag", String.class);
        }

        // Removing a field drops its stored value from every row of the class.
        if (contentItemSchema.hasField("isDownloading")) {
            contentItemSchema.removeField("isDownloading");
        }

        // nextFullReload is added to projects and removed from collections just below; no values
        // are copied between the classes, so existing projects start with a null date.
        if (!projectSchema.hasField("nextFullReload")) {
            projectSchema.addField("nextFullReload", Date.class);
        }

        if (collectionSchema.hasField("nextFullReload")) {
            collectionSchema.removeField("nextFullReload");
        }

        if (!projectSchema.hasField("promptForAppStoreRating")) {
            // Boolean.TYPE is the primitive boolean class, so existing projects get false for this
            // required field.
            projectSchema.addField("promptForAppStoreRating", Boolean.TYPE);
        }

        if (!projectSchema.hasField("entitlementsUrl")) {
            projectSchema.addField("entitlementsUrl", String.class);
        }

        if (!projectSchema.hasField("entitlementsUrlStyle")) {
            projectSchema.addField("entitlementsUrlStyle", String.class);
        }

        if (!projectSchema.hasField("entitlementsRequired")) {
            projectSchema.addField("entitlementsRequired", Boolean.TYPE);
        }

        if (!projectSchema.hasField("entitlementsAutoLogout")) {
            projectSchema.addField("entitlementsAutoLogout", Boolean.TYPE);
        }

        if (!projectSchema.hasField("entitlementsLoginTitle")) {
            projectSchema.addField("entitlementsLoginTitle", String.class);
        }

        if (!projectSchema.hasField("entitlementsLogoutTitle")) {
            projectSchema.addField("entitlementsLogoutTitle", String.class);
        }

        // Only the spacing fields ending in _tmp are dropped; the other spacing fields of
        // collection styles are not touched here.
        if (collectionStyleSchema.hasField("spacingHorizontal_tmp")) {
            collectionStyleSchema.removeField("spacingHorizontal_tmp");
        }

        if (collectionStyleSchema.hasField("spacingVertical_tmp")) {
            collectionStyleSchema.removeField("spacingVertical_tmp");
        }

        if (!projectSchema.hasField("entitlementToken")) {
            projectSchema.addField("entitlementToken", String.class);
        }

        if (projectSchema.hasField("projectUrl")) {
            projectSchema.removeField("projectUrl");
        }

        // Existing collections read false for this new required flag.
        if (!collectionSchema.hasField("requiresEntitlements")) {
            collectionSchema.addField("requiresEntitlements", Boolean.TYPE);
        }

        if (!projectSchema.hasField("offlineMode")) {
            projectSchema.addField("offlineMode", Boolean.TYPE);
        }

        if (!cellStyleSchema.hasField("cellBackgroundColor")) {
            cellStyleSchema.addField("cellBackgroundColor", String.class);
        }

        if (!contentItemSchema.hasField("searchTitleText")) {
            contentItemSchema.addField("searchTitleText", String.class);
        }

        if (!contentItemSchema.hasField("searchSubtitleText")) {
            contentItemSchema.addField("searchSubtitleText", String.class);
        }
        if (!contentItemSchema.hasField("targetContentItemId")) {
            contentItemSchema.addField("targetContentItemId", String.class);
        }

        if (!contentItemSchema.hasField("showInBrowse")) {
            contentItemSchema.addField("showInBrowse", Boolean.TYPE);
        }
        if (!projectSchema.hasField("sortName")) {
            projectSchema.addField("sortName", String.class);
        }

        if (!contentItemSchema.hasField("tocImageUrl")) {
            contentItemSchema.addField("tocImageUrl", String.class);
        }

        // int.class adds a required integer field, so existing analytics views read page 0.
        if (!analyticsViewSchema.hasField("page")) {
            analyticsViewSchema.addField("page", int.class);
        }

        if (!projectSchema.hasField("privacyPolicyButtonTitle")) {
            projectSchema.addField("privacyPolicyButtonTitle", String.class);
        }
        if (!projectSchema.hasField("privacyPolicyUrl")) {
            projectSchema.addField("privacyPolicyUrl", String.class);
        }

        if (!contentItemSchema.hasField("purchaseTitle")) {
            contentItemSchema.addField("purchaseTitle", String.class);
        }

        if (!contentItemSchema.hasField("purchaseInfo")) {
            contentItemSchema.addField("purchaseInfo", String.class);
        }

        if (!collectionSchema.hasField("purchaseTitle")) {
            collectionSchema.addField("purchaseTitle", String.class);
        }

        if (!collectionSchema.hasField("purchaseInfo")) {
            collectionSchema.addField("purchaseInfo", String.class);
        }

        // The same required flag is added to both collections and content items, and existing rows
        // of both read false.
        if (!collectionSchema.hasField("isMostRecent")) {
            collectionSchema.addField("isMostRecent", Boolean.TYPE);
        }

        if (!contentItemSchema.hasField("isMostRecent")) {
            contentItemSchema.addField("isMostRecent", Boolean.TYPE);
        }

        if (!projectSchema.hasField("subscriptionType")) {
            projectSchema.addField("subscriptionType", String.class);
        }

        if (!projectSchema.hasField("keepAllDataOffline")) {
            projectSchema.addField("keepAllDataOffline", Boolean.TYPE);
        }

        if (!projectSchema.hasField("entitlementsLoginDescription")) {
            projectSchema.addField("entitlementsLoginDescription", String.class);
        }

        if (!projectSchema.hasField("entitlementsLogoutDescription")) {
            projectSchema.addField("entitlementsLogoutDescription", String.class);
        }

        if (customFontSchema.hasField("rawData")) {
            customFontSchema.removeField("rawData");
        }

        // These four sizes are added here and removed again further down, so after a full pass the
        // project class never keeps them; changing one of the two blocks without the other changes
        // whether they survive.
        if (!projectSchema.hasField("searchCellHeightLandscape")) {
            projectSchema.addField("searchCellHeightLandscape", Float.TYPE);
        }

        if (!projectSchema.hasField("searchCellHeightPortrait")) {
            projectSchema.addField("searchCellHeightPortrait", Float.TYPE);
        }
        if (!projectSchema.hasField("searchCellWidthLandscape")) {
            projectSchema.addField("searchCellWidthLandscape", Float.TYPE);
        }

        if (!projectSchema.hasField("searchCellWidthPortrait")) {
            projectSchema.addField("searchCellWidthPortrait", Float.TYPE);
        }

        if (!projectSchema.hasField("searchCellStyleId")) {
            projectSchema.addField("searchCellStyleId", String.class);
        }

        if (!projectSchema.hasField("searchCollectionStyleId")) {
            projectSchema.addField("searchCollectionStyleId", String.class);
        }

        if (!collectionSchema.hasField("isOffline")) {
            collectionSchema.addField("isOffline", Boolean.TYPE);
        }

        if (!contentItemSchema.hasField("coverImageUrlOffline")) {
            contentItemSchema.addField("coverImageUrlOffline", String.class);
        }

        // The opacity fields are required floats, so every existing cell style starts with 0 for
        // each of them.
        if (!cellStyleSchema.hasField("borderColorBottomOpacity")) {
            cellStyleSchema.addField("borderColorBottomOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("borderColorLeftOpacity")) {
            cellStyleSchema.addField("borderColorLeftOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("borderColorRightOpacity")) {
            cellStyleSchema.addField("borderColorRightOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("borderColorTopOpacity")) {
            cellStyleSchema.addField("borderColorTopOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("cellBackgroundColorOpacity")) {
            cellStyleSchema.addField("cellBackgroundColorOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("coverBackgroundColorOpacity")) {
            cellStyleSchema.addField("coverBackgroundColorOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("subtitleColorOpacity")) {
            cellStyleSchema.addField("subtitleColorOpacity", Float.TYPE);
        }

        if (!cellStyleSchema.hasField("titleColorOpacity")) {
            cellStyleSchema.addField("titleColorOpacity", Float.TYPE);
        }

        if (!projectSchema.hasField("useHamburgerMenu")) {
            projectSchema.addField("useHamburgerMenu", Boolean.TYPE);
        }

        if (!projectSchema.hasField("hamburgerMenuWidth")) {
            projectSchema.addField("hamburgerMenuWidth", Float.TYPE);
        }
        if (!projectSchema.hasField("hamburgerMenuHeight")) {
            projectSchema.addField("hamburgerMenuHeight", Float.TYPE);
        }
        if (!collectionSchema.hasField("isHamburgerMenu")) {
            collectionSchema.addField("isHamburgerMenu", Boolean.TYPE);
        }
        if (!projectSchema.hasField("sortTitle")) {
            projectSchema.addField("sortTitle", String.class);
        }

        if (!projectSchema.hasField("owner")) {
            projectSchema.addField("owner", String.class);
        }

        if (projectSchema.hasField("filter")) {
            projectSchema.removeField("filter");
        }

        if (!projectSchema.hasField("allowCollectionDownload")) {
            projectSchema.addField("allowCollectionDownload", Boolean.TYPE);
        }

        if (projectSchema.hasField("allowArticlePreloading")) {
            projectSchema.removeField("allowArticlePreloading");
        }

        // The four size fields of content items are dropped together with all their stored values.
        if (contentItemSchema.hasField("widthPortrait")) {
            contentItemSchema.removeField("widthPortrait");
        }

        if (contentItemSchema.hasField("heightPortrait")) {
            contentItemSchema.removeField("heightPortrait");
        }

        if (contentItemSchema.hasField("widthLandscape")) {
            contentItemSchema.removeField("widthLandscape");
        }

        if (contentItemSchema.hasField("heightLandscape")) {
            contentItemSchema.removeField("heightLandscape");
        }

        // Removes the search cell sizes added above; any schema that reaches this line has them,
        // so all four are always dropped here.
        if (projectSchema.hasField("searchCellHeightLandscape")) {
            projectSchema.removeField("searchCellHeightLandscape");
        }

        if (projectSchema.hasField("searchCellHeightPortrait")) {
            projectSchema.removeField("searchCellHeightPortrait");
        }
        if (projectSchema.hasField("searchCellWidthLandscape")) {
            projectSchema.removeField("searchCellWidthLandscape");
        }

        if (projectSchema.hasField("searchCellWidthPortrait")) {
            projectSchema.removeField("searchCellWidthPortrait");
        }

        if (!contentItemSchema.hasField("searchMetadata")) {
            contentItemSchema.addField("searchMetadata", String.class);
        }

        // Rename comes before add, so a schema with the Android key keeps its values under
        // googleAnalyticsKey and the add below finds the field and does nothing; only schemas with
        // neither name get a new empty field. If the add came first, googleAnalyticsKey would
        // already exist when the rename ran.
        if (projectSchema.hasField("googleAnalyticsKeyAndroid")) {
            projectSchema.renameField("googleAnalyticsKeyAndroid", "googleAnalyticsKey");
        }

        if (!projectSchema.hasField("googleAnalyticsKey")) {
            projectSchema.addField("googleAnalyticsKey", String.class);
        }

        // The iOS key is dropped rather than merged, so only the renamed Android value survives.
        if (projectSchema.hasField("googleAnalyticsKeyIos")) {
            projectSchema.removeField("googleAnalyticsKeyIos");
        }

        // sessionId is removed from each of the seven classes below it, project, collection,
        // collection style, cell style, content item, custom font and duration.
        if (projectSchema.hasField("sessionId")) {
            projectSchema.removeField("sessionId");
        }

        if (collectionSchema.hasField("sessionId")) {
            collectionSchema.removeField("sessionId");
        }

        if (collectionStyleSchema.hasField("sessionId")) {
            collectionStyleSchema.removeField("sessionId");
        }

        if (cellStyleSchema.hasField("sessionId")) {
            cellStyleSchema.removeField("sessionId");
        }

        if (contentItemSchema.hasField("sessionId")) {
            contentItemSchema.removeField("sessionId");
        }

        if (customFontSchema.hasField("sessionId")) {
            customFontSchema.removeField("sessionId");
        }

        if (durationSchema.hasField("sessionId")) {
            durationSchema.removeField("sessionId");
        }

        if (projectSchema.hasField("contentId")) {
            projectSchema.removeField("contentId");
        }

        if (projectSchema.hasField("chromeHeight")) {
            projectSchema.removeField("chromeHeight");
        }

        if (collectionSchema.hasField("logoUrl")) {
            collectionSchema.removeField("logoUrl");
        }

        // Both analytics classes gain the token as a nullable string, so existing records hold
        // null.
        if (!analyticsViewSchema.hasField("entitlementToken")) {
            analyticsViewSchema.addField("entitlementToken", String.class);
        }

        if (!analyticsSessionSchema.hasField("entitlementToken")) {
            analyticsSessionSchema.addField("entitlementToken", String.class);
        }

    }

    /**
     * Every instance equals every other instance, whatever context it holds.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TWXContentRepositoryMigration;
    }

}
