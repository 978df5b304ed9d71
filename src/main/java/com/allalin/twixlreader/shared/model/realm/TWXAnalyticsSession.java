/*
 * Holds one analytics session as a Realm-stored record with start and end times, a provider and an
 * indexed integer status, and turns it into a JSON payload through toDictionary. Callers fill the
 * fields through setters, and both times must be set before toDictionary is called.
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

public class TWXAnalyticsSession extends RealmObject {
    @PrimaryKey
    @Required
    private String id;

    private String sessionId;
    private String projectId;
    private String entitlementToken;

    @Index
    private String provider;

    private Date startTime;
    private Date endTime;

    /**
     * Indexed so that Realm queries filtering rows by status stay fast; callers set the values,
     * and nothing here interprets them.
     */
    @Index
    private int status;

    public TWXAnalyticsSession() {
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

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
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

    /**
     * Sends only the id, the device UUID from TWXDeviceKit, the token and the two times, while
     * sessionId, projectId, provider and status stay local. Times become whole epoch seconds, so
     * 12345678 ms becomes 12345. A null startTime or endTime throws NullPointerException.
     */
    public JSONObject toDictionary(Context context) throws Exception {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", id);
        jsonObject.put("uuid", TWXDeviceKit.getUUID(context));
        // org.json removes a key when put is given null, so an unset token is left out rather than
        // sent as null.
        jsonObject.put("entitlementToken", entitlementToken);
        jsonObject.put("start_time", startTime.getTime() / 1000);
        jsonObject.put("end_time", endTime.getTime() / 1000);

        return jsonObject;
    }
}
