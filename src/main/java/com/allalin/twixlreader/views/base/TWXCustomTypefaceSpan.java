package com.allalin.twixlreader.views.base;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws its text in the given typeface. The family name is never used, because both
 * overrides replace the paint's typeface.
 */
public final class TWXCustomTypefaceSpan extends TypefaceSpan {

    private final Typeface customTypeface;

    public TWXCustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.customTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, customTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, customTypeface);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles the paint asks for that the custom face lacks are faked. Example: paint
        // BOLD_ITALIC (3) with a BOLD face (1) gives 3 & ~1 = 2, so only italic is faked.
        int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
