package com.allalin.twixlreader.views.form;

/**
 * One choice of a TWXFormRadioGroup: the key is what the form stores, the value is the label the
 * user sees.
 */
public final class TWXFormRadioButtonOption {

    private final String key;
    private final String value;

    public TWXFormRadioButtonOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
