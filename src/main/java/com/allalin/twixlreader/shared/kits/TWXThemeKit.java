/*
 * Picks the dialog theme resource: Material light min-width on Lollipop and later, the AlertDialog
 * Holo light theme on older devices.
 */
package com.allalin.twixlreader.shared.kits;

import android.app.AlertDialog;
import android.os.Build;

public final class TWXThemeKit {

    /* Methods */
    private TWXThemeKit() { }

    public static int dialogTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return android.R.style.Theme_Material_Light_Dialog_MinWidth;
        } else {
            return AlertDialog.THEME_HOLO_LIGHT;
        }
    }
}
