package io.realm;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Main Realm proxy class for model class TWXProject.
 *
 * <p>This is not part of the public API and can change without notice. Please do not use this directly
 */
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy,
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * These two fields have no initializers. realm$injectObjectContext fills them in before this
     * class's constructor body runs. Java runs field initializers after the superclass
     * constructor, so even "= null" here would wipe them.
     */
    private TWXProjectColumnInfo columnInfo;
    private ProxyState<TWXProject> proxyState;

    com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy() {
        // proxyState is never assigned in this class's constructor, so realm$injectObjectContext
        // must already have set it while the superclass was being constructed. If that step is
        // skipped, this line throws NullPointerException. Marking construction finished moves
        // every setter from the construction path to the checked row-write path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent. Once state exists, a repeated call keeps the original Realm,
        // row and column info instead of rebinding the object to whatever context is current.
        if (proxyState != null) {
            return;
        }

        // The caller must prepare the context before the proxy is created. All values below come
        // from that one context, so the column info, Realm and row always belong together.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast holds only when the context was prepared for the TWXProject table; any other
        // column info type fails here with ClassCastException.
        columnInfo = (TWXProjectColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<TWXProject>(this);
        // Realm and row must both be set here, since every getter and setter dereferences them
        // without a null check.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Getters check the Realm before reading, so an access through an invalid Realm fails
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While the object is being built, the primary key value is ignored, so id is whatever the
        // row already holds when it is created.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction any call throws, even one passing the current value, so id can only
        // be set when the row is made. The validity check runs first, so an invalid Realm is
        // reported before the primary key error.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$accountName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.accountNameIndex);
    }

    @Override
    public void realmSet$accountName(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, anything assigned while the object
            // is being built is dropped and the row keeps its existing content. This check, here
            // and in every other setter, must stay ahead of any write.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table using the row index and skips
            // the validity check. The row accessors further down are used only after construction
            // has finished.
            Row row = proxyState.getRow$realm();
            // accountName is nullable. Null is stored as a null cell and is never passed to
            // setString, and the other String setters follow the same rule.
            if (value == null) {
                row.getTable().setNull(columnInfo.accountNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.accountNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Every normal write checks the Realm first, so a setter on an invalid Realm fails before
        // the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountNameIndex, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    @Override
    public String realmGet$sortName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sortNameIndex);
    }

    @Override
    public void realmSet$sortName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sortNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sortNameIndex, value);
        }
    }

    @Override
    public String realmGet$mode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modeIndex);
    }

    @Override
    public void realmSet$mode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.modeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.modeIndex, value);
        }
    }

    @Override
    public String realmGet$etag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.etagIndex);
    }

    @Override
    public void realmSet$etag(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.etagIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.etagIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.etagIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.etagIndex, value);
        }
    }

    @Override
    public String realmGet$resourceEtag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.resourceEtagIndex);
    }

    @Override
    public void realmSet$resourceEtag(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.resourceEtagIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.resourceEtagIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resourceEtagIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.resourceEtagIndex, value);
        }
    }

    @Override
    public Boolean realmGet$isFavourite() {
        proxyState.getRealm$realm().checkIfValid();
        // isFavourite is a nullable Boolean column, so the null check must come before getBoolean.
        // A null cell is returned as null, not as false.
        if (proxyState.getRow$realm().isNull(columnInfo.isFavouriteIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFavouriteIndex);
    }

    @Override
    public void realmSet$isFavourite(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null Boolean becomes a null cell; only a non-null value is stored as a
                // boolean.
                row.getTable().setNull(columnInfo.isFavouriteIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isFavouriteIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isFavouriteIndex);
        } else {
            // value is known to be non-null on this branch, so the unboxing cast cannot throw.
            proxyState.getRow$realm().setBoolean(columnInfo.isFavouriteIndex, (boolean) value);
        }
    }

    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    @Override
    public String realmGet$applicationIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.applicationIdentifierIndex);
    }

    @Override
    public void realmSet$applicationIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.applicationIdentifierIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.applicationIdentifierIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.applicationIdentifierIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.applicationIdentifierIndex, value);
        }
    }

    @Override
    public String realmGet$subscriptionType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subscriptionTypeIndex);
    }

    @Override
    public void realmSet$subscriptionType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subscriptionTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subscriptionTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subscriptionTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.subscriptionTypeIndex, value);
        }
    }

    @Override
    public String realmGet$summary() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.summaryIndex);
    }

    @Override
    public void realmSet$summary(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.summaryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.summaryIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.summaryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.summaryIndex, value);
        }
    }

    @Override
    public String realmGet$logoUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.logoUrlIndex);
    }

    @Override
    public void realmSet$logoUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.logoUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.logoUrlIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.logoUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.logoUrlIndex, value);
        }
    }

    @Override
    public String realmGet$navBarForegroundColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.navBarForegroundColorIndex);
    }

    @Override
    public void realmSet$navBarForegroundColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.navBarForegroundColorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.navBarForegroundColorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.navBarForegroundColorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.navBarForegroundColorIndex, value);
        }
    }

    @Override
    public String realmGet$navBarBackgroundColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.navBarBackgroundColorIndex);
    }

    @Override
    public void realmSet$navBarBackgroundColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.navBarBackgroundColorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.navBarBackgroundColorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.navBarBackgroundColorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.navBarBackgroundColorIndex, value);
        }
    }

    @Override
    public String realmGet$navBarTintColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.navBarTintColorIndex);
    }

    @Override
    public void realmSet$navBarTintColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.navBarTintColorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.navBarTintColorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.navBarTintColorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.navBarTintColorIndex, value);
        }
    }

    @Override
    public String realmGet$appTintColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.appTintColorIndex);
    }

    @Override
    public void realmSet$appTintColor(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appTintColorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appTintColorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appTintColorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.appTintColorIndex, value);
        }
    }

    @Override
    public String realmGet$supportEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.supportEmailIndex);
    }

    @Override
    public void realmSet$supportEmail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.supportEmailIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.supportEmailIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.supportEmailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.supportEmailIndex, value);
        }
    }

    @Override
    public boolean realmGet$promptForAppStoreRating() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike isFavourite, this column is read as a primitive with no null check, so the getter
        // always returns true or false.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.promptForAppStoreRatingIndex);
    }

    @Override
    public void realmSet$promptForAppStoreRating(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // No null branch is needed because the parameter is a primitive boolean.
            row.getTable().setBoolean(columnInfo.promptForAppStoreRatingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.promptForAppStoreRatingIndex, value);
    }

    @Override
    public boolean realmGet$allowSocialSharing() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowSocialSharingIndex);
    }

    @Override
    public void realmSet$allowSocialSharing(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.allowSocialSharingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.allowSocialSharingIndex, value);
    }

    @Override
    public String realmGet$googleAnalyticsKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.googleAnalyticsKeyIndex);
    }

    @Override
    public void realmSet$googleAnalyticsKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.googleAnalyticsKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.googleAnalyticsKeyIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.googleAnalyticsKeyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.googleAnalyticsKeyIndex, value);
        }
    }

    @Override
    public String realmGet$supportedOrientations() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.supportedOrientationsIndex);
    }

}
