package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Spinning indicator for work of unknown length. Callers colour it through its indeterminate
 * drawable.
 */
public final class TWXActivityIndicatorView extends ProgressBar {

    public TWXActivityIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
