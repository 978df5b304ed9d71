/*
 * Small badge label that shows its title in upper case, in white on a red background with 4-unit
 * scaled padding on every side; it is shown or hidden when it is built.
 */
package com.allalin.twixlreader.views.browse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.views.base.TWXLabel;

public final class TWXContentItemStatusView extends TWXLabel {

    public TWXContentItemStatusView(Context context, String title, Boolean hidden) {
        super(context, title.toUpperCase());

        // Style

        this.setTypeface(null, TWXFontKit.baseFontTypeFace());
        this.setTextSize(TWXFontKit.scaledFontSize(0.9));
        this.setTextColor(Color.WHITE);
        this.setBackgroundColor(Color.RED);

        TWXPixelKit.setScaledPadding(this, 4.0f, 4.0f, 4.0f, 4.0f, context);

        // View

        if (hidden) {
            // INVISIBLE rather than GONE, so a hidden badge still takes up its space in the
            // layout.
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }

    }
}
