/*
 * Declares the accessor pairs, one realmGet$ and one realmSet$ per stored field, through which
 * Realm reads and writes an analytics session record: id and token strings, Date start and end
 * times, and an int status.
 */
package io.realm;

import java.util.Date;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXAnalyticsSessionRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXAnalyticsSessionRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXAnalyticsSessionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$startTime();
    public void realmSet$startTime(Date value);
    public Date realmGet$endTime();
    public void realmSet$endTime(Date value);
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public String realmGet$provider();
    public void realmSet$provider(String value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
    public String realmGet$entitlementToken();
    public void realmSet$entitlementToken(String value);
    /**
     * status is a plain int here, with no values defined in this interface.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
}
