package com.allalin.twixlreader.views.detail.article.uibase.scrollable;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Relative layout holding a scrollable's background images, below its interactive container.
 */
public class TWXScrollableBackgroundContainer extends RelativeLayout {

    public TWXScrollableBackgroundContainer(Context context) {
        super(context);
    }
}
