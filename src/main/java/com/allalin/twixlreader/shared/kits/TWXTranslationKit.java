/*
 * Looks up a string resource by id; if the lookup throws, as for a missing id, it returns "Not
 * found: " followed by the number.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.support.annotation.StringRes;

public final class TWXTranslationKit {

    /* Methods */
    private TWXTranslationKit() { }

    public static String translate(Context context, @StringRes int id) {
        try {
            return context.getResources().getString(id);
        } catch (Exception e) {
            return "Not found: " + String.valueOf(id);
        }
    }
}
