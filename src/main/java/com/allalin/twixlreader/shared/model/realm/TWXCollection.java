/*
 * Describes a content collection as a Realm-stored, Serializable record holding display names,
 * flags, purchase data, a style and a parent project. sortField and sortAscending both read the
 * same sortMode string, and together they give a field name and a direction for a Realm sort.
 * isPurchased decides access by falling back from the free flag to the in-app purchase kit and
 * then to stored preferences. getAnalyticsNameForViewMode builds a slash-separated analytics name
 * from the project, the collection and a view mode.
 */
package com.allalin.twixlreader.shared.model.realm;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.model.TWXPreferences;

import io.realm.RealmObject;
import io.realm.Sort;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class TWXCollection extends RealmObject implements Serializable {

    /**
     * Primary key; Realm refuses a null id, so set it before the object is stored.
     */
    @PrimaryKey
    @Required
    private String id;

    private String name;
    private String title;

    private boolean isFree;

    private boolean isRoot;
    private boolean isMostRecent;

    private boolean requiresEntitlements;

    private String productIdentifier;

    private String sortMode;
    private String openCollectionAs;
    private String previousOpenCollectionAs;

    /**
     * Both the style id and the linked TWXCollectionStyle object are stored, and each setter
     * changes only its own field, so callers must keep the two consistent.
     */
    private String collectionStyleId;
    private TWXCollectionStyle collectionStyle;

    /**
     * Indexed for looking up collections by project; the linked project below is set separately,
     * just as the style is.
     */
    @Index
    private String projectId;
    private TWXProject project;

    /**
     * Indexed; it is also the fallback sort field when sortMode matches none of the known modes.
     */
    @Index
    private long sortOrder;

    private String purchaseTitle;
    private String purchaseInfo;

    private boolean isOffline;

    private boolean isHamburgerMenu;

    public TWXCollection() {
    }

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
        return this.name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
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
        return this.isRoot;
    }

    public void setMostRecent(boolean mostRecent) {
        isMostRecent = mostRecent;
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
        return this.collectionStyleId;
    }

    public void setCollectionStyle(TWXCollectionStyle cs) {
        this.collectionStyle = cs;
    }

    public TWXCollectionStyle getCollectionStyle() {
        return this.collectionStyle;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProject(TWXProject project) {
        this.project = project;
    }

    public TWXProject getProject() {
        return this.project;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getSortOrder() {
        return this.sortOrder;
    }

    public void setPurchaseTitle(String title) {
        purchaseTitle = title;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }

    public void setPurchaseInfo(String info) {
        purchaseInfo = info;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isHamburgerMenu() {
        return isHamburgerMenu;
    }

    public void setIsHamburgerMenu(boolean isMenu) {
        isHamburgerMenu = isMenu;
    }

    /**
     * Maps sortMode to a field name, ignoring case. The publish-date modes give publishedOn, the
     * created modes give createdOn and the title modes give title. A null or empty mode counts as
     * publish-date, and any other string, for example manual, falls back to sortOrder.
     */
    public String sortField() {
        String mode = getSortMode();
        if (TextUtils.isEmpty(mode) || mode.equalsIgnoreCase("publish-date")) {
            return "publishedOn";
        } else if (mode.equalsIgnoreCase("publish-date-asc")) {
            return "publishedOn";
        } else if (mode.equalsIgnoreCase("created-asc")) {
            return "createdOn";
        } else if (mode.equalsIgnoreCase("created-desc")) {
            return "createdOn";
        } else if (mode.equalsIgnoreCase("title-asc")) {
            return "title";
        } else if (mode.equalsIgnoreCase("title-desc")) {
            return "title";
        } else {
            return "sortOrder";
        }
    }

    /**
     * Returns the direction that pairs with sortField for the same mode. Only publish-date (or no
     * mode), created-desc and title-desc give DESCENDING; every other mode, unknown ones included,
     * gives ASCENDING. For example, created-desc gives createdOn with DESCENDING, so both chains
     * must be changed together when a mode is added.
     */
    public Sort sortAscending() {
        String mode = getSortMode();
        if (TextUtils.isEmpty(mode) || mode.equalsIgnoreCase("publish-date")) {
            return Sort.DESCENDING;
        } else if (mode.equalsIgnoreCase("publish-date-asc")) {
            return Sort.ASCENDING;
        } else if (mode.equalsIgnoreCase("created-asc")) {
            return Sort.ASCENDING;
        } else if (mode.equalsIgnoreCase("created-desc")) {
            return Sort.DESCENDING;
        } else if (mode.equalsIgnoreCase("title-asc")) {
            return Sort.ASCENDING;
        } else if (mode.equalsIgnoreCase("title-desc")) {
            return Sort.DESCENDING;
        } else {
            return Sort.ASCENDING;
        }
    }

    /**
     * Checks in order and stops at the first true result: the free flag, then TWXInAppPurchasesKit
     * for the product identifier, then purchases registered in TWXPreferences. Context is needed
     * only for that last step.
     */
    public boolean isPurchased(Context context) {

        if (isFree())
            return true;

        if (TWXInAppPurchasesKit.productIdentiferIsPurchased(getProductIdentifier()))
            return true;

        return TWXPreferences.isRegisteredAsPurchase(getProductIdentifier(), context);
    }

    /**
     * Joins the project name, the collection name and the view mode with slashes, so project Mag,
     * collection Issues and mode grid give Mag/Issues/grid. A null project throws
     * NullPointerException, and a null name appears as the text null.
     */
    public String getAnalyticsNameForViewMode(String viewMode) {
        return getProject().getName() + "/" + getName() + "/" + viewMode;
    }
}
