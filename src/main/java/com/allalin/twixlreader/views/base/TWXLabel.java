/*
 * A base text label with 14sp text in the font kit's base typeface.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.kits.TWXFontKit;

public class TWXLabel extends AppCompatTextView {

    public TWXLabel(Context context, String text) {
        super(context);
        setText(text);
        setTextSize(14f);
        setTypeface(null, TWXFontKit.baseFontTypeFace());
        // A middle ellipsis keeps both the start and the end of long strings visible when the text
        // overflows.
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

}
