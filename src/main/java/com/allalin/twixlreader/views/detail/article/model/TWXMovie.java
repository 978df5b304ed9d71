package com.allalin.twixlreader.views.detail.article.model;

import java.io.File;
import java.io.Serializable;

/**
 * Movie element whose position and size come from TWXTwixlElement. It is passed whole to the
 * full-screen player, so it stays serializable.
 */
public class TWXMovie extends TWXTwixlElement implements Serializable {

    private int id;
    /**
     * An http or https address plays online; anything else is a file relative to the article.
     */
    private String url;
    private boolean autoplay;
    private boolean showControls;
    private boolean loop;
    /**
     * No delay by default.
     */
    private float delay = 0;
    private boolean playFullscreen;
    private boolean returnToPosterFrame;

    private String analyticsName = "";

    public TWXMovie() {
        super();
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

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public boolean isPlayFullscreen() {
        return playFullscreen;
    }

    public void setPlayFullscreen(boolean playFullscreen) {
        this.playFullscreen = playFullscreen;
    }

    public boolean isReturnToPosterFrame() {
        return returnToPosterFrame;
    }

    public void setReturnToPosterFrame(boolean returnToPosterFrame) {
        this.returnToPosterFrame = returnToPosterFrame;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    // Validator
    public boolean isValid(String param, File basePath) {
        // The players read the url without a null check, so a movie needs one besides its frame.
        return isValidWidthHeight() && url != null;
    }
}
