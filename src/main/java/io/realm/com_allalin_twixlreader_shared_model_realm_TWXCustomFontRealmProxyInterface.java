/*
 * Declares the realmGet$/realmSet$ accessor pairs for a stored custom font record: an id, a type,
 * a name and a separate resolved name, a checksum, and the project as both link and id.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXProject;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXCustomFontRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$fontType();
    public void realmSet$fontType(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * resolvedName is a field apart from name, so the two can hold different values.
     */
    public String realmGet$resolvedName();
    public void realmSet$resolvedName(String value);
    public String realmGet$checksum();
    public void realmSet$checksum(String value);
    public TWXProject realmGet$project();
    public void realmSet$project(TWXProject value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
}
