/*
 * The base form label: black start-aligned text on a white background, with 15 scaled units of
 * padding on each side and full-width, wrap-content layout params. TWXFormDescriptionLabel extends
 * it and overrides its color, background, size and padding.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.ViewGroup;

import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.base.TWXLabel;

public class TWXFormLabel extends TWXLabel {

    public TWXFormLabel(Context context, @StringRes int title) {
        this(context, TWXTranslationKit.translate(context, title));
    }

    public TWXFormLabel(Context context, String title) {
        super(context, title);

        setTextColor(Color.BLACK);

        setGravity(Gravity.START);

        TWXPixelKit.setScaledPadding(this, 15, 15, 15, 15, context);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundColor(Color.WHITE);
    }

}
