package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.view.View;

/**
 * Separator line of a cell. Its colour is the background colour and its thickness the height of
 * the layout params the caller sets.
 */
public final class TWXBorderView extends View {

    public TWXBorderView(Context context) {
        super(context);
    }
}
