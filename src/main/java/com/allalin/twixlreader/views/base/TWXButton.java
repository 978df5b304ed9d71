/*
 * A text-only button with bold 14sp text in the app tint colour from the reader settings, a fixed
 * 300 by 44 size scaled by the pixel kit, and no background drawable.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;

import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

public class TWXButton extends AppCompatButton {

    /**
     * Resolves the string resource through the translation kit, then hands off to the title
     * constructor so both paths get the same styling.
     */
    public TWXButton(Context context, @StringRes int resId) {
        this(context, TWXTranslationKit.translate(context, resId));
    }

    public TWXButton(Context context, String title) {
        super(context);
        setText(title);
        setTextColor(TWXReaderSettings.appTintColor(context));
        setTextSize(14f);
        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        setWidth(TWXPixelKit.scaledPixel(300, context));
        setHeight(TWXPixelKit.scaledPixel(44, context));
        // Resource id 0 removes the default button background, leaving only the coloured text.
        setBackgroundResource(0);
    }

}
