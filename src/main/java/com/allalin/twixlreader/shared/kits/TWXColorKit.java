/*
 * Static helpers that turn colour strings, or grey and alpha fractions, into packed ARGB ints and
 * apply them to views. parseColor is the common entry point: the view setters call it first and
 * then set an alpha value that depends on whether a colour string was given.
 */
package com.allalin.twixlreader.shared.kits;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

public final class TWXColorKit {

    /**
     * Empty or null input returns 0, which is fully transparent black. A value without a leading
     * '#' gets one, so "FF0000" becomes "#FF0000". The bare value "0" is mapped to white. Anything
     * Color.parseColor rejects also returns 0 instead of throwing.
     */
    public static int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        if (!value.startsWith("#")) {
            value = "#" + value;
        }

        if (value.equals("#0")) {
            value = "#FFFFFF";
        }

        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * color is a darkness fraction from 0 to 1 and alpha is an opacity fraction from 0 to 1. For
     * example, color 0.25 gives 255 - 63.75 = 191.25, truncated to grey 191, and alpha 0.5 gives
     * 127.
     */
    public static int parseColor(double color, double alpha) {
        int rgb = (int) (255 - (color * 255));
        return Color.argb((int) (alpha * 255), rgb, rgb, rgb);
    }

    public static String parseCleanColor(String value) {
        return value.replace("#", "");
    }

    public static boolean colorIsLight(int color) {
        // Uses weighted luma, so the colour counts as light when luma is above 127.5. For pure
        // red, 0.299*255 = 76.2, darkness is 0.70, and the result is false.
        double darkness = 1 - ((0.299 * Color.red(color)) + (0.587 * Color.green(color)) + (0.114 * Color.blue(color))) / 255;
        return darkness < 0.5;
    }

    public static int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * The alpha here is set on the background drawable only, so child content keeps full opacity.
     * An empty colour string gives a transparent 0 background, with alpha 255.
     */
    public static void setBackgroundColor(View view, String color, double alpha) {
        view.setBackgroundColor(parseColor(color));
        if (!TextUtils.isEmpty(color)) {
            view.getBackground().setAlpha((int) (alpha * 255));
        } else {
            view.getBackground().setAlpha(255);
        }
    }

    /**
     * Unlike setBackgroundColor, this sets alpha on the whole view, so any background fades along
     * with the text.
     */
    public static void setTextColor(TextView view, String color, double alpha) {
        view.setTextColor(parseColor(color));
        if (!TextUtils.isEmpty(color)) {
            view.setAlpha((float) alpha);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * Keeps hue and saturation and scales only brightness to 80%, so a value of 1.0 becomes 0.8.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    private TWXColorKit() {
    }
}
