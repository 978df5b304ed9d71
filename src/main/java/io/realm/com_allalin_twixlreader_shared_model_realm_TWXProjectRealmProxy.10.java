package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import io.realm.internal.RealmObjectProxy;
import java.util.Map;

/**
 * Realm proxy for TWXProject. It makes detached (unmanaged) copies, overwrites a managed project
 * from another instance, and builds a one-line debug string. The field order matches across all
 * three methods.
 */
public class com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxy extends TWXProject
    implements RealmObjectProxy, com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {

    /**
     * Returns a plain TWXProject holding this object's values. Linked fonts are copied down to
     * maxDepth levels below the starting object. The cache maps each source object to its copy.
     * Sharing it across calls keeps one copy per source, so a font linked twice yields the same
     * instance twice.
     */
    public static TWXProject createDetachedCopy(TWXProject realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null link, the result is null. A link that lies too deep
        // therefore shows up as null in the copy, not as a partial object. With maxDepth 0, the
        // project itself is copied but both fonts come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TWXProject unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TWXProject();
            // The copy is registered before any field is filled. If a link path leads back to this
            // project, the nested call finds it in the cache and returns the same instance.
            // Without this the recursion would not end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An earlier copy made at this depth or shallower already reached at least as far down
            // the links as this call could. It is reused as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (TWXProject) cachedObject.object;
            }

            // The earlier copy was made deeper in the graph, so its links were cut off sooner. The
            // same instance is refilled from here with more depth to spare, and minDepth drops so
            // later visits compare against this depth. For example, a copy first made at depth 2
            // and met again at depth 0 is refilled, and its minDepth becomes 0.
            unmanagedObject = (TWXProject) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Both the plain copy and the managed source are reached through the generated accessor
        // interface. The same realmGet$/realmSet$ calls then serve either kind of object.
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface unmanagedCopy = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) unmanagedObject;
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface source = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) realmObject;
        // Scalar and string fields are copied by value, in the same order as in update.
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

        unmanagedCopy.realmSet$actionsFontId(source.realmGet$actionsFontId());

        // Deep copy of actionsFont
        unmanagedCopy.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.createDetachedCopy(source.realmGet$actionsFont(), currentDepth + 1, maxDepth, cache));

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

        // This is the cached instance, so any caller holding it from the cache sees the same
        // object.
        return unmanagedObject;
    }

    /**
     * Copies every field except id from newObject onto the managed realmObject and returns
     * realmObject. The target keeps its own id. Callers get back the managed object, never
     * newObject. The cache maps source objects to their managed counterparts for this operation.
     */
    static TWXProject update(Realm realm, TWXProject realmObject, TWXProject newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectTarget = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) realmObject;
        com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface realmObjectSource = (com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface) newObject;
        // Field writes go straight to the managed target, so they need whatever write state the
        // caller already holds on the Realm.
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

        // Each font link is resolved in three ways. A null link is cleared on the target, so a
        // missing font overwrites an existing one. An object already handled in this operation is
        // taken from the cache. Anything else is copied or updated into the Realm.
        TWXCustomFont titleFontObj = realmObjectSource.realmGet$titleFont();
        if (titleFontObj == null) {
            realmObjectTarget.realmSet$titleFont(null);
        } else {
            // The cache lookup means a font shared by titleFont and actionsFont, or seen elsewhere
            // in the same call, is stored once. It also keeps the same managed instance in both
            // links.
            TWXCustomFont cachetitleFont = (TWXCustomFont) cache.get(titleFontObj);
            if (cachetitleFont != null) {
                realmObjectTarget.realmSet$titleFont(cachetitleFont);
            } else {
                // The true argument asks copyOrUpdate to update a matching stored font rather than
                // add a second one. It receives the same cache, so objects it adds are visible to
                // later lookups here.
                realmObjectTarget.realmSet$titleFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, titleFontObj, true, cache));
            }
        }

        realmObjectTarget.realmSet$actionsFontId(realmObjectSource.realmGet$actionsFontId());

        // Same handling as titleFont: null clears the link, a cache hit is reused, and otherwise
        // the font is copied or updated.
        TWXCustomFont actionsFontObj = realmObjectSource.realmGet$actionsFont();
        if (actionsFontObj == null) {
            realmObjectTarget.realmSet$actionsFont(null);
        } else {
            TWXCustomFont cacheactionsFont = (TWXCustomFont) cache.get(actionsFontObj);
            if (cacheactionsFont != null) {
                realmObjectTarget.realmSet$actionsFont(cacheactionsFont);
            } else {
                realmObjectTarget.realmSet$actionsFont(com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.copyOrUpdate(realm, actionsFontObj, true, cache));
            }
        }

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
        // Returns the managed target, now holding newObject's values apart from id.
        return realmObject;
    }

    @Override
    public String toString() {
        // Reading fields of an object that is no longer valid, such as one deleted or from a
        // closed Realm, would fail. In that case a fixed marker is returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TWXProject = proxy[");
        // id and the primitive-typed fields are appended directly. Object fields print the word
        // null when absent, so every entry keeps the {name:value} form.
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountName:");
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
        // Linked fonts print only their type name, or null, never their contents. This keeps the
        // string one level deep, so it cannot recurse into other objects.
        stringBuilder.append("{titleFont:");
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
        // The closing bracket ends the list opened as proxy[. Entries are joined by commas with no
        // trailing one.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
