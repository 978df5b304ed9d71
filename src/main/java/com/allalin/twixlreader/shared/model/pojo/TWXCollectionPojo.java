/*
 * Describes one collection as mutable, Serializable properties and derives three answers from
 * them: which property to sort its items by, in which direction, and whether it counts as
 * purchased. sortField and sortAscending both read sortMode and map the same mode strings, so
 * together they give one sort order. isPurchased checks the free flag first and then two purchase
 * records keyed by productIdentifier.
 */
package com.allalin.twixlreader.shared.model.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;

import io.realm.Sort;

import java.io.Serializable;

public class TWXCollectionPojo implements Serializable {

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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setIsRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setMostRecent(boolean isMostRecent) {
        this.isMostRecent = isMostRecent;
    }

    public boolean isMostRecent() {
        return isMostRecent;
    }

    public boolean isRequiresEntitlements() {
        return requiresEntitlements;
    }

    public void setRequiresEntitlements(boolean requiresEntitlements) {
        this.requiresEntitlements = requiresEntitlements;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * Any string is accepted; sortField and sortAscending resolve it later with case-insensitive
     * matching and send an unknown value to their fallback.
     */
    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setOpenCollectionAs(String openCollectionAs) {
        this.openCollectionAs = openCollectionAs;
    }

    public String getOpenCollectionAs() {
        return openCollectionAs;
    }

    /**
     * This class never copies openCollectionAs into this field; each is changed only through its
     * own setter.
     */
    public void setPreviousOpenCollectionAs(String previousOpenCollectionAs) {
        this.previousOpenCollectionAs = previousOpenCollectionAs;
    }

    public String getPreviousOpenCollectionAs() {
        return previousOpenCollectionAs;
    }

    public void setCollectionStyleId(String collectionStyleId) {
        this.collectionStyleId = collectionStyleId;
    }

    public String getCollectionStyleId() {
        return collectionStyleId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * sortField returns the name sortOrder for an unrecognized sortMode, which matches this
     * property.
     */
    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public boolean isHamburgerMenu() {
        return isHamburgerMenu;
    }

    public void setIsHamburgerMenu(boolean isHamburgerMenu) {
        this.isHamburgerMenu = isHamburgerMenu;
    }

    /**
     * Returns the name of the property to sort by, chosen from sortMode with case-insensitive
     * matching. A null or empty sortMode is treated as publish-date, and any mode not listed falls
     * through to sortOrder. For example, Title-Desc gives title, and manual gives sortOrder.
     */
    public String sortField() {
        String sortMode = this.getSortMode();
        // publish-date,publish-date-asc,created-asc,created-desc,title-asc,title-desc
        if (TextUtils.isEmpty(sortMode) || sortMode.equalsIgnoreCase("publish-date")) return "publishedOn";
        else if (sortMode.equalsIgnoreCase("publish-date-asc")) return "publishedOn";
        else if (sortMode.equalsIgnoreCase("created-asc")) return "createdOn";
        else if (sortMode.equalsIgnoreCase("created-desc")) return "createdOn";
        else if (sortMode.equalsIgnoreCase("title-asc")) return "title";
        else if (sortMode.equalsIgnoreCase("title-desc")) return "title";
        else return "sortOrder";
    }

    /**
     * Despite its name, returns the direction as a Realm Sort value, not a boolean. Its mode list
     * must stay in step with sortField: a null, empty or publish-date mode gives DESCENDING on
     * publishedOn, and an unknown mode gives ASCENDING on sortOrder. For example, created-desc
     * pairs createdOn with DESCENDING.
     */
    public Sort sortAscending() {
        String sortMode = this.getSortMode();
        // publish-date,publish-date-asc,created-asc,created-desc,title-asc,title-desc
        if (TextUtils.isEmpty(sortMode) || sortMode.equalsIgnoreCase("publish-date")) return Sort.DESCENDING;
        else if (sortMode.equalsIgnoreCase("publish-date-asc")) return Sort.ASCENDING;
        else if (sortMode.equalsIgnoreCase("created-asc")) return Sort.ASCENDING;
        else if (sortMode.equalsIgnoreCase("created-desc")) return Sort.DESCENDING;
        else if (sortMode.equalsIgnoreCase("title-asc")) return Sort.ASCENDING;
        else if (sortMode.equalsIgnoreCase("title-desc")) return Sort.DESCENDING;
        else return Sort.ASCENDING;
    }

    /**
     * Checks in order and stops at the first match: a free collection counts as purchased without
     * any lookup, then the product id is checked through TWXInAppPurchasesKit, then through
     * TWXPreferences. The context is used only by the last check. Both lookups receive
     * getProductIdentifier(), which is null if it was never set.
     */
    public boolean isPurchased(Context context) {
        if (this.isFree()) return true;
        if (TWXInAppPurchasesKit.productIdentiferIsPurchased(this.getProductIdentifier())) {
            return true;
        }
        return TWXPreferences.isRegisteredAsPurchase(this.getProductIdentifier(), context);
    }

    /**
     * Every field is a String, boolean or long, so default Java serialization writes them
     * directly; booleans start false, sortOrder starts at 0 and strings start as null.
     */
    private String id;
    private String name;
    private String title;
    private boolean isFree;
    private boolean isRoot;
    private boolean isMostRecent;
    private boolean requiresEntitlements;
    private String productIdentifier;
    private boolean isOffline;
    private boolean isHamburgerMenu;
    private String sortMode;
    private String openCollectionAs;
    private String previousOpenCollectionAs;
    private String collectionStyleId;
    private String projectId;
    private long sortOrder;
    private String purchaseTitle;
    private String purchaseInfo;
}
