/*
 * A red button with white 14sp text at the same scaled 300 by 44 size as the other base buttons,
 * keeping the platform default typeface.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;

import com.allalin.twixlreader.shared.kits.TWXPixelKit;

public class TWXDebugButton extends AppCompatButton {

    public TWXDebugButton(Context context, String title) {
        super(context);
        setText(title);
        setBackgroundColor(Color.RED);
        setTextColor(Color.WHITE);
        setTextSize(14f);
        setWidth(TWXPixelKit.scaledPixel(300, context));
        setHeight(TWXPixelKit.scaledPixel(44, context));
    }

}
