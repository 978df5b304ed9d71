/*
 * Declares the realmGet$/realmSet$ accessor pairs for a stored collection record: names and
 * titles, sort settings, opening mode, purchase text, several boolean flags, and links to its
 * project and collection style.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXCollectionRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXCollectionRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXCollectionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * sortOrder is a long, and sortMode further down is a separate string.
     */
    public long realmGet$sortOrder();
    public void realmSet$sortOrder(long value);
    /**
     * The style is kept both as collectionStyleId here and as the collectionStyle link at the end,
     * each with its own accessor pair.
     */
    public String realmGet$collectionStyleId();
    public void realmSet$collectionStyleId(String value);
    /**
     * Boolean flags are primitives, so a record always reports true or false, never null.
     */
    public boolean realmGet$isRoot();
    public void realmSet$isRoot(boolean value);
    public boolean realmGet$isHamburgerMenu();
    public void realmSet$isHamburgerMenu(boolean value);
    public String realmGet$sortMode();
    public void realmSet$sortMode(String value);
    public String realmGet$openCollectionAs();
    public void realmSet$openCollectionAs(String value);
    public String realmGet$purchaseTitle();
    public void realmSet$purchaseTitle(String value);
    public String realmGet$purchaseInfo();
    public void realmSet$purchaseInfo(String value);
    public String realmGet$previousOpenCollectionAs();
    public void realmSet$previousOpenCollectionAs(String value);
    public boolean realmGet$isMostRecent();
    public void realmSet$isMostRecent(boolean value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    public String realmGet$productIdentifier();
    public void realmSet$productIdentifier(String value);
    public boolean realmGet$requiresEntitlements();
    public void realmSet$requiresEntitlements(boolean value);
    public boolean realmGet$isOffline();
    public void realmSet$isOffline(boolean value);
    /**
     * project and projectId follow the same link-plus-id pattern.
     */
    public TWXProject realmGet$project();
    public void realmSet$project(TWXProject value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
    public TWXCollectionStyle realmGet$collectionStyle();
    public void realmSet$collectionStyle(TWXCollectionStyle value);
}
