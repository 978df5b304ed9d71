/*
 * Text view for titles that uses the app's base typeface at 14 sp, because setTextSize(float)
 * takes scaled pixels.
 */
package com.allalin.twixlreader.views.browse;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import com.allalin.twixlreader.shared.kits.TWXFontKit;

public final class TWXTitleLabel extends AppCompatTextView {

    public TWXTitleLabel(Context context) {
        super(context);
        this.setTextSize(14.0f);
        this.setTypeface(null, TWXFontKit.baseFontTypeFace());
    }
}
