/*
 * Persists one collection's layout and appearance settings as a Realm object keyed by a required,
 * unique string id. The owning project is recorded twice, as a plain projectId string and as a
 * direct TWXProject link, and the setters write each one independently, so callers must set both
 * to keep them matching. Every accessor is a plain field read or write with no validation or
 * conversion, and on a Realm-managed instance the setters work only inside a write transaction.
 */
package com.allalin.twixlreader.shared.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class TWXCollectionStyle extends RealmObject {

    /**
     * Realm rejects a null id here and allows one object per id value, so inserting a second style
     * with an existing id fails unless an update-style insert is used.
     */
    @Required
    @PrimaryKey
    private String id;

    /**
     * Keeps the project id as text, which can be queried without following the project link.
     */
    private String projectId;
    private TWXProject project;
    /**
     * If never set, this reads as 0 columns, and no minimum is enforced here.
     */
    private int numberOfColumns;
    private boolean allowSwipingInDetailView;
    private boolean showScrollbars;
    /**
     * Padding is stored as float while the spacing fields below are int; values are kept exactly
     * as passed, so any unit conversion happens in the code that reads them.
     */
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private float paddingLeft;
    private int spacingHorizontal;
    private int spacingVertical;
    /**
     * Free-form text with no check against known directions, so readers must handle any value,
     * including null.
     */
    private String scrollDirection;
    /**
     * Colors are kept as unparsed strings, so a malformed value is stored without error and only
     * surfaces where it is parsed.
     */
    private String backgroundColor;
    private String textColor;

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

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setAllowSwipingInDetailView(boolean allowSwipingInDetailView) {
        this.allowSwipingInDetailView = allowSwipingInDetailView;
    }

    public boolean getAllowSwipingInDetailView() {
        return allowSwipingInDetailView;
    }

    public void setShowScrollbars(boolean showScrollbars) {
        this.showScrollbars = showScrollbars;
    }

    public boolean getShowScrollbars() {
        return showScrollbars;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public void setSpacingHorizontal(int spacingHorizontal) {
        this.spacingHorizontal = spacingHorizontal;
    }

    public int getSpacingHorizontal() {
        return spacingHorizontal;
    }

    public void setSpacingVertical(int spacingVertical) {
        this.spacingVertical = spacingVertical;
    }

    public int getSpacingVertical() {
        return spacingVertical;
    }

    public void setScrollDirection(String scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public String getScrollDirection() {
        return scrollDirection;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
