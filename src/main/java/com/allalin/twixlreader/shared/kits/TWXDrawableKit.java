/*
 * Tints drawables by setting a PorterDuff colour filter, which replaces any filter already on the
 * drawable.
 */
package com.allalin.twixlreader.shared.kits;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TWXDrawableKit {

    /**
     * MULTIPLY scales each channel by the tint, so white areas take the tint colour and dark areas
     * stay dark.
     */
    public static void setTintColor(Drawable drawable, int tintColor) {
        drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * SRC_IN paints a solid tint inside the drawable's opaque shape and discards its original
     * colours.
     */
    public static void setTintColorSrcIn(Drawable drawable, int tintColor) {
        drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Uses the same SRC_IN filter as setTintColorSrcIn.
     */
    public static void setProgressTintColor(Drawable progressDrawable, int tintColor) {
        progressDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
    }

    private TWXDrawableKit() {
    }
}
