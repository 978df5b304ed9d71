/*
 * A rounded button whose colours depend on a type string: "light" gives white text on the rounded
 * drawable, and any other value gives black text on the dark variant.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;

public class TWXExtraButton extends AppCompatButton {

    public TWXExtraButton(Context context, @StringRes int resId, String type) {
        this(context, TWXTranslationKit.translate(context, resId), type);
    }

    public TWXExtraButton(Context context, String title, String type) {
        super(context);
        setText(title);
        // The match is exact and case-sensitive, so "Light" falls to the dark branch, and a null
        // type throws a NullPointerException here.
        if (type.equals("light")) {
            setTextColor(Color.WHITE);
            setBackgroundResource(R.drawable.rounded_corners);
        } else {
            setTextColor(Color.BLACK);
            setBackgroundResource(R.drawable.rounded_corners_dark);
        }
        // The 17sp text is larger than the 14sp of the other base buttons, at the shared scaled
        // 300 by 44 size.
        setTextSize(17f);
        setWidth(TWXPixelKit.scaledPixel(300, context));
        setHeight(TWXPixelKit.scaledPixel(44, context));
    }
}
