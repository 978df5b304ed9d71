/*
 * A form text field identical to TWXFormEditText except for its input type. That type combines
 * plain text with the email address variation, so the keyboard suits typing an email address.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.InputType;

import com.allalin.twixlreader.shared.kits.TWXTranslationKit;

public final class TWXFormEmailEditText extends TWXFormEditText {

    public TWXFormEmailEditText(Context context, @StringRes int hint) {
        this(context, TWXTranslationKit.translate(context, hint));
    }

    public TWXFormEmailEditText(Context context, String hint) {
        super(context, hint);

        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    }

}
