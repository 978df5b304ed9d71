/*
 * Holds one sound element's settings: a numeric id, a source url, autoplay and loop flags, a start
 * delay and an analytics name, with its frame inherited from TWXTwixlElement. The string constants
 * name the playback actions callers can request. isValid accepts the sound once its frame has a
 * positive width and height.
 */
package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;

public class TWXSound extends TWXTwixlElement implements Serializable {

    private int id;
    private String url;
    private boolean isAuto;
    private boolean isLoop;
    /**
     * Zero unless a setter changes it.
     */
    private float delay = 0;

    private String analyticsName = "";

    /**
     * Playback action names shared as constants; PLAY_RESUME is a value of its own, not a
     * combination of PLAY and RESUME.
     */
    public final static String PLAY = "play";
    public final static String STOP = "stop";
    public final static String PAUSE = "pause";
    public final static String RESUME = "resume";
    public final static String PLAY_RESUME = "playResume";

    public TWXSound() {
    }

    // Getters & Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    // Validator
    public boolean isValid(String param, File basePath) {
        return isValidWidthHeight();
    }
}
