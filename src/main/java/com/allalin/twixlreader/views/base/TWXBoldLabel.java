/*
 * A plain text view showing the given message in black 14sp text.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

import com.allalin.twixlreader.shared.kits.TWXFontKit;

public class TWXBoldLabel extends AppCompatTextView {

    public TWXBoldLabel(Context context, String message) {
        super(context);
        setText(message);
        setTextSize(14f);
        setTextColor(Color.BLACK);
        // The typeface argument is null, so Android uses the default family in the style the font
        // kit returns.
        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
    }
}
