/*
 * Small view helpers: one renders margin layout params as a debug string, the other tints a
 * compound button's check drawable with one color.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public final class TWXViewKit {

    /* Methods */
    private TWXViewKit() { }

    /**
     * Every size is passed through TWXPixelKit.deviceToScaledPixel, including width and height,
     * which may be the negative MATCH_PARENT or WRAP_CONTENT markers.
     */
    public static String getLayoutParamsAsString(ViewGroup.MarginLayoutParams params, String initials, Context context) {
        return "<" + initials + ": w=" + TWXPixelKit.deviceToScaledPixel(params.width, context) + ": h=" + TWXPixelKit.deviceToScaledPixel(params.height, context) +
                ": topMargin=" + TWXPixelKit.deviceToScaledPixel(params.topMargin, context) +
                ": rightMargin=" + TWXPixelKit.deviceToScaledPixel(params.rightMargin, context) +
                ": bottomMargin=" + TWXPixelKit.deviceToScaledPixel(params.bottomMargin, context) +
                ": leftMargin=" + TWXPixelKit.deviceToScaledPixel(params.leftMargin, context) + ">";
    }

    public static void setButtonTintColor(CompoundButton button, int color) {
        // Only API 21 and later take this branch, where setButtonTintList exists; on older devices
        // the button is left untouched.
        if (Build.VERSION.SDK_INT > 20) {
            // The negated attribute matches the unchecked state, so the two rows cover unchecked
            // and checked, and both get the same color.
            int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
            int[] tint_colors = new int[]{color, color};

            ColorStateList tintList = new ColorStateList(states, tint_colors);
            button.setButtonTintList(tintList);
        }
    }
}
