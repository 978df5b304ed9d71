/*
 * Shows the given title on a transparent background; tapping does nothing unless whoever creates
 * the button attaches a click listener.
 */
package com.allalin.twixlreader.views.paywall;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;

public class TWXCloseButton extends AppCompatButton {
    public TWXCloseButton(Context context, String title) {
        super(context);
        this.setText(title);
        this.setBackgroundColor(Color.TRANSPARENT);
    }
}
