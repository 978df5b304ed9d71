package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("all")
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

  /**
   * Holds the column index of every persisted TWXProject property. Each index field must be filled
   * in the schema constructor and listed in copy(ColumnInfo, ColumnInfo); a field left out of
   * either one stays 0 in the object that constructor or copy produces.
   */
  static final class TWXProjectColumnInfo extends ColumnInfo {
    long idIndex;
    long accountNameIndex;
    long nameIndex;
    long sortNameIndex;
    long modeIndex;
    long etagIndex;
    long resourceEtagIndex;
    long isFavouriteIndex;
    long titleIndex;
    long applicationIdentifierIndex;
    long subscriptionTypeIndex;
    long summaryIndex;
    long logoUrlIndex;
    long navBarForegroundColorIndex;
    long navBarBackgroundColorIndex;
    long navBarTintColorIndex;
    long appTintColorIndex;
    long supportEmailIndex;
    long promptForAppStoreRatingIndex;
    long allowSocialSharingIndex;
    long googleAnalyticsKeyIndex;
    long supportedOrientationsIndex;
    long entitlementsUrlIndex;
    long entitlementsUrlStyleIndex;
    long entitlementsRequiredIndex;
    long entitlementsAutoLogoutIndex;
    long entitlementsLoginTitleIndex;
    long entitlementsLogoutTitleIndex;
    long entitlementTokenIndex;
    long titleFontIdIndex;
    long titleFontIndex;
    long actionsFontIdIndex;
    long actionsFontIndex;
    long titleFontSizeIndex;
    long actionsFontSizeIndex;
    long nextFullReloadIndex;
    long offlineModeIndex;
    long allowCollectionDownloadIndex;
    long privacyPolicyButtonTitleIndex;
    long privacyPolicyUrlIndex;
    long keepAllDataOfflineIndex;
    long entitlementsLoginDescriptionIndex;
    long entitlementsLogoutDescriptionIndex;
    long searchCellStyleIdIndex;
    long searchCollectionStyleIdIndex;
    long useHamburgerMenuIndex;
    long hamburgerMenuWidthIndex;
    long hamburgerMenuHeightIndex;
    long sortTitleIndex;
    long ownerIndex;

    TWXProjectColumnInfo(OsSchemaInfo schemaInfo) {
      // Capacity for the 50 columns registered below. It must track the number of addColumnDetails
      // calls when a property is added or removed.
      super(50);
      // The class name looked up here must match getSimpleClassName and
      // ClassNameHelper.INTERNAL_CLASS_NAME.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TWXProject");
      // The Java field name and the stored column name are passed separately. They are identical
      // for every property here.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.accountNameIndex = addColumnDetails("accountName", "accountName", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.sortNameIndex = addColumnDetails("sortName", "sortName", objectSchemaInfo);
      this.modeIndex = addColumnDetails("mode", "mode", objectSchemaInfo);
      this.etagIndex = addColumnDetails("etag", "etag", objectSchemaInfo);
      this.resourceEtagIndex = addColumnDetails("resourceEtag", "resourceEtag", objectSchemaInfo);
      this.isFavouriteIndex = addColumnDetails("isFavourite", "isFavourite", objectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
      this.applicationIdentifierIndex = addColumnDetails("applicationIdentifier", "applicationIdentifier", objectSchemaInfo);
      this.subscriptionTypeIndex = addColumnDetails("subscriptionType", "subscriptionType", objectSchemaInfo);
      this.summaryIndex = addColumnDetails("summary", "summary", objectSchemaInfo);
      this.logoUrlIndex = addColumnDetails("logoUrl", "logoUrl", objectSchemaInfo);
      this.navBarForegroundColorIndex = addColumnDetails("navBarForegroundColor", "navBarForegroundColor", objectSchemaInfo);
      this.navBarBackgroundColorIndex = addColumnDetails("navBarBackgroundColor", "navBarBackgroundColor", objectSchemaInfo);
      this.navBarTintColorIndex = addColumnDetails("navBarTintColor", "navBarTintColor", objectSchemaInfo);
      this.appTintColorIndex = addColumnDetails("appTintColor", "appTintColor", objectSchemaInfo);
      this.supportEmailIndex = addColumnDetails("supportEmail", "supportEmail", objectSchemaInfo);
      this.promptForAppStoreRatingIndex = addColumnDetails("promptForAppStoreRating", "promptForAppStoreRating", objectSchemaInfo);
      this.allowSocialSharingIndex = addColumnDetails("allowSocialSharing", "allowSocialSharing", objectSchemaInfo);
      this.googleAnalyticsKeyIndex = addColumnDetails("googleAnalyticsKey", "googleAnalyticsKey", objectSchemaInfo);
      this.supportedOrientationsIndex = addColumnDetails("supportedOrientations", "supportedOrientations", objectSchemaInfo);
      this.entitlementsUrlIndex = addColumnDetails("entitlementsUrl", "entitlementsUrl", objectSchemaInfo);
      this.entitlementsUrlStyleIndex = addColumnDetails("entitlementsUrlStyle", "entitlementsUrlStyle", objectSchemaInfo);
      this.entitlementsRequiredIndex = addColumnDetails("entitlementsRequired", "entitlementsRequired", objectSchemaInfo);
      this.entitlementsAutoLogoutIndex = addColumnDetails("entitlementsAutoLogout", "entitlementsAutoLogout", objectSchemaInfo);
      this.entitlementsLoginTitleIndex = addColumnDetails("entitlementsLoginTitle", "entitlementsLoginTitle", objectSchemaInfo);
      this.entitlementsLogoutTitleIndex = addColumnDetails("entitlementsLogoutTitle", "entitlementsLogoutTitle", objectSchemaInfo);
      this.entitlementTokenIndex = addColumnDetails("entitlementToken", "entitlementToken", objectSchemaInfo);
      this.titleFontIdIndex = addColumnDetails("titleFontId", "titleFontId", objectSchemaInfo);
      this.titleFontIndex = addColumnDetails("titleFont", "titleFont", objectSchemaInfo);
      this.actionsFontIdIndex = addColumnDetails("actionsFontId", "actionsFontId", objectSchemaInfo);
      this.actionsFontIndex = addColumnDetails("actionsFont", "actionsFont", objectSchemaInfo);
      this.titleFontSizeIndex = addColumnDetails("titleFontSize", "titleFontSize", objectSchemaInfo);
      this.actionsFontSizeIndex = addColumnDetails("actionsFontSize", "actionsFontSize", objectSchemaInfo);
      this.nextFullReloadIndex = addColumnDetails("nextFullReload", "nextFullReload", objectSchemaInfo);
      this.offlineModeIndex = addColumnDetails("offlineMode", "offlineMode", objectSchemaInfo);
      this.allowCollectionDownloadIndex = addColumnDetails("allowCollectionDownload", "allowCollectionDownload", objectSchemaInfo);
      this.privacyPolicyButtonTitleIndex = addColumnDetails("privacyPolicyButtonTitle", "privacyPolicyButtonTitle", objectSchemaInfo);
      this.privacyPolicyUrlIndex = addColumnDetails("privacyPolicyUrl", "privacyPolicyUrl", objectSchemaInfo);
      this.keepAllDataOfflineIndex = addColumnDetails("keepAllDataOffline", "keepAllDataOffline", objectSchemaInfo);
      this.entitlementsLoginDescriptionIndex = addColumnDetails("entitlementsLoginDescription", "entitlementsLoginDescription", objectSchemaInfo);
      this.entitlementsLogoutDescriptionIndex = addColumnDetails("entitlementsLogoutDescription", "entitlementsLogoutDescription", objectSchemaInfo);
      this.searchCellStyleIdIndex = addColumnDetails("searchCellStyleId", "searchCellStyleId", objectSchemaInfo);
      this.searchCollectionStyleIdIndex = addColumnDetails("searchCollectionStyleId", "searchCollectionStyleId", objectSchemaInfo);
      this.useHamburgerMenuIndex = addColumnDetails("useHamburgerMenu", "useHamburgerMenu", objectSchemaInfo);
      this.hamburgerMenuWidthIndex = addColumnDetails("hamburgerMenuWidth", "hamburgerMenuWidth", objectSchemaInfo);
      this.hamburgerMenuHeightIndex = addColumnDetails("hamburgerMenuHeight", "hamburgerMenuHeight", objectSchemaInfo);
      this.sortTitleIndex = addColumnDetails("sortTitle", "sortTitle", objectSchemaInfo);
      this.ownerIndex = addColumnDetails("owner", "owner", objectSchemaInfo);
    }

    /**
     * The base constructor takes the mutability flag, then copy fills in the index values taken
     * from src.
     */
    TWXProjectColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new TWXProjectColumnInfo(this, mutable);
    }

    /**
     * Both arguments are cast to TWXProjectColumnInfo, so passing column info for any other class
     * throws ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final TWXProjectColumnInfo src = (TWXProjectColumnInfo) rawSrc;
      final TWXProjectColumnInfo dst = (TWXProjectColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.accountNameIndex = src.accountNameIndex;
      dst.nameIndex = src.nameIndex;
      dst.sortNameIndex = src.sortNameIndex;
      dst.modeIndex = src.modeIndex;
      dst.etagIndex = src.etagIndex;
      dst.resourceEtagIndex = src.resourceEtagIndex;
      dst.isFavouriteIndex = src.isFavouriteIndex;
      dst.titleIndex = src.titleIndex;
      dst.applicationIdentifierIndex = src.applicationIdentifierIndex;
      dst.subscriptionTypeIndex = src.subscriptionTypeIndex;
      dst.summaryIndex = src.summaryIndex;
      dst.logoUrlIndex = src.logoUrlIndex;
      dst.navBarForegroundColorIndex = src.navBarForegroundColorIndex;
      dst.navBarBackgroundColorIndex = src.navBarBackgroundColorIndex;
      dst.navBarTintColorIndex = src.navBarTintColorIndex;
      dst.appTintColorIndex = src.appTintColorIndex;
      dst.supportEmailIndex = src.supportEmailIndex;
      dst.promptForAppStoreRatingIndex = src.promptForAppStoreRatingIndex;
      dst.allowSocialSharingIndex = src.allowSocialSharingIndex;
      dst.googleAnalyticsKeyIndex = src.googleAnalyticsKeyIndex;
      dst.supportedOrientationsIndex = src.supportedOrientationsIndex;
      dst.entitlementsUrlIndex = src.entitlementsUrlIndex;
      dst.entitlementsUrlStyleIndex = src.entitlementsUrlStyleIndex;
      dst.entitlementsRequiredIndex = src.entitlementsRequiredIndex;
      dst.entitlementsAutoLogoutIndex = src.entitlementsAutoLogoutIndex;
      dst.entitlementsLoginTitleIndex = src.entitlementsLoginTitleIndex;
      dst.entitlementsLogoutTitleIndex = src.entitlementsLogoutTitleIndex;
      dst.entitlementTokenIndex = src.entitlementTokenIndex;
      dst.titleFontIdIndex = src.titleFontIdIndex;
      dst.titleFontIndex = src.titleFontIndex;
      dst.actionsFontIdIndex = src.actionsFontIdIndex;
      dst.actionsFontIndex = src.actionsFontIndex;
      dst.titleFontSizeIndex = src.titleFontSizeIndex;
      dst.actionsFontSizeIndex = src.actionsFontSizeIndex;
      dst.nextFullReloadIndex = src.nextFullReloadIndex;
      dst.offlineModeIndex = src.offlineModeIndex;
      dst.allowCollectionDownloadIndex = src.allowCollectionDownloadIndex;
      dst.privacyPolicyButtonTitleIndex = src.privacyPolicyButtonTitleIndex;
      dst.privacyPolicyUrlIndex = src.privacyPolicyUrlIndex;
      dst.keepAllDataOfflineIndex = src.keepAllDataOfflineIndex;
      dst.entitlementsLoginDescriptionIndex = src.entitlementsLoginDescriptionIndex;
      dst.entitlementsLogoutDescriptionIndex = src.entitlementsLogoutDescriptionIndex;
      dst.searchCellStyleIdIndex = src.searchCellStyleIdIndex;
      dst.searchCollectionStyleIdIndex = src.searchCollectionStyleIdIndex;
      dst.useHamburgerMenuIndex = src.useHamburgerMenuIndex;
      dst.hamburgerMenuWidthIndex = src.hamburgerMenuWidthIndex;
      dst.hamburgerMenuHeightIndex = src.hamburgerMenuHeightIndex;
      dst.sortTitleIndex = src.sortTitleIndex;
      dst.ownerIndex = src.ownerIndex;
    }
  }

  /**
   * hashCode and equals dereference this without a null check, so they need it to be set first.
   */
  private ProxyState<TWXProject> proxyState;

  @Override
  @SuppressWarnings("cast")
  public ProxyState<?> realmGet$proxyState() {
    return this.proxyState;
  }

  /**
   * Hash is built from where the object is stored (realm path, table name, row index), not from
   * any field value, so it matches equals below. Editing a field leaves it unchanged; moving the
   * object to another row or realm changes it.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by XOR-ing its high half onto its low half. Index 5
    // gives 5; index 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they point at the same row of the same table in the same realm
   * file. Field contents are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact proxy class, so a TWXProject that is not a proxy never equals a proxy,
    // even with identical data.
    if (o == null || getClass() != o.getClass()) return false;

    com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy aTWXProject = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aTWXProject.proxyState.getRealm$realm().getPath();
    // Two null paths count as equal; a null path and a non-null path do not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aTWXProject.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aTWXProject.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * Same string as the schema lookup in TWXProjectColumnInfo, so the three names must change
   * together.
   */
  public static String getSimpleClassName() {
    return "TWXProject";
  }

  /**
   * Exposes the internal class name as a compile-time constant. It must stay equal to the name
   * used for the schema lookup.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "TWXProject";
  }
}
