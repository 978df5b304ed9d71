/*
 * Resolves resource references against a content item's local folder through
 * TWXFileLocator.getPathForUrl, which may swap in an existing @2x or @3x variant of the named
 * file. getWebviewUrl rewrites webresource links to file URLs under the WebResources folder,
 * loadImage decodes the located file into a Drawable, and fileExists checks for the located file
 * and logs a miss. Failures come back as the unchanged url, null or false rather than as
 * exceptions.
 */
package com.allalin.twixlreader.views.detail.article.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.allalin.twixlreader.shared.core.TWXLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * File I/O utilities.
 */
public class TWXFile {

    /**
     * Converts a webresource:// url to a file url inside the WebResources folder of the local folder.
     */
    public static String getWebviewUrl(String url, File localFolder) {
        Uri uri = Uri.parse(url);
        if (!"webresource".equalsIgnoreCase(uri.getScheme())) {
            return url;
        }
        else {
            String[] split = url.split("://");
            if (split.length > 1) {
                File file = TWXFileLocator.getPathForUrl("WebResources/" + split[1], localFolder);
                return Uri.fromFile(file).getScheme() + "://" + file.getAbsolutePath();
            }
            else {
                return url;
            }
        }
    }

    /**
     * Attempts to load an image from the specified url (contentItem local folder).
     *
     * @param pathForResource path to resource
     * @return Drawable object
     */
    public static Drawable loadImage(String pathForResource, File localFolder) {
        Drawable drawable = null;
        try {
            File foundFilePath = TWXFileLocator.getPathForUrl(pathForResource, localFolder);
            InputStream inputStream = null;
            // The locator returns null for a path without a parent folder, which leaves the
            // drawable null.
            if (foundFilePath != null) {
                inputStream = new FileInputStream(foundFilePath);
            }
            if (inputStream != null) {
                // A stream that cannot be decoded yields null from createFromStream, which is
                // returned as is; any exception is logged with the requested path and also gives
                // null.
                drawable = Drawable.createFromStream(inputStream, null);
                inputStream.close();
            }
        }
        catch (Exception e) {
            TWXLogger.error("Could not find image: " + pathForResource + " " + e);
        }
        return drawable;
    }

    public static boolean fileExists(String fname, File localFolder) {
        File file = TWXFileLocator.getPathForUrl(fname, localFolder);
        // The located file may be an @2x or @3x substitute, so true means some variant exists, not
        // necessarily the exact name asked for.
        if (file != null && file.exists()) {
            return true;
        }
        else {
            TWXLogger.error("File not found: " + fname);
        }
        return false;
    }
}
