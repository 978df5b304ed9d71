/*
 * Holds one project's settings (identity strings, colours, fonts, entitlement login texts and URL,
 * offline and download flags, hamburger menu size) as plain mutable fields behind getters and
 * setters, and lets the object travel through an Android Parcel. writeToParcel and the
 * Parcel-reading constructor must handle the same fields in the same order, because a Parcel is
 * read back strictly in sequence. The platform rebuilds instances through CREATOR, which calls
 * that constructor. Two derived checks test whether the entitlement URL and the entitlement token
 * are non-empty. nextFullReload is not part of the Parcel, so it is null on any copy rebuilt from
 * one.
 */
package com.allalin.twixlreader.shared.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

/**
 * An instance made with the no-argument constructor starts with every String null, every boolean
 * false, every float 0 and isFavourite null, until setters fill it in.
 */
public class TWXProjectPojo implements Parcelable{

    private String id;
    private String name;
    private String sortName;
    private String mode;
    private String etag;
    /**
     * Boxed rather than primitive so it can hold three states: null, true and false. All three
     * survive a Parcel round trip through the single-byte encoding in writeToParcel.
     */
    private Boolean isFavourite;
    private String accountName;
    private String title;
    private String applicationIdentifier;
    private String subscriptionType;
    private String summary;
    private String logoUrl;
    private String navBarForegroundColor;
    private String navBarBackgroundColor;
    private String navBarTintColor;
    private String appTintColor;
    private String supportEmail;
    private boolean promptForAppStoreRating;
    private boolean allowSocialSharing;
    private String googleAnalyticsKey;
    private String supportedOrientations;
    private String contentId;
    private String entitlementsUrl;
    private String entitlementsUrlStyle;
    private boolean entitlementsRequired;
    private boolean entitlementsAutoLogout;
    private String entitlementsLoginTitle;
    private String entitlementsLogoutTitle;
    private String entitlementToken;
    private String titleFontId;
    private String actionsFontId;
    /**
     * Plain floats with a default of 0 when never set. They are written and read as raw floats, so
     * the exact value survives a Parcel round trip.
     */
    private float titleFontSize;
    private float actionsFontSize;
    private boolean offlineMode;
    private boolean allowCollectionDownload;
    private String privacyPolicyButtonTitle;
    private String privacyPolicyUrl;
    private boolean keepAllDataOffline;
    private String entitlementsLoginDescription;
    private String entitlementsLogoutDescription;
    private String searchCellStyleId;
    private String searchCollectionStyleId;
    private boolean useHamburgerMenu;
    /**
     * Like the font sizes, the menu dimensions are stored exactly as given, with no range check
     * here.
     */
    private float hamburgerMenuWidth;
    private float hamburgerMenuHeight;
    private String owner;

    /**
     * The only field left out of writeToParcel and the Parcel constructor. A copy restored from a
     * Parcel therefore has null here even if the source object had a date set.
     */
    private Date nextFullReload;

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

    public void setAppTintColor(String appTintColor) {
        this.appTintColor = appTintColor;
    }

    public String getAppTintColor() {
        return appTintColor;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    /**
     * Returns the primitive flag, so it is false both when it was never set and when it was
     * explicitly set to false.
     */
    public boolean isPromptForAppStoreRating() {
        return promptForAppStoreRating;
    }

    public void setPromptForAppStoreRating(boolean promptForAppStoreRating) {
        this.promptForAppStoreRating = promptForAppStoreRating;
    }

    public void setAllowSocialSharing(boolean allowSocialSharing) {
        this.allowSocialSharing = allowSocialSharing;
    }

    /**
     * This boolean getter uses the get prefix rather than is, unlike most of the flag getters
     * here.
     */
    public boolean getAllowSocialSharing() {
        return allowSocialSharing;
    }

    public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
        this.googleAnalyticsKey = googleAnalyticsKey;
    }

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    public void setSupportedOrientations(String supportedOrientations) {
        this.supportedOrientations = supportedOrientations;
    }

    public String getSupportedOrientations() {
        return supportedOrientations;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setTitleFontId(String titleFontId) {
        this.titleFontId = titleFontId;
    }

    public String getTitleFontId() {
        return titleFontId;
    }

    public void setActionsFontId(String actionsFontId) {
        this.actionsFontId = actionsFontId;
    }

    public String getActionsFontId() {
        return actionsFontId;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public float getTitleFontSize() {
        return titleFontSize;
    }

    public void setActionsFontSize(float actionsFontSize) {
        this.actionsFontSize = actionsFontSize;
    }

    public float getActionsFontSize() {
        return actionsFontSize;
    }

    public String getEntitlementsUrl() {
        return entitlementsUrl;
    }

    public void setEntitlementsUrl(String entitlementsUrl) {
        this.entitlementsUrl = entitlementsUrl;
    }

    public String getEntitlementsUrlStyle() {
        return entitlementsUrlStyle;
    }

    public void setEntitlementsUrlStyle(String entitlementsUrlStyle) {
        this.entitlementsUrlStyle = entitlementsUrlStyle;
    }

    public boolean isEntitlementsRequired() {
        return entitlementsRequired;
    }

    public void setEntitlementsRequired(boolean entitlementsRequired) {
        this.entitlementsRequired = entitlementsRequired;
    }

    public boolean isEntitlementsAutoLogout() {
        return entitlementsAutoLogout;
    }

    public void setEntitlementsAutoLogout(boolean entitlementsAutoLogout) {
        this.entitlementsAutoLogout = entitlementsAutoLogout;
    }

    public String getEntitlementsLoginTitle() {
        return entitlementsLoginTitle;
    }

    public void setEntitlementsLoginTitle(String entitlementsLoginTitle) {
        this.entitlementsLoginTitle = entitlementsLoginTitle;
    }

    public String getEntitlementsLogoutTitle() {
        return entitlementsLogoutTitle;
    }

    public void setEntitlementsLogoutTitle(String entitlementsLogoutTitle) {
        this.entitlementsLogoutTitle = entitlementsLogoutTitle;
    }

    public String getEntitlementToken() {
        return entitlementToken;
    }

    public void setEntitlementToken(String entitlementToken) {
        this.entitlementToken = entitlementToken;
    }

    public boolean isUseHamburgerMenu() {
        return useHamburgerMenu;
    }

    public void setUseHamburgerMenu(boolean useHamburgerMenu) {
        this.useHamburgerMenu = useHamburgerMenu;
    }

    public void setHamburgerMenuWidth(float hamburgerMenuWidth) {
        this.hamburgerMenuWidth = hamburgerMenuWidth;
    }

    public float getHamburgerMenuWidth() {
        return hamburgerMenuWidth;
    }

    public void setHamburgerMenuHeight(float hamburgerMenuHeight) {
        this.hamburgerMenuHeight = hamburgerMenuHeight;
    }

    public float getHamburgerMenuHeight() {
        return hamburgerMenuHeight;
    }

    /**
     * Stores the given Date reference as is, without copying it.
     */
    public void setNextFullReload(Date nextFullReload) {
        this.nextFullReload = nextFullReload;
    }

    public Date getNextFullReload() {
        return nextFullReload;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike. A null URL or "" gives false,
     * and any URL with at least one character gives true. Whitespace-only text therefore still
     * counts as supporting entitlements.
     */
    public boolean supportsEntitlements() {
        return !TextUtils.isEmpty(getEntitlementsUrl());
    }

    /**
     * Uses the same test as supportsEntitlements, applied to the token. After clearing the token
     * with setEntitlementToken(null) or "", this returns false.
     */
    public boolean hasEntitlementToken() {
        return !TextUtils.isEmpty(getEntitlementToken());
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    /**
     * Plain accessor for the download flag. Its name has neither a get nor an is prefix, so
     * callers must use exactly this name.
     */
    public boolean allowCollectionDownload() {
        return allowCollectionDownload;
    }

    public void setAllowCollectionDownload(boolean allowCollectionDownload) {
        this.allowCollectionDownload = allowCollectionDownload;
    }

    public String getPrivacyPolicyButtonTitle() {
        return privacyPolicyButtonTitle;
    }

    public void setPrivacyPolicyButtonTitle(String privacyPolicyButtonTitle) {
        this.privacyPolicyButtonTitle = privacyPolicyButtonTitle;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * Another boolean getter with a get prefix. It returns the primitive flag directly.
     */
    public boolean getKeepAllDataOffline() {
        return keepAllDataOffline;
    }

    public void setKeepAllDataOffline(boolean keepAllDataOffline) {
        this.keepAllDataOffline = keepAllDataOffline;
    }

    public String getEntitlementsLoginDescription() {
        return entitlementsLoginDescription;
    }

    public void setEntitlementsLoginDescription(String entitlementsLoginDescription) {
        this.entitlementsLoginDescription = entitlementsLoginDescription;
    }

    public String getEntitlementsLogoutDescription() {
        return entitlementsLogoutDescription;
    }

    public void setEntitlementsLogoutDescription(String entitlementsLogoutDescription) {
        this.entitlementsLogoutDescription = entitlementsLogoutDescription;
    }

    public String getSearchCellStyleId() {
        return searchCellStyleId;
    }

    public void setSearchCellStyleId(String searchCellStyleId) {
        this.searchCellStyleId = searchCellStyleId;
    }

    public String getSearchCollectionStyleId() {
        return searchCollectionStyleId;
    }

    public void setSearchCollectionStyleId(String searchCollectionStyleId) {
        this.searchCollectionStyleId = searchCollectionStyleId;
    }

    /**
     * Returns the boxed value, which may be null when the favourite state was never set. Assigning
     * the result straight to a boolean would then throw a NullPointerException during unboxing.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data contains no file descriptors. That holds
        // because writeToParcel writes only strings, bytes and floats.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and it does not follow the field declaration order;
        // for example, accountName comes second here. The Parcel constructor reads in exactly this
        // sequence. A new field must go in at the same position in both methods, or every later
        // value is read into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.accountName);
        dest.writeString(this.name);
        dest.writeString(this.sortName);
        dest.writeString(this.mode);
        dest.writeString(this.etag);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (this.isFavourite == null ? 0 : this.isFavourite ? 1 : 2));
        dest.writeString(this.title);
        dest.writeString(this.applicationIdentifier);
        dest.writeString(this.subscriptionType);
        dest.writeString(this.summary);
        dest.writeString(this.logoUrl);
        dest.writeString(this.navBarForegroundColor);
        dest.writeString(this.navBarBackgroundColor);
        dest.writeString(this.navBarTintColor);
        dest.writeString(this.appTintColor);
        dest.writeString(this.supportEmail);
        // Each primitive boolean takes one byte, 1 for true and 0 for false. This is separate from
        // the three-way encoding used for isFavourite above.
        dest.writeByte(promptForAppStoreRating ? (byte) 1 : (byte) 0);
        dest.writeByte(allowSocialSharing ? (byte) 1 : (byte) 0);
        dest.writeString(this.googleAnalyticsKey);
        dest.writeString(this.supportedOrientations);
        dest.writeString(this.contentId);
        dest.writeString(this.entitlementsUrl);
        dest.writeString(this.entitlementsUrlStyle);
        dest.writeByte(entitlementsRequired ? (byte) 1 : (byte) 0);
        dest.writeByte(entitlementsAutoLogout ? (byte) 1 : (byte) 0);
        dest.writeString(this.entitlementsLoginTitle);
        dest.writeString(this.entitlementsLogoutTitle);
        dest.writeString(this.entitlementToken);
        dest.writeString(this.titleFontId);
        dest.writeString(this.actionsFontId);
        // The float fields are written directly and are read back with readFloat at the matching
        // position in the constructor.
        dest.writeFloat(this.titleFontSize);
        dest.writeFloat(this.actionsFontSize);
        dest.writeByte(offlineMode ? (byte) 1 : (byte) 0);
        dest.writeByte(allowCollectionDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.privacyPolicyButtonTitle);
        dest.writeString(this.privacyPolicyUrl);
        dest.writeByte(keepAllDataOffline ? (byte) 1 : (byte) 0);
        dest.writeString(this.entitlementsLoginDescription);
        dest.writeString(this.entitlementsLogoutDescription);
        dest.writeString(this.searchCellStyleId);
        dest.writeString(this.searchCollectionStyleId);
        // The hamburger flag and its two float dimensions are written next to each other, and the
        // constructor reads them back in the same three steps.
        dest.writeByte(this.useHamburgerMenu ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.hamburgerMenuWidth);
        dest.writeFloat(this.hamburgerMenuHeight);
        // owner is the last value written. Adding new fields after it in both methods keeps the
        // earlier sequence unchanged.
        dest.writeString(this.owner);
    }

    /**
     * Android locates this factory by reflection through a public static final field named
     * CREATOR. Renaming it or making it non-static would stop the platform from rebuilding the
     * object from a Parcel.
     */
    public static final Creator<TWXProjectPojo> CREATOR = new Creator<TWXProjectPojo>() {
        @Override
        public TWXProjectPojo createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this object's values from the
            // Parcel's current position.
            return new TWXProjectPojo(source);
        }

        @Override
        public TWXProjectPojo[] newArray(int size) {
            // Returns an array of the requested size, with every slot null. The platform fills the
            // slots itself when it unparcels typed arrays.
            return new TWXProjectPojo[size];
        }
    };

    /**
     * Used by code that builds a project field by field through the setters, as opposed to
     * restoring it from a Parcel.
     */
    public TWXProjectPojo() {
    }

    /**
     * Reads the values back in the exact order writeToParcel wrote them. It is protected, so
     * subclasses can chain to it before reading any extra data of their own.
     */
    protected TWXProjectPojo(Parcel in) {
        this.id = in.readString();
        this.accountName = in.readString();
        this.name = in.readString();
        this.sortName = in.readString();
        this.mode = in.readString();
        this.etag = in.readString();
        // The favourite byte is read into a local first, because its three states cannot be mapped
        // with a simple != 0 test.
        byte favouriteByte = in.readByte();
        // The three cases are decoded as follows. A byte of 0 becomes null, and 1 becomes TRUE. A
        // false value is written as 2, and here 2 == 1 fails, so it becomes FALSE; any other
        // nonzero byte would also become FALSE.
        this.isFavourite = favouriteByte == 0 ? null : Boolean.valueOf(favouriteByte == 1);
        this.title = in.readString();
        this.applicationIdentifier = in.readString();
        this.subscriptionType = in.readString();
        this.summary = in.readString();
        this.logoUrl = in.readString();
        this.navBarForegroundColor = in.readString();
        this.navBarBackgroundColor = in.readString();
        this.navBarTintColor = in.readString();
        this.appTintColor = in.readString();
        this.supportEmail = in.readString();
        // Any nonzero byte counts as true. This matches the 1/0 encoding in writeToParcel and also
        // tolerates other nonzero values.
        this.promptForAppStoreRating = in.readByte() != 0;
        this.allowSocialSharing = in.readByte() != 0;
        this.googleAnalyticsKey = in.readString();
        this.supportedOrientations = in.readString();
        this.contentId = in.readString();
        this.entitlementsUrl = in.readString();
        this.entitlementsUrlStyle = in.readString();
        this.entitlementsRequired = in.readByte() != 0;
        this.entitlementsAutoLogout = in.readByte() != 0;
        this.entitlementsLoginTitle = in.readString();
        this.entitlementsLogoutTitle = in.readString();
        this.entitlementToken = in.readString();
        this.titleFontId = in.readString();
        this.actionsFontId = in.readString();
        // Reads the two font sizes in the same order they were written: title first, then actions.
        this.titleFontSize = in.readFloat();
        this.actionsFontSize = in.readFloat();
        this.offlineMode = in.readByte() != 0;
        this.allowCollectionDownload = in.readByte() != 0;
        this.privacyPolicyButtonTitle = in.readString();
        this.privacyPolicyUrl = in.readString();
        this.keepAllDataOffline = in.readByte() != 0;
        this.entitlementsLoginDescription = in.readString();
        this.entitlementsLogoutDescription = in.readString();
        this.searchCellStyleId = in.readString();
        this.searchCollectionStyleId = in.readString();
        // Reads the hamburger flag, then its width, then its height, mirroring the writes at the
        // end of writeToParcel.
        this.useHamburgerMenu = in.readByte() != 0;
        this.hamburgerMenuWidth = in.readFloat();
        this.hamburgerMenuHeight = in.readFloat();
        // After this last read the Parcel position sits just past this object's data, so an
        // enclosing Parcel can go on reading whatever follows.
        this.owner = in.readString();
    }
}
