package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Date;
import java.util.Map;

/**
 * Realm proxy for TWXProject. The static insertOrUpdate here copies a plain or foreign TWXProject
 * into a Realm table row, keyed by its id.
 */
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Writes every field of object into the TWXProject row whose id matches, creating the row if
     * none exists, and returns that row's index. An existing row is fully overwritten: each
     * nullable column gets either the value or an explicit null, and each primitive column is
     * always written. cache maps objects already written in this pass to their row indices, and
     * the method adds object to it. Every call here writes to the Realm, so it must run inside a
     * write transaction.
     */
    public static long insertOrUpdate(Realm realm, TWXProject object, Map<RealmModel, Long> cache) {
        // An object already managed by this same Realm (same file path) already has its row, so
        // its index is returned and nothing is written. An object from a different Realm fails the
        // path check and is copied like an unmanaged one.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // This early return does not add the object to cache.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from the schema of this Realm, so they are looked up on each call
        // rather than kept as constants.
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = null;
        long rowIndex = -1;
        primaryKeyValue = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$id();
        // A null id skips the lookup, so it always goes to row creation with a null primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means no row with this id was found, so a new row is created with the key already
        // set. Otherwise the existing row is updated in place.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } 
        // The row is cached before any field or link is written. A nested insertOrUpdate reached
        // from this call then finds this object in cache instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$accountName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$accountName();
        if (realmGet$accountName != null) {
          // The trailing false on each write passes false for the flag that marks a value as a
          // default, so it is stored as an explicit value.
          Table.nativeSetString(tableNativePtr, columnInfo.accountNameIndex, rowIndex, realmGet$accountName, false);
        } else {
          // Writing null instead of skipping the column clears any value left from an earlier save
          // of the same id.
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
        // isFavourite is a boxed Boolean, so unlike the primitive flags below it can be stored as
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
        // promptForAppStoreRating and allowSocialSharing are primitive booleans. They are always
        // written and have no null case, so an unset field overwrites the stored value with false.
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
        // entitlementsRequired and entitlementsAutoLogout are primitives and are always written,
        // with no null branch.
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
        // titleFontId is stored as its own string column, separate from the titleFont link written
        // below. The two are written independently, and nothing here keeps them in agreement.
        String realmGet$titleFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontId();
        if (realmGet$titleFontId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.titleFontIdIndex, rowIndex, realmGet$titleFontId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.titleFontIdIndex, rowIndex, false);
        }

        // The linked font is resolved to a row index before the link is set. Links point at rows,
        // not at Java objects.
        TWXCustomFont realmGet$titleFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFont();
        if (realmGet$titleFont != null) {
            // A font already in cache is linked to its recorded row without being written again.
            // This covers, for example, a font instance that was written earlier in the same pass.
            Long cacheItemIndextitleFont = cache.get(realmGet$titleFont);
            if (cacheItemIndextitleFont == null) {
                // The nested insert receives the same cache, so everything written during this
                // call shares one object-to-row map.
                cacheItemIndextitleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$titleFont, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex, cacheItemIndextitleFont, false);
        } else {
            // A null font removes any link left on an existing row, instead of leaving the old one
            // in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex);
        }
        String realmGet$actionsFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontId();
        if (realmGet$actionsFontId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, false);
        }

        // Same handling as titleFont. A font instance that the titleFont step already added to
        // cache is linked here without a second write.
        TWXCustomFont realmGet$actionsFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFont();
        if (realmGet$actionsFont != null) {
            Long cacheItemIndexactionsFont = cache.get(realmGet$actionsFont);
            if (cacheItemIndexactionsFont == null) {
                cacheItemIndexactionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$actionsFont, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex, cacheItemIndexactionsFont, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex);
        }
        // Font sizes are primitive floats and are always written, so an unset size is stored as
        // 0.0.
        Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontSize(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontSize(), false);
        Date realmGet$nextFullReload = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$nextFullReload();
        if (realmGet$nextFullReload != null) {
          // The date is stored as milliseconds since the epoch from getTime(). For example, a Date
          // one second after the epoch is stored as 1000, and a date before the epoch gives a
          // negative value.
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, false);
        }
        // offlineMode and allowCollectionDownload are primitives and are always written.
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
        // keepAllDataOffline is a primitive and is always written.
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
        // useHamburgerMenu and the two menu dimensions are primitives and are written
        // unconditionally. Unset width and height are stored as 0.0.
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
        // This is the index of the row that was created or updated. Callers linking to this
        // project use it, as the font links above use the value returned for each font.
        return rowIndex;
    }
}
