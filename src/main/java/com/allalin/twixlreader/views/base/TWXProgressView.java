/*
 * A progress bar fixed to a 0 to 100 range on a light grey background, with the bar tinted in the
 * app tint colour. Every constructor runs the same init.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDrawableKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

public final class TWXProgressView extends ProgressBar {

    public TWXProgressView(Context context) {
        super(context);
        init(context);
    }

    public TWXProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TWXProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setMax(100);
        setBackgroundColor(TWXColorKit.parseColor("EEEEEE"));
        setBarTintColor(TWXReaderSettings.appTintColor(context));
    }

    /**
     * On API 21 and later the tint is applied as a tint list. Older versions tint the layers of
     * the progress drawable through the drawable kit, and skip this when there is no drawable.
     */
    public void setBarTintColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setProgressTintList(ColorStateList.valueOf(color));
        } else {
            // The cast throws ClassCastException if the progress drawable is not a LayerDrawable.
            LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
            if (layerDrawable != null) {
                TWXDrawableKit.setProgressTintColor(layerDrawable, color);
            }
        }
    }
}
