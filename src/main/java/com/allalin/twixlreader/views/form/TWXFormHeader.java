/*
 * A section header for forms. The title, translated first when given as a resource id, is shown
 * upper-cased in gray bold text, aligned to the start and across the full parent width. It has 30
 * scaled units of top padding against 15 on the other sides.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.ViewGroup;

import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.base.TWXLabel;

public final class TWXFormHeader extends TWXLabel {

    public TWXFormHeader(Context context, @StringRes int title) {
        this(context, TWXTranslationKit.translate(context, title));
    }

    public TWXFormHeader(Context context, String title) {
        // The title is upper-cased with the default locale before the label exists, so a null
        // title cannot be passed.
        super(context, title.toUpperCase());

        setTextColor(Color.GRAY);

        setGravity(Gravity.START);

        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TWXPixelKit.setScaledPadding(this, 15, 30, 15, 15, context);
    }

}
