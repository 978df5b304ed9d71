package io.realm;

import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Collections;
import java.util.Map;

/**
 * Proxy for TWXProject with static helpers that either copy an unmanaged project into a Realm as a
 * managed object or write it straight into the project table by row.
 */
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends com.allalin.twixlreader.shared.model.realm.TWXProject
        implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Creates a managed copy of newObject in realm and sets every field from it, including the two
     * font links. The cache is shared with the recursive copy of linked fonts, and an entry
     * already present for newObject skips the whole copy.
     */
    public static com.allalin.twixlreader.shared.model.realm.TWXProject copy(Realm realm, com.allalin.twixlreader.shared.model.realm.TWXProject newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The cache maps source objects to managed objects already made in this copy pass. A hit
        // returns that object as it is, so a project reached twice through links becomes one
        // managed object, not two.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.allalin.twixlreader.shared.model.realm.TWXProject) cachedRealmObject;
        } else {
            // The managed object is created with the source's id as its primary key. All other
            // fields are set afterwards through the proxy setters.
            com.allalin.twixlreader.shared.model.realm.TWXProject realmObject = realm.createObjectInternal(com.allalin.twixlreader.shared.model.realm.TWXProject.class, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // The new managed object goes into the cache before any field or link is copied. A
            // link that leads back to this same source object then resolves to it, instead of
            // copying it again and recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectSource = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) newObject;
            com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectCopy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$accountName(realmObjectSource.realmGet$accountName());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$sortName(realmObjectSource.realmGet$sortName());
            realmObjectCopy.realmSet$mode(realmObjectSource.realmGet$mode());
            realmObjectCopy.realmSet$etag(realmObjectSource.realmGet$etag());
            realmObjectCopy.realmSet$resourceEtag(realmObjectSource.realmGet$resourceEtag());
            realmObjectCopy.realmSet$isFavourite(realmObjectSource.realmGet$isFavourite());
            realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
            realmObjectCopy.realmSet$applicationIdentifier(realmObjectSource.realmGet$applicationIdentifier());
            realmObjectCopy.realmSet$subscriptionType(realmObjectSource.realmGet$subscriptionType());
            realmObjectCopy.realmSet$summary(realmObjectSource.realmGet$summary());
            realmObjectCopy.realmSet$logoUrl(realmObjectSource.realmGet$logoUrl());
            realmObjectCopy.realmSet$navBarForegroundColor(realmObjectSource.realmGet$navBarForegroundColor());
            realmObjectCopy.realmSet$navBarBackgroundColor(realmObjectSource.realmGet$navBarBackgroundColor());
            realmObjectCopy.realmSet$navBarTintColor(realmObjectSource.realmGet$navBarTintColor());
            realmObjectCopy.realmSet$appTintColor(realmObjectSource.realmGet$appTintColor());
            realmObjectCopy.realmSet$supportEmail(realmObjectSource.realmGet$supportEmail());
            realmObjectCopy.realmSet$promptForAppStoreRating(realmObjectSource.realmGet$promptForAppStoreRating());
            realmObjectCopy.realmSet$allowSocialSharing(realmObjectSource.realmGet$allowSocialSharing());
            realmObjectCopy.realmSet$googleAnalyticsKey(realmObjectSource.realmGet$googleAnalyticsKey());
            realmObjectCopy.realmSet$supportedOrientations(realmObjectSource.realmGet$supportedOrientations());
            realmObjectCopy.realmSet$entitlementsUrl(realmObjectSource.realmGet$entitlementsUrl());
            realmObjectCopy.realmSet$entitlementsUrlStyle(realmObjectSource.realmGet$entitlementsUrlStyle());
            realmObjectCopy.realmSet$entitlementsRequired(realmObjectSource.realmGet$entitlementsRequired());
            realmObjectCopy.realmSet$entitlementsAutoLogout(realmObjectSource.realmGet$entitlementsAutoLogout());
            realmObjectCopy.realmSet$entitlementsLoginTitle(realmObjectSource.realmGet$entitlementsLoginTitle());
            realmObjectCopy.realmSet$entitlementsLogoutTitle(realmObjectSource.realmGet$entitlementsLogoutTitle());
            realmObjectCopy.realmSet$entitlementToken(realmObjectSource.realmGet$entitlementToken());
            realmObjectCopy.realmSet$titleFontId(realmObjectSource.realmGet$titleFontId());

            com.allalin.twixlreader.shared.model.realm.TWXCustomFont titleFontObj = realmObjectSource.realmGet$titleFont();
            // A null font on the source clears the link on the copy.
            if (titleFontObj == null) {
                realmObjectCopy.realmSet$titleFont(null);
            } else {
                com.allalin.twixlreader.shared.model.realm.TWXCustomFont cachetitleFont = (com.allalin.twixlreader.shared.model.realm.TWXCustomFont) cache.get(titleFontObj);
                // A font already copied in this pass is linked directly rather than copied again.
                if (cachetitleFont != null) {
                    realmObjectCopy.realmSet$titleFont(cachetitleFont);
                } else {
                    // Passes on the caller's update flag and the same cache, so the font is copied
                    // or updated under the same rules as the project.
                    realmObjectCopy.realmSet$titleFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, titleFontObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$actionsFontId(realmObjectSource.realmGet$actionsFontId());

            com.allalin.twixlreader.shared.model.realm.TWXCustomFont actionsFontObj = realmObjectSource.realmGet$actionsFont();
            // A null font on the source clears the link on the copy.
            if (actionsFontObj == null) {
                realmObjectCopy.realmSet$actionsFont(null);
            } else {
                com.allalin.twixlreader.shared.model.realm.TWXCustomFont cacheactionsFont = (com.allalin.twixlreader.shared.model.realm.TWXCustomFont) cache.get(actionsFontObj);
                if (cacheactionsFont != null) {
                    realmObjectCopy.realmSet$actionsFont(cacheactionsFont);
                } else {
                    // Passes on the caller's update flag and the same cache, as for titleFont
                    // above.
                    realmObjectCopy.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, actionsFontObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$titleFontSize(realmObjectSource.realmGet$titleFontSize());
            realmObjectCopy.realmSet$actionsFontSize(realmObjectSource.realmGet$actionsFontSize());
            realmObjectCopy.realmSet$nextFullReload(realmObjectSource.realmGet$nextFullReload());
            realmObjectCopy.realmSet$offlineMode(realmObjectSource.realmGet$offlineMode());
            realmObjectCopy.realmSet$allowCollectionDownload(realmObjectSource.realmGet$allowCollectionDownload());
            realmObjectCopy.realmSet$privacyPolicyButtonTitle(realmObjectSource.realmGet$privacyPolicyButtonTitle());
            realmObjectCopy.realmSet$privacyPolicyUrl(realmObjectSource.realmGet$privacyPolicyUrl());
            realmObjectCopy.realmSet$keepAllDataOffline(realmObjectSource.realmGet$keepAllDataOffline());
            realmObjectCopy.realmSet$entitlementsLoginDescription(realmObjectSource.realmGet$entitlementsLoginDescription());
            realmObjectCopy.realmSet$entitlementsLogoutDescription(realmObjectSource.realmGet$entitlementsLogoutDescription());
            realmObjectCopy.realmSet$searchCellStyleId(realmObjectSource.realmGet$searchCellStyleId());
            realmObjectCopy.realmSet$searchCollectionStyleId(realmObjectSource.realmGet$searchCollectionStyleId());
            realmObjectCopy.realmSet$useHamburgerMenu(realmObjectSource.realmGet$useHamburgerMenu());
            realmObjectCopy.realmSet$hamburgerMenuWidth(realmObjectSource.realmGet$hamburgerMenuWidth());
            realmObjectCopy.realmSet$hamburgerMenuHeight(realmObjectSource.realmGet$hamburgerMenuHeight());
            realmObjectCopy.realmSet$sortTitle(realmObjectSource.realmGet$sortTitle());
            realmObjectCopy.realmSet$owner(realmObjectSource.realmGet$owner());
            return realmObject;
        }
    }

    /**
     * Writes object into the project table row by row through the native table, without building a
     * managed object, and returns the row index. Font links are stored as row indices taken from
     * the cache or from inserting the font.
     */
    public static long insert(Realm realm, com.allalin.twixlreader.shared.model.realm.TWXProject object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at the same file path is not inserted again. Its
        // existing row index is returned and no field is written. A managed object from a
        // different file falls through and is inserted as a new row, subject to the duplicate-key
        // check below.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.allalin.twixlreader.shared.model.realm.TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(com.allalin.twixlreader.shared.model.realm.TWXProject.class);
        long pkColumnInfo = columnInfo.idIndex;
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface object_proxy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object;
        String primaryKeyValue = object_proxy.realmGet$id();
        // -1 means no row was found for the primary key
        long rowIndex = -1L;
        // Only a non-null id is looked up. A null id leaves rowIndex at -1, so a row with a null
        // key is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnInfo, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnInfo, primaryKeyValue);
        } else {
            // Insert never overwrites. An existing row with the same id makes this throw before
            // any field of the object is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the font links are followed, so a later lookup of this object in the
        // same cache finds this row instead of inserting it again. That includes a lookup made
        // while inserting the linked fonts.
        cache.put(object, rowIndex);
        String realmGet$accountName = object_proxy.realmGet$accountName();
        // A null string is skipped, not written, so the column keeps the value the new row was
        // created with. The same holds for every null check below.
        if (realmGet$accountName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNameIndex, rowIndex, realmGet$accountName, false);
        }
        String realmGet$name = object_proxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$sortName = object_proxy.realmGet$sortName();
        if (realmGet$sortName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortNameIndex, rowIndex, realmGet$sortName, false);
        }
        String realmGet$mode = object_proxy.realmGet$mode();
        if (realmGet$mode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modeIndex, rowIndex, realmGet$mode, false);
        }
        String realmGet$etag = object_proxy.realmGet$etag();
        if (realmGet$etag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.etagIndex, rowIndex, realmGet$etag, false);
        }
        String realmGet$resourceEtag = object_proxy.realmGet$resourceEtag();
        if (realmGet$resourceEtag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resourceEtagIndex, rowIndex, realmGet$resourceEtag, false);
        }
        // Unlike the primitive flags further down, isFavourite is a boxed Boolean and is left
        // unwritten when null.
        Boolean realmGet$isFavourite = object_proxy.realmGet$isFavourite();
        if (realmGet$isFavourite != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavouriteIndex, rowIndex, realmGet$isFavourite, false);
        }
        String realmGet$title = object_proxy.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$applicationIdentifier = object_proxy.realmGet$applicationIdentifier();
        if (realmGet$applicationIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationIdentifierIndex, rowIndex, realmGet$applicationIdentifier, false);
        }
        String realmGet$subscriptionType = object_proxy.realmGet$subscriptionType();
        if (realmGet$subscriptionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subscriptionTypeIndex, rowIndex, realmGet$subscriptionType, false);
        }
        String realmGet$summary = object_proxy.realmGet$summary();
        if (realmGet$summary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
        }
        String realmGet$logoUrl = object_proxy.realmGet$logoUrl();
        if (realmGet$logoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.logoUrlIndex, rowIndex, realmGet$logoUrl, false);
        }
        String realmGet$navBarForegroundColor = object_proxy.realmGet$navBarForegroundColor();
        if (realmGet$navBarForegroundColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.navBarForegroundColorIndex, rowIndex, realmGet$navBarForegroundColor, false);
        }
        String realmGet$navBarBackgroundColor = object_proxy.realmGet$navBarBackgroundColor();
        if (realmGet$navBarBackgroundColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.navBarBackgroundColorIndex, rowIndex, realmGet$navBarBackgroundColor, false);
        }
        String realmGet$navBarTintColor = object_proxy.realmGet$navBarTintColor();
        if (realmGet$navBarTintColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.navBarTintColorIndex, rowIndex, realmGet$navBarTintColor, false);
        }
        String realmGet$appTintColor = object_proxy.realmGet$appTintColor();
        if (realmGet$appTintColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appTintColorIndex, rowIndex, realmGet$appTintColor, false);
        }
        String realmGet$supportEmail = object_proxy.realmGet$supportEmail();
        if (realmGet$supportEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportEmailIndex, rowIndex, realmGet$supportEmail, false);
        }
        // Primitive fields have no null case and are always written, even when false.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.promptForAppStoreRatingIndex, rowIndex, object_proxy.realmGet$promptForAppStoreRating(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowSocialSharingIndex, rowIndex, object_proxy.realmGet$allowSocialSharing(), false);
        String realmGet$googleAnalyticsKey = object_proxy.realmGet$googleAnalyticsKey();
        if (realmGet$googleAnalyticsKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.googleAnalyticsKeyIndex, rowIndex, realmGet$googleAnalyticsKey, false);
        }
        String realmGet$supportedOrientations = object_proxy.realmGet$supportedOrientations();
        if (realmGet$supportedOrientations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportedOrientationsIndex, rowIndex, realmGet$supportedOrientations, false);
        }
        String realmGet$entitlementsUrl = object_proxy.realmGet$entitlementsUrl();
        if (realmGet$entitlementsUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementsUrlIndex, rowIndex, realmGet$entitlementsUrl, false);
        }
        String realmGet$entitlementsUrlStyle = object_proxy.realmGet$entitlementsUrlStyle();
        if (realmGet$entitlementsUrlStyle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementsUrlStyleIndex, rowIndex, realmGet$entitlementsUrlStyle, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.entitlementsRequiredIndex, rowIndex, object_proxy.realmGet$entitlementsRequired(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.entitlementsAutoLogoutIndex, rowIndex, object_proxy.realmGet$entitlementsAutoLogout(), false);
        String realmGet$entitlementsLoginTitle = object_proxy.realmGet$entitlementsLoginTitle();
        if (realmGet$entitlementsLoginTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLoginTitleIndex, rowIndex, realmGet$entitlementsLoginTitle, false);
        }
        String realmGet$entitlementsLogoutTitle = object_proxy.realmGet$entitlementsLogoutTitle();
        if (realmGet$entitlementsLogoutTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLogoutTitleIndex, rowIndex, realmGet$entitlementsLogoutTitle, false);
        }
        String realmGet$entitlementToken = object_proxy.realmGet$entitlementToken();
        if (realmGet$entitlementToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementTokenIndex, rowIndex, realmGet$entitlementToken, false);
        }
        String realmGet$titleFontId = object_proxy.realmGet$titleFontId();
        if (realmGet$titleFontId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleFontIdIndex, rowIndex, realmGet$titleFontId, false);
        }

        com.allalin.twixlreader.shared.model.realm.TWXCustomFont titleFontObj = object_proxy.realmGet$titleFont();
        // A null font writes no link, leaving the column as the new row had it.
        if (titleFontObj != null) {
            // A font already in the cache is linked by its stored row index instead of being
            // inserted again.
            Long cachetitleFont = cache.get(titleFontObj);
            if (cachetitleFont == null) {
                // The same cache is passed on, so the row index returned here is what the link
                // below points to.
                cachetitleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, titleFontObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex, cachetitleFont, false);
        }
        String realmGet$actionsFontId = object_proxy.realmGet$actionsFontId();
        if (realmGet$actionsFontId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
        }

        com.allalin.twixlreader.shared.model.realm.TWXCustomFont actionsFontObj = object_proxy.realmGet$actionsFont();
        if (actionsFontObj != null) {
            // As for titleFont, a cached font row is reused and only a font missing from the cache
            // is inserted.
            Long cacheactionsFont = cache.get(actionsFontObj);
            if (cacheactionsFont == null) {
                cacheactionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, actionsFontObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex, cacheactionsFont, false);
        }
        // Float sizes are always written; 0 is stored as 0, not skipped.
        Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, object_proxy.realmGet$titleFontSize(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, object_proxy.realmGet$actionsFontSize(), false);
        java.util.Date realmGet$nextFullReload = object_proxy.realmGet$nextFullReload();
        if (realmGet$nextFullReload != null) {
            // Dates are stored as milliseconds since the epoch; a Date one second after the epoch
            // is written as 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.offlineModeIndex, rowIndex, object_proxy.realmGet$offlineMode(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.allowCollectionDownloadIndex, rowIndex, object_proxy.realmGet$allowCollectionDownload(), false);
        String realmGet$privacyPolicyButtonTitle = object_proxy.realmGet$privacyPolicyButtonTitle();
        if (realmGet$privacyPolicyButtonTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyButtonTitleIndex, rowIndex, realmGet$privacyPolicyButtonTitle, false);
        }
        String realmGet$privacyPolicyUrl = object_proxy.realmGet$privacyPolicyUrl();
        if (realmGet$privacyPolicyUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.privacyPolicyUrlIndex, rowIndex, realmGet$privacyPolicyUrl, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.keepAllDataOfflineIndex, rowIndex, object_proxy.realmGet$keepAllDataOffline(), false);
        String realmGet$entitlementsLoginDescription = object_proxy.realmGet$entitlementsLoginDescription();
        if (realmGet$entitlementsLoginDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLoginDescriptionIndex, rowIndex, realmGet$entitlementsLoginDescription, false);
        }
        String realmGet$entitlementsLogoutDescription = object_proxy.realmGet$entitlementsLogoutDescription();
        if (realmGet$entitlementsLogoutDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entitlementsLogoutDescriptionIndex, rowIndex, realmGet$entitlementsLogoutDescription, false);
        }
        String realmGet$searchCellStyleId = object_proxy.realmGet$searchCellStyleId();
        if (realmGet$searchCellStyleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchCellStyleIdIndex, rowIndex, realmGet$searchCellStyleId, false);
        }
        String realmGet$searchCollectionStyleId = object_proxy.realmGet$searchCollectionStyleId();
        if (realmGet$searchCollectionStyleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.searchCollectionStyleIdIndex, rowIndex, realmGet$searchCollectionStyleId, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useHamburgerMenuIndex, rowIndex, object_proxy.realmGet$useHamburgerMenu(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.hamburgerMenuWidthIndex, rowIndex, object_proxy.realmGet$hamburgerMenuWidth(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.hamburgerMenuHeightIndex, rowIndex, object_proxy.realmGet$hamburgerMenuHeight(), false);
        String realmGet$sortTitle = object_proxy.realmGet$sortTitle();
        if (realmGet$sortTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortTitleIndex, rowIndex, realmGet$sortTitle, false);
        }
        String realmGet$owner = object_proxy.realmGet$owner();
        if (realmGet$owner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerIndex, rowIndex, realmGet$owner, false);
        }
        return rowIndex;
    }
}
