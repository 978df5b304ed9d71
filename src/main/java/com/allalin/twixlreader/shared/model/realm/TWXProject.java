/*
 * Holds one project's configuration as a Realm-persisted record keyed by a required, unique id:
 * branding colors, fonts, navigation and menu layout, privacy and support details, search style
 * ids and entitlement settings. Nearly every member is a plain field with a getter and setter, so
 * reads and writes go straight to Realm's storage. On a managed instance, Realm requires those
 * writes to happen inside a write transaction. Four methods carry logic: the entitlement-token
 * setter clears the web cache when given an empty token, the one-argument reload setter derives
 * the next full-reload date from the reader's refresh interval, and two predicates test whether
 * the entitlements URL and the token are set.
 */
package com.allalin.twixlreader.shared.model.realm;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXCacheKit;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class TWXProject extends RealmObject {

    /**
     * Realm creates instances reflectively, so this public no-argument constructor must remain;
     * values arrive afterwards through the setters or from Realm itself.
     */
    public TWXProject() {}

    @PrimaryKey
    @Required
    private String id;

    private String name;
    private String sortName;
    private String summary;
    private String accountName;
    private String logoUrl;
    private String applicationIdentifier;
    private String subscriptionType;

    /**
     * Indexed so Realm queries that filter on title can use the index instead of scanning every
     * project; sortTitle and sortName are separate fields and are never derived from title or name
     * here.
     */
    @Index
    private String title;
    private String navBarBackgroundColor;
    private String navBarForegroundColor;
    private String navBarTintColor;
    private String mode;
    /**
     * Both ETag strings are only stored here; nothing in this class compares or updates them.
     */
    private String etag;
    private String resourceEtag;
    private String googleAnalyticsKey;
    private String sortTitle;
    private String owner;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setNavBarForegroundColor(String navBarForegroundColor) {
        this.navBarForegroundColor = navBarForegroundColor;
    }

    public String getNavBarForegroundColor() {
        return navBarForegroundColor;
    }

    public void setNavBarBackgroundColor(String navBarBackgroundColor) {
        this.navBarBackgroundColor = navBarBackgroundColor;
    }

    public String getNavBarBackgroundColor() {
        return navBarBackgroundColor;
    }

    public void setNavBarTintColor(String navBarTintColor) {
        this.navBarTintColor = navBarTintColor;
    }

    public String getNavBarTintColor() {
        return navBarTintColor;
    }

    private String appTintColor;

    public void setAppTintColor(String appTintColor) {
        this.appTintColor = appTintColor;
    }

    public String getAppTintColor() {
        return appTintColor;
    }

    private String supportEmail;

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    /**
     * Primitive booleans and floats in this class default to false and 0 when never set, unlike
     * the Strings, which stay null.
     */
    private boolean promptForAppStoreRating;

    public boolean isPromptForAppStoreRating() {
        return promptForAppStoreRating;
    }

    public void setPromptForAppStoreRating(boolean promptForAppStoreRating) {
        this.promptForAppStoreRating = promptForAppStoreRating;
    }

    private boolean allowSocialSharing;

    public void setAllowSocialSharing(boolean allowSocialSharing) {
        this.allowSocialSharing = allowSocialSharing;
    }

    public boolean getAllowSocialSharing() {
        return allowSocialSharing;
    }

    public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
        this.googleAnalyticsKey = googleAnalyticsKey;
    }

    public String getResourceEtag() {
        return resourceEtag;
    }

    public void setResourceEtag(String resourceEtag) {
        this.resourceEtag = resourceEtag;
    }

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    private String supportedOrientations;

    public void setSupportedOrientations(String supportedOrientations) {
        this.supportedOrientations = supportedOrientations;
    }

    public String getSupportedOrientations() {
        return supportedOrientations;
    }

    /**
     * The font id and the linked TWXCustomFont below are independent fields; setting one never
     * touches the other, so a caller changing the title font decides whether both need updating.
     */
    private String titleFontId;

    public void setTitleFontId(String titleFontId) {
        this.titleFontId = titleFontId;
    }

    public String getTitleFontId() {
        return titleFontId;
    }

    /**
     * Realm link to another stored object; null means no font is linked.
     */
    private TWXCustomFont titleFont;

    public void setTitleFont(TWXCustomFont titleFont) {
        this.titleFont = titleFont;
    }

    public TWXCustomFont getTitleFont() {
        return titleFont;
    }

    private String actionsFontId;

    public void setActionsFontId(String actionsFontId) {
        this.actionsFontId = actionsFontId;
    }

    public String getActionsFontId() {
        return actionsFontId;
    }

    private TWXCustomFont actionsFont;

    public void setActionsFont(TWXCustomFont actionsFont) {
        this.actionsFont = actionsFont;
    }

    public TWXCustomFont getActionsFont() {
        return actionsFont;
    }

    private float titleFontSize;

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public float getTitleFontSize() {
        return titleFontSize;
    }

    private float actionsFontSize;

    public void setActionsFontSize(float actionsFontSize) {
        this.actionsFontSize = actionsFontSize;
    }

    public float getActionsFontSize() {
        return actionsFontSize;
    }

    /**
     * Whether this is empty is the only thing supportsEntitlements checks when deciding if the
     * project offers entitlements.
     */
    private String entitlementsUrl;
    public String getEntitlementsUrl() {
        return entitlementsUrl;
    }
    public void setEntitlementsUrl(String entitlementsUrl) {
        this.entitlementsUrl = entitlementsUrl;
    }

    private String entitlementsUrlStyle;
    public String getEntitlementsUrlStyle() {
        return entitlementsUrlStyle;
    }
    public void setEntitlementsUrlStyle(String entitlementsUrlStyle) {
        this.entitlementsUrlStyle = entitlementsUrlStyle;
    }

    private boolean entitlementsRequired;
    public boolean isEntitlementsRequired() { return entitlementsRequired; }
    public void setEntitlementsRequired(boolean entitlementsRequired) {
        this.entitlementsRequired = entitlementsRequired;
    }

    private boolean entitlementsAutoLogout;
    public boolean isEntitlementsAutoLogout() {
        return entitlementsAutoLogout;
    }
    public void setEntitlementsAutoLogout(boolean entitlementsAutoLogout) {
        this.entitlementsAutoLogout = entitlementsAutoLogout;
    }

    private String entitlementsLoginTitle;
    public String getEntitlementsLoginTitle() {
        return entitlementsLoginTitle;
    }
    public void setEntitlementsLoginTitle(String entitlementsLoginTitle) {
        this.entitlementsLoginTitle = entitlementsLoginTitle;
    }

    private String entitlementsLogoutTitle;
    public String getEntitlementsLogoutTitle() {
        return entitlementsLogoutTitle;
    }
    public void setEntitlementsLogoutTitle(String entitlementsLogoutTitle) {
        this.entitlementsLogoutTitle = entitlementsLogoutTitle;
    }

    /**
     * Read by hasEntitlementToken, where the initial null and an empty string both count as having
     * no token.
     */
    private String entitlementToken;
    public String getEntitlementToken() {
        return entitlementToken;
    }
    /**
     * Logs the project id, stores the token, and then clears the web cache through TWXCacheKit
     * only when the token is empty, so blanking the token also drops cached web content. The token
     * must be non-null, because isEmpty is called on it after the assignment; the context is only
     * passed on to the cache clear.
     */
    public void setEntitlementToken(String entitlementToken, Context context) {
        TWXLogger.info(getId() + " | Setting entitlement token (2)");
        this.entitlementToken = entitlementToken;
        if (entitlementToken.isEmpty()) {
            TWXCacheKit.clearWebCache(context);
        }
    }

    private boolean useHamburgerMenu;

    public boolean isUseHamburgerMenu() {
        return useHamburgerMenu;
    }

    public void setUseHamburgerMenu(boolean useHamburgerMenu) {
        this.useHamburgerMenu = useHamburgerMenu;
    }

    /**
     * Menu sizes are stored unchanged; this class neither checks them against isUseHamburgerMenu
     * nor limits their range.
     */
    private float hamburgerMenuWidth;

    public void setHamburgerMenuWidth(float hamburgerMenuWidth) {
        this.hamburgerMenuWidth = hamburgerMenuWidth;
    }

    public float getHamburgerMenuWidth() {
        return hamburgerMenuWidth;
    }

    private float hamburgerMenuHeight;

    public void setHamburgerMenuHeight(float hamburgerMenuHeight) {
        this.hamburgerMenuHeight = hamburgerMenuHeight;
    }

    public float getHamburgerMenuHeight() {
        return hamburgerMenuHeight;
    }

    /**
     * Asks TWXDateKit.twxDateByAddingMinutes for a date offset by
     * TWXReaderSettings.defaultRefreshIntervalInMinutes, stores it through the two-argument
     * overload and logs it. The local named now holds that computed date, not the current time.
     */
    public void setNextFullReload(Context context) {
        Date now = TWXDateKit.twxDateByAddingMinutes((TWXReaderSettings.defaultRefreshIntervalInMinutes(context)));
        setNextFullReload(now, context);
        TWXLogger.debug("Next browse app " + getId() + " reload: " + now);
    }

    private Date nextFullReload;

    /**
     * Stores the given date as is; passing null leaves no reload date scheduled.
     */
    public void setNextFullReload(Date nextFullReload, Context context) {
        this.nextFullReload = nextFullReload;
    }

    public Date getNextFullReload() {
        return nextFullReload;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or empty URL gives false. A URL made
     * only of spaces is not empty and gives true.
     */
    public boolean supportsEntitlements() {
        if (!TextUtils.isEmpty(getEntitlementsUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Same test applied to the stored token: false before any token is set and after
     * setEntitlementToken is called with "", true for any other string.
     */
    public boolean hasEntitlementToken() {
        if (!TextUtils.isEmpty(getEntitlementToken())) {
            return true;
        }
        return false;
    }

    private boolean offlineMode;

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    private boolean allowCollectionDownload;

    /**
     * Getter and setter share this name and differ only by parameter: with no argument it reads
     * the flag, with a boolean it writes it.
     */
    public boolean allowCollectionDownload() {
        return allowCollectionDownload;
    }

    public void allowCollectionDownload(boolean value) {
        this.allowCollectionDownload = value;
    }

    private String privacyPolicyButtonTitle;

    public String getPrivacyPolicyButtonTitle() {
        return privacyPolicyButtonTitle;
    }

    public void setPrivacyPolicyButtonTitle(String privacyPolicyButtonTitle) {
        this.privacyPolicyButtonTitle = privacyPolicyButtonTitle;
    }

    private String privacyPolicyUrl;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    private boolean keepAllDataOffline;

    /**
     * Named get rather than is, so callers looking for isKeepAllDataOffline will not find it.
     */
    public boolean getKeepAllDataOffline() {
        return keepAllDataOffline;
    }

    public void setKeepAllDataOffline(boolean keepAllDataOffline) {
        this.keepAllDataOffline = keepAllDataOffline;
    }

    private String entitlementsLoginDescription;

    public String getEntitlementsLoginDescription() {
        return entitlementsLoginDescription;
    }

    public void setEntitlementsLoginDescription(String entitlementsLoginDescription) {
        this.entitlementsLoginDescription = entitlementsLoginDescription;
    }

    private String entitlementsLogoutDescription;

    public String getEntitlementsLogoutDescription() {
        return entitlementsLogoutDescription;
    }

    public void setEntitlementsLogoutDescription(String entitlementsLogoutDescription) {
        this.entitlementsLogoutDescription = entitlementsLogoutDescription;
    }

    /**
     * Both search style ids are kept as plain strings, with no Realm link to the objects they
     * name.
     */
    private String searchCellStyleId;

    public String getSearchCellStyleId() {
        return searchCellStyleId;
    }

    public void setSearchCellStyleId(String searchCellStyleId) {
        this.searchCellStyleId = searchCellStyleId;
    }

    private String searchCollectionStyleId;

    public String getSearchCollectionStyleId() {
        return searchCollectionStyleId;
    }

    public void setSearchCollectionStyleId(String searchCollectionStyleId) {
        this.searchCollectionStyleId = searchCollectionStyleId;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Boxed Boolean rather than a primitive, so it stays null until set; getFavourite returns that
     * null, and unboxing the result into a boolean would throw a NullPointerException.
     */
    private Boolean isFavourite;

    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }
}
