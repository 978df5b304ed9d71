/*
 * Declares the native entry points behind Watermark, WatermarkSettings and
 * WatermarkTextProperties, each object being a native handle held as a long in its wrapper. The
 * new_* methods return a fresh handle, which the wrapper stores with ownership set to true. Every
 * per-object method takes that handle plus the Java wrapper. The delete_* methods free a handle. A
 * handle must come from new_* before any get, set or insert, and must not be used after its
 * delete_* call.
 */
package com.zaltero.sdk.pdf.watermark;

import android.graphics.Bitmap;

import com.zaltero.sdk.common.Font;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;

/**
 * The class holds no state and every member is a static native method, so a call with its native
 * library not loaded throws UnsatisfiedLinkError.
 */
public class WatermarkModuleJNI {

    public final static native long new_WatermarkSettings__SWIG_0();

    /**
     * flags is a bit set built by OR-ing the Watermark flag constants, e.g. e_watermarkFlagOnTop |
     * e_watermarkFlagNoPrint gives 0x2 | 0x4 = 6.
     */
    public final static native long new_WatermarkSettings__SWIG_1(int position, float offset_x, float offset_y, long flags, float scale_x, float scale_y, float rotation, int opacity);

    /**
     * Used by the copying constructor, which passes getCPtr(settings), so a null source arrives
     * here as handle 0.
     */
    public final static native long new_WatermarkSettings__SWIG_2(long settingsCPtr, WatermarkSettings settings);

    public final static native void WatermarkSettings_set(long cPtr, WatermarkSettings setting, int position, float offset_x, float offset_y, long flags, float scale_x, float scale_y, float rotation, int opacity);

    public final static native int WatermarkSettings_position_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_position_set(long cPtr, WatermarkSettings setting, int position);

    public final static native float WatermarkSettings_offset_x_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_offset_x_set(long cPtr, WatermarkSettings setting, float offset_x);

    public final static native float WatermarkSettings_offset_y_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_offset_y_set(long cPtr, WatermarkSettings setting, float offset_y);

    public final static native long WatermarkSettings_flags_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_flags_set(long cPtr, WatermarkSettings setting, long flags);

    public final static native float WatermarkSettings_scale_x_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_scale_x_set(long cPtr, WatermarkSettings setting, float scale_x);

    public final static native float WatermarkSettings_scale_y_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_scale_y_set(long cPtr, WatermarkSettings setting, float scale_y);

    public final static native float WatermarkSettings_rotation_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_rotation_set(long cPtr, WatermarkSettings setting, float rotation);

    public final static native int WatermarkSettings_opacity_get(long cPtr, WatermarkSettings setting);

    public final static native void WatermarkSettings_opacity_set(long cPtr, WatermarkSettings setting, int opacity);

    /**
     * Reached only from WatermarkSettings.delete() while swigCMemOwn is true; that flag is cleared
     * first, so a second delete() never frees the same handle twice.
     */
    public final static native void delete_WatermarkSettings(long cPtr);

    public final static native long new_WatermarkTextProperties__SWIG_0();

    /**
     * font_id is the Font's native handle, looked up by reflection on its static getCPtr. The
     * wrapper passes its alignment argument into the last parameter.
     */
    public final static native long new_WatermarkTextProperties__SWIG_1(long font_id, Font font, float font_size, long text_color, int font_style, float line_space, int position);

    public final static native long new_WatermarkTextProperties__SWIG_2(long propertiesCPtr, WatermarkTextProperties properties);

    public final static native void WatermarkTextProperties_set(long cPtr, WatermarkTextProperties property, long font_id, Font font, float font_size, long text_color, int font_style, float line_space, int position);

    /**
     * Returns a raw font handle; getFont maps 0 to null and wraps any other value with ownership
     * false, so that Font wrapper never frees it.
     */
    public final static native long WatermarkTextProperties_font_get(long cPtr, WatermarkTextProperties property);

    public final static native void WatermarkTextProperties_font_set(long cPtr, WatermarkTextProperties property, long font_id, Font font);

    public final static native float WatermarkTextProperties_font_size_get(long cPtr, WatermarkTextProperties property);

    public final static native void WatermarkTextProperties_font_size_set(long cPtr, WatermarkTextProperties property, float font_size);

    public final static native long WatermarkTextProperties_color_get(long cPtr, WatermarkTextProperties property);

    public final static native void WatermarkTextProperties_color_set(long cPtr, WatermarkTextProperties property, long text_color);

    public final static native int WatermarkTextProperties_font_style_get(long cPtr, WatermarkTextProperties property);

    public final static native void WatermarkTextProperties_font_style_set(long cPtr, WatermarkTextProperties property, int font_style);

    public final static native float WatermarkTextProperties_line_space_get(long cPtr, WatermarkTextProperties property);

    public final static native void WatermarkTextProperties_line_space_set(long cPtr, WatermarkTextProperties property, float line_space);

    public final static native int WatermarkTextProperties_alignment_get(long cPtr, WatermarkTextProperties watermarkTextProperties);

    public final static native void WatermarkTextProperties_alignment_set(long cPtr, WatermarkTextProperties watermarkTextProperties, int alignment);

    public final static native void delete_WatermarkTextProperties(long cPtr);

    /**
     * docCPtr comes from PDFDoc.getCPtr through ReflectionHelper, which throws PDFException for a
     * null doc before this call. A null properties or settings wrapper arrives as handle 0.
     */
    public final static native long new_Watermark__SWIG_0(long docCPtr, PDFDoc doc, String text, long propertiesCPtr, WatermarkTextProperties properties, long settingsCPtr, WatermarkSettings settings);

    public final static native long new_Watermark__SWIG_1(long docCPtr, PDFDoc doc, Bitmap bitmap, long settingsCPtr, WatermarkSettings settings);

    public final static native long new_Watermark__SWIG_3(long docCPtr, PDFDoc doc, long src_pageCPtr, PDFPage src_page, long settingsCPtr, WatermarkSettings settings);

    public final static native float Watermark_getWidth(long cPtr, Watermark watermark);

    public final static native float Watermark_getHeight(long cPtr, Watermark watermark);

    /**
     * The page handle is found through page.getClass(), and getDeclaredMethod only sees methods
     * declared on that exact class. A PDFPage subclass without its own getCPtr therefore ends in
     * PDFException(8) before this runs.
     */
    public final static native boolean Watermark_insertToPage(long cPtr, Watermark watermark, long pageCPtr, PDFPage page);

    /**
     * Reached only from Watermark.delete() when the wrapper owns the handle; the wrapper then sets
     * cPtr to 0, so later calls fail with HANDLER_ERROR.
     */
    public final static native void delete_Watermark(long cPtr);
}
