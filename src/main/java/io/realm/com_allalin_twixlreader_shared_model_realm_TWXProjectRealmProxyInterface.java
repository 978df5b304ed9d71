/*
 * Declares the accessor contract that Realm's proxy for the project model implements. Each
 * persisted project property, such as names, entitlement settings, colours, fonts and flags, gets
 * a realmGet$ reader and a realmSet$ writer of the same Java type, through which Realm reads and
 * writes that property on managed objects. The interface has no fields and no default methods.
 * Storage belongs entirely to the implementing class, and because each getter/setter pair stands
 * alone, the contract imposes no order of calls.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;

import java.util.Date;

/**
 * Getters and setters pair one-to-one by property name and share one type, so renaming or retyping
 * a property means changing both declarations together, or implementations stop matching.
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXProjectRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$sortName();
    public void realmSet$sortName(String value);
    public String realmGet$sortTitle();
    public void realmSet$sortTitle(String value);
    public String realmGet$accountName();
    public void realmSet$accountName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$owner();
    public void realmSet$owner(String value);
    public String realmGet$summary();
    public void realmSet$summary(String value);
    public String realmGet$applicationIdentifier();
    public void realmSet$applicationIdentifier(String value);
    public String realmGet$entitlementsUrl();
    public void realmSet$entitlementsUrl(String value);
    public String realmGet$entitlementsUrlStyle();
    public void realmSet$entitlementsUrlStyle(String value);
    public String realmGet$entitlementsLoginTitle();
    public void realmSet$entitlementsLoginTitle(String value);
    public String realmGet$entitlementsLoginDescription();
    public void realmSet$entitlementsLoginDescription(String value);
    public String realmGet$entitlementsLogoutTitle();
    public void realmSet$entitlementsLogoutTitle(String value);
    public String realmGet$entitlementsLogoutDescription();
    public void realmSet$entitlementsLogoutDescription(String value);
    /**
     * Primitive boolean properties like this one cannot hold null, so the getter always yields
     * true or false.
     */
    public boolean realmGet$entitlementsAutoLogout();
    public void realmSet$entitlementsAutoLogout(boolean value);
    public String realmGet$entitlementToken();
    public void realmSet$entitlementToken(String value);
    public boolean realmGet$entitlementsRequired();
    public void realmSet$entitlementsRequired(boolean value);
    public String realmGet$logoUrl();
    public void realmSet$logoUrl(String value);
    public String realmGet$mode();
    public void realmSet$mode(String value);
    public String realmGet$etag();
    public void realmSet$etag(String value);
    public String realmGet$resourceEtag();
    public void realmSet$resourceEtag(String value);
    public boolean realmGet$promptForAppStoreRating();
    public void realmSet$promptForAppStoreRating(boolean value);
    public boolean realmGet$offlineMode();
    public void realmSet$offlineMode(boolean value);
    public boolean realmGet$allowSocialSharing();
    public void realmSet$allowSocialSharing(boolean value);
    public boolean realmGet$allowCollectionDownload();
    public void realmSet$allowCollectionDownload(boolean value);
    public String realmGet$privacyPolicyButtonTitle();
    public void realmSet$privacyPolicyButtonTitle(String value);
    public String realmGet$privacyPolicyUrl();
    public void realmSet$privacyPolicyUrl(String value);
    public String realmGet$searchCellStyleId();
    public void realmSet$searchCellStyleId(String value);
    public String realmGet$searchCollectionStyleId();
    public void realmSet$searchCollectionStyleId(String value);
    public boolean realmGet$keepAllDataOffline();
    public void realmSet$keepAllDataOffline(boolean value);
    /**
     * Date is a reference type, so unlike the primitive properties this getter can legally return
     * null, and callers comparing it with the current time should handle that case.
     */
    public Date realmGet$nextFullReload();
    public void realmSet$nextFullReload(Date value);
    public String realmGet$subscriptionType();
    public void realmSet$subscriptionType(String value);
    public String realmGet$navBarBackgroundColor();
    public void realmSet$navBarBackgroundColor(String value);
    public String realmGet$appTintColor();
    public void realmSet$appTintColor(String value);
    public String realmGet$navBarForegroundColor();
    public void realmSet$navBarForegroundColor(String value);
    public String realmGet$navBarTintColor();
    public void realmSet$navBarTintColor(String value);
    public String realmGet$supportedOrientations();
    public void realmSet$supportedOrientations(String value);
    /**
     * Font sizes use primitive float, so they can never be null, whereas the font objects next to
     * them can be.
     */
    public float realmGet$titleFontSize();
    public void realmSet$titleFontSize(float value);
    /**
     * titleFont is a linked TWXCustomFont object, while titleFontId is a separate String property;
     * the contract gives them independent setters and does not tie one to the other.
     */
    public TWXCustomFont realmGet$titleFont();
    public void realmSet$titleFont(TWXCustomFont value);
    public String realmGet$titleFontId();
    public void realmSet$titleFontId(String value);
    public float realmGet$actionsFontSize();
    public void realmSet$actionsFontSize(float value);
    /**
     * The same pattern as the title font: a linked TWXCustomFont plus its own String id property,
     * each set separately.
     */
    public TWXCustomFont realmGet$actionsFont();
    public void realmSet$actionsFont(TWXCustomFont value);
    public String realmGet$actionsFontId();
    public void realmSet$actionsFontId(String value);
    public boolean realmGet$useHamburgerMenu();
    public void realmSet$useHamburgerMenu(boolean value);
    public float realmGet$hamburgerMenuWidth();
    public void realmSet$hamburgerMenuWidth(float value);
    public float realmGet$hamburgerMenuHeight();
    public void realmSet$hamburgerMenuHeight(float value);
    public String realmGet$supportEmail();
    public void realmSet$supportEmail(String value);
    /**
     * Unlike every other flag here, isFavourite is a boxed Boolean, so it admits null as a third
     * state; unboxing a null result into boolean throws NullPointerException, so callers must
     * check for null first.
     */
    public Boolean realmGet$isFavourite();
    public void realmSet$isFavourite(Boolean value);
    public String realmGet$googleAnalyticsKey();
    public void realmSet$googleAnalyticsKey(String value);
}
