package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import java.util.Collections;

/**
 * Proxy that keeps each TWXProject field in a row of a Realm table. Every accessor goes through
 * proxyState and columnInfo, so on a managed object the TWXProject fields are bypassed.
 */
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Column indexes used by every accessor. They must match the table of the row held in
     * proxyState, or reads and writes hit the wrong column.
     */
    private TWXProjectColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags. No accessor checks it for null, so it
     * must be set before the first get or set.
     */
    private ProxyState<TWXProject> proxyState;

    @Override
    public void realmSet$supportedOrientations(String value) {
        // While the object is being built, field assignments in TWXProject run through these
        // setters. They write straight to the table with the trailing true flag, marking the value
        // as a default, instead of using the checked row setter.
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, an assignment made during construction is dropped
            // and the row keeps what it already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.supportedOrientationsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.supportedOrientationsIndex, row.getIndex(), value, true);
            }
        } else {
            // checkIfValid throws if the Realm is closed or used from the wrong thread, so a stale
            // proxy fails here before the row is touched.
            proxyState.getRealm$realm().checkIfValid();
            // A null is stored as a real null, not as an empty string, so this column must allow
            // null. The getter then returns null.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.supportedOrientationsIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.supportedOrientationsIndex, value);
            }
        }
    }

    @Override
    public String realmGet$entitlementsUrl() {
        // The validity check comes before the read. The result can be null whenever the setter was
        // given null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsUrlIndex);
    }

    @Override
    public void realmSet$entitlementsUrl(String value) {
        // Same rules as the supportedOrientations setter. Only the column index differs, and the
        // same holds for every String setter below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.entitlementsUrlIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.entitlementsUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.entitlementsUrlIndex, value);
            }
        }
    }

    @Override
    public String realmGet$entitlementsUrlStyle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsUrlStyleIndex);
    }

    @Override
    public void realmSet$entitlementsUrlStyle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsUrlStyleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.entitlementsUrlStyleIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.entitlementsUrlStyleIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.entitlementsUrlStyleIndex, value);
            }
        }
    }

    @Override
    public boolean realmGet$entitlementsRequired() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.entitlementsRequiredIndex);
    }

    @Override
    public void realmSet$entitlementsRequired(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.entitlementsRequiredIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.entitlementsRequiredIndex, value);
        }
    }

    @Override
    public boolean realmGet$entitlementsAutoLogout() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.entitlementsAutoLogoutIndex);
    }

    @Override
    public void realmSet$entitlementsAutoLogout(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.entitlementsAutoLogoutIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.entitlementsAutoLogoutIndex, value);
        }
    }

    @Override
    public String realmGet$entitlementsLoginTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsLoginTitleIndex);
    }

    @Override
    public void realmSet$entitlementsLoginTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsLoginTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.entitlementsLoginTitleIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.entitlementsLoginTitleIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.entitlementsLoginTitleIndex, value);
            }
        }
    }

    @Override
    public String realmGet$entitlementsLogoutTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsLogoutTitleIndex);
    }

    @Override
    public void realmSet$entitlementsLogoutTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsLogoutTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.entitlementsLogoutTitleIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.entitlementsLogoutTitleIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.entitlementsLogoutTitleIndex, value);
            }
        }
    }

    @Override
    public String realmGet$entitlementToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementTokenIndex);
    }

    @Override
    public void realmSet$entitlementToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementTokenIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.entitlementTokenIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.entitlementTokenIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.entitlementTokenIndex, value);
            }
        }
    }

    @Override
    public String realmGet$titleFontId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleFontIdIndex);
    }

    @Override
    public void realmSet$titleFontId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleFontIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleFontIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.titleFontIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.titleFontIdIndex, value);
            }
        }
    }

    @Override
    public TWXCustomFont realmGet$titleFont() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link reads as null here instead of passing an absent row to getLink.
        if (proxyState.getRow$realm().isNullLink(columnInfo.titleFontIndex)) {
            return null;
        }
        // The link stores only a row index. Each call builds a new TWXCustomFont proxy for that
        // row, so two reads need not return the same Java object.
        return proxyState.getRealm$realm().get(TWXCustomFont.class, proxyState.getRow$realm().getLink(columnInfo.titleFontIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$titleFont(TWXCustomFont value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A relation named in the exclude list is left untouched during construction, and the
            // row keeps its current link.
            if (proxyState.getExcludeFields$realm().contains("titleFont")) {
                return;
            }
            // A font that is not yet managed is first copied into this Realm, because a link can
            // only point at an existing row. The local variable is replaced, so the row index
            // taken below is that of the managed copy, not of the caller's object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing the link leaves the font row it pointed at in place. Only this
                // project's reference is removed.
                row.nullifyLink(columnInfo.titleFontIndex);
            } else {
                // checkValidObject rejects a font that is no longer valid or that belongs to
                // another Realm before its row index is stored as the link target.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.titleFontIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Outside construction an unmanaged font is not copied. The value must already be a
            // managed object of this Realm.
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.titleFontIndex);
            } else {
                // Same check as during construction: the font's row index is only read once the
                // object has been accepted.
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.titleFontIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public String realmGet$actionsFontId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionsFontIdIndex);
    }

    @Override
    public void realmSet$actionsFontId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionsFontIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.actionsFontIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.actionsFontIdIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.actionsFontIdIndex, value);
            }
        }
    }

    @Override
    public TWXCustomFont realmGet$actionsFont() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-link rule as titleFont: an empty actionsFont link returns null.
        if (proxyState.getRow$realm().isNullLink(columnInfo.actionsFontIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TWXCustomFont.class, proxyState.getRow$realm().getLink(columnInfo.actionsFontIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$actionsFont(TWXCustomFont value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("actionsFont")) {
                return;
            }
            // Same copy-first rule as titleFont. An unmanaged font becomes a managed copy before
            // its row index is linked, and the caller's object stays unmanaged.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.actionsFontIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.actionsFontIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                // Same as for titleFont: only the link is cleared, not the font row.
                proxyState.getRow$realm().nullifyLink(columnInfo.actionsFontIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.actionsFontIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * The float is returned as stored. Nothing limits its range, so zero, negative sizes and NaN
     * pass through unchanged.
     */
    @Override
    public float realmGet$titleFontSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.titleFontSizeIndex);
    }

    /**
     * No range check is made here. Any float value, including zero, is written as given.
     */
    @Override
    public void realmSet$titleFontSize(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.titleFontSizeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.titleFontSizeIndex, value);
        }
    }

    @Override
    public float realmGet$actionsFontSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.actionsFontSizeIndex);
    }

    @Override
    public void realmSet$actionsFontSize(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.actionsFontSizeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.actionsFontSizeIndex, value);
        }
    }

    @Override
    public java.util.Date realmGet$nextFullReload() {
        proxyState.getRealm$realm().checkIfValid();
        // The date column can hold null. It is tested first so that an unset date comes back as
        // null rather than being read by getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.nextFullReloadIndex) ) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.nextFullReloadIndex);
    }

    @Override
    public void realmSet$nextFullReload(java.util.Date value) {
        // During construction a null date is written with the default flag like any other value,
        // so null counts as a valid default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nextFullReloadIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.nextFullReloadIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nextFullReloadIndex);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.nextFullReloadIndex, value);
            }
        }
    }

    /**
     * Boolean columns are read without a null test. The setters never write null to them, so a
     * value is always present.
     */
    @Override
    public boolean realmGet$offlineMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.offlineModeIndex);
    }

    @Override
    public void realmSet$offlineMode(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.offlineModeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.offlineModeIndex, value);
        }
    }

    @Override
    public boolean realmGet$allowCollectionDownload() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowCollectionDownloadIndex);
    }

    @Override
    public void realmSet$allowCollectionDownload(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowCollectionDownloadIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.allowCollectionDownloadIndex, value);
        }
    }

    @Override
    public String realmGet$privacyPolicyButtonTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.privacyPolicyButtonTitleIndex);
    }

    @Override
    public void realmSet$privacyPolicyButtonTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.privacyPolicyButtonTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.privacyPolicyButtonTitleIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.privacyPolicyButtonTitleIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.privacyPolicyButtonTitleIndex, value);
            }
        }
    }

    @Override
    public String realmGet$privacyPolicyUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.privacyPolicyUrlIndex);
    }

    @Override
    public void realmSet$privacyPolicyUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.privacyPolicyUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.privacyPolicyUrlIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.privacyPolicyUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.privacyPolicyUrlIndex, value);
            }
        }
    }

    @Override
    public boolean realmGet$keepAllDataOffline() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.keepAllDataOfflineIndex);
    }

    @Override
    public void realmSet$keepAllDataOffline(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.keepAllDataOfflineIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.keepAllDataOfflineIndex, value);
        }
    }

    @Override
    public String realmGet$entitlementsLoginDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsLoginDescriptionIndex);
    }

    @Override
    public void realmSet$entitlementsLoginDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsLoginDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.entitlementsLoginDescriptionIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.entitlementsLoginDescriptionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.entitlementsLoginDescriptionIndex, value);
            }
        }
    }

}
