/*
 * A menu icon button that shows the given drawable tinted with one color. Clearing the background
 * resource to 0 removes the default button background, so only the tinted icon is drawn.
 */
package com.allalin.twixlreader.views.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;

import com.allalin.twixlreader.shared.kits.TWXDrawableKit;

@SuppressLint("ViewConstructor")
public class TWXMenuButton extends AppCompatImageButton {
    public TWXMenuButton(Context context, Drawable drawable, int tintColor) {
        super(context);

        setImageDrawable(drawable);
        TWXDrawableKit.setTintColor(getDrawable(), tintColor);

        setBackgroundResource(0);
    }
}
