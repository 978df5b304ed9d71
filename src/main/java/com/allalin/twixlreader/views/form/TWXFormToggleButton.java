/*
 * A white, padded row holding one black checkbox with the given title. The row forwards click
 * listeners and checked state to the checkbox, so callers treat the whole view as a single toggle.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.kits.TWXViewKit;

public final class TWXFormToggleButton extends RelativeLayout {

    private final CheckBox checkBox;

    public TWXFormToggleButton(Context context, @StringRes int title) {
        this(context, TWXTranslationKit.translate(context, title));
    }

    public TWXFormToggleButton(Context context, String title) {
        super(context);

        setBackgroundColor(Color.WHITE);

        TWXPixelKit.setScaledPadding(this, 15, 5, 15, 5, context);

        checkBox = new CheckBox(context);
        checkBox.setText(title);
        checkBox.setTextColor(Color.BLACK);
        TWXViewKit.setButtonTintColor(checkBox, Color.BLACK);
        addView(checkBox);

    }

    /**
     * The listener is attached to the checkbox instead of this layout, so it fires on taps on the
     * checkbox itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        checkBox.setOnClickListener(listener);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Changing the state through this method does not call the click listener, because that
     * listener fires only on taps.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

}
