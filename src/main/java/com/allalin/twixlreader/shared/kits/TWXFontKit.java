/*
 * Holds default text sizes and turns a scale factor into a point size relative to 14. It also
 * loads typefaces from font files and caches each one by path for the life of the process, so
 * later requests for the same file skip loading.
 */
package com.allalin.twixlreader.shared.kits;

import android.graphics.Typeface;

import com.allalin.twixlreader.shared.core.TWXLogger;

import java.util.HashMap;

public final class TWXFontKit {

    public static final float kDefaultFontSize = 14f;
    public static final float kDefaultTitleFontSize = 17f;
    /**
     * 17 / 14 is about 1.214, so scaledFontSize(kDefaultTitleScale) gives back 17.
     */
    public static float kDefaultTitleScale = (kDefaultTitleFontSize / kDefaultFontSize);
    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    /**
     * 0 and 1 match the values of Typeface.NORMAL and Typeface.BOLD.
     */
    public static int baseFontTypeFace() {
        return 0;
    }

    public static int boldBaseFontTypeFace() {
        return 1;
    }

    public static float scaledFontSize(double value) {
        return TWXFontKit.scaledFontSize((float)value);
    }

    public static float scaledFontSize(final float scale) {
        return (kDefaultFontSize * scale);
    }

    /**
     * Returns null when the file does not exist or cannot be loaded. Failures are not cached, so a
     * later call tries again.
     */
    public static Typeface getFontFromPath(final String fontPath) {
        try {
            if (fonts.get(fontPath) != null) {
                return fonts.get(fontPath);
            } else if (TWXFileKit.fileExists(fontPath)) {
                Typeface typeFace = Typeface.createFromFile(fontPath);
                fonts.put(fontPath, typeFace);
                return typeFace;
            }
        } catch (Exception e) {
            TWXLogger.error("Failed to get font from path: " + fontPath);
        }
        return null;
    }

    private TWXFontKit() {}
}
