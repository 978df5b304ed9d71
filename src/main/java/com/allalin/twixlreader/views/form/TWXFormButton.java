/*
 * A form button with black text on white and 15 scaled units of padding on every side. The
 * resource constructor translates the title id and delegates to the string constructor.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;

import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.base.TWXButton;

public final class TWXFormButton extends TWXButton {

    public TWXFormButton(Context context, @StringRes int title) {
        this(context, TWXTranslationKit.translate(context, title));
    }

    public TWXFormButton(Context context, String title) {
        super(context, title);

        setTextColor(Color.BLACK);

        setBackgroundColor(Color.WHITE);

        TWXPixelKit.setScaledPadding(this, 15, 15, 15, 15, context);

    }

}
