/*
 * Converts between density-independent and device pixels and applies scaled sizes to layout
 * params, padding and margins. All conversions share one static density, read from the first
 * Context passed in and kept for the life of the process.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class TWXPixelKit {

    /**
     * A value of 0 means the density has not been read yet.
     */
    private static float density = 0;

    private TWXPixelKit() {
    }

    /**
     * Multiplies by the density and rounds to the nearest pixel: at density 2.0, 10 dp gives 20
     * px.
     */
    public static int scaledPixel(int deviceIndependentPixel, Context context) {
        return Math.round(deviceIndependentPixel * getDensity(context));
    }

    public static int scaledPixel(float deviceIndependentPixel, Context context) {
        return Math.round(deviceIndependentPixel * getDensity(context));
    }

    /**
     * A null argument is skipped silently. Each side is rounded separately, so at density 1.5,
     * 10.5 dp becomes round(15.75) = 16.
     */
    public static void setScaledMargins(ViewGroup.MarginLayoutParams layoutParams, float left, float top, float right, float bottom, Context context) {
        if (layoutParams != null) {
            layoutParams.setMargins(scaledPixel(left, context), scaledPixel(top, context), scaledPixel(right, context), scaledPixel(bottom, context));
        }
    }

    public static void setScaledPadding(View view, float left, float top, float right, float bottom, Context context) {
        if (view != null) {
            view.setPadding(scaledPixel(left, context), scaledPixel(top, context), scaledPixel(right, context), scaledPixel(bottom, context));
        }
    }

    /**
     * The inverse conversion: 75 px at density 1.5 gives 50.
     */
    public static int deviceToScaledPixel(float devicePixel, Context context) {
        return Math.round(devicePixel / getDensity(context));
    }

    public static RelativeLayout.LayoutParams layoutWithScaledSize(float width, float height, Context context) {
        return new RelativeLayout.LayoutParams(scaledPixel(width, context), scaledPixel(height, context));
    }

    public static float getDensity(Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Read fresh from the configuration on each call, unlike the cached density.
     */
    public static float getSmallestWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

}
