/*
 * Enables or disables a menu item and dims its icon to match: alpha 255 when enabled, 80 (about a
 * third) when disabled.
 */
package com.allalin.twixlreader.shared.kits;

import android.view.MenuItem;

public final class TWXMenuItemKit {

    private TWXMenuItemKit() {
    }

    public static void setEnabled(MenuItem menuItem, boolean enabled) {
        menuItem.setEnabled(enabled);
        if (enabled) {
            menuItem.getIcon().setAlpha(255);
        } else {
            menuItem.getIcon().setAlpha(80);
        }
    }

}
