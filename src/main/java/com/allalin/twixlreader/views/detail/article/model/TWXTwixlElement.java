/*
 * Base for positioned page elements: it stores an unscaled frame x, y, w, h and turns it into
 * pixel ints by multiplying by a scale and rounding. Subclasses call isValidWidthHeight in their
 * own isValid checks. isValidUrl sorts a link by its prefix. Webresource links are checked against
 * files under WebResources in basePath, and several app and contact schemes pass on their prefix
 * alone. Anything else must parse as a web URL through isValidWebUrl.
 */
package com.allalin.twixlreader.views.detail.article.model;

import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class TWXTwixlElement implements Serializable {

    private double x, y, w, h;

    // Getters & Setters
    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }

    /**
     * Unlike the other scaled getters, this one reads the scale from the given article view's
     * scale field: x 100 at scale 0.75 gives 75.
     */
    public int getScaledX(TWXDetailPageArticle articleDetail) {
        return (int) Math.round(x * articleDetail.scale);
    }

    public int getScaledY(double scale) {
        return (int) Math.round(y * scale + 0);
    }

    public int getScaledW(double scale) {
        return (int) Math.round(w * scale);
    }

    /**
     * Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
     */
    public int getScaledH(double scale) {
        return (int) Math.round(h * scale);
    }

    // Validators
    public boolean isValidWidthHeight() {
        if (getW() <= 0 || getH() <= 0) {
            return false;
        }
        return true;
    }
    /**
     * Checks run in order and the first match wins, so a webresource URL whose file is missing
     * returns false without reaching the web check.
     */
    public boolean isValidUrl(String url, String navOrAction, File basePath) {
        if (url == null) {
            return false;
        }

        // Handle WebResources
        if (url.startsWith("webresource://")) {
            return isValidWebresourceUrl(url, navOrAction, basePath);
        }

        if (url.startsWith("tp-") && url.contains("://")) {
            return true;
        }
        if (url.startsWith("navto:")) {
            return true;
        }
        if (url.startsWith("mailto:")) {
            return true;
        }
        if (url.startsWith("tel:") || url.startsWith("callto:")) {
            return true;
        }

        // Handle site URLs
        if (isValidWebUrl(url)) {
            return true;
        }

        return false;
    }
    public static boolean isValidWebUrl(String url) {
        if (url == null) {
            return false;
        }

        try {
            if (url.equalsIgnoreCase("http://$$$/Dialog/Behaviors/GoToView/DefaultURL")) {
                return false;
            }
            URL webUrl = new URL(url);
            if (webUrl.getProtocol().equals("http") || webUrl.getProtocol().equals("https")) {
                if (webUrl.getHost() == null) {
                    return false;
                }

                if (webUrl.getHost().isEmpty()) { // Could be empty while a protocol was found
                    return false;
                }
            }
        } catch (MalformedURLException e) {
            return false;
        }

        return true;
    }
    private boolean isValidWebresourceUrl(String url, String navOrAction, File basePath) {
        // Only checks that the local file, without query string, exists
        String webresourceUrl = url.replace("webresource://", "");
        String[] parts = webresourceUrl.split("\\?");

        String filePath = "WebResources/" + parts[0];
        if (TWXFile.fileExists(filePath, basePath)) {
            return true;
        }

        return false;
    }
}
