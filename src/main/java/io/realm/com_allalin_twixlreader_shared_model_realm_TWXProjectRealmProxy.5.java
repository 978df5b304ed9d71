package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * Realm proxy for TWXProject. It builds managed projects from a JSON stream, and it copies or
 * updates unmanaged projects into a Realm using the string primary key "id".
 */
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
        implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * android.util.JsonReader exists only from API level 11, which is why the method is marked for
     * that level.
     */
    @TargetApi(11)
    public static TWXProject createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // The fields are set on an unmanaged instance first, and the whole object is copied into
        // the realm only after parsing succeeds.
        TWXProject project = new TWXProject();
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface objProxy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) project;
        reader.beginObject();
        // Set once the primary key field "id" has been read.
        int jsonHasPrimaryKey = 0;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // An explicit null id still counts as present. Only a missing "id" key fails the
                // check after the loop.
                jsonHasPrimaryKey = 1;
                continue;
            }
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
            // isFavourite accepts null, unlike the other boolean fields below, which throw on
            // null.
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
            // The value is consumed before throwing, so the reader is past the null if a caller
            // catches the exception. The same applies to every non-nullable field below.
            if (name.equals("promptForAppStoreRating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'promptForAppStoreRating' to null.");
                }
                // nextBoolean accepts only a JSON boolean. Any other token type throws instead of
                // being converted.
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
            // titleFontId and titleFont are separate keys. The id string is stored as given and is
            // not checked against the nested object.
            if (name.equals("titleFont")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$titleFont(null);
                    continue;
                }
                // The font proxy consumes the entire nested value from this reader, so parsing
                // resumes at the next key of the project.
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
            if (name.equals("titleFontSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'titleFontSize' to null.");
                }
                // JSON numbers are read as double and narrowed to float. For example, 0.1 is
                // stored as about 0.100000001, and values beyond the float range become infinity.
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
            if (name.equals("nextFullReload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nextFullReload(null);
                    continue;
                }
                // Dates may be given as epoch milliseconds or as a string.
                if (reader.peek() == JsonToken.NUMBER) {
                    // nextLong throws if the number has a fractional part or does not fit in a
                    // long.
                    long timestamp = reader.nextLong();
                    // A negative timestamp is consumed but not stored. For example, -1 leaves
                    // nextFullReload at its default, while 0 stores the epoch.
                    if (timestamp > -1L) {
                        objProxy.realmSet$nextFullReload(new Date(timestamp));
                    }
                    continue;
                }
                // Any other non-null token is read as a string and handed to
                // JsonUtils.stringToDate.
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
            // Unrecognised keys are skipped whole, including nested objects or arrays, so extra
            // server fields do not break parsing.
            reader.skipValue();
        }
        reader.endObject();
        // This check runs only after the whole object is consumed, so the reader is already past
        // the closing brace when it throws.
        if (jsonHasPrimaryKey == 0) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The caller must use the returned object. Later changes to the local project instance are
        // not written to the realm.
        return realm.copyToRealm(project);
    }

    /**
     * Returns a managed TWXProject for the given object. An object already managed by this same
     * Realm file on this thread is returned unchanged. An object already handled in this call
     * graph is returned from the cache. Otherwise, when update is true and a row with the same id
     * exists, that row is updated, and in every other case the object is copied.
     */
    public static TWXProject copyOrUpdate(Realm realm, TWXProject project, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        if (project instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) project;
            // An unmanaged object has no Realm set, so it skips these checks and goes on to the
            // cache, update or copy path.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object managed on another
                // thread is rejected even if it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return project;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart. When the same object is
        // reached twice through links, it resolves to one managed object and is not copied again.
        RealmObjectProxy cachedRealmObject = cache.get(project);
        if (cachedRealmObject != null) {
            return (TWXProject) cachedRealmObject;
        }
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(TWXProject.class);
            // Looks up an existing row by the id column. A result of -1 means no project with that
            // id exists.
            long rowIndex = table.findFirstString(((TWXProjectColumnInfo) realm.getSchema()
                    .getColumnInfo(TWXProject.class)).idIndex,
                    ((com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) project)
                    .realmGet$id());
            if (rowIndex == -1L) {
                // With no matching row, the call falls back to copy, even though update was
                // requested.
                canUpdate = false;
            } else {
                try {
                    // The thread-local object context holds the found row only while the proxy is
                    // constructed, and the new proxy binds to that row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex),
                            realm.getSchema().getColumnInfo(TWXProject.class), false, Collections.<String>emptyList());
                    realmObject = new com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy();
                    // The project is cached before its fields are updated, so links that lead back
                    // to this project reuse this proxy instead of looking it up again.
                    cache.put(project, realmObject);
                } finally {
                    // The context is cleared even if construction throws, so a stale row is never
                    // picked up by a later proxy created on this thread.
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // update is used only when a matching row was found.
        return canUpdate ? update(realm, realmObject, project, cache) : copy(realm, project, update, cache);
    }
}
