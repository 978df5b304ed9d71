/*
 * A vertical white radio group built from a list of options. Each option becomes a RadioButton
 * labelled with its value, while reading and setting the selection go through the option key.
 * Buttons and options share indexes, which is how a checked button is mapped back to its option.
 */
package com.allalin.twixlreader.views.form;

import android.content.Context;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXViewKit;

import java.util.List;

public final class TWXFormRadioGroup extends RadioGroup {

    final List<TWXFormRadioButtonOption> options;
    final RadioButton[] buttons;

    public TWXFormRadioGroup(Context context, List<TWXFormRadioButtonOption> options) {
        super(context);
        this.options = options;

        setBackgroundColor(Color.WHITE);

        setOrientation(VERTICAL);

        TWXPixelKit.setScaledPadding(this, 15, 0, 15, 5, context);

        buttons = new RadioButton[options.size()];
        for (int i = 0; i < options.size(); i++) {
            TWXFormRadioButtonOption option = options.get(i);
            RadioButton button = new RadioButton(context);
            button.setText(option.getValue());
            // Ids are the list indexes, so they are unique only within this group.
            button.setId(i);
            button.setTextColor(Color.BLACK);
            // The first option starts checked; an empty list leaves nothing checked, and
            // getSelectedValue then returns an empty string.
            if (i == 0) {
                button.setChecked(true);
            }

            TWXPixelKit.setScaledPadding(button, 15, 5, 15, 5, context);
            TWXViewKit.setButtonTintColor(button, Color.BLACK);
            addView(button);
            buttons[i] = button;
        }
    }

    public TWXFormRadioButtonOption getSelectedOption() {
        // iterate over the RadioButtons and return the option of the checked one
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                return options.get(i);
            }
        }
        return null;
    }

    public String getSelectedValue() {
        TWXFormRadioButtonOption option = getSelectedOption();
        if (option != null) {
            return option.getKey();
        }
        return "";
    }

    /**
     * value must not be null. Keys are compared ignoring case, and if several keys match, the last
     * match stays checked because the group keeps one button checked.
     */
    public void setSelectedValue(String value) {
        for (int i = 0; i < options.size(); i++) {
            TWXFormRadioButtonOption option = options.get(i);
            if (value.equalsIgnoreCase(option.getKey())) {
                buttons[i].setChecked(true);
            }
        }
    }

}
