package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
        implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * This is built once when the class loads and shared by every instance and caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Every accessor dereferences columnInfo and proxyState, so both must be set before any getter
     * or setter runs.
     */
    private TWXProjectColumnInfo columnInfo;
    private ProxyState<TWXProject> proxyState;

    @Override
    public String realmGet$entitlementsLogoutDescription() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is not required, so this may return null.
        return proxyState.getRow$realm().getString(columnInfo.entitlementsLogoutDescriptionIndex);
    }

    @Override
    public void realmSet$entitlementsLogoutDescription(String value) {
        // While the object is still being created, the write goes through the Table by row index.
        // The final true argument marks the value as a default.
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, a value assigned during construction is ignored and
            // the row keeps what it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The column is nullable, so null is written as an explicit null cell rather than
            // rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsLogoutDescriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.entitlementsLogoutDescriptionIndex, row.getIndex(), value, true);
            return;
        }
        // Once construction is over, checkIfValid runs before the write, so a Realm that can no
        // longer be used fails here instead of touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entitlementsLogoutDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.entitlementsLogoutDescriptionIndex, value);
    }

    @Override
    public String realmGet$searchCellStyleId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.searchCellStyleIdIndex);
    }

    @Override
    public void realmSet$searchCellStyleId(String value) {
        // This follows the same construction-time rules as the entitlementsLogoutDescription
        // setter.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.searchCellStyleIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.searchCellStyleIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.searchCellStyleIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.searchCellStyleIdIndex, value);
    }

    @Override
    public String realmGet$searchCollectionStyleId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.searchCollectionStyleIdIndex);
    }

    @Override
    public void realmSet$searchCollectionStyleId(String value) {
        // This follows the same construction-time rules as the entitlementsLogoutDescription
        // setter.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.searchCollectionStyleIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.searchCollectionStyleIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.searchCollectionStyleIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.searchCollectionStyleIdIndex, value);
    }

    @Override
    public boolean realmGet$useHamburgerMenu() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.useHamburgerMenuIndex);
    }

    @Override
    public void realmSet$useHamburgerMenu(boolean value) {
        // A primitive column has no null to handle, so the value is written directly in both
        // paths.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.useHamburgerMenuIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.useHamburgerMenuIndex, value);
    }

    @Override
    public float realmGet$hamburgerMenuWidth() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getFloat(columnInfo.hamburgerMenuWidthIndex);
    }

    @Override
    public void realmSet$hamburgerMenuWidth(float value) {
        // A float column is required, so there is no null path. Any float, including NaN, is
        // passed through unchanged.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.hamburgerMenuWidthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.hamburgerMenuWidthIndex, value);
    }

    @Override
    public float realmGet$hamburgerMenuHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getFloat(columnInfo.hamburgerMenuHeightIndex);
    }

    @Override
    public void realmSet$hamburgerMenuHeight(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.hamburgerMenuHeightIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.hamburgerMenuHeightIndex, value);
    }

    @Override
    public String realmGet$sortTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sortTitleIndex);
    }

    @Override
    public void realmSet$sortTitle(String value) {
        // This follows the same construction-time and null rules as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortTitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sortTitleIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortTitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sortTitleIndex, value);
    }

    @Override
    public String realmGet$owner() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ownerIndex);
    }

    @Override
    public void realmSet$owner(String value) {
        // This follows the same construction-time and null rules as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.ownerIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ownerIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ownerIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The second argument counts the persisted properties and must equal the number of add
        // calls below: 50 here, from id through owner. The 0 is the count of computed properties,
        // of which there are none. Adding or removing a field means changing this number as well.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TWXProject", 50, 0);
        // The flags after the type are primary key, indexed and required. Only id sets all three,
        // so it is the unique key and can never be null.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("accountName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sortName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("etag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("resourceEtag", RealmFieldType.STRING, false, false, false);
        // isFavourite is a BOOLEAN that is not required, unlike the other flags, so it can hold
        // null as well as true and false.
        builder.addPersistedProperty("isFavourite", RealmFieldType.BOOLEAN, false, false, false);
        // title is indexed but neither primary nor required, so it may repeat and may be null.
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("applicationIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subscriptionType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("summary", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("logoUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("navBarForegroundColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("navBarBackgroundColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("navBarTintColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appTintColor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("supportEmail", RealmFieldType.STRING, false, false, false);
        // Boolean and float properties marked required have no null state. This is why their
        // setters below have no null branch.
        builder.addPersistedProperty("promptForAppStoreRating", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("allowSocialSharing", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("googleAnalyticsKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("supportedOrientations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("entitlementsUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("entitlementsUrlStyle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("entitlementsRequired", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("entitlementsAutoLogout", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("entitlementsLoginTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("entitlementsLogoutTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("entitlementToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("titleFontId", RealmFieldType.STRING, false, false, false);
        // This is a link to a TWXCustomFont object rather than a stored value. The same applies to
        // actionsFont.
        builder.addPersistedLinkProperty("titleFont", RealmFieldType.OBJECT, "TWXCustomFont");
        builder.addPersistedProperty("actionsFontId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("actionsFont", RealmFieldType.OBJECT, "TWXCustomFont");
        builder.addPersistedProperty("titleFontSize", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("actionsFontSize", RealmFieldType.FLOAT, false, false, true);
        // nextFullReload is a date that is not required, so it may be null.
        builder.addPersistedProperty("nextFullReload", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("offlineMode", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("allowCollectionDownload", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("privacyPolicyButtonTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("privacyPolicyUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("keepAllDataOffline", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("entitlementsLoginDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("entitlementsLogoutDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("searchCellStyleId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("searchCollectionStyleId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("useHamburgerMenu", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("hamburgerMenuWidth", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("hamburgerMenuHeight", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("sortTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("owner", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * This returns the shared instance built at class load, so callers all see the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-info object from the given schema. Accessors read column
     * indices from it, so it must come from the schema of the Realm the row belongs to.
     */
    public static TWXProjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TWXProjectColumnInfo(schemaInfo);
    }
}
