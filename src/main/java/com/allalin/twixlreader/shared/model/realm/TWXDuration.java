/*
 * Persists one duration entry for a project as a Realm object. It holds a required, unique string
 * id, the project as both an id string and a link, a display title and summary, a product
 * identifier and an integer duration. Accessors are plain reads and writes with no validation.
 */
package com.allalin.twixlreader.shared.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class TWXDuration extends RealmObject {

    @Required
    @PrimaryKey
    private String id;
    private String projectId;
    private TWXProject project;
    private String title;
    private String summary;
    private String productIdentifier;
    /**
     * Stored as a bare int with no unit attached; an unset value reads as 0.
     */
    private int duration;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProject(TWXProject project) {
        this.project = project;
    }

    public TWXProject getProject() {
        return project;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
