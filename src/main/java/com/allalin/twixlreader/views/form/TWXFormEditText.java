/*
 * A white form text field that shows the given hint in light gray, with black 14-size text aligned
 * to the start and 15 scaled units of padding. TWXFormEmailEditText builds on it by changing only
 * the input type.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;

import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;

public class TWXFormEditText extends AppCompatEditText {

    public TWXFormEditText(Context context, @StringRes int hint) {
        this(context, TWXTranslationKit.translate(context, hint));
    }

    public TWXFormEditText(Context context, String hint) {
        super(context);

        setHint(hint);

        setBackgroundColor(Color.WHITE);

        setHintTextColor(TWXColorKit.parseColor("CCCCCC"));

        setTextColor(Color.BLACK);

        setGravity(Gravity.START);

        setTextSize(14);

        TWXPixelKit.setScaledPadding(this, 15, 15, 15, 15, context);

        setBackgroundColor(Color.WHITE);

    }

    /**
     * The field is made focusable in touch mode first because, while the device is in touch mode,
     * requestFocus is refused for views that are not focusable in touch mode.
     */
    public void focus() {
        setFocusableInTouchMode(true);
        requestFocus();
    }

}
