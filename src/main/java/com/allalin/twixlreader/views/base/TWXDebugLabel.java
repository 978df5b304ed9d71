/*
 * A label for debug text, shown upper-cased in white on a padded red background, and visible only
 * while the debug kit reports debug mode.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;

public class TWXDebugLabel extends TWXLabel {

    public TWXDebugLabel(Context context, String debugString) {
        super(context, debugString);

        // Replaces the text the parent constructor set, so the upper-cased string is what shows.
        setText(debugString.toUpperCase());
        setBackgroundColor(Color.RED);
        setTextSize(14f);
        setTextColor(Color.WHITE);
        TWXPixelKit.setScaledPadding(this, 4f, 4f, 4f, 4f, context);

        if (TWXDebugKit.isDebugMode()) {
            setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still takes up the label's space in the layout, unlike GONE.
            setVisibility(View.INVISIBLE);
        }
    }

}
