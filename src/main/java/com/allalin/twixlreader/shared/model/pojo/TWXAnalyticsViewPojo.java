/*
 * Carries one recorded view event as mutable properties and turns it into a JSONObject through
 * toDictionary. Callers fill the fields through the setters and then call toDictionary, which
 * reads the fields and adds a device value fetched at call time. sessionId, analyticsName,
 * provider and status are kept on the object, but toDictionary writes none of them.
 */
package com.allalin.twixlreader.shared.model.pojo;

import android.content.Context;

import com.allalin.twixlreader.shared.kits.TWXDeviceKit;

import java.util.Date;

import org.json.JSONObject;

public class TWXAnalyticsViewPojo {

    /**
     * Defaults to 0 until setStatus is called, and stays on the object only.
     */
    private int status;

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
        return viewType;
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

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setContentItemId(String contentItemId) {
        this.contentItemId = contentItemId;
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
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    private String id;
    private String sessionId;
    private String viewType;
    private String viewMode;
    private Date createdOn;
    private String projectId;
    private String collectionId;
    private String contentItemId;
    private String analyticsName;
    private String orientation;
    private String provider;
    private int page;

    /**
     * Builds a new JSONObject on each call, so field changes made after one call appear only in
     * the next. With org.json, putting a null String removes that key, so unset string fields are
     * left out of the output rather than written as JSON null.
     */
    public JSONObject toDictionary(Context context) throws Exception {
        JSONObject jsonView = new JSONObject();
        jsonView.put("id", id);
        // Unlike the other keys, uuid is not a field of this object; it comes from
        // TWXDeviceKit.getUUID on every call.
        jsonView.put("uuid", TWXDeviceKit.getUUID(context));
        jsonView.put("view_type", viewType);
        jsonView.put("view_mode", viewMode);
        jsonView.put("project_uuid", projectId);
        jsonView.put("collection_uuid", collectionId);
        jsonView.put("content_item_uuid", contentItemId);
        jsonView.put("orientation", orientation);
        // createdOn must be set before this call, or getTime throws a NullPointerException. Long
        // division by 1000 truncates milliseconds to whole seconds, so 1700000000999 ms becomes
        // 1700000000.
        jsonView.put("created_on", createdOn.getTime() / 1000);
        jsonView.put("page", page);
        return jsonView;
    }
}
