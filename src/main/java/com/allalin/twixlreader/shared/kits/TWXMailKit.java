/*
 * Treats a character sequence as an email only if it is non-empty and wholly matches Android's
 * EMAIL_ADDRESS pattern.
 */
package com.allalin.twixlreader.shared.kits;

import android.text.TextUtils;
import android.util.Patterns;

public final class TWXMailKit {

    private TWXMailKit() {
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
