/*
 * Records one viewed page as a Realm-stored analytics row, tied to a session through sessionId and
 * tagged with collection, content item, orientation and view details. Callers fill it through
 * setters and later call toDictionary to get the JSON payload. Provider and status are indexed for
 * Realm queries that select rows by them.
 */
package com.allalin.twixlreader.shared.model.realm;

import android.content.Context;

import com.allalin.twixlreader.shared.kits.TWXDeviceKit;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import org.json.JSONObject;

public class TWXAnalyticsView extends RealmObject {

    /**
     * Primary key; Realm refuses a null id, so it must be set before the object is stored.
     */
    @PrimaryKey
    @Required
    private String id;

    /**
     * Refers to a TWXAnalyticsSession id by plain string value, so Realm holds no relation and
     * nothing checks that the session exists.
     */
    private String sessionId;

    /**
     * A primitive int, so an unset page reads as 0 and is still sent by toDictionary.
     */
    private int page;
    private String viewType;
    private String viewMode;
    private String entitlementToken;

    private String collectionId;
    private String contentItemId;

    private String orientation;

    private Date createdOn;
    /**
     * Stored locally but not written by toDictionary, like sessionId, projectId, provider and
     * status.
     */
    private String analyticsName;

    private String projectId;

    @Index
    private String provider;

    @Index
    private int status;

    public TWXAnalyticsView() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewType() {
        return this.viewType;
    }

    public void setViewMode(String viewMode) {
        this.viewMode = viewMode;
    }

    public String getViewMode() {
        return viewMode;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getEntitlementToken() {
        return entitlementToken;
    }

    public void setEntitlementToken(String entitlementToken) {
        this.entitlementToken = entitlementToken;
    }

    /**
     * The value stored here goes out under the collection_uuid key in toDictionary.
     */
    public void setCollectionId(String uuid) {
        collectionId = uuid;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setContentItemId(String uuid) {
        contentItemId = uuid;
    }

    public String getContentItemId() {
        return contentItemId;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setStatus(int s) {
        status = s;
    }

    public int getStatus() {
        return status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return this.page;
    }

    /**
     * Builds the outgoing JSON from the view fields plus the device UUID from TWXDeviceKit.
     * createdOn is cut down to whole epoch seconds, so 12345678 ms becomes 12345, and a null
     * createdOn throws NullPointerException.
     */
    public JSONObject toDictionary(Context context) throws Exception {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", id);
        jsonObject.put("uuid", TWXDeviceKit.getUUID(context));
        // org.json put drops a key whose value is null, so unset string fields show up as missing
        // keys rather than nulls.
        jsonObject.put("view_type", viewType);
        jsonObject.put("view_mode", viewMode);
        jsonObject.put("entitlementToken", entitlementToken);
        jsonObject.put("collection_uuid", collectionId);
        jsonObject.put("content_item_uuid", contentItemId);
        jsonObject.put("orientation", orientation);
        jsonObject.put("created_on", createdOn.getTime() / 1000);
        jsonObject.put("page", page);

        return jsonObject;
    }
}
