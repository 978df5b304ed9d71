/*
 * Text-only purchase button drawn in the app tint color, in a 14-unit bold base font, with a
 * scaled 44-unit height.
 */
package com.allalin.twixlreader.views.paywall;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;

import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

public class TWXPurchaseButton extends android.support.v7.widget.AppCompatButton {

    /**
     * Resolves the string resource through the translation kit, then defers to the title
     * constructor so both constructors share the same styling.
     */
    public TWXPurchaseButton(Context context, @StringRes int textRes) {
        this(context,  TWXTranslationKit.translate(context,textRes));
    }

    public TWXPurchaseButton(Context context, String title) {
        super(context);
        this.setText(title);
        this.setTextColor(TWXReaderSettings.appTintColor(context));
        this.setTextSize(14);
        this.setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        this.setHeight(TWXPixelKit.scaledPixel(44, context));
        // Resource id 0 removes the default button background, leaving only the styled text
        // visible.
        this.setBackgroundResource(0);
    }
}
