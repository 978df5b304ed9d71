/*
 * An image view that scales its drawable uniformly to cover the padded view area. The matrix only
 * scales and never translates, so the image stays anchored top-left and any excess is cut off at
 * the right or bottom. The scale is recomputed in onLayout and before every frame change.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.allalin.twixlreader.shared.core.TWXLogger;

public class TWXTopCropImageView extends AppCompatImageView {

    public TWXTopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeImgMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before the new frame is applied, so getWidth and getHeight still report the old
        // size; the following onLayout recomputes with the new one.
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void recomputeImgMatrix() {
        try {
            if (getDrawable() == null) {
                return;
            }
            final Matrix matrix = getImageMatrix();
            final int viewwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int viewheight = getHeight() - getPaddingTop() - getPaddingBottom();
            final int w = getDrawable().getIntrinsicWidth();
            final int h = getDrawable().getIntrinsicHeight();
            final float scale;
            // Compares aspect ratios without dividing. For a 100x200 image in a 300x300 view,
            // 100*300 > 200*300 is false, so scale = 300/100 = 3: the width fills the view and the
            // 600px height is cropped at the bottom.
            if (w * viewheight > h * viewwidth) {
                scale = (float) viewheight / (float) h;
            } else {
                scale = (float) viewwidth / (float) w;
            }
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        } catch (Exception e) {
            // Exceptions are logged, so a layout pass is not interrupted.
            TWXLogger.error("recomputeImgMatrix", e);
        }
    }
}
