package com.allalin.twixlreader.views.detail.article.uibase.longpage;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Relative layout holding the background image strips of a long page, below its interactive
 * containers.
 */
public class TWXLongpageBackgroundContainer extends RelativeLayout {

    public TWXLongpageBackgroundContainer(Context context) {
        super(context);
    }
}
