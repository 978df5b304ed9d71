package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Each field is read through the generated accessor interface, not directly, so a managed proxy
 * and a plain TWXProject instance are read the same way.
 */
@SuppressWarnings("all")
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Writes each project into its table, inserting a new row or updating the row with the same id,
     * and records the row index of every written object in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column indices are looked up once per call and
        // reused for every object, not fetched again per row.
        Table table = realm.getTable(TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
        long pkColumnIndex = columnInfo.idIndex;
        TWXProject object = null;
        // An empty iterator writes nothing and leaves the cache unchanged. Every element must be a
        // TWXProject, or the cast below throws ClassCastException.
        while (objects.hasNext()) {
            object = (TWXProject) objects.next();
            // An object already in the cache was written earlier in this call, or by a caller
            // sharing the same cache. Skipping it means a duplicate in the iterator is written
            // only once, and only its first occurrence counts.
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already managed by a Realm on this same file already has its row. Its
            // index is recorded and its fields are not rewritten. Objects managed by a Realm on a
            // different path, and unmanaged objects, fall through and are written as new or
            // updated rows here.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // NO_MATCH is the sentinel for "no existing row". It stays set when the id is null,
            // because no lookup is done then.
            long rowIndex = Table.NO_MATCH;
            // The id is the primary key. It is read through the interface so a proxy from another
            // Realm yields its stored value.
            Object primaryKeyValue = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                // The primary key column holds strings, so the id is cast to String for the
                // lookup. A project whose id already exists is updated in place instead of
                // duplicated.
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            // A row is created only when no row with this id exists. A null id also reaches here
            // and is passed to row creation as a null key.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // The row index is cached before any field or link is written. A nested insertOrUpdate
            // sharing this cache that reaches this same project then finds its row instead of
            // writing it again.
            cache.put(object, rowIndex);
            String realmGet$accountName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$accountName();
            // Nullable fields write an explicit null in the else branch. When an existing row is
            // being updated, this clears the value it held before; skipping the null write would
            // leave the old value in place.
            if (realmGet$accountName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountNameIndex, rowIndex, realmGet$accountName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountNameIndex, rowIndex, false);
            }
            String realmGet$name = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$sortName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$sortName();
            if (realmGet$sortName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sortNameIndex, rowIndex, realmGet$sortName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sortNameIndex, rowIndex, false);
            }
            String realmGet$mode = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$mode();
            if (realmGet$mode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modeIndex, rowIndex, realmGet$mode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modeIndex, rowIndex, false);
            }
            String realmGet$etag = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$etag();
            if (realmGet$etag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.etagIndex, rowIndex, realmGet$etag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.etagIndex, rowIndex, false);
            }
            String realmGet$resourceEtag = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$resourceEtag();
            if (realmGet$resourceEtag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.resourceEtagIndex, rowIndex, realmGet$resourceEtag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.resourceEtagIndex, rowIndex, false);
            }
            // isFavourite is a boxed Boolean, so unlike the primitive flags it can be stored as
            // null.
            Boolean realmGet$isFavourite = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$isFavourite();
            if (realmGet$isFavourite != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, realmGet$isFavourite, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, false);
            }
            String realmGet$title = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            String realmGet$applicationIdentifier = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$applicationIdentifier();
            if (realmGet$applicationIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.applicationIdentifierIndex, rowIndex, realmGet$applicationIdentifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.applicationIdentifierIndex, rowIndex, false);
            }
            String realmGet$subscriptionType = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$subscriptionType();
            if (realmGet$subscriptionType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subscriptionTypeIndex, rowIndex, realmGet$subscriptionType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionTypeIndex, rowIndex, false);
            }
            String realmGet$summary = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$summary();
            if (realmGet$summary != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.summaryIndex, rowIndex, false);
            }
            String realmGet$logoUrl = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$logoUrl();
            if (realmGet$logoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.logoUrlIndex, rowIndex, realmGet$logoUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.logoUrlIndex, rowIndex, false);
            }
            String realmGet$navBarForegroundColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$navBarForegroundColor();
            if (realmGet$navBarForegroundColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navBarForegroundColorIndex, rowIndex, realmGet$navBarForegroundColor, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.navBarForegroundColorIndex, rowIndex, false);
            }
            String realmGet$navBarBackgroundColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$navBarBackgroundColor();
            if (realmGet$navBarBackgroundColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navBarBackgroundColorIndex, rowIndex, realmGet$navBarBackgroundColor, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.navBarBackgroundColorIndex, rowIndex, false);
            }
            String realmGet$navBarTintColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$navBarTintColor();
            if (realmGet$navBarTintColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navBarTintColorIndex, rowIndex, realmGet$navBarTintColor, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.navBarTintColorIndex, rowIndex, false);
            }
            String realmGet$appTintColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$appTintColor();
            if (realmGet$appTintColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appTintColorIndex, rowIndex, realmGet$appTintColor, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.appTintColorIndex, rowIndex, false);
            }
            String realmGet$supportEmail = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$supportEmail();
            if (realmGet$supportEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportEmailIndex, rowIndex, realmGet$supportEmail, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.supportEmailIndex, rowIndex, false);
            }
            // promptForAppStoreRating and allowSocialSharing are primitive booleans, so there is
            // no null branch. An update always overwrites them, with false when unset.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.promptForAppStoreRatingIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$promptForAppStoreRating(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSocialSharingIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$allowSocialSharing(), false);
            String realmGet$googleAnalyticsKey = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$googleAnalyticsKey();
            if (realmGet$googleAnalyticsKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.googleAnalyticsKeyIndex, rowIndex, realmGet$googleAnalyticsKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.googleAnalyticsKeyIndex, rowIndex, false);
            }
            String realmGet$supportedOrientations = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$supportedOrientations();
            if (realmGet$supportedOrientations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportedOrientationsIndex, rowIndex, realmGet$supportedOrientations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.supportedOrientationsIndex, rowIndex, false);
            }
            String realmGet$entitlementsUrl = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsUrl();
            if (realmGet$entitlementsUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsUrlIndex, rowIndex, realmGet$entitlementsUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementsUrlIndex, rowIndex, false);
            }
            String realmGet$entitlementsUrlStyle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsUrlStyle();
            if (realmGet$entitlementsUrlStyle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsUrlStyleIndex, rowIndex, realmGet$entitlementsUrlStyle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementsUrlStyleIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.entitlementsRequiredIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsRequired(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.entitlementsAutoLogoutIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsAutoLogout(), false);
            String realmGet$entitlementsLoginTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLoginTitle();
            if (realmGet$entitlementsLoginTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLoginTitleIndex, rowIndex, realmGet$entitlementsLoginTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementsLoginTitleIndex, rowIndex, false);
            }
            String realmGet$entitlementsLogoutTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLogoutTitle();
            if (realmGet$entitlementsLogoutTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLogoutTitleIndex, rowIndex, realmGet$entitlementsLogoutTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementsLogoutTitleIndex, rowIndex, false);
            }
            String realmGet$entitlementToken = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementToken();
            if (realmGet$entitlementToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementTokenIndex, rowIndex, realmGet$entitlementToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementTokenIndex, rowIndex, false);
            }
            String realmGet$titleFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontId();
            if (realmGet$titleFontId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleFontIdIndex, rowIndex, realmGet$titleFontId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleFontIdIndex, rowIndex, false);
            }
            // The linked font is written before the link is set, because the link needs the font's
            // row index.
            TWXCustomFont realmGet$titleFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFont();
            if (realmGet$titleFont != null) {
                // The font's row is first looked up in the shared cache. A font that is both
                // titleFont and actionsFont, or shared by several projects, is written once, and
                // every link points to that one row.
                Long cacheItemIndextitleFont = cache.get(realmGet$titleFont);
                if (cacheItemIndextitleFont == null) {
                    // The recursive call writes the font through the same cache, so it also
                    // records the font's row for later links.
                    cacheItemIndextitleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$titleFont, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex, cacheItemIndextitleFont, false);
            } else {
                // A null titleFont removes any link an existing row already had, instead of
                // leaving it pointing at the old font.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex);
            }
            String realmGet$actionsFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontId();
            if (realmGet$actionsFontId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, false);
            }
            // Same rule as titleFont. If actionsFont is the same object as titleFont, the cache
            // lookup below returns the row written for titleFont.
            TWXCustomFont realmGet$actionsFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFont();
            if (realmGet$actionsFont != null) {
                Long cacheItemIndexactionsFont = cache.get(realmGet$actionsFont);
                if (cacheItemIndexactionsFont == null) {
                    cacheItemIndexactionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$actionsFont, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex, cacheItemIndexactionsFont, false);
            } else {
                // A null actionsFont clears any earlier link on an updated row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex);
            }
            // The font sizes are primitive floats and are always written; an unset size is stored
            // as 0.0.
            Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontSize(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontSize(), false);
            Date realmGet$nextFullReload = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$nextFullReload();
            if (realmGet$nextFullReload != null) {
                // A Date is stored as its millisecond count since the epoch. For example, new
                // Date(1000L) is stored as 1000, and the instant round-trips with no time zone
                // attached.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
            } else {
                // A null nextFullReload stores null, not 0, so a missing date stays
                // distinguishable from the epoch.
                Table.nativeSetNull(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, false);
            }
            // offlineMode and allowCollectionDownload are primitive booleans and are always
            // overwritten on update.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.offlineModeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$offlineMode(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCollectionDownloadIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$allowCollectionDownload(), false);
            String realmGet$privacyPolicyButtonTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$privacyPolicyButtonTitle();
            if (realmGet$privacyPolicyButtonTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyButtonTitleIndex, rowIndex, realmGet$privacyPolicyButtonTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.privacyPolicyButtonTitleIndex, rowIndex, false);
            }
            String realmGet$privacyPolicyUrl = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$privacyPolicyUrl();
            if (realmGet$privacyPolicyUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyUrlIndex, rowIndex, realmGet$privacyPolicyUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.privacyPolicyUrlIndex, rowIndex, false);
            }
            // keepAllDataOffline is primitive and always written, with false when unset.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.keepAllDataOfflineIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$keepAllDataOffline(), false);
            String realmGet$entitlementsLoginDescription = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLoginDescription();
            if (realmGet$entitlementsLoginDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLoginDescriptionIndex, rowIndex, realmGet$entitlementsLoginDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementsLoginDescriptionIndex, rowIndex, false);
            }
            String realmGet$entitlementsLogoutDescription = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLogoutDescription();
            if (realmGet$entitlementsLogoutDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLogoutDescriptionIndex, rowIndex, realmGet$entitlementsLogoutDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entitlementsLogoutDescriptionIndex, rowIndex, false);
            }
            String realmGet$searchCellStyleId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$searchCellStyleId();
            if (realmGet$searchCellStyleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.searchCellStyleIdIndex, rowIndex, realmGet$searchCellStyleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.searchCellStyleIdIndex, rowIndex, false);
            }
            String realmGet$searchCollectionStyleId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$searchCollectionStyleId();
            if (realmGet$searchCollectionStyleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.searchCollectionStyleIdIndex, rowIndex, realmGet$searchCollectionStyleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.searchCollectionStyleIdIndex, rowIndex, false);
            }
            // useHamburgerMenu and the two hamburger menu sizes are primitives, so an update
            // always replaces them. An unset width or height is stored as 0.0.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.useHamburgerMenuIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$useHamburgerMenu(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.hamburgerMenuWidthIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$hamburgerMenuWidth(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.hamburgerMenuHeightIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$hamburgerMenuHeight(), false);
            String realmGet$sortTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$sortTitle();
            if (realmGet$sortTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sortTitleIndex, rowIndex, realmGet$sortTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sortTitleIndex, rowIndex, false);
            }
            String realmGet$owner = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$owner();
            if (realmGet$owner != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerIndex, rowIndex, realmGet$owner, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ownerIndex, rowIndex, false);
            }
        }
    }

}
