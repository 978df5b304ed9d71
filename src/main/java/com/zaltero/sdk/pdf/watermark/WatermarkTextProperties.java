package com.zaltero.sdk.pdf.watermark;

import com.zaltero.sdk.common.Font;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

/**
 * A class representing a watermark text properties.
 */
public class WatermarkTextProperties {
    /**
     * Native handle. 0 means released or never created, and every accessor throws HANDLER_ERROR on
     * 0.
     */
    private transient long cPtr;
    /**
     * True only while this object must free the native properties. Cleared before freeing, so the
     * free happens at most once.
     */
    protected transient boolean swigCMemOwn;

    protected WatermarkTextProperties(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    /**
     * Null maps to 0, so a null argument reaches native calls as handle 0.
     */
    protected static long getCPtr(WatermarkTextProperties obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    /**
     * Release watermark text properties object.
     */
    public void release() throws PDFException {
        // A second release throws here, although delete() alone would ignore it.
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        delete();
    }

    /**
     * Synchronized against concurrent release. The handle is zeroed even when not owned.
     */
    protected synchronized void delete() {
        if (cPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                WatermarkModuleJNI.delete_WatermarkTextProperties(cPtr);
            }
            cPtr = 0;
        }
    }

    /**
     * Default constructor.
     */
    public WatermarkTextProperties() {
        // Initial field values come from native code. The new handle is owned and freed by
        // release().
        this(WatermarkModuleJNI.new_WatermarkTextProperties__SWIG_0(), true);
    }

    /**
     * Construct a new watermark text properties object.
     *
     * @param font          [in] Font.
     * @param font_size     [in] Font size.
     * @param text_color    [in] Font color.
     * @param font_style    [in] Font style.
     * @param line_space    [in] Line space.
     * @param alignment     [in] Alignment.
     */
    public WatermarkTextProperties(Font font, float font_size, long text_color, int font_style, float line_space, int alignment) throws PDFException {
        // font.getClass() runs before the helper's null check, so a null font throws
        // NullPointerException here rather than PARAM_INVALID. The handle lookup uses the font's
        // runtime class.
        this(WatermarkModuleJNI.new_WatermarkTextProperties__SWIG_1((long)ReflectionHelper.invokeStaticMethod(font.getClass(), "getCPtr", font), font, font_size, text_color, font_style, line_space, alignment), true);
    }

    /**
     * Construct a watermark text properties object based on existing watermark text properties.
     *
     * @param properties   [in] Watermark text properties.
     */
    public WatermarkTextProperties(WatermarkTextProperties properties) {
        // The copy has its own lifetime. A null or released source contributes handle 0.
        this(WatermarkModuleJNI.new_WatermarkTextProperties__SWIG_2(getCPtr(properties), properties), true);
    }

    /**
     * Set watermark text properties.
     *
     * @param font          [in] Font.
     * @param font_size     [in] Font size.
     * @param text_color    [in] Font color.
     * @param font_style    [in] Font style.
     * @param line_space    [in] Line space.
     * @param alignment     [in] Alignment.
     */
    public void set(Font font, float font_size, long text_color, int font_style, float line_space, int alignment) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // Same font lookup and null behaviour as the constructor. The alignment is passed last.
        WatermarkModuleJNI.WatermarkTextProperties_set(cPtr, this, (long)ReflectionHelper.invokeStaticMethod(font.getClass(), "getCPtr", font), font, font_size, text_color, font_style, line_space, alignment);
    }

    /**
     * Set font for watermark.
     *
     * @param font [in] Font object setting for watermark.
     */
    public void setFont(Font font) throws PDFException {
        // Checked before the handle, so a null font reports PARAM_INVALID even on a released
        // object.
        if (null == font) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // Lookup is on Font.class with the argument's exact runtime class as the parameter type,
        // so a Font subclass instance finds no method and fails in ReflectionHelper.
        WatermarkModuleJNI.WatermarkTextProperties_font_set(cPtr, this, (long)ReflectionHelper.invokeStaticMethod(Font.class, "getCPtr", font), font);
    }

    /**
     * Get font for watermark.
     *
     * @return The font object setting for watermark.
     */
    public Font getFont() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        long cFont = WatermarkModuleJNI.WatermarkTextProperties_font_get(cPtr, this);
        // A font handle of 0 becomes null. Otherwise each call builds a new Font wrapper that does
        // not own the handle, so releasing it leaves the native font in place.
        return (cFont == 0) ? null : (Font)ReflectionHelper.createInstance(Font.class, cFont, false);
    }

    /**
     * Set font size for watermark.
     *
     * @param font_size [in] Font size setting for watermark.
     */
    public void setFontSize(float font_size) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkTextProperties_font_size_set(cPtr, this, font_size);
    }

    /**
     * Get font size for watermark.
     *
     * @return The font size setting for watermark.
     */
    public float getFontSize() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkTextProperties_font_size_get(cPtr, this);
    }

    /**
     * Set color for watermark.
     *
     * @param color [in] Color setting for watermark.
     */
    public void setColor(long color)  throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkTextProperties_color_set(cPtr, this, color);
    }

    /**
     * Get color for watermark.
     *
     * @return The color setting for watermark.
     */
    public long getColor()  throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkTextProperties_color_get(cPtr, this);
    }

    /**
     * Set font style for watermark.
     *
     * @param font_style [in] Font style setting for watermark.
     */
    public void setFontStyle(int font_style) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // Expected values are e_watermarkFontStyleNormal (0) or e_watermarkFontStyleUnderline (1).
        WatermarkModuleJNI.WatermarkTextProperties_font_style_set(cPtr, this, font_style);
    }

    /**
     * Get font style for watermark.
     *
     * @return The font style setting for watermark.
     */
    public int getFontStyle() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkTextProperties_font_style_get(cPtr, this);
    }

    /**
     * Set line space for watermark.
     *
     * @param line_space [in] Line space setting for watermark.
     */
    public void setLineSpace(float line_space) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkTextProperties_line_space_set(cPtr, this, line_space);
    }

    /**
     * Get line space for watermark.
     *
     * @return The line space setting for watermark.
     */
    public float getLineSpace() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkTextProperties_line_space_get(cPtr, this);
    }

    /**
     * Set alignment for watermark.
     *
     * @param alignment [in] Alignment setting for watermark.
     */
    public void setAlignment(int alignment) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // Expected values are e_watermarkTextAlignmentLeft (0), e_watermarkTextAlignmentCenter (1)
        // or e_watermarkTextAlignmentRight (2).
        WatermarkModuleJNI.WatermarkTextProperties_alignment_set(cPtr, this, alignment);
    }

    /**
     * Get alignment for watermark.
     *
     * @return The alignment setting for watermark.
     */
    public int getAlignment() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkTextProperties_alignment_get(cPtr, this);
    }
}
