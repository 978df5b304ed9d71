// Stand-in for the PDF SDK's storage helper (com.zaltero.uiextensions.utils.AppStorageManager):
// the app's cache folder.
package com.zaltero.uiextensions.utils;

import android.content.Context;

/**
 * The first context passed is kept; later callers' contexts are ignored.
 */
public class AppStorageManager {
    private static AppStorageManager instance;
    private final Context context;

    private AppStorageManager(Context context) {
        this.context = context;
    }

    public static synchronized AppStorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStorageManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getCacheDir() {
        return context.getCacheDir().getPath();
    }
}
