// Stand-in for the PDF SDK's display helper (com.zaltero.uiextensions.utils.AppDisplay), from the
// context's display metrics and configuration.
package com.zaltero.uiextensions.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Keeps the first caller's application context; dp2px rounds half up, e.g. 3 dp at density 1.5
 * gives 5 px.
 */
public class AppDisplay {
    private static AppDisplay instance;
    private final Context context;

    private AppDisplay(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AppDisplay getInstance(Context context) {
        if (instance == null) {
            instance = new AppDisplay(context);
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int dp2px(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public boolean isPad() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
