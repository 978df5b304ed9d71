/*
 * Declares the realmGet$/realmSet$ accessor pairs for a stored analytics view record, which
 * carries what was viewed, in what mode and orientation, and on which page, plus the same session,
 * provider, project, entitlement and status fields as the analytics session record.
 */
package io.realm;

import java.util.Date;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXAnalyticsViewRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXAnalyticsViewRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXAnalyticsViewRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * createdOn is a Date here, whereas the content item record keeps its timestamps as long.
     */
    public Date realmGet$createdOn();
    public void realmSet$createdOn(Date value);
    public String realmGet$collectionId();
    public void realmSet$collectionId(String value);
    public String realmGet$analyticsName();
    public void realmSet$analyticsName(String value);
    public String realmGet$contentItemId();
    public void realmSet$contentItemId(String value);
    public String realmGet$viewType();
    public void realmSet$viewType(String value);
    public String realmGet$viewMode();
    public void realmSet$viewMode(String value);
    public String realmGet$orientation();
    public void realmSet$orientation(String value);
    /**
     * page is an int; nothing here says whether it counts from zero or one.
     */
    public int realmGet$page();
    public void realmSet$page(int value);
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public String realmGet$provider();
    public void realmSet$provider(String value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
    public String realmGet$entitlementToken();
    public void realmSet$entitlementToken(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
}
