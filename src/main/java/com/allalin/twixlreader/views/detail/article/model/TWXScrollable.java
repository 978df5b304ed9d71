/*
 * Describes a scrolling region on a page: the inherited x, y, w and h give the visible frame,
 * while contentX, contentY, contentW and contentH give the offset and size of the inner content
 * drawn from file. Readers combine the two sets. The scaled getters turn content sizes into pixel
 * ints, and isValid checks the frame and the content sizes. When zooming is enabled,
 * getFullVisibleScale derives an initial zoom from the frame-to-content ratio. Paging, scrollbar
 * and analytics settings are only stored for the view to read.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TWXScrollable extends TWXMediaHolder implements Serializable {

    private String file;
    private double contentX;
    private double contentY;
    private double contentW;
    private double contentH;
    private boolean showScrollbars;
    private boolean enablePaging;
    private boolean enableZooming;

    /**
     * Starts as an empty string rather than null, so callers can read it without a null check.
     */
    private String analyticsName = "";

    // Getters & Setters
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public double getContentX() {
        // Offsets are returned as absolute values, so a stored -120 and a stored 120 both read as
        // 120.
        return (contentX < 0) ? -contentX : contentX;
    }

    public void setContentX(double contentX) {
        this.contentX = contentX;
    }

    public double getContentY() {
        return (contentY < 0) ? -contentY : contentY;
    }

    public void setContentY(double contentY) {
        this.contentY = contentY;
    }

    public double getContentW() {
        return contentW;
    }

    public void setContentW(double contentW) {
        this.contentW = contentW;
    }

    public double getContentH() {
        return contentH;
    }

    public void setContentH(double contentH) {
        this.contentH = contentH;
    }

    /**
     * Rounds to the nearest pixel: contentW 1000 at scale 0.768 gives 768.
     */
    public int getScaledContentW(double scale) {
        return (int) Math.round(contentW * scale);
    }

    public int getScaledContentH(double scale) {
        return (int) Math.round(contentH * scale);
    }

    public boolean isShowScrollbars() {
        return showScrollbars;
    }

    public void setShowScrollbars(boolean showScrollbars) {
        this.showScrollbars = showScrollbars;
    }

    public boolean isEnablePaging() {
        return enablePaging;
    }

    public void setEnablePaging(boolean enablePaging) {
        this.enablePaging = enablePaging;
    }

    public boolean isEnableZooming() {
        return enableZooming;
    }

    public void setEnableZooming(boolean enableZooming) {
        this.enableZooming = enableZooming;
    }

    @Override
    public ArrayList<TWXWebviewer> getWebviewers() {
        return webviewers;
    }

    @Override
    public void setWebviewers(ArrayList<TWXWebviewer> webviewers) {
        this.webviewers = webviewers;
    }

    /**
     * The frame width and height must be strictly positive; content sizes may be zero but not
     * negative. The arguments are not used.
     */
    public boolean isValid(String param, File basePath) {
        if (!isValidWidthHeight()) {
            return false;
        }

        if (getContentW() < 0 || getContentH() < 0) {
            return false;
        }

        return true;
    }

    /**
     * Returns 1 unless zooming is on. Otherwise it takes the frame/content ratio on each axis,
     * keeps the smaller one and returns its square root. For example, a 400x300 frame over
     * 1600x600 content gives ratios 0.25 and 0.5, so the result is sqrt(0.25) = 0.5. A zero
     * content side makes that axis's ratio infinite, so the other axis decides.
     */
    public float getFullVisibleScale() {
        float contentScale = 1;

        if (isEnableZooming()) {
            float xScale = (float) (getW() / getContentW());
            float yScale = (float) (getH() / getContentH());
            contentScale = (float) Math.sqrt((xScale < yScale) ? xScale : yScale);
        }

        return contentScale;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }
}
