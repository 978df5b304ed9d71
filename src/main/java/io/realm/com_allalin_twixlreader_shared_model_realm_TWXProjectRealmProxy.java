package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main Realm proxy class for model class TWXProject.
 *
 * <p>This is not part of the public API and can change without notice. Please do not use this directly
 */
@SuppressWarnings("all")
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy,
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * the schema description is not rebuilt for each caller. It lists the 50 persisted properties
     * declared in createExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for this object's table, filled from the object context in
     * realm$injectObjectContext. Every accessor looks its column up here, so this must be set
     * before any realmGet$ or realmSet$ call runs.
     */
    private TWXProjectColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the acceptDefaultValue flag and the excluded field names for this
     * object. It stays null until realm$injectObjectContext runs, and that method uses the null as
     * its "not injected yet" test.
     */
    private ProxyState<TWXProject> proxyState;

    /**
     * Package-private. The only creation sites shown, createOrUpdateUsingJsonObject and
     * copyOrUpdate, call BaseRealm.objectContext.set just before new and clear the context in a
     * finally block. The body dereferences proxyState, so injection must already have happened
     * when it runs; otherwise it throws NullPointerException.
     */
    com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy() {
        // Ends the construction phase. From here on isUnderConstruction is false, every setter
        // takes its checked path, and realmSet$id throws instead of quietly ignoring the value.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the per-thread object context into this proxy. It must run while that context is
     * populated, which the creation sites in this file ensure by wrapping construction between
     * objectContext.set and objectContext.clear.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call does nothing, so the first injected row and Realm stay in place even after
        // the thread-local context has been cleared.
        if (proxyState != null) {
            return;
        }

        // The values read here are the ones set on this thread just before the proxy was
        // constructed; nothing is read from the arguments of any caller.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context must carry a TWXProjectColumnInfo. Column info for another model class would
        // fail this cast with ClassCastException.
        columnInfo = (TWXProjectColumnInfo) context.getColumnInfo();
        // ProxyState is created only here, which makes this the point where the proxy becomes
        // bound to a concrete row.
        proxyState = new ProxyState<TWXProject>(this);
        // The Realm is stored first so the checkIfValid calls in the accessors have an instance to
        // check.
        proxyState.setRealm$realm(context.getRealm());
        // The row is the one found by primary key or created by createObjectInternal; all
        // accessors read and write it by index.
        proxyState.setRow$realm(context.getRow());
        // The update paths in this file pass false, so model field initializers that run during
        // construction do not overwrite values already stored in an existing row. The create path
        // in createOrUpdateUsingJsonObject passes true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields whose construction-time defaults are to be skipped.
        // createOrUpdateUsingJsonObject puts "titleFont" and "actionsFont" here when the JSON
        // carries those keys.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the native row on every call. Nothing is cached in the Java
     * object, so the value always reflects the current row.
     */
    @Override
    public String realmGet$id() {
        // Validity is checked before the row is touched, so an unusable Realm fails here rather
        // than inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        // The id column is declared required and is the primary key, so for rows made by
        // createObjectInternal with a non-null id this returns that id.
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The primary key can only be set by row creation, because createObjectInternal and
     * createRowWithPrimaryKey receive it. During construction any value passed here is dropped;
     * afterwards every call fails.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reached only after checkIfValid, so on an unusable Realm the validity error is reported
        // instead of this one. Passing the id that is already stored still throws.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null column comes back as null. The column is nullable in the schema, so callers have to
     * expect null.
     */
    @Override
    public String realmGet$accountName() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads through the row's column index, not by name, so it relies on columnInfo having
        // been resolved against this table's schema.
        return proxyState.getRow$realm().getString(columnInfo.accountNameIndex);
    }

    /**
     * Nullable string setter; every string setter below follows the same pattern. During
     * construction the value is written only when the context accepts default values; afterwards
     * the Realm is checked and the row is updated directly. Java null becomes an explicit column
     * null because setString is not used for it.
     */
    @Override
    public void realmSet$accountName(String value) {
        // True only between proxy state injection and the constructor's setConstructionFinished
        // call, that is, while field initializers of the model class run.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as for an existing row found by primary key,
            // construction-time values are discarded so the stored data survives.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction, writes go through the table with the row index and a trailing
            // true flag marking them as default values. After construction the Row-level setters
            // are used instead.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default clears the column; this is allowed because accountName is not
                // declared required.
                row.getTable().setNull(columnInfo.accountNameIndex, row.getIndex(), true);
            } else {
                // Example: a model initializer that sets accountName to "x" lands here during
                // construction and is stored as the default for the new row.
                row.getTable().setString(columnInfo.accountNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Every normal write checks validity first. The write itself still needs an open write
        // transaction on this Realm, which is left to the caller.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountNameIndex);
        } else {
            // Example: realmSet$accountName("x") on a constructed proxy replaces the stored string
            // at once; there is no Java-side copy to keep in sync.
            proxyState.getRow$realm().setString(columnInfo.accountNameIndex, value);
        }
    }

    /**
     * Same read path as accountName, on the name column.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Same construction and null handling as realmSet$accountName, writing the name column.
     */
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

    /**
     * Returns the stored sortName or null. Nothing here derives it from name; the two columns are
     * independent.
     */
    @Override
    public String realmGet$sortName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sortNameIndex);
    }

    /**
     * Writes the sortName column only and leaves name untouched, so callers who want the two
     * consistent must set both.
     */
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

    /**
     * Reads the mode column as a plain nullable string. No set of allowed values is checked
     * anywhere in this file.
     */
    @Override
    public String realmGet$mode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modeIndex);
    }

    /**
     * Stores any string, or null, in the mode column without validating it.
     */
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

    /**
     * Returns the etag column as stored, including null when it was never set.
     */
    @Override
    public String realmGet$etag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.etagIndex);
    }

    /**
     * Writes the etag column with the usual construction-time and null handling.
     */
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

    /**
     * Returns the resourceEtag column. It is kept separately from etag, and neither getter falls
     * back on the other.
     */
    @Override
    public String realmGet$resourceEtag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.resourceEtagIndex);
    }

    /**
     * Writes resourceEtag without touching etag.
     */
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

    /**
     * Boxed Boolean, so the column can hold three states: true, false and null. The isNull test
     * comes first because getBoolean returns a primitive that cannot express null.
     */
    @Override
    public Boolean realmGet$isFavourite() {
        proxyState.getRealm$realm().checkIfValid();
        // Example: a row whose isFavourite was cleared by JSON null returns null here, while a
        // stored false returns Boolean.FALSE.
        if (proxyState.getRow$realm().isNull(columnInfo.isFavouriteIndex)) {
            return null;
        }
        // Reached only for a non-null column, so the primitive from getBoolean can be boxed.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFavouriteIndex);
    }

    /**
     * Accepts null to clear the column. Only the non-null branches unbox the value, so a null
     * argument never causes a NullPointerException here.
     */
    @Override
    public void realmSet$isFavourite(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isFavouriteIndex, row.getIndex(), true);
            } else {
                // The Boolean is unboxed in this call; that is safe because the null case was
                // handled in the branch above.
                row.getTable().setBoolean(columnInfo.isFavouriteIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isFavouriteIndex);
        } else {
            // The explicit (boolean) cast unboxes, which is safe because null was handled in the
            // branch above.
            proxyState.getRow$realm().setBoolean(columnInfo.isFavouriteIndex, (boolean) value);
        }
    }

    /**
     * The title column is declared indexed in createExpectedObjectSchemaInfo, the only indexed
     * column besides id. Reading it works like any other nullable string.
     */
    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Same write pattern as the other nullable strings. Writing null is allowed because title is
     * not declared required.
     */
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

    /**
     * Returns the applicationIdentifier column or null.
     */
    @Override
    public String realmGet$applicationIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.applicationIdentifierIndex);
    }

    /**
     * Writes applicationIdentifier with the standard construction-time guard.
     */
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

    /**
     * Returns the subscriptionType column as stored.
     */
    @Override
    public String realmGet$subscriptionType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subscriptionTypeIndex);
    }

    /**
     * Writes subscriptionType; any string is accepted, and null clears it.
     */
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

    /**
     * Returns summary as stored; nothing here trims or truncates it.
     */
    @Override
    public String realmGet$summary() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.summaryIndex);
    }

    /**
     * Writes the summary column with the standard null handling.
     */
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

    /**
     * Returns logoUrl as a plain string; it is not parsed or checked as a URL here.
     */
    @Override
    public String realmGet$logoUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.logoUrlIndex);
    }

    /**
     * Stores logoUrl without any URL validation.
     */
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

    /**
     * Returns navBarForegroundColor as text; no colour format is parsed here.
     */
    @Override
    public String realmGet$navBarForegroundColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.navBarForegroundColorIndex);
    }

    /**
     * Stores navBarForegroundColor as text; the format is chosen by callers.
     */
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

    /**
     * Returns navBarBackgroundColor as stored text.
     */
    @Override
    public String realmGet$navBarBackgroundColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.navBarBackgroundColorIndex);
    }

    /**
     * Writes navBarBackgroundColor with the standard guard.
     */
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

    /**
     * Returns navBarTintColor as stored text.
     */
    @Override
    public String realmGet$navBarTintColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.navBarTintColorIndex);
    }

    /**
     * Writes navBarTintColor; null clears the column.
     */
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

    /**
     * Returns appTintColor as stored text.
     */
    @Override
    public String realmGet$appTintColor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.appTintColorIndex);
    }

    /**
     * Writes appTintColor with the standard guard.
     */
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

    /**
     * Returns supportEmail as stored; no address format is checked.
     */
    @Override
    public String realmGet$supportEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.supportEmailIndex);
    }

    /**
     * Writes supportEmail without validation.
     */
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

    /**
     * Primitive boolean, read without a null check. The column is declared required in
     * createExpectedObjectSchemaInfo, so it never holds null.
     */
    @Override
    public boolean realmGet$promptForAppStoreRating() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.promptForAppStoreRatingIndex);
    }

    /**
     * No null branch is needed or possible. Both JSON loaders reject null for this field before
     * calling here.
     */
    @Override
    public void realmSet$promptForAppStoreRating(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Unlike the string setters, there is no null test before this default-value write.
            row.getTable().setBoolean(columnInfo.promptForAppStoreRatingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The Row-level write used once construction has finished.
        proxyState.getRow$realm().setBoolean(columnInfo.promptForAppStoreRatingIndex, value);
    }

    /**
     * Required boolean column, read without a null check.
     */
    @Override
    public boolean realmGet$allowSocialSharing() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowSocialSharingIndex);
    }

    /**
     * Primitive setter for allowSocialSharing, with the same shape as
     * realmSet$promptForAppStoreRating.
     */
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

    /**
     * Returns googleAnalyticsKey as stored; this file only stores the value and never uses it.
     */
    @Override
    public String realmGet$googleAnalyticsKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.googleAnalyticsKeyIndex);
    }

    /**
     * Writes googleAnalyticsKey with the standard guard.
     */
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

    /**
     * Returns supportedOrientations as one string; any list encoding inside it is up to callers.
     */
    @Override
    public String realmGet$supportedOrientations() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.supportedOrientationsIndex);
    }

    /**
     * Written with if/else instead of early returns, but the branches match realmSet$accountName:
     * a default-value write during construction and a checked row write afterwards.
     */
    @Override
    public void realmSet$supportedOrientations(String value) {
        if (proxyState.isUnderConstruction()) {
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
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.supportedOrientationsIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.supportedOrientationsIndex, value);
            }
        }
    }

    /**
     * Returns entitlementsUrl or null. The cast only restates the type getString already returns.
     */
    @Override
    public String realmGet$entitlementsUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsUrlIndex);
    }

    /**
     * Writes entitlementsUrl with the same if/else shape as realmSet$supportedOrientations.
     */
    @Override
    public void realmSet$entitlementsUrl(String value) {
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

    /**
     * Returns entitlementsUrlStyle as stored text.
     */
    @Override
    public String realmGet$entitlementsUrlStyle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsUrlStyleIndex);
    }

    /**
     * Writes entitlementsUrlStyle; null clears it.
     */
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

    /**
     * Required boolean, read without a null check.
     */
    @Override
    public boolean realmGet$entitlementsRequired() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.entitlementsRequiredIndex);
    }

    /**
     * Writes entitlementsRequired. In the if/else shape the method ends after either branch.
     */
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

    /**
     * Required boolean entitlementsAutoLogout, read directly.
     */
    @Override
    public boolean realmGet$entitlementsAutoLogout() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.entitlementsAutoLogoutIndex);
    }

    /**
     * Writes entitlementsAutoLogout with the primitive setter pattern.
     */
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

    /**
     * Returns entitlementsLoginTitle or null.
     */
    @Override
    public String realmGet$entitlementsLoginTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsLoginTitleIndex);
    }

    /**
     * Writes entitlementsLoginTitle with the standard guard.
     */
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

    /**
     * Returns entitlementsLogoutTitle or null.
     */
    @Override
    public String realmGet$entitlementsLogoutTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsLogoutTitleIndex);
    }

    /**
     * Writes entitlementsLogoutTitle with the standard guard.
     */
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

    /**
     * Returns entitlementToken as plain text straight from the row.
     */
    @Override
    public String realmGet$entitlementToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementTokenIndex);
    }

    /**
     * Stores entitlementToken as plain text in the row; null clears it.
     */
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

    /**
     * Returns titleFontId, a string column kept apart from the titleFont link. Nothing in this
     * file keeps the two in agreement.
     */
    @Override
    public String realmGet$titleFontId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleFontIdIndex);
    }

    /**
     * Writes only the titleFontId string; the titleFont link must be set separately.
     */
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

    /**
     * Link getter. An empty link yields null; otherwise the row index from getLink is turned into
     * a TWXCustomFont object through the Realm.
     */
    @Override
    public TWXCustomFont realmGet$titleFont() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink is the link-column test, used instead of isNull.
        if (proxyState.getRow$realm().isNullLink(columnInfo.titleFontIndex)) {
            return null;
        }
        // The false and the empty list bind the font object to its existing row without applying
        // construction-time defaults or excluding any field.
        return proxyState.getRealm$realm().get(TWXCustomFont.class, proxyState.getRow$realm().getLink(columnInfo.titleFontIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction it can first copy an unmanaged font into the Realm.
     * Otherwise the value must pass checkValidObject before its row index is stored in the link
     * column.
     */
    @Override
    public void realmSet$titleFont(TWXCustomFont value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skips the construction-time default when the JSON loader will set titleFont itself,
            // so a default font is not created only to be replaced.
            if (proxyState.getExcludeFields$realm().contains("titleFont")) {
                return;
            }
            // An unmanaged font has no row yet, so it is copied into the Realm to get one. The
            // cast means this path needs a Realm, not another kind of BaseRealm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing a link uses nullifyLink rather than setNull.
                row.nullifyLink(columnInfo.titleFontIndex);
            } else {
                // Validated before its row index is read in the next step.
                proxyState.checkValidObject(value);
                // The link stores the target's row index, taken from the font's own proxy state.
                // This is why value must be a managed proxy at this point.
                row.getTable().setLink(columnInfo.titleFontIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            // Outside construction an unmanaged font is not copied here; it goes straight to
            // checkValidObject.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.titleFontIndex);
            } else {
                proxyState.checkValidObject(value);
                // Stores the font's row index in this row's link column.
                proxyState.getRow$realm().setLink(columnInfo.titleFontIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns actionsFontId, which is separate from the actionsFont link.
     */
    @Override
    public String realmGet$actionsFontId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionsFontIdIndex);
    }

    /**
     * Writes only the actionsFontId string, not the actionsFont link.
     */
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

    /**
     * Same as realmGet$titleFont, for the actionsFont link column.
     */
    @Override
    public TWXCustomFont realmGet$actionsFont() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.actionsFontIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TWXCustomFont.class, proxyState.getRow$realm().getLink(columnInfo.actionsFontIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$titleFont, checking "actionsFont" in the excluded fields.
     */
    @Override
    public void realmSet$actionsFont(TWXCustomFont value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Matches the name createOrUpdateUsingJsonObject adds when the JSON carries an
            // actionsFont key.
            if (proxyState.getExcludeFields$realm().contains("actionsFont")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // Gives an unmanaged font a row before linking, as in the titleFont setter.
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
                proxyState.getRow$realm().nullifyLink(columnInfo.actionsFontIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.actionsFontIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Required float column, read without a null check.
     */
    @Override
    public float realmGet$titleFontSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.titleFontSizeIndex);
    }

    /**
     * Float setter with no null form; JSON null for this field is rejected before reaching here.
     */
    @Override
    public void realmSet$titleFontSize(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Example: realmSet$titleFontSize(14.5f) during construction stores 14.5 as a default
            // value.
            row.getTable().setFloat(columnInfo.titleFontSizeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.titleFontSizeIndex, value);
        }
    }

    /**
     * Required float actionsFontSize, read directly.
     */
    @Override
    public float realmGet$actionsFontSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.actionsFontSizeIndex);
    }

    /**
     * Writes actionsFontSize with the primitive setter pattern.
     */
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

    /**
     * Nullable date. isNull is checked first, so an empty column returns null instead of being
     * read as a date.
     */
    @Override
    public java.util.Date realmGet$nextFullReload() {
        proxyState.getRealm$realm().checkIfValid();
        // Without this test an empty column could not be told apart from a stored date.
        if (proxyState.getRow$realm().isNull(columnInfo.nextFullReloadIndex) ) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.nextFullReloadIndex);
    }

    /**
     * Accepts null to clear the date; non-null dates are stored with setDate.
     */
    @Override
    public void realmSet$nextFullReload(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nextFullReloadIndex, row.getIndex(), true);
            } else {
                // Default-value write of a date during construction.
                row.getTable().setDate(columnInfo.nextFullReloadIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nextFullReloadIndex);
            } else {
                // Stores the date on a constructed proxy after the validity check.
                proxyState.getRow$realm().setDate(columnInfo.nextFullReloadIndex, value);
            }
        }
    }

    /**
     * Required boolean offlineMode, read without a null check.
     */
    @Override
    public boolean realmGet$offlineMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.offlineModeIndex);
    }

    /**
     * Writes offlineMode with the primitive setter pattern.
     */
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

    /**
     * Required boolean allowCollectionDownload.
     */
    @Override
    public boolean realmGet$allowCollectionDownload() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowCollectionDownloadIndex);
    }

    /**
     * Writes allowCollectionDownload with the primitive pattern.
     */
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

    /**
     * Returns privacyPolicyButtonTitle or null.
     */
    @Override
    public String realmGet$privacyPolicyButtonTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.privacyPolicyButtonTitleIndex);
    }

    /**
     * Writes privacyPolicyButtonTitle with the standard guard.
     */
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

    /**
     * Returns privacyPolicyUrl as plain text.
     */
    @Override
    public String realmGet$privacyPolicyUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.privacyPolicyUrlIndex);
    }

    /**
     * Writes privacyPolicyUrl without any URL check.
     */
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

    /**
     * Required boolean keepAllDataOffline. It is stored separately from offlineMode, and neither
     * getter consults the other.
     */
    @Override
    public boolean realmGet$keepAllDataOffline() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.keepAllDataOfflineIndex);
    }

    /**
     * Writes keepAllDataOffline without touching offlineMode.
     */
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

    /**
     * Returns entitlementsLoginDescription or null.
     */
    @Override
    public String realmGet$entitlementsLoginDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.entitlementsLoginDescriptionIndex);
    }

    /**
     * Writes entitlementsLoginDescription with the standard guard.
     */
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

    /**
     * Returns entitlementsLogoutDescription or null.
     */
    @Override
    public String realmGet$entitlementsLogoutDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.entitlementsLogoutDescriptionIndex);
    }

    /**
     * Same branches as the other string setters, written with early returns instead of else
     * blocks.
     */
    @Override
    public void realmSet$entitlementsLogoutDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entitlementsLogoutDescriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.entitlementsLogoutDescriptionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entitlementsLogoutDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.entitlementsLogoutDescriptionIndex, value);
    }

    /**
     * Returns searchCellStyleId as stored.
     */
    @Override
    public String realmGet$searchCellStyleId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.searchCellStyleIdIndex);
    }

    /**
     * Writes searchCellStyleId using the early-return form of the setter pattern.
     */
    @Override
    public void realmSet$searchCellStyleId(String value) {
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

    /**
     * Returns searchCollectionStyleId as stored.
     */
    @Override
    public String realmGet$searchCollectionStyleId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.searchCollectionStyleIdIndex);
    }

    /**
     * Writes searchCollectionStyleId using the early-return form.
     */
    @Override
    public void realmSet$searchCollectionStyleId(String value) {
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

    /**
     * Required boolean useHamburgerMenu.
     */
    @Override
    public boolean realmGet$useHamburgerMenu() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.useHamburgerMenuIndex);
    }

    /**
     * Writes useHamburgerMenu. The early return keeps the construction branch from falling through
     * to the checked write.
     */
    @Override
    public void realmSet$useHamburgerMenu(boolean value) {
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

    /**
     * Required float hamburgerMenuWidth; this code attaches no unit to it.
     */
    @Override
    public float realmGet$hamburgerMenuWidth() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getFloat(columnInfo.hamburgerMenuWidthIndex);
    }

    /**
     * Writes hamburgerMenuWidth. Any float, including a negative value or NaN, is stored as given.
     */
    @Override
    public void realmSet$hamburgerMenuWidth(float value) {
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

    /**
     * Required float hamburgerMenuHeight.
     */
    @Override
    public float realmGet$hamburgerMenuHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getFloat(columnInfo.hamburgerMenuHeightIndex);
    }

    /**
     * Writes hamburgerMenuHeight as given, independent of the width.
     */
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

    /**
     * Returns sortTitle, which is not derived from title.
     */
    @Override
    public String realmGet$sortTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sortTitleIndex);
    }

    /**
     * Writes sortTitle only and leaves title as it is.
     */
    @Override
    public void realmSet$sortTitle(String value) {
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

    /**
     * Returns owner as stored text.
     */
    @Override
    public String realmGet$owner() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ownerIndex);
    }

    /**
     * Writes owner using the early-return form of the setter pattern; null clears the column.
     */
    @Override
    public void realmSet$owner(String value) {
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

    /**
     * Describes the table this proxy expects: the class name, then one entry per persisted
     * property. The list must stay aligned with the fields of TWXProjectColumnInfo and the names
     * looked up in its constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 50 persisted properties and 0 computed ones. The count must match the addPersisted calls
        // below, which number exactly 50 including the two links.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TWXProject", 50, 0);
        // The flags are primary key, indexed and required. id is all three and is the only
        // primary-key column.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        // Nullable strings pass false, false, false, and the matching setters accept null for
        // them.
        builder.addPersistedProperty("accountName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sortName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("etag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("resourceEtag", RealmFieldType.STRING, false, false, false);
        // isFavourite is the one nullable boolean, matching its boxed Boolean accessor.
        builder.addPersistedProperty("isFavourite", RealmFieldType.BOOLEAN, false, false, false);
        // title is indexed but is neither primary key nor required.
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
        // Booleans and floats backed by primitives are declared required, which is why the JSON
        // loaders throw when they see null for them.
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
        // A link column names its target class by its schema name, so "TWXCustomFont" must match
        // that class's own schema name.
        builder.addPersistedLinkProperty("titleFont", RealmFieldType.OBJECT, "TWXCustomFont");
        builder.addPersistedProperty("actionsFontId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("actionsFont", RealmFieldType.OBJECT, "TWXCustomFont");
        // Required float, matching the primitive float accessor.
        builder.addPersistedProperty("titleFontSize", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("actionsFontSize", RealmFieldType.FLOAT, false, false, true);
        // Nullable date, matching the null checks in realmGet$nextFullReload.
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
        // Called once, from the static field initializer.
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indexes against the given schema. The result later reaches
     * realm$injectObjectContext through the object context.
     */
    public static TWXProjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TWXProjectColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates a managed project from a JSONObject. With update true, an existing row
     * with the same id is reused and only the keys present in the JSON are written; otherwise a
     * new row is created with acceptDefaultValue true. Absent keys leave columns untouched and
     * JSON null clears nullable ones. JSON null for a required boolean or float throws
     * IllegalArgumentException, possibly after earlier fields were already written.
     */
    public static TWXProject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A capacity of 2 fits the only two names ever added: titleFont and actionsFont.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy obj = null;
        // The primary-key lookup happens only when updating; with update false a new row is always
        // attempted.
        if (update) {
            Table table = realm.getTable(TWXProject.class);
            TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and an explicit null, so in either
            // case rowIndex stays NO_MATCH and the create branch runs.
            if (!json.isNull("id")) {
                // getString is used because the primary key column is a string.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // Found: wrap the existing row. acceptDefaultValue false keeps construction-time
            // defaults from overwriting it.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before new so that realm$injectObjectContext can
                    // pick it up during construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TWXProject.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy();
                } finally {
                    // Cleared in finally, so a failing constructor does not leave a stale row in
                    // the thread-local context.
                    objectContext.clear();
                }
            }
        }
        // Still null means either update was false or no row has this id.
        if (obj == null) {
            // Excluding the links makes construction skip their defaults, since the code below
            // sets them from the nested JSON objects.
            if (json.has("titleFont")) {
                excludeFields.add("titleFont");
            }
            if (json.has("actionsFont")) {
                excludeFields.add("actionsFont");
            }
            // A key that is present but null creates a row with a null primary key; a missing key
            // is rejected below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // acceptDefaultValue true, so model defaults are written for all fields except
                    // the excluded links.
                    obj = (io.realm.com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy) realm.createObjectInternal(TWXProject.class, null, true, excludeFields);
                } else {
                    // The row is created with this id, which is why realmSet$id is never called on
                    // this path.
                    obj = (io.realm.com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy) realm.createObjectInternal(TWXProject.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Example: {"name":"x"} with update false fails here before any row exists. With
                // update true it also ends here, because the lookup above found nothing.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here both branches share the same setter calls. The object is fully constructed, so
        // each setter writes through the checked path.
        final com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface objProxy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) obj;
        // Pattern for nullable fields: an absent key changes nothing, JSON null clears the column,
        // and any other value is stored.
        if (json.has("accountName")) {
            if (json.isNull("accountName")) {
                objProxy.realmSet$accountName(null);
            } else {
                // The String cast restates getString's return type.
                objProxy.realmSet$accountName((String) json.getString("accountName"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("sortName")) {
            if (json.isNull("sortName")) {
                objProxy.realmSet$sortName(null);
            } else {
                objProxy.realmSet$sortName((String) json.getString("sortName"));
            }
        }
        if (json.has("mode")) {
            if (json.isNull("mode")) {
                objProxy.realmSet$mode(null);
            } else {
                objProxy.realmSet$mode((String) json.getString("mode"));
            }
        }
        if (json.has("etag")) {
            if (json.isNull("etag")) {
                objProxy.realmSet$etag(null);
            } else {
                objProxy.realmSet$etag((String) json.getString("etag"));
            }
        }
        if (json.has("resourceEtag")) {
            if (json.isNull("resourceEtag")) {
                objProxy.realmSet$resourceEtag(null);
            } else {
                objProxy.realmSet$resourceEtag((String) json.getString("resourceEtag"));
            }
        }
        // isFavourite is the one nullable boolean, so JSON null clears it rather than throwing.
        if (json.has("isFavourite")) {
            if (json.isNull("isFavourite")) {
                objProxy.realmSet$isFavourite(null);
            } else {
                // The getBoolean result is boxed into the setter's Boolean parameter.
                objProxy.realmSet$isFavourite((boolean) json.getBoolean("isFavourite"));
            }
        }
        // title is indexed in the schema but is loaded like any other nullable string.
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("applicationIdentifier")) {
            if (json.isNull("applicationIdentifier")) {
                objProxy.realmSet$applicationIdentifier(null);
            } else {
                objProxy.realmSet$applicationIdentifier((String) json.getString("applicationIdentifier"));
            }
        }
        if (json.has("subscriptionType")) {
            if (json.isNull("subscriptionType")) {
                objProxy.realmSet$subscriptionType(null);
            } else {
                objProxy.realmSet$subscriptionType((String) json.getString("subscriptionType"));
            }
        }
        if (json.has("summary")) {
            if (json.isNull("summary")) {
                objProxy.realmSet$summary(null);
            } else {
                objProxy.realmSet$summary((String) json.getString("summary"));
            }
        }
        if (json.has("logoUrl")) {
            if (json.isNull("logoUrl")) {
                objProxy.realmSet$logoUrl(null);
            } else {
                objProxy.realmSet$logoUrl((String) json.getString("logoUrl"));
            }
        }
        if (json.has("navBarForegroundColor")) {
            if (json.isNull("navBarForegroundColor")) {
                objProxy.realmSet$navBarForegroundColor(null);
            } else {
                objProxy.realmSet$navBarForegroundColor((String) json.getString("navBarForegroundColor"));
            }
        }
        if (json.has("navBarBackgroundColor")) {
            if (json.isNull("navBarBackgroundColor")) {
                objProxy.realmSet$navBarBackgroundColor(null);
            } else {
                objProxy.realmSet$navBarBackgroundColor((String) json.getString("navBarBackgroundColor"));
            }
        }
        if (json.has("navBarTintColor")) {
            if (json.isNull("navBarTintColor")) {
                objProxy.realmSet$navBarTintColor(null);
            } else {
                objProxy.realmSet$navBarTintColor((String) json.getString("navBarTintColor"));
            }
        }
        if (json.has("appTintColor")) {
            if (json.isNull("appTintColor")) {
                objProxy.realmSet$appTintColor(null);
            } else {
                objProxy.realmSet$appTintColor((String) json.getString("appTintColor"));
            }
        }
        if (json.has("supportEmail")) {
            if (json.isNull("supportEmail")) {
                objProxy.realmSet$supportEmail(null);
            } else {
                objProxy.realmSet$supportEmail((String) json.getString("supportEmail"));
            }
        }
        // Required booleans reject JSON null with IllegalArgumentException. Fields set earlier in
        // this method stay written.
        if (json.has("promptForAppStoreRating")) {
            if (json.isNull("promptForAppStoreRating")) {
                // Thrown before any setter call for this field, so the stored value of
                // promptForAppStoreRating is unchanged.
                throw new IllegalArgumentException("Trying to set non-nullable field 'promptForAppStoreRating' to null.");
            } else {
                objProxy.realmSet$promptForAppStoreRating((boolean) json.getBoolean("promptForAppStoreRating"));
            }
        }
        if (json.has("allowSocialSharing")) {
            if (json.isNull("allowSocialSharing")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowSocialSharing' to null.");
            } else {
                objProxy.realmSet$allowSocialSharing((boolean) json.getBoolean("allowSocialSharing"));
            }
        }
        if (json.has("googleAnalyticsKey")) {
            if (json.isNull("googleAnalyticsKey")) {
                objProxy.realmSet$googleAnalyticsKey(null);
            } else {
                objProxy.realmSet$googleAnalyticsKey((String) json.getString("googleAnalyticsKey"));
            }
        }
        if (json.has("supportedOrientations")) {
            if (json.isNull("supportedOrientations")) {
                objProxy.realmSet$supportedOrientations(null);
            } else {
                objProxy.realmSet$supportedOrientations((String) json.getString("supportedOrientations"));
            }
        }
        if (json.has("entitlementsUrl")) {
            if (json.isNull("entitlementsUrl")) {
                objProxy.realmSet$entitlementsUrl(null);
            } else {
                objProxy.realmSet$entitlementsUrl((String) json.getString("entitlementsUrl"));
            }
        }
        if (json.has("entitlementsUrlStyle")) {
            if (json.isNull("entitlementsUrlStyle")) {
                objProxy.realmSet$entitlementsUrlStyle(null);
            } else {
                objProxy.realmSet$entitlementsUrlStyle((String) json.getString("entitlementsUrlStyle"));
            }
        }
        // Rejects null the same way as promptForAppStoreRating.
        if (json.has("entitlementsRequired")) {
            if (json.isNull("entitlementsRequired")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'entitlementsRequired' to null.");
            } else {
                objProxy.realmSet$entitlementsRequired((boolean) json.getBoolean("entitlementsRequired"));
            }
        }
        if (json.has("entitlementsAutoLogout")) {
            if (json.isNull("entitlementsAutoLogout")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'entitlementsAutoLogout' to null.");
            } else {
                objProxy.realmSet$entitlementsAutoLogout((boolean) json.getBoolean("entitlementsAutoLogout"));
            }
        }
        if (json.has("entitlementsLoginTitle")) {
            if (json.isNull("entitlementsLoginTitle")) {
                objProxy.realmSet$entitlementsLoginTitle(null);
            } else {
                objProxy.realmSet$entitlementsLoginTitle((String) json.getString("entitlementsLoginTitle"));
            }
        }
        if (json.has("entitlementsLogoutTitle")) {
            if (json.isNull("entitlementsLogoutTitle")) {
                objProxy.realmSet$entitlementsLogoutTitle(null);
            } else {
                objProxy.realmSet$entitlementsLogoutTitle((String) json.getString("entitlementsLogoutTitle"));
            }
        }
        if (json.has("entitlementToken")) {
            if (json.isNull("entitlementToken")) {
                objProxy.realmSet$entitlementToken(null);
            } else {
                objProxy.realmSet$entitlementToken((String) json.getString("entitlementToken"));
            }
        }
        if (json.has("titleFontId")) {
            if (json.isNull("titleFontId")) {
                objProxy.realmSet$titleFontId(null);
            } else {
                objProxy.realmSet$titleFontId((String) json.getString("titleFontId"));
            }
        }
        // A nested font object is handed to the font proxy with the same update flag, so the font
        // proxy decides whether to create or update it; the returned managed object is then
        // linked.
        if (json.has("titleFont")) {
            if (json.isNull("titleFont")) {
                // JSON null clears the link; an absent key leaves any existing link in place.
                objProxy.realmSet$titleFont(null);
            } else {
                // getJSONObject requires the value to be a JSON object; any other JSON type throws
                // JSONException.
                TWXCustomFont titleFontObj = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("titleFont"), update);
                objProxy.realmSet$titleFont(titleFontObj);
            }
        }
        if (json.has("actionsFontId")) {
            if (json.isNull("actionsFontId")) {
                objProxy.realmSet$actionsFontId(null);
            } else {
                objProxy.realmSet$actionsFontId((String) json.getString("actionsFontId"));
            }
        }
        // Same handling as titleFont, for the actionsFont key.
        if (json.has("actionsFont")) {
            if (json.isNull("actionsFont")) {
                objProxy.realmSet$actionsFont(null);
            } else {
                TWXCustomFont actionsFontObj = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("actionsFont"), update);
                objProxy.realmSet$actionsFont(actionsFontObj);
            }
        }
        // Floats are read with getDouble and narrowed. For example, 12.5 stays 12.5f, while 0.1
        // becomes the nearest float.
        if (json.has("titleFontSize")) {
            if (json.isNull("titleFontSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'titleFontSize' to null.");
            } else {
                // The narrowing cast drops precision beyond float range and resolution; no range
                // check is made.
                objProxy.realmSet$titleFontSize((float) json.getDouble("titleFontSize"));
            }
        }
        if (json.has("actionsFontSize")) {
            if (json.isNull("actionsFontSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'actionsFontSize' to null.");
            } else {
                objProxy.realmSet$actionsFontSize((float) json.getDouble("actionsFontSize"));
            }
        }
        // Dates accept two shapes, chosen by the runtime type of the value.
        if (json.has("nextFullReload")) {
            if (json.isNull("nextFullReload")) {
                objProxy.realmSet$nextFullReload(null);
            } else {
                // Read as Object first so that a string can be told apart from a number.
                Object timestamp = json.get("nextFullReload");
                if (timestamp instanceof String) {
                    // The string form goes through JsonUtils.stringToDate.
                    objProxy.realmSet$nextFullReload(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // Any non-string value is read with getLong as epoch milliseconds. For
                    // example, 1000 becomes one second after the epoch.
                    objProxy.realmSet$nextFullReload(new Date(json.getLong("nextFullReload")));
                }
            }
        }
        // The required booleans from here on reject null in the same way.
        if (json.has("offlineMode")) {
            if (json.isNull("offlineMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'offlineMode' to null.");
            } else {
                objProxy.realmSet$offlineMode((boolean) json.getBoolean("offlineMode"));
            }
        }
        if (json.has("allowCollectionDownload")) {
            if (json.isNull("allowCollectionDownload")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'allowCollectionDownload' to null.");
            } else {
                objProxy.realmSet$allowCollectionDownload((boolean) json.getBoolean("allowCollectionDownload"));
            }
        }
        if (json.has("privacyPolicyButtonTitle")) {
            if (json.isNull("privacyPolicyButtonTitle")) {
                objProxy.realmSet$privacyPolicyButtonTitle(null);
            } else {
                objProxy.realmSet$privacyPolicyButtonTitle((String) json.getString("privacyPolicyButtonTitle"));
            }
        }
        if (json.has("privacyPolicyUrl")) {
            if (json.isNull("privacyPolicyUrl")) {
                objProxy.realmSet$privacyPolicyUrl(null);
            } else {
                objProxy.realmSet$privacyPolicyUrl((String) json.getString("privacyPolicyUrl"));
            }
        }
        if (json.has("keepAllDataOffline")) {
            if (json.isNull("keepAllDataOffline")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'keepAllDataOffline' to null.");
            } else {
                objProxy.realmSet$keepAllDataOffline((boolean) json.getBoolean("keepAllDataOffline"));
            }
        }
        if (json.has("entitlementsLoginDescription")) {
            if (json.isNull("entitlementsLoginDescription")) {
                objProxy.realmSet$entitlementsLoginDescription(null);
            } else {
                objProxy.realmSet$entitlementsLoginDescription((String) json.getString("entitlementsLoginDescription"));
            }
        }
        if (json.has("entitlementsLogoutDescription")) {
            if (json.isNull("entitlementsLogoutDescription")) {
                objProxy.realmSet$entitlementsLogoutDescription(null);
            } else {
                objProxy.realmSet$entitlementsLogoutDescription((String) json.getString("entitlementsLogoutDescription"));
            }
        }
        if (json.has("searchCellStyleId")) {
            if (json.isNull("searchCellStyleId")) {
                objProxy.realmSet$searchCellStyleId(null);
            } else {
                objProxy.realmSet$searchCellStyleId((String) json.getString("searchCellStyleId"));
            }
        }
        if (json.has("searchCollectionStyleId")) {
            if (json.isNull("searchCollectionStyleId")) {
                objProxy.realmSet$searchCollectionStyleId(null);
            } else {
                objProxy.realmSet$searchCollectionStyleId((String) json.getString("searchCollectionStyleId"));
            }
        }
        // useHamburgerMenu, like the other required booleans, throws on JSON null.
        if (json.has("useHamburgerMenu")) {
            if (json.isNull("useHamburgerMenu")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'useHamburgerMenu' to null.");
            } else {
                objProxy.realmSet$useHamburgerMenu((boolean) json.getBoolean("useHamburgerMenu"));
            }
        }
        // Width and height are narrowed from double, like the font sizes.
        if (json.has("hamburgerMenuWidth")) {
            if (json.isNull("hamburgerMenuWidth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hamburgerMenuWidth' to null.");
            } else {
                objProxy.realmSet$hamburgerMenuWidth((float) json.getDouble("hamburgerMenuWidth"));
            }
        }
        if (json.has("hamburgerMenuHeight")) {
            if (json.isNull("hamburgerMenuHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hamburgerMenuHeight' to null.");
            } else {
                objProxy.realmSet$hamburgerMenuHeight((float) json.getDouble("hamburgerMenuHeight"));
            }
        }
        if (json.has("sortTitle")) {
            if (json.isNull("sortTitle")) {
                objProxy.realmSet$sortTitle(null);
            } else {
                objProxy.realmSet$sortTitle((String) json.getString("sortTitle"));
            }
        }
        if (json.has("owner")) {
            if (json.isNull("owner")) {
                objProxy.realmSet$owner(null);
            } else {
                objProxy.realmSet$owner((String) json.getString("owner"));
            }
        }
        // Returns the proxy, bound either to the row found or to the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a fresh unmanaged TWXProject, then copies it into
     * the Realm with copyToRealm. Unknown keys are skipped, JSON null clears nullable fields and
     * throws for required ones, and the object must contain an "id" key, which is checked after
     * the whole object has been read.
     */
    @TargetApi(11)
    public static TWXProject createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain model instance, not a proxy, so the setter calls below go to the model's own
        // fields and touch no row.
        TWXProject project = new TWXProject();
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface objProxy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) project;
        // The reader must be positioned at the start of an object; the matching endObject comes
        // after the loop.
        reader.beginObject();
        // Set once the primary key field "id" has been read.
        int jsonHasPrimaryKey = 0;
        // Keys may come in any order. A repeated key is applied again, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each recognised name ends its branch with continue, so the skipValue at the bottom
            // only runs for unknown names.
            if (name.equals("id")) {
                // peek decides between reading a value and consuming a null token.
                if (reader.peek() != JsonToken.NULL) {
                    // Setting id works here because the object is unmanaged; the proxy's id setter
                    // would refuse after construction.
                    objProxy.realmSet$id(reader.nextString());
                } else {
                    // A null token must still be consumed with skipValue, or the next nextName
                    // call would find a value instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Records that the key appeared, even with a null value; a null id is accepted
                // here.
                jsonHasPrimaryKey = 1;
                continue;
            }
            // Nullable string fields all follow this shape: read a string, or consume null and
            // clear.
            if (name.equals("accountName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accountName(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$accountName(null);
                continue;
            }
            if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$name(null);
                continue;
            }
            if (name.equals("sortName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sortName(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$sortName(null);
                continue;
            }
            if (name.equals("mode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mode(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$mode(null);
                continue;
            }
            if (name.equals("etag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$etag(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$etag(null);
                continue;
            }
            if (name.equals("resourceEtag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$resourceEtag(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$resourceEtag(null);
                continue;
            }
            // Example: "isFavourite": true stores true, while "isFavourite": null clears the field
            // instead of failing.
            if (name.equals("isFavourite")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isFavourite(reader.nextBoolean());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$isFavourite(null);
                continue;
            }
            if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$title(null);
                continue;
            }
            if (name.equals("applicationIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$applicationIdentifier(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$applicationIdentifier(null);
                continue;
            }
            if (name.equals("subscriptionType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$subscriptionType(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$subscriptionType(null);
                continue;
            }
            if (name.equals("summary")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$summary(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$summary(null);
                continue;
            }
            if (name.equals("logoUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$logoUrl(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$logoUrl(null);
                continue;
            }
            if (name.equals("navBarForegroundColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$navBarForegroundColor(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$navBarForegroundColor(null);
                continue;
            }
            if (name.equals("navBarBackgroundColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$navBarBackgroundColor(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$navBarBackgroundColor(null);
                continue;
            }
            if (name.equals("navBarTintColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$navBarTintColor(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$navBarTintColor(null);
                continue;
            }
            if (name.equals("appTintColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appTintColor(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$appTintColor(null);
                continue;
            }
            if (name.equals("supportEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$supportEmail(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$supportEmail(null);
                continue;
            }
            // The null token is consumed before throwing. No project row exists yet, so nothing of
            // this project has been written to the Realm.
            if (name.equals("promptForAppStoreRating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Thrown mid-object, so the reader is left inside this object and the caller
                    // cannot simply continue reading.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'promptForAppStoreRating' to null.");
                }
                objProxy.realmSet$promptForAppStoreRating(reader.nextBoolean());
                continue;
            }
            if (name.equals("allowSocialSharing")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowSocialSharing' to null.");
                }
                objProxy.realmSet$allowSocialSharing(reader.nextBoolean());
                continue;
            }
            if (name.equals("googleAnalyticsKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$googleAnalyticsKey(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$googleAnalyticsKey(null);
                continue;
            }
            if (name.equals("supportedOrientations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$supportedOrientations(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$supportedOrientations(null);
                continue;
            }
            if (name.equals("entitlementsUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementsUrl(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementsUrl(null);
                continue;
            }
            if (name.equals("entitlementsUrlStyle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementsUrlStyle(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementsUrlStyle(null);
                continue;
            }
            if (name.equals("entitlementsRequired")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'entitlementsRequired' to null.");
                }
                objProxy.realmSet$entitlementsRequired(reader.nextBoolean());
                continue;
            }
            if (name.equals("entitlementsAutoLogout")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'entitlementsAutoLogout' to null.");
                }
                objProxy.realmSet$entitlementsAutoLogout(reader.nextBoolean());
                continue;
            }
            if (name.equals("entitlementsLoginTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementsLoginTitle(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementsLoginTitle(null);
                continue;
            }
            if (name.equals("entitlementsLogoutTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementsLogoutTitle(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementsLogoutTitle(null);
                continue;
            }
            if (name.equals("entitlementToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementToken(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementToken(null);
                continue;
            }
            if (name.equals("titleFontId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$titleFontId(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$titleFontId(null);
                continue;
            }
            // A nested font is read from the same reader, positioned at its value. After the call
            // the loop continues with the project's next key.
            if (name.equals("titleFont")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$titleFont(null);
                    continue;
                }
                // The font proxy's createUsingJsonStream consumes the whole nested object before
                // returning.
                objProxy.realmSet$titleFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createUsingJsonStream(realm,
                        reader));
                continue;
            }
            if (name.equals("actionsFontId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionsFontId(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$actionsFontId(null);
                continue;
            }
            if (name.equals("actionsFont")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actionsFont(null);
                    continue;
                }
                objProxy.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createUsingJsonStream(realm,
                        reader));
                continue;
            }
            // Float fields read nextDouble and narrow it to float.
            if (name.equals("titleFontSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'titleFontSize' to null.");
                }
                // Example: 16.0 in the stream is stored as 16.0f.
                objProxy.realmSet$titleFontSize((float) reader.nextDouble());
                continue;
            }
            if (name.equals("actionsFontSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'actionsFontSize' to null.");
                }
                objProxy.realmSet$actionsFontSize((float) reader.nextDouble());
                continue;
            }
            // Null clears the date and consumes the token.
            if (name.equals("nextFullReload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nextFullReload(null);
                    continue;
                }
                // Dates may be given as epoch milliseconds or as a string.
                if (reader.peek() == JsonToken.NUMBER) {
                    // The number form is taken as epoch milliseconds.
                    long timestamp = reader.nextLong();
                    // Only values of zero or more are stored. A negative number is consumed and
                    // the field keeps its earlier value, which is null for a new object.
                    if (timestamp > -1L) {
                        objProxy.realmSet$nextFullReload(new Date(timestamp));
                    }
                    continue;
                }
                // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                objProxy.realmSet$nextFullReload(JsonUtils.stringToDate(reader.nextString()));
                continue;
            }
            if (name.equals("offlineMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'offlineMode' to null.");
                }
                objProxy.realmSet$offlineMode(reader.nextBoolean());
                continue;
            }
            if (name.equals("allowCollectionDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'allowCollectionDownload' to null.");
                }
                objProxy.realmSet$allowCollectionDownload(reader.nextBoolean());
                continue;
            }
            if (name.equals("privacyPolicyButtonTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$privacyPolicyButtonTitle(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$privacyPolicyButtonTitle(null);
                continue;
            }
            if (name.equals("privacyPolicyUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$privacyPolicyUrl(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$privacyPolicyUrl(null);
                continue;
            }
            if (name.equals("keepAllDataOffline")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'keepAllDataOffline' to null.");
                }
                objProxy.realmSet$keepAllDataOffline(reader.nextBoolean());
                continue;
            }
            if (name.equals("entitlementsLoginDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementsLoginDescription(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementsLoginDescription(null);
                continue;
            }
            if (name.equals("entitlementsLogoutDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entitlementsLogoutDescription(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$entitlementsLogoutDescription(null);
                continue;
            }
            if (name.equals("searchCellStyleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$searchCellStyleId(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$searchCellStyleId(null);
                continue;
            }
            if (name.equals("searchCollectionStyleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$searchCollectionStyleId(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$searchCollectionStyleId(null);
                continue;
            }
            if (name.equals("useHamburgerMenu")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'useHamburgerMenu' to null.");
                }
                objProxy.realmSet$useHamburgerMenu(reader.nextBoolean());
                continue;
            }
            if (name.equals("hamburgerMenuWidth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hamburgerMenuWidth' to null.");
                }
                objProxy.realmSet$hamburgerMenuWidth((float) reader.nextDouble());
                continue;
            }
            if (name.equals("hamburgerMenuHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hamburgerMenuHeight' to null.");
                }
                objProxy.realmSet$hamburgerMenuHeight((float) reader.nextDouble());
                continue;
            }
            if (name.equals("sortTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sortTitle(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$sortTitle(null);
                continue;
            }
            if (name.equals("owner")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$owner(reader.nextString());
                    continue;
                }
                reader.skipValue();
                objProxy.realmSet$owner(null);
                continue;
            }
            // Unknown key: its value, including nested objects and arrays, is skipped whole.
            reader.skipValue();
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject();
        // Checked only after the full object is consumed, so the reader has moved past the object
        // even when this throws.
        if (jsonHasPrimaryKey == 0) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The project row is created only here; any handling of an id that already exists is left
        // to copyToRealm.
        return realm.copyToRealm(project);
    }

    /**
     * Entry point for copying a project into this Realm. Objects already managed by this same
     * Realm are returned as they are, objects from another thread are refused, and cached sources
     * return their earlier result. Otherwise the object is merged into the row with the same id
     * (update true and row found) or copied into a new row.
     */
    public static TWXProject copyOrUpdate(Realm realm, TWXProject project, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies can already belong to a Realm; plain model objects skip straight to the
        // cache check.
        if (project instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) project;
            // A proxy with no Realm is treated like an unmanaged object and copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects cannot cross threads. This is checked before the path
                // comparison, so an instance of the same file on another thread is also refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return project;
                }
            }
        }
        // Taken before the cache check, but only used if a row is found below.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed result for the current copy run, so an
        // unmanaged project referenced twice ends up as one row.
        RealmObjectProxy cachedRealmObject = cache.get(project);
        // A hit returns immediately, without reading the source's fields again.
        if (cachedRealmObject != null) {
            return (TWXProject) cachedRealmObject;
        }
        // Stays null unless update mode finds a row; copy does not use it.
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy realmObject = null;
        boolean canUpdate;
        // Only update mode searches for an existing row; with update false, copy always runs.
        if (update) {
            Table table = realm.getTable(TWXProject.class);
            // Looks up the row by the source's id value.
            long rowIndex = table.findFirstString(((TWXProjectColumnInfo) realm.getSchema()
                    .getColumnInfo(TWXProject.class)).idIndex,
                    ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) project)
                    .realmGet$id());
            // No row with this id: the code falls through to copy, which creates one and still
            // passes update along to the font links.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Same set, construct and clear sequence as createOrUpdateUsingJsonObject,
                    // with acceptDefaultValue false so existing values are not replaced by model
                    // defaults during construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex),
                            realm.getSchema().getColumnInfo(TWXProject.class), false, Collections.<String>emptyList());
                    realmObject = new com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy();
                    // Cached before update runs, so nested references back to this source resolve
                    // to this proxy.
                    cache.put(project, realmObject);
                } finally {
                    // Cleared even if construction throws.
                    objectContext.clear();
                }
                // update is always true here, so canUpdate is true exactly when a row was found.
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // Example: with update true and the id found, update writes every field into the existing
        // row. With update true and the id missing, or with update false, copy creates a new row.
        return canUpdate ? update(realm, realmObject, project, cache) : copy(realm, project, update, cache);
    }

    /**
     * Copies an unmanaged project into a new row. It creates the row with the source's id,
     * registers it in the cache, then copies every field through the setters, following the two
     * font links through the cache or the font proxy's copyOrUpdate.
     */
    public static com.allalin.twixlreader.shared.model.realm.TWXProject copy(Realm realm, com.allalin.twixlreader.shared.model.realm.TWXProject newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source already copied in this run returns the same managed object, so no second row
        // with the same id is created.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.allalin.twixlreader.shared.model.realm.TWXProject) cachedRealmObject;
        } else {
            // acceptDefaultValue false and no excluded fields: the model's field initializers are
            // not written, since every field is set from the source right after.
            com.allalin.twixlreader.shared.model.realm.TWXProject realmObject = realm.createObjectInternal(com.allalin.twixlreader.shared.model.realm.TWXProject.class, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Registered before the fields and links are copied, so any later reference to the
            // same source during this run reuses this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectSource = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) newObject;
            com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectCopy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) realmObject;

            // The target is constructed, so each setter writes through the checked path. id is not
            // set because createObjectInternal already stored it.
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

            // Links: null clears the target link, and a font already copied in this run is reused;
            // otherwise the font is copied or updated with the same update flag and cache.
            com.allalin.twixlreader.shared.model.realm.TWXCustomFont titleFontObj = realmObjectSource.realmGet$titleFont();
            if (titleFontObj == null) {
                realmObjectCopy.realmSet$titleFont(null);
            } else {
                // The cache value is the managed font produced earlier in this run, keyed by the
                // unmanaged source font.
                com.allalin.twixlreader.shared.model.realm.TWXCustomFont cachetitleFont = (com.allalin.twixlreader.shared.model.realm.TWXCustomFont) cache.get(titleFontObj);
                if (cachetitleFont != null) {
                    realmObjectCopy.realmSet$titleFont(cachetitleFont);
                } else {
                    // The same cache map is passed on, so a font shared by titleFont and
                    // actionsFont becomes one row.
                    realmObjectCopy.realmSet$titleFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, titleFontObj, update, cache));
                }
            }
            realmObjectCopy.realmSet$actionsFontId(realmObjectSource.realmGet$actionsFontId());

            com.allalin.twixlreader.shared.model.realm.TWXCustomFont actionsFontObj = realmObjectSource.realmGet$actionsFont();
            if (actionsFontObj == null) {
                realmObjectCopy.realmSet$actionsFont(null);
            } else {
                com.allalin.twixlreader.shared.model.realm.TWXCustomFont cacheactionsFont = (com.allalin.twixlreader.shared.model.realm.TWXCustomFont) cache.get(actionsFontObj);
                if (cacheactionsFont != null) {
                    realmObjectCopy.realmSet$actionsFont(cacheactionsFont);
                } else {
                    realmObjectCopy.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, actionsFontObj, update, cache));
                }
            }
            // Primitive fields are copied unconditionally because they have no null form.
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
            // Returns the new managed object, not the source that was passed in.
            return realmObject;
        }
    }

    /**
     * Inserts one project as a new row without building any proxy objects and returns its row
     * index. A row with the same id already present is an error, and null fields are simply not
     * written because the row is new. Font links are inserted through the font proxy's insert
     * unless the cache already holds their row index.
     */
    public static long insert(Realm realm, com.allalin.twixlreader.shared.model.realm.TWXProject object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm is not inserted again; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.allalin.twixlreader.shared.model.realm.TWXProject.class);
        // The native table pointer is reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(com.allalin.twixlreader.shared.model.realm.TWXProject.class);
        // The id column index doubles as the lookup column for the primary key.
        long pkColumnInfo = columnInfo.idIndex;
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface object_proxy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object;
        // Read through the interface, so this works for plain model objects as well as proxies
        // from another Realm.
        String primaryKeyValue = object_proxy.realmGet$id();
        // -1 means no row was found for the primary key
        long rowIndex = -1L;
        // A null id skips the lookup and leaves rowIndex at -1, so a row is created with a null
        // primary key.
        if (primaryKeyValue != null) {
            // Searches the id column for an exact string match.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnInfo, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // Creates the row and stores the primary key in one step; the returned index is used
            // for every write below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnInfo, primaryKeyValue);
        } else {
            // An existing id makes throwDuplicatePrimaryKeyException raise an error; insert never
            // updates an existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so other objects in the same run that reference this
        // project find its row.
        cache.put(object, rowIndex);
        // Nullable fields are written only when non-null, because the new row needs no explicit
        // null.
        String realmGet$accountName = object_proxy.realmGet$accountName();
        if (realmGet$accountName != null) {
            // The trailing false marks this as an ordinary write, not a default value.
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
        // The boxed Boolean is unboxed in the native call, which only happens inside the non-null
        // branch.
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
        // Required booleans are written unconditionally.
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

        // Links are written only when set; a new row starts without a link.
        com.allalin.twixlreader.shared.model.realm.TWXCustomFont titleFontObj = object_proxy.realmGet$titleFont();
        if (titleFontObj != null) {
            // Example: if titleFont and actionsFont are the same unmanaged font, the first lookup
            // misses and inserts it at, say, row 7. The second lookup finds 7 in the cache, so
            // both links point at row 7.
            Long cachetitleFont = cache.get(titleFontObj);
            if (cachetitleFont == null) {
                cachetitleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, titleFontObj, cache);
            }
            // The link column stores the font's row index.
            Table.nativeSetLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex, cachetitleFont, false);
        }
        String realmGet$actionsFontId = object_proxy.realmGet$actionsFontId();
        if (realmGet$actionsFontId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
        }

        com.allalin.twixlreader.shared.model.realm.TWXCustomFont actionsFontObj = object_proxy.realmGet$actionsFont();
        if (actionsFontObj != null) {
            Long cacheactionsFont = cache.get(actionsFontObj);
            if (cacheactionsFont == null) {
                cacheactionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, actionsFontObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex, cacheactionsFont, false);
        }
        // Float columns are written unconditionally, like the required booleans.
        Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, object_proxy.realmGet$titleFontSize(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, object_proxy.realmGet$actionsFontSize(), false);
        java.util.Date realmGet$nextFullReload = object_proxy.realmGet$nextFullReload();
        if (realmGet$nextFullReload != null) {
            // Dates are stored as a timestamp taken from getTime, in epoch milliseconds.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
        }
        // offlineMode and allowCollectionDownload are written one after the other, with no
        // dependency between them.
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
        // Row index of the new row, which the caller can cache or use as a link target.
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table and column info once, then inserts each project
     * in turn, skipping objects already in the cache and recording objects already managed here by
     * their row index. An id that already exists throws, possibly after earlier objects from the
     * iterator were written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
        long primaryKeyColumnIndex = columnInfo.idIndex;
        TWXProject object = null;
        while (objects.hasNext()) {
            // Every element must be a TWXProject; any other model class fails this cast.
            object = (TWXProject) objects.next();
            // Already handled in this run, for example because another object linked to it.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this Realm only need their row index cached
            if (object instanceof RealmObjectProxy) {
                // Managed by this same Realm file: only its row index is recorded, so links from
                // later objects can point at it.
                if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            // Same primary-key lookup as the single insert; a null id skips it.
            String primaryKeyValue = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$id();
            // NO_MATCH is the "not found" marker that the comparison below tests.
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Creates the row with the primary key already set.
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
            } else {
                // A duplicate id is an error here too; insert does not merge.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the field writes, as in the single-object insert.
            cache.put(object, rowIndex);
            String realmGet$accountName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$accountName();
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

            // Font links reuse the cached row index or insert the font once, as in the single
            // insert.
            TWXCustomFont titleFontObj = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFont();
            if (titleFontObj != null) {
                Long cache_titleFont = cache.get(titleFontObj);
                if (cache_titleFont == null) {
                    cache_titleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, titleFontObj, cache);
                }
                // This loop writes the link through table.setLink rather than the native pointer.
                table.setLink(columnInfo.titleFontIndex, rowIndex, cache_titleFont, false);
            }
            String realmGet$actionsFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontId();
            if (realmGet$actionsFontId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
            }

            TWXCustomFont actionsFontObj = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFont();
            if (actionsFontObj != null) {
                Long cache_actionsFont = cache.get(actionsFontObj);
                if (cache_actionsFont == null) {
                    cache_actionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insert(realm, actionsFontObj, cache);
                }
                // actionsFont is linked the same way, and may share the row index used for
                // titleFont.
                table.setLink(columnInfo.actionsFontIndex, rowIndex, cache_actionsFont, false);
            }
            Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontSize(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontSize(), false);
            // Dates are stored as epoch milliseconds from getTime.
            Date realmGet$nextFullReload = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$nextFullReload();
            if (realmGet$nextFullReload != null) {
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

    /**
     * Upsert of one project: finds the row by id or creates it, then writes every column. Unlike
     * insert, an existing id is not an error and null values are written as explicit nulls, so the
     * row ends up matching the object field for field.
     */
    public static long insertOrUpdate(Realm realm, TWXProject object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Reached only for objects not managed by this Realm.
        Table table = realm.getTable(TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = null;
        long rowIndex = -1;
        // Read through the interface, so this works for any TWXProject implementation.
        primaryKeyValue = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // Exact string match on the id column; a null id skips the search.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row is created; an existing one is overwritten column by column below.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } 
        // Recorded before links are followed, so references back to this project resolve to its
        // row.
        cache.put(object, rowIndex);
        String realmGet$accountName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$accountName();
        if (realmGet$accountName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.accountNameIndex, rowIndex, realmGet$accountName, false);
        } else {
          // An explicit null clears any value left in an existing row. For example, a stored "a"
          // and a null field give null.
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
        Boolean realmGet$isFavourite = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$isFavourite();
        if (realmGet$isFavourite != null) {
          // isFavourite keeps its three states: true, false, or null written explicitly.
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
        // Required booleans are overwritten unconditionally.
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

        // Link: uses the cached row index or an insertOrUpdate of the font, then sets the link. A
        // null font clears any existing link.
        TWXCustomFont realmGet$titleFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFont();
        if (realmGet$titleFont != null) {
            Long cacheItemIndextitleFont = cache.get(realmGet$titleFont);
            if (cacheItemIndextitleFont == null) {
                // The font goes through its own upsert, so a font row with matching data is
                // updated rather than failing.
                cacheItemIndextitleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$titleFont, cache);
            }
            // Points the link at the font's row index.
            Table.nativeSetLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex, cacheItemIndextitleFont, false);
        } else {
            // nativeNullifyLink removes a link the existing row may still hold.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex);
        }
        String realmGet$actionsFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontId();
        if (realmGet$actionsFontId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, false);
        }

        TWXCustomFont realmGet$actionsFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFont();
        if (realmGet$actionsFont != null) {
            Long cacheItemIndexactionsFont = cache.get(realmGet$actionsFont);
            if (cacheItemIndexactionsFont == null) {
                // Same upsert path for actionsFont, with the shared cache.
                cacheItemIndexactionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$actionsFont, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex, cacheItemIndexactionsFont, false);
        } else {
            // Clears an old actionsFont link when the object has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontSize(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontSize(), false);
        // Date: written as a timestamp in epoch milliseconds, or as an explicit null to clear an
        // older value.
        Date realmGet$nextFullReload = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$nextFullReload();
        if (realmGet$nextFullReload != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, false);
        }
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
        // Row index of the created or updated row.
        return rowIndex;
    }

    /**
     * Writes each project into its table, inserting a new row or updating the row with the same id,
     * and records the row index of every written object in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, pointer and column info are fetched once for the whole iterator.
        Table table = realm.getTable(TWXProject.class);
        long tableNativePtr = table.getNativePtr();
        TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
        long pkColumnIndex = columnInfo.idIndex;
        TWXProject object = null;
        while (objects.hasNext()) {
            object = (TWXProject) objects.next();
            // Skips objects handled earlier in this run, including ones reached as link targets.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this Realm are only recorded by their row index and are
            // not rewritten.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            // Held as Object and cast back to String for the lookup.
            Object primaryKeyValue = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$id();
            // A null id skips the search and creates a row with a null key.
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
            }
            // Existing rows are reused without error, unlike the bulk insert.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Cached before the field writes, so links to this project from later objects use this
            // row.
            cache.put(object, rowIndex);
            String realmGet$accountName = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$accountName();
            if (realmGet$accountName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountNameIndex, rowIndex, realmGet$accountName, false);
            } else {
                // Explicit null, so a value from an earlier version of the row does not survive.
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
            // Same link handling as the single insertOrUpdate, including clearing the link when
            // there is no font.
            TWXCustomFont realmGet$titleFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFont();
            if (realmGet$titleFont != null) {
                Long cacheItemIndextitleFont = cache.get(realmGet$titleFont);
                if (cacheItemIndextitleFont == null) {
                    // The font is upserted once per run thanks to the shared cache.
                    cacheItemIndextitleFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$titleFont, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex, cacheItemIndextitleFont, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.titleFontIndex, rowIndex);
            }
            String realmGet$actionsFontId = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontId();
            if (realmGet$actionsFontId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, realmGet$actionsFontId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionsFontIdIndex, rowIndex, false);
            }
            TWXCustomFont realmGet$actionsFont = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFont();
            if (realmGet$actionsFont != null) {
                Long cacheItemIndexactionsFont = cache.get(realmGet$actionsFont);
                if (cacheItemIndexactionsFont == null) {
                    cacheItemIndexactionsFont = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.insertOrUpdate(realm, realmGet$actionsFont, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex, cacheItemIndexactionsFont, false);
            } else {
                // Removes any actionsFont link left on an existing row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.actionsFontIndex, rowIndex);
            }
            Table.nativeSetFloat(tableNativePtr, columnInfo.titleFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$titleFontSize(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.actionsFontSizeIndex, rowIndex, ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$actionsFontSize(), false);
            // The date is written as epoch milliseconds or cleared.
            Date realmGet$nextFullReload = ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) object).realmGet$nextFullReload();
            if (realmGet$nextFullReload != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, realmGet$nextFullReload.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nextFullReloadIndex, rowIndex, false);
            }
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

    /**
     * Builds an unmanaged copy of a managed project, following font links one level deeper each
     * time until maxDepth. The cache maps each managed source to its unmanaged copy and the
     * shallowest depth it was reached at, so a shared font is copied once and a shallower visit
     * can fill it in further.
     */
    public static TWXProject createDetachedCopy(TWXProject realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the project is copied at depth 0 and both font calls return
        // null at depth 1, so the copy has no fonts. With maxDepth 1 the fonts are copied too.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Looked up by the managed source object.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TWXProject unmanagedObject;
        // First visit: a new plain object is created and recorded with the current depth.
        if (cachedObject == null) {
            unmanagedObject = new TWXProject();
            // Cached before the fields are copied, so a cycle back to this project stops at the
            // cache.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one: the earlier copy is at least as
            // complete, so it is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (TWXProject) cachedObject.object;
            }

            // Reached now at a shallower depth than before: the same unmanaged object is reused
            // and its fields are copied again, so links can go one level further.
            unmanagedObject = (TWXProject) cachedObject.object;
            // Lowering minDepth stops later visits at the same or a deeper depth from copying
            // again.
            cachedObject.minDepth = currentDepth;
        }
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface unmanagedCopy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) unmanagedObject;
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface source = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) realmObject;
        // The unmanaged copy can take the id; only managed proxies refuse a new primary key.
        unmanagedCopy.realmSet$id(source.realmGet$id());
        unmanagedCopy.realmSet$accountName(source.realmGet$accountName());
        unmanagedCopy.realmSet$name(source.realmGet$name());
        unmanagedCopy.realmSet$sortName(source.realmGet$sortName());
        unmanagedCopy.realmSet$mode(source.realmGet$mode());
        unmanagedCopy.realmSet$etag(source.realmGet$etag());
        unmanagedCopy.realmSet$resourceEtag(source.realmGet$resourceEtag());
        unmanagedCopy.realmSet$isFavourite(source.realmGet$isFavourite());
        unmanagedCopy.realmSet$title(source.realmGet$title());
        unmanagedCopy.realmSet$applicationIdentifier(source.realmGet$applicationIdentifier());
        unmanagedCopy.realmSet$subscriptionType(source.realmGet$subscriptionType());
        unmanagedCopy.realmSet$summary(source.realmGet$summary());
        unmanagedCopy.realmSet$logoUrl(source.realmGet$logoUrl());
        unmanagedCopy.realmSet$navBarForegroundColor(source.realmGet$navBarForegroundColor());
        unmanagedCopy.realmSet$navBarBackgroundColor(source.realmGet$navBarBackgroundColor());
        unmanagedCopy.realmSet$navBarTintColor(source.realmGet$navBarTintColor());
        unmanagedCopy.realmSet$appTintColor(source.realmGet$appTintColor());
        unmanagedCopy.realmSet$supportEmail(source.realmGet$supportEmail());
        unmanagedCopy.realmSet$promptForAppStoreRating(source.realmGet$promptForAppStoreRating());
        unmanagedCopy.realmSet$allowSocialSharing(source.realmGet$allowSocialSharing());
        unmanagedCopy.realmSet$googleAnalyticsKey(source.realmGet$googleAnalyticsKey());
        unmanagedCopy.realmSet$supportedOrientations(source.realmGet$supportedOrientations());
        unmanagedCopy.realmSet$entitlementsUrl(source.realmGet$entitlementsUrl());
        unmanagedCopy.realmSet$entitlementsUrlStyle(source.realmGet$entitlementsUrlStyle());
        unmanagedCopy.realmSet$entitlementsRequired(source.realmGet$entitlementsRequired());
        unmanagedCopy.realmSet$entitlementsAutoLogout(source.realmGet$entitlementsAutoLogout());
        unmanagedCopy.realmSet$entitlementsLoginTitle(source.realmGet$entitlementsLoginTitle());
        unmanagedCopy.realmSet$entitlementsLogoutTitle(source.realmGet$entitlementsLogoutTitle());
        unmanagedCopy.realmSet$entitlementToken(source.realmGet$entitlementToken());
        unmanagedCopy.realmSet$titleFontId(source.realmGet$titleFontId());

        // Deep copy of titleFont
        unmanagedCopy.realmSet$titleFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createDetachedCopy(source.realmGet$titleFont(), currentDepth + 1, maxDepth, cache));

        // Scalar fields between the links are copied in schema order; only the two links consult
        // the depth.
        unmanagedCopy.realmSet$actionsFontId(source.realmGet$actionsFontId());

        // Deep copy of actionsFont
        unmanagedCopy.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createDetachedCopy(source.realmGet$actionsFont(), currentDepth + 1, maxDepth, cache));

        // Scalars are copied regardless of depth; maxDepth cuts off only links.
        unmanagedCopy.realmSet$titleFontSize(source.realmGet$titleFontSize());
        unmanagedCopy.realmSet$actionsFontSize(source.realmGet$actionsFontSize());
        unmanagedCopy.realmSet$nextFullReload(source.realmGet$nextFullReload());
        unmanagedCopy.realmSet$offlineMode(source.realmGet$offlineMode());
        unmanagedCopy.realmSet$allowCollectionDownload(source.realmGet$allowCollectionDownload());
        unmanagedCopy.realmSet$privacyPolicyButtonTitle(source.realmGet$privacyPolicyButtonTitle());
        unmanagedCopy.realmSet$privacyPolicyUrl(source.realmGet$privacyPolicyUrl());
        unmanagedCopy.realmSet$keepAllDataOffline(source.realmGet$keepAllDataOffline());
        unmanagedCopy.realmSet$entitlementsLoginDescription(source.realmGet$entitlementsLoginDescription());
        unmanagedCopy.realmSet$entitlementsLogoutDescription(source.realmGet$entitlementsLogoutDescription());
        unmanagedCopy.realmSet$searchCellStyleId(source.realmGet$searchCellStyleId());
        unmanagedCopy.realmSet$searchCollectionStyleId(source.realmGet$searchCollectionStyleId());
        unmanagedCopy.realmSet$useHamburgerMenu(source.realmGet$useHamburgerMenu());
        unmanagedCopy.realmSet$hamburgerMenuWidth(source.realmGet$hamburgerMenuWidth());
        unmanagedCopy.realmSet$hamburgerMenuHeight(source.realmGet$hamburgerMenuHeight());
        unmanagedCopy.realmSet$sortTitle(source.realmGet$sortTitle());
        unmanagedCopy.realmSet$owner(source.realmGet$owner());

        // Returns the plain model object, detached from the Realm.
        return unmanagedObject;
    }

    /**
     * Copies every field except id from an unmanaged source onto a managed project that already
     * has the same id. Fields are overwritten, including with null, and font links are resolved
     * through the cache or copied with update forced to true.
     */
    static TWXProject update(Realm realm, TWXProject realmObject, TWXProject newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectTarget = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) realmObject;
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectSource = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) newObject;
        // The target is a constructed proxy, so each setter checks validity and writes straight
        // into its row.
        realmObjectTarget.realmSet$accountName(realmObjectSource.realmGet$accountName());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$sortName(realmObjectSource.realmGet$sortName());
        realmObjectTarget.realmSet$mode(realmObjectSource.realmGet$mode());
        realmObjectTarget.realmSet$etag(realmObjectSource.realmGet$etag());
        realmObjectTarget.realmSet$resourceEtag(realmObjectSource.realmGet$resourceEtag());
        realmObjectTarget.realmSet$isFavourite(realmObjectSource.realmGet$isFavourite());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$applicationIdentifier(realmObjectSource.realmGet$applicationIdentifier());
        realmObjectTarget.realmSet$subscriptionType(realmObjectSource.realmGet$subscriptionType());
        realmObjectTarget.realmSet$summary(realmObjectSource.realmGet$summary());
        realmObjectTarget.realmSet$logoUrl(realmObjectSource.realmGet$logoUrl());
        realmObjectTarget.realmSet$navBarForegroundColor(realmObjectSource.realmGet$navBarForegroundColor());
        realmObjectTarget.realmSet$navBarBackgroundColor(realmObjectSource.realmGet$navBarBackgroundColor());
        realmObjectTarget.realmSet$navBarTintColor(realmObjectSource.realmGet$navBarTintColor());
        realmObjectTarget.realmSet$appTintColor(realmObjectSource.realmGet$appTintColor());
        realmObjectTarget.realmSet$supportEmail(realmObjectSource.realmGet$supportEmail());
        realmObjectTarget.realmSet$promptForAppStoreRating(realmObjectSource.realmGet$promptForAppStoreRating());
        realmObjectTarget.realmSet$allowSocialSharing(realmObjectSource.realmGet$allowSocialSharing());
        realmObjectTarget.realmSet$googleAnalyticsKey(realmObjectSource.realmGet$googleAnalyticsKey());
        realmObjectTarget.realmSet$supportedOrientations(realmObjectSource.realmGet$supportedOrientations());
        realmObjectTarget.realmSet$entitlementsUrl(realmObjectSource.realmGet$entitlementsUrl());
        realmObjectTarget.realmSet$entitlementsUrlStyle(realmObjectSource.realmGet$entitlementsUrlStyle());
        realmObjectTarget.realmSet$entitlementsRequired(realmObjectSource.realmGet$entitlementsRequired());
        realmObjectTarget.realmSet$entitlementsAutoLogout(realmObjectSource.realmGet$entitlementsAutoLogout());
        realmObjectTarget.realmSet$entitlementsLoginTitle(realmObjectSource.realmGet$entitlementsLoginTitle());
        realmObjectTarget.realmSet$entitlementsLogoutTitle(realmObjectSource.realmGet$entitlementsLogoutTitle());
        realmObjectTarget.realmSet$entitlementToken(realmObjectSource.realmGet$entitlementToken());
        realmObjectTarget.realmSet$titleFontId(realmObjectSource.realmGet$titleFontId());

        // A null font clears the link; a font already handled in this run is reused.
        TWXCustomFont titleFontObj = realmObjectSource.realmGet$titleFont();
        if (titleFontObj == null) {
            realmObjectTarget.realmSet$titleFont(null);
        } else {
            TWXCustomFont cachetitleFont = (TWXCustomFont) cache.get(titleFontObj);
            if (cachetitleFont != null) {
                realmObjectTarget.realmSet$titleFont(cachetitleFont);
            } else {
                // The font goes through copyOrUpdate with update true whatever the original call
                // passed, since this path is only reached in update mode.
                realmObjectTarget.realmSet$titleFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, titleFontObj, true, cache));
            }
        }

        // The id string is copied separately from the link it sits next to.
        realmObjectTarget.realmSet$actionsFontId(realmObjectSource.realmGet$actionsFontId());

        TWXCustomFont actionsFontObj = realmObjectSource.realmGet$actionsFont();
        if (actionsFontObj == null) {
            realmObjectTarget.realmSet$actionsFont(null);
        } else {
            TWXCustomFont cacheactionsFont = (TWXCustomFont) cache.get(actionsFontObj);
            if (cacheactionsFont != null) {
                realmObjectTarget.realmSet$actionsFont(cacheactionsFont);
            } else {
                // Same forced update for actionsFont, with the shared cache.
                realmObjectTarget.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, actionsFontObj, true, cache));
            }
        }

        // The remaining primitive and nullable fields are overwritten in schema order.
        realmObjectTarget.realmSet$titleFontSize(realmObjectSource.realmGet$titleFontSize());
        realmObjectTarget.realmSet$actionsFontSize(realmObjectSource.realmGet$actionsFontSize());
        realmObjectTarget.realmSet$nextFullReload(realmObjectSource.realmGet$nextFullReload());
        realmObjectTarget.realmSet$offlineMode(realmObjectSource.realmGet$offlineMode());
        realmObjectTarget.realmSet$allowCollectionDownload(realmObjectSource.realmGet$allowCollectionDownload());
        realmObjectTarget.realmSet$privacyPolicyButtonTitle(realmObjectSource.realmGet$privacyPolicyButtonTitle());
        realmObjectTarget.realmSet$privacyPolicyUrl(realmObjectSource.realmGet$privacyPolicyUrl());
        realmObjectTarget.realmSet$keepAllDataOffline(realmObjectSource.realmGet$keepAllDataOffline());
        realmObjectTarget.realmSet$entitlementsLoginDescription(realmObjectSource.realmGet$entitlementsLoginDescription());
        realmObjectTarget.realmSet$entitlementsLogoutDescription(realmObjectSource.realmGet$entitlementsLogoutDescription());
        realmObjectTarget.realmSet$searchCellStyleId(realmObjectSource.realmGet$searchCellStyleId());
        realmObjectTarget.realmSet$searchCollectionStyleId(realmObjectSource.realmGet$searchCollectionStyleId());
        realmObjectTarget.realmSet$useHamburgerMenu(realmObjectSource.realmGet$useHamburgerMenu());
        realmObjectTarget.realmSet$hamburgerMenuWidth(realmObjectSource.realmGet$hamburgerMenuWidth());
        realmObjectTarget.realmSet$hamburgerMenuHeight(realmObjectSource.realmGet$hamburgerMenuHeight());
        realmObjectTarget.realmSet$sortTitle(realmObjectSource.realmGet$sortTitle());
        realmObjectTarget.realmSet$owner(realmObjectSource.realmGet$owner());
        // Returns the managed target, not the source.
        return realmObject;
    }

    /**
     * Describes a managed project in one line. Every field is read from the row, and links are
     * shown only as the class name.
     */
    @Override
    public String toString() {
        // Checked first, so a deleted or closed object does not throw while being printed.
        if (!RealmObject.isValid(this)) {
            // This fixed text is returned in place of any field values.
            return "Invalid object";
        }
        // Example output begins "TWXProject = proxy[{id:p1},{accountName:null},"; each field is
        // wrapped in braces and separated by commas.
        StringBuilder stringBuilder = new StringBuilder("TWXProject = proxy[");
        stringBuilder.append("{id:");
        // id is appended directly; a null id prints as "null" through StringBuilder.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountName:");
        // The getter is called twice, once for the null test and once for the value, so the row is
        // read twice.
        stringBuilder.append(realmGet$accountName() != null ? realmGet$accountName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortName:");
        stringBuilder.append(realmGet$sortName() != null ? realmGet$sortName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mode:");
        stringBuilder.append(realmGet$mode() != null ? realmGet$mode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{etag:");
        stringBuilder.append(realmGet$etag() != null ? realmGet$etag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resourceEtag:");
        stringBuilder.append(realmGet$resourceEtag() != null ? realmGet$resourceEtag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavourite:");
        stringBuilder.append(realmGet$isFavourite() != null ? realmGet$isFavourite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{applicationIdentifier:");
        stringBuilder.append(realmGet$applicationIdentifier() != null ? realmGet$applicationIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscriptionType:");
        stringBuilder.append(realmGet$subscriptionType() != null ? realmGet$subscriptionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summary:");
        stringBuilder.append(realmGet$summary() != null ? realmGet$summary() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logoUrl:");
        stringBuilder.append(realmGet$logoUrl() != null ? realmGet$logoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{navBarForegroundColor:");
        stringBuilder.append(realmGet$navBarForegroundColor() != null ? realmGet$navBarForegroundColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{navBarBackgroundColor:");
        stringBuilder.append(realmGet$navBarBackgroundColor() != null ? realmGet$navBarBackgroundColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{navBarTintColor:");
        stringBuilder.append(realmGet$navBarTintColor() != null ? realmGet$navBarTintColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appTintColor:");
        stringBuilder.append(realmGet$appTintColor() != null ? realmGet$appTintColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportEmail:");
        stringBuilder.append(realmGet$supportEmail() != null ? realmGet$supportEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promptForAppStoreRating:");
        // Primitive fields are appended without a null test.
        stringBuilder.append(realmGet$promptForAppStoreRating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowSocialSharing:");
        stringBuilder.append(realmGet$allowSocialSharing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{googleAnalyticsKey:");
        stringBuilder.append(realmGet$googleAnalyticsKey() != null ? realmGet$googleAnalyticsKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportedOrientations:");
        stringBuilder.append(realmGet$supportedOrientations() != null ? realmGet$supportedOrientations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsUrl:");
        stringBuilder.append(realmGet$entitlementsUrl() != null ? realmGet$entitlementsUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsUrlStyle:");
        stringBuilder.append(realmGet$entitlementsUrlStyle() != null ? realmGet$entitlementsUrlStyle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsRequired:");
        stringBuilder.append(realmGet$entitlementsRequired());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsAutoLogout:");
        stringBuilder.append(realmGet$entitlementsAutoLogout());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsLoginTitle:");
        stringBuilder.append(realmGet$entitlementsLoginTitle() != null ? realmGet$entitlementsLoginTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsLogoutTitle:");
        stringBuilder.append(realmGet$entitlementsLogoutTitle() != null ? realmGet$entitlementsLogoutTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementToken:");
        stringBuilder.append(realmGet$entitlementToken() != null ? realmGet$entitlementToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleFontId:");
        stringBuilder.append(realmGet$titleFontId() != null ? realmGet$titleFontId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleFont:");
        // Links are not expanded; the output only shows whether one is set, so nested objects are
        // not printed.
        stringBuilder.append(realmGet$titleFont() != null ? "TWXCustomFont" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionsFontId:");
        stringBuilder.append(realmGet$actionsFontId() != null ? realmGet$actionsFontId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionsFont:");
        stringBuilder.append(realmGet$actionsFont() != null ? "TWXCustomFont" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleFontSize:");
        stringBuilder.append(realmGet$titleFontSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionsFontSize:");
        stringBuilder.append(realmGet$actionsFontSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextFullReload:");
        // The date prints through Date.toString when set.
        stringBuilder.append(realmGet$nextFullReload() != null ? realmGet$nextFullReload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{offlineMode:");
        stringBuilder.append(realmGet$offlineMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowCollectionDownload:");
        stringBuilder.append(realmGet$allowCollectionDownload());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{privacyPolicyButtonTitle:");
        stringBuilder.append(realmGet$privacyPolicyButtonTitle() != null ? realmGet$privacyPolicyButtonTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{privacyPolicyUrl:");
        stringBuilder.append(realmGet$privacyPolicyUrl() != null ? realmGet$privacyPolicyUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{keepAllDataOffline:");
        stringBuilder.append(realmGet$keepAllDataOffline());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsLoginDescription:");
        stringBuilder.append(realmGet$entitlementsLoginDescription() != null ? realmGet$entitlementsLoginDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entitlementsLogoutDescription:");
        stringBuilder.append(realmGet$entitlementsLogoutDescription() != null ? realmGet$entitlementsLogoutDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{searchCellStyleId:");
        stringBuilder.append(realmGet$searchCellStyleId() != null ? realmGet$searchCellStyleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{searchCollectionStyleId:");
        stringBuilder.append(realmGet$searchCollectionStyleId() != null ? realmGet$searchCollectionStyleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useHamburgerMenu:");
        stringBuilder.append(realmGet$useHamburgerMenu());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hamburgerMenuWidth:");
        stringBuilder.append(realmGet$hamburgerMenuWidth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hamburgerMenuHeight:");
        stringBuilder.append(realmGet$hamburgerMenuHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortTitle:");
        stringBuilder.append(realmGet$sortTitle() != null ? realmGet$sortTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{owner:");
        stringBuilder.append(realmGet$owner() != null ? realmGet$owner() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the prefix; there is no trailing comma after owner.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

  /**
   * Column index of each persisted property of this table, looked up by name in the schema. Each
   * field is read by the matching proxy accessor.
   */
  static final class TWXProjectColumnInfo extends ColumnInfo {
    /**
     * Index of the primary-key column; the lookup helpers also use it as pkColumnIndex.
     */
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
    /**
     * Link column indexes sit alongside the plain ones; their columns hold row indexes into the
     * font table.
     */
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

    /**
     * Resolves all 50 columns from the "TWXProject" object schema. The names must match those in
     * createExpectedObjectSchemaInfo.
     */
    TWXProjectColumnInfo(OsSchemaInfo schemaInfo) {
      // A capacity of 50 matches the number of columns added below.
      super(50);
      // Uses the same class name as the schema builder and getSimpleClassName.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TWXProject");
      // addColumnDetails records the column under the given names and returns the column index
      // stored here.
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
     * Copy constructor used through copy(boolean). The base class copies its own data, then
     * copy(src, dst) copies every index.
     */
    TWXProjectColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      // Without this call every index field would stay 0, pointing all accessors at the same
      // column.
      copy(src, this);
    }

    /**
     * Returns a new instance with the requested mutability and the same indexes as this one.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      // Delegates to the copy constructor so all index fields are carried over.
      return new TWXProjectColumnInfo(this, mutable);
    }

    /**
     * Copies every index field. Adding a column to the class means adding its line here as well,
     * or copies get 0 for that column.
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
   * Exposes the row binding to other proxy helpers, such as the link setters that read the
   * target's row index.
   */
  @Override
  @SuppressWarnings("cast")
  public ProxyState<?> realmGet$proxyState() {
    return this.proxyState;
  }

  /**
   * Identity of a managed object is its Realm path, table name and row index, matching equals.
   * Example with both names null and row index 5: 17, then 31*17 = 527, then 31*527 = 16337, then
   * 31*16337 + 5 = 506452.
   */
  @Override
  public int hashCode() {
    // Dereferences proxyState, so it only works on an injected proxy.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    // 17 and 31 are the usual seed and multiplier for combining field hashes.
    int result = 17;
    // A null path contributes 0.
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by xor-ing its high half into the low half; for
    // indexes below 2^32 the result is the index itself.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they point at the same row of the same table in the same Realm
   * file, whatever their field values.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because classes are compared with getClass, an unmanaged TWXProject never equals a proxy,
    // even with identical fields.
    if (o == null || getClass() != o.getClass()) return false;

    com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy aTWXProject = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy)o;

    // Path comparison comes first; objects from different Realm files are never equal.
    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aTWXProject.proxyState.getRealm$realm().getPath();
    // Null-safe comparison: two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    // Table names are compared next, in case both Realms hold rows at the same index.
    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aTWXProject.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Same path and table but a different row index means different objects.
    if (proxyState.getRow$realm().getIndex() != aTWXProject.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * Internal class name, the same string used by the schema builder, INTERNAL_CLASS_NAME and the
   * column info lookup.
   */
  public static String getSimpleClassName() {
    return "TWXProject";
  }

  /**
   * Holds the internal class name as a compile-time constant, which must stay equal to the
   * "TWXProject" used elsewhere in this file.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "TWXProject";
  }

}
