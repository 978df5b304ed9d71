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
 * Realm proxy for TWXProject. It reads the model through the proxy interface getters and writes
 * columns by index from TWXProjectColumnInfo.
 */
@SuppressWarnings("all")
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Copies each TWXProject from the iterator into the TWXProject table as a new row, keyed by
     * id. The cache maps every object written or found during this call to its row index. It is
     * shared with the TWXCustomFont insert, so an object reached more than once gets one row only.
     * For example, two projects that use the same font object produce one font row and two links
     * to it.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, native pointer and column indices are looked up once and reused for every
        // object in the loop.
        Table table = realm.getTable(TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
        // The id column is the primary key used for the lookup and the row creation below.
        long primaryKeyColumnIndex = columnInfo.idIndex;
        TWXProject object = null;
        while (objects.hasNext()) {
            object = (TWXProject) objects.next();
            // Skips objects already handled in this call, whether they were repeated in the
            // iterator or already inserted as a link target.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this Realm only need their row index cached
            if (object instanceof RealmObjectProxy) {
                // Only a proxy bound to a Realm with the same file path counts as already stored.
                // A proxy with no Realm, or one from another Realm file, falls through and is
                // copied as a new row.
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            String primaryKeyValue = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id skips the lookup, so rowIndex stays NO_MATCH and a new row is created with
            // a null primary key.
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // The id is set when the row is created, so it is not written again with the other
                // columns.
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
            } else {
                // An existing row with this id is an error, not an update: the call throws and
                // stops the loop. Rows already written for earlier objects in this call are not
                // removed by this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // The object is cached before its fields and links are written. A link that leads back
            // to this object then finds its row here instead of inserting it a second time.
            cache.put(object, rowIndex);
            String realmGet$accountName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$accountName();
            // Nullable values are written only when non-null. On the freshly created row, a
            // skipped column keeps whatever the new row starts with. The same rule applies to
            // every string check below and to the Date.
            if (realmGet$accountName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountNameIndex, rowIndex, realmGet$accountName, false);
            }
            String realmGet$name = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
            String realmGet$sortName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$sortName();
            if (realmGet$sortName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sortNameIndex, rowIndex, realmGet$sortName, false);
            }
            String realmGet$mode = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$mode();
            if (realmGet$mode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modeIndex, rowIndex, realmGet$mode, false);
            }
            String realmGet$etag = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$etag();
            if (realmGet$etag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.etagIndex, rowIndex, realmGet$etag, false);
            }
            String realmGet$resourceEtag = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$resourceEtag();
            if (realmGet$resourceEtag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.resourceEtagIndex, rowIndex, realmGet$resourceEtag, false);
            }
            Boolean realmGet$isFavourite = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$isFavourite();
            // isFavourite is a boxed Boolean, so it is skipped when null, unlike the primitive
            // booleans that are always written.
            if (realmGet$isFavourite != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, realmGet$isFavourite, false);
            }
            String realmGet$title = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            }
            String realmGet$applicationIdentifier = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$applicationIdentifier();
            if (realmGet$applicationIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.applicationIdentifierIndex, rowIndex, realmGet$applicationIdentifier, false);
            }
            String realmGet$subscriptionType = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$subscriptionType();
            if (realmGet$subscriptionType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subscriptionTypeIndex, rowIndex, realmGet$subscriptionType, false);
            }
            String realmGet$summary = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$summary();
            if (realmGet$summary != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
            }
            String realmGet$logoUrl = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$logoUrl();
            if (realmGet$logoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.logoUrlIndex, rowIndex, realmGet$logoUrl, false);
            }
            String realmGet$navBarForegroundColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$navBarForegroundColor();
            if (realmGet$navBarForegroundColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navBarForegroundColorIndex, rowIndex, realmGet$navBarForegroundColor, false);
            }
            String realmGet$navBarBackgroundColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$navBarBackgroundColor();
            if (realmGet$navBarBackgroundColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navBarBackgroundColorIndex, rowIndex, realmGet$navBarBackgroundColor, false);
            }
            String realmGet$navBarTintColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$navBarTintColor();
            if (realmGet$navBarTintColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navBarTintColorIndex, rowIndex, realmGet$navBarTintColor, false);
            }
            String realmGet$appTintColor = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$appTintColor();
            if (realmGet$appTintColor != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.appTintColorIndex, rowIndex, realmGet$appTintColor, false);
            }
            String realmGet$supportEmail = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$supportEmail();
            if (realmGet$supportEmail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportEmailIndex, rowIndex, realmGet$supportEmail, false);
            }
            // Primitive boolean and float getters cannot return null, so these columns are always
            // written, including false and 0.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.promptForAppStoreRatingIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$promptForAppStoreRating(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSocialSharingIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$allowSocialSharing(), false);
            String realmGet$googleAnalyticsKey = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$googleAnalyticsKey();
            if (realmGet$googleAnalyticsKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.googleAnalyticsKeyIndex, rowIndex, realmGet$googleAnalyticsKey, false);
            }
            String realmGet$supportedOrientations = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$supportedOrientations();
            if (realmGet$supportedOrientations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportedOrientationsIndex, rowIndex, realmGet$supportedOrientations, false);
            }
            String realmGet$entitlementsUrl = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsUrl();
            if (realmGet$entitlementsUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsUrlIndex, rowIndex, realmGet$entitlementsUrl, false);
            }
            String realmGet$entitlementsUrlStyle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsUrlStyle();
            if (realmGet$entitlementsUrlStyle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsUrlStyleIndex, rowIndex, realmGet$entitlementsUrlStyle, false);
            }
            // Both entitlement flags are primitives and are written even when no entitlements URL
            // was stored above.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.entitlementsRequiredIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsRequired(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.entitlementsAutoLogoutIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsAutoLogout(), false);
            String realmGet$entitlementsLoginTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLoginTitle();
            if (realmGet$entitlementsLoginTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLoginTitleIndex, rowIndex, realmGet$entitlementsLoginTitle, false);
            }
            String realmGet$entitlementsLogoutTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLogoutTitle();
            if (realmGet$entitlementsLogoutTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLogoutTitleIndex, rowIndex, realmGet$entitlementsLogoutTitle, false);
            }
            String realmGet$entitlementToken = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementToken();
            if (realmGet$entitlementToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementTokenIndex, rowIndex, realmGet$entitlementToken, false);
            }
            String realmGet$titleFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontId();
            if (realmGet$titleFontId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleFontIdIndex, rowIndex, realmGet$titleFontId, false);
            }

            // The link is set only when a font object is present. The font's row comes from the
            // cache if it is there; otherwise the font is inserted first, using the same cache.
            // titleFontId is written above as a separate string, and this method does not check it
            // against the linked font.
            TWXCustomFont titleFontObj = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFont();
            if (titleFontObj != null) {
                Long cache_titleFont = cache.get(titleFontObj);
                if (cache_titleFont == null) {
                    cache_titleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, titleFontObj, cache);
                }
                // cache_titleFont is never null here. It is either a cached row index or the index
                // returned by the font insert.
                table.setLink(columnInfo.titleFontIndex, rowIndex, cache_titleFont, false);
            }
            String realmGet$actionsFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontId();
            if (realmGet$actionsFontId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
            }

            // Same rule as titleFont: reuse the cached row or insert the font, then store the
            // link.
            TWXCustomFont actionsFontObj = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFont();
            if (actionsFontObj != null) {
                Long cache_actionsFont = cache.get(actionsFontObj);
                if (cache_actionsFont == null) {
                    cache_actionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, actionsFontObj, cache);
                }
                table.setLink(columnInfo.actionsFontIndex, rowIndex, cache_actionsFont, false);
            }
            // Float sizes are written as-is. A value of 0 is stored like any other value.
            Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontSize(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontSize(), false);
            Date realmGet$nextFullReload = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$nextFullReload();
            if (realmGet$nextFullReload != null) {
                // Stored as milliseconds since the epoch via getTime(); for example, new
                // Date(1500) is stored as 1500.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.offlineModeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$offlineMode(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCollectionDownloadIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$allowCollectionDownload(), false);
            String realmGet$privacyPolicyButtonTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$privacyPolicyButtonTitle();
            if (realmGet$privacyPolicyButtonTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyButtonTitleIndex, rowIndex, realmGet$privacyPolicyButtonTitle, false);
            }
            String realmGet$privacyPolicyUrl = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$privacyPolicyUrl();
            if (realmGet$privacyPolicyUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyUrlIndex, rowIndex, realmGet$privacyPolicyUrl, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.keepAllDataOfflineIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$keepAllDataOffline(), false);
            String realmGet$entitlementsLoginDescription = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLoginDescription();
            if (realmGet$entitlementsLoginDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLoginDescriptionIndex, rowIndex, realmGet$entitlementsLoginDescription, false);
            }
            String realmGet$entitlementsLogoutDescription = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$entitlementsLogoutDescription();
            if (realmGet$entitlementsLogoutDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLogoutDescriptionIndex, rowIndex, realmGet$entitlementsLogoutDescription, false);
            }
            String realmGet$searchCellStyleId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$searchCellStyleId();
            if (realmGet$searchCellStyleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.searchCellStyleIdIndex, rowIndex, realmGet$searchCellStyleId, false);
            }
            String realmGet$searchCollectionStyleId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$searchCollectionStyleId();
            if (realmGet$searchCollectionStyleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.searchCollectionStyleIdIndex, rowIndex, realmGet$searchCollectionStyleId, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.useHamburgerMenuIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$useHamburgerMenu(), false);
            // Width and height are stored unchanged whether or not useHamburgerMenu is true.
            Table.nativeSetFloat(tableNativePtr, columnInfo.hamburgerMenuWidthIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$hamburgerMenuWidth(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.hamburgerMenuHeightIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$hamburgerMenuHeight(), false);
            String realmGet$sortTitle = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$sortTitle();
            if (realmGet$sortTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sortTitleIndex, rowIndex, realmGet$sortTitle, false);
            }
            String realmGet$owner = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$owner();
            if (realmGet$owner != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerIndex, rowIndex, realmGet$owner, false);
            }
        }
    }
}
