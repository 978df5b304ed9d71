package io.realm;
import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy
            extends TWXProject
            implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Creates a TWXProject from JSON, or with update set, first looks for an existing row whose
     * primary key matches "id" and writes into that row instead. Keys missing from the JSON leave
     * the field as it is. An explicit null clears nullable fields, but on primitive fields it
     * throws IllegalArgumentException. Fields are written one at a time, so when an exception is
     * thrown, the row and the fields written before it stay as they are.
     */
    public static TWXProject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(TWXProject.class);
            TWXProjectColumnInfo columnInfo = (TWXProjectColumnInfo) realm.getSchema().getColumnInfo(TWXProject.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // With a null or missing "id" no lookup is done, rowIndex stays NO_MATCH and the code
            // falls through to the create path. There a missing "id" key throws, and a null one
            // creates the object with a null primary key.
            if (!json.isNull("id")) {
                // The id is the primary key, so the first match is the only row to update.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The row, schema and realm are staged in this shared context only for the proxy
                // construction below. The finally block clears it, even if construction throws, so
                // it never carries over to the next object built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TWXProject.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched, so a new object is created with the JSON
        // id.
        if (obj == null) {
            // Link fields present in the JSON are passed as excluded at creation, because they are
            // filled further down from their nested JSON objects. The list was sized for these two
            // entries.
            if (json.has("titleFont")) {
                excludeFields.add("titleFont");
            }
            if (json.has("actionsFont")) {
                excludeFields.add("actionsFont");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy) realm.createObjectInternal(TWXProject.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy) realm.createObjectInternal(TWXProject.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // An object can't be created without a primary key entry. An explicit null is
                // accepted, but an absent key is not.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // All writes go through the proxy setters, so they reach the managed row directly, whether
        // it was found or just created.
        final com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface objProxy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) obj;
        // Each block below follows the same rule: an absent key is skipped, null stores null, and
        // any other value is read with the org.json getter for the field's type.
        if (json.has("accountName")) {
            if (json.isNull("accountName")) {
                objProxy.realmSet$accountName(null);
            } else {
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
        // isFavourite accepts null, unlike the primitive booleans below that reject it.
        if (json.has("isFavourite")) {
            if (json.isNull("isFavourite")) {
                objProxy.realmSet$isFavourite(null);
            } else {
                objProxy.realmSet$isFavourite((boolean) json.getBoolean("isFavourite"));
            }
        }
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
        // This field is a primitive, so null can't be stored and is rejected. getBoolean also
        // accepts the strings "true" and "false".
        if (json.has("promptForAppStoreRating")) {
            if (json.isNull("promptForAppStoreRating")) {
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
        // titleFontId and titleFont are set independently. Nothing here keeps the id equal to the
        // linked font's key.
        if (json.has("titleFontId")) {
            if (json.isNull("titleFontId")) {
                objProxy.realmSet$titleFontId(null);
            } else {
                objProxy.realmSet$titleFontId((String) json.getString("titleFontId"));
            }
        }
        // A nested font object is created or updated through the font proxy with the same update
        // flag, then linked. An explicit null only removes the link and deletes no font row.
        if (json.has("titleFont")) {
            if (json.isNull("titleFont")) {
                objProxy.realmSet$titleFont(null);
            } else {
                // getJSONObject throws JSONException if the value is not a JSON object, such as a
                // plain id string.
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
        // Same handling as titleFont: the nested object is upserted with the same update flag and
        // then linked.
        if (json.has("actionsFont")) {
            if (json.isNull("actionsFont")) {
                objProxy.realmSet$actionsFont(null);
            } else {
                TWXCustomFont actionsFontObj = com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("actionsFont"), update);
                objProxy.realmSet$actionsFont(actionsFontObj);
            }
        }
        // The double from JSON is narrowed to float, so precision drops. For example, 12.3 is
        // stored as 12.3f, about 12.30000019.
        if (json.has("titleFontSize")) {
            if (json.isNull("titleFontSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'titleFontSize' to null.");
            } else {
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
        // The timestamp may be a string, parsed by JsonUtils.stringToDate, or a number read as
        // epoch milliseconds. For example, 86400000 is one day after the epoch.
        if (json.has("nextFullReload")) {
            if (json.isNull("nextFullReload")) {
                objProxy.realmSet$nextFullReload(null);
            } else {
                Object timestamp = json.get("nextFullReload");
                if (timestamp instanceof String) {
                    objProxy.realmSet$nextFullReload(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // A non-string value that isn't numeric makes getLong throw JSONException.
                    objProxy.realmSet$nextFullReload(new Date(json.getLong("nextFullReload")));
                }
            }
        }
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
        if (json.has("useHamburgerMenu")) {
            if (json.isNull("useHamburgerMenu")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'useHamburgerMenu' to null.");
            } else {
                objProxy.realmSet$useHamburgerMenu((boolean) json.getBoolean("useHamburgerMenu"));
            }
        }
        // The menu width and height are narrowed from double to float, the same as the font sizes.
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
        // The result is always a managed object, either the matched row or the newly created one.
        return obj;
    }

}
