/*
 * Declares the realmGet$/realmSet$ accessor pairs for a stored duration record: id, summary,
 * product identifier, an int duration, title and the project as both link and id.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXProject;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXDurationRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXDurationRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXDurationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$summary();
    public void realmSet$summary(String value);
    public String realmGet$productIdentifier();
    public void realmSet$productIdentifier(String value);
    /**
     * duration is a plain int; its unit is not stated in this interface.
     */
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public TWXProject realmGet$project();
    public void realmSet$project(TWXProject value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
}
