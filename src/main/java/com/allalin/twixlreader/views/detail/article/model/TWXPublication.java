/*
 * Holds the settings of one publication as plain fields behind getters and setters, with no checks
 * or logic of its own. A new instance starts with orientation "both", scrolling enabled, marked
 * valid with an empty error text and no xml type. Every other field keeps Java's default of null
 * or false until its setter runs.
 */
package com.allalin.twixlreader.views.detail.article.model;

import com.allalin.twixlreader.views.detail.article.util.TWXPublicationUtil;

/**
 * Settings of a publication, read from the attributes of the publication element of its xml.
 */
public class TWXPublication {

    /**
     * "both", "landscape" or "portrait".
     */
    private String bothOrientations = "both";
    private String number;
    private String name;
    private String version;
    private String readingStyle;
    private boolean horizontalOnly;
    private boolean showStatusBar;
    private boolean scrubber;
    /**
     * Starts true, so scrolling stays on unless setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;
    /**
     * Starts valid, and only setValidPublication changes it; nothing in this class ties it to
     * validationError.
     */
    private boolean validPublication = true;
    /**
     * Starts empty rather than null, so it can be read before any error has been set.
     */
    private String validationError = "";
    /**
     * Stays null until the xml has a layout attribute.
     */
    private TWXPublicationUtil.XmlTypes publicationXml;

    public TWXPublication() {
    }

    // Getters & Setters
    public String getBothOrientations() {
        return bothOrientations;
    }

    /**
     * Stores any string without checking it, so values other than the three listed above can end
     * up here.
     */
    public void setBothOrientations(String bothOrientations) {
        this.bothOrientations = bothOrientations;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setReadingStyle(String readingStyle) {
        this.readingStyle = readingStyle;
    }

    public void setHorizontalOnly(boolean horizontalOnly) {
        this.horizontalOnly = horizontalOnly;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void setScrubber(boolean scrubber) {
        this.scrubber = scrubber;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setValidPublication(boolean validPublication) {
        this.validPublication = validPublication;
    }

    public void setValidationError(String validationError) {
        this.validationError = validationError;
    }

    public TWXPublicationUtil.XmlTypes getPublicationXml() {
        return publicationXml;
    }

    public void setPublicationXml(TWXPublicationUtil.XmlTypes publicationXml) {
        this.publicationXml = publicationXml;
    }
}
