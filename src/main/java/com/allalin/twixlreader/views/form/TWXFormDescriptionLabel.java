/*
 * A secondary form label that keeps TWXFormLabel's start gravity and full-width layout but
 * overrides its look. It uses gray text, a transparent background, a font scaled to 0.9 through
 * TWXFontKit, and a top padding of 5 against 15 on the other sides.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;

import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;

public final class TWXFormDescriptionLabel extends TWXFormLabel {

    public TWXFormDescriptionLabel(Context context, @StringRes int title) {
        this(context, TWXTranslationKit.translate(context, title));
    }

    public TWXFormDescriptionLabel(Context context, String title) {
        super(context, title);

        setTextColor(Color.GRAY);

        setBackgroundColor(Color.TRANSPARENT);

        setTextSize(TWXFontKit.scaledFontSize(0.9f));

        TWXPixelKit.setScaledPadding(this, 15, 5, 15, 15, context);

    }

}
