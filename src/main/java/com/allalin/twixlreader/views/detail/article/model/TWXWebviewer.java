/*
 * Settings for an embedded web view: a url plus flags for interaction, transparency, scale-to-fit,
 * scrollbars, inline links and a loading indicator, with its frame inherited from TWXTwixlElement.
 * The url is stored as given and URL-decoded each time it is read. isValid accepts the viewer once
 * its frame has a positive width and height.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TWXWebviewer extends TWXTwixlElement implements Serializable{
    private String url;
    private boolean userInteractionAllowed;
    private boolean transparent;
    private boolean scaleToFit;
    private boolean showScrollbars;
    private boolean openLinksInline;
    private boolean showLoadingIndicator;
    /**
     * Starts false and changes only through its setter.
     */
    private boolean firsttimeloadedcomplete;

    public TWXWebviewer() {
        super();
    }

    // Getters & Setters
    public String getUrl() {
        // Decodes percent escapes and turns plus signs into spaces, so page%20one.html and
        // page+one.html both read as page one.html. A malformed escape such as a trailing % makes
        // URLDecoder throw an IllegalArgumentException, which is not caught here.
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUserInteractionAllowed() {
        return userInteractionAllowed;
    }

    public void setUserInteractionAllowed(boolean userInteractionAllowed) {
        this.userInteractionAllowed = userInteractionAllowed;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean isScaleToFit() {
        return scaleToFit;
    }

    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }

    public boolean isShowScrollbars() {
        return showScrollbars;
    }

    public void setShowScrollbars(boolean showScrollbars) {
        this.showScrollbars = showScrollbars;
    }

    public boolean isOpenLinksInline() {
        return openLinksInline;
    }

    public void setOpenLinksInline(boolean openLinksInline) {
        this.openLinksInline = openLinksInline;
    }

    public boolean isShowLoadingIndicator() {
        return showLoadingIndicator;
    }

    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    public boolean isFirsttimeloadedcomplete() {
        return firsttimeloadedcomplete;
    }

    public void setFirsttimeloadedcomplete(boolean firsttimeloadedcomplete) {
        this.firsttimeloadedcomplete = firsttimeloadedcomplete;
    }

    /**
     * The url is not checked; only the inherited frame size decides.
     */
    public boolean isValid(String parameterName, File basePath) {
        return isValidWidthHeight();
    }
}
