package com.zaltero.sdk.pdf.watermark;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;

/**
 * A class representing a watermark.
 */
public class Watermark {
    /**
     * Native handle. 0 means released or never created, and each public method throws
     * HANDLER_ERROR when it finds 0.
     */
    private transient long cPtr;
    /**
     * True only while this object must free the native watermark. delete() clears it before
     * freeing, so the free happens at most once.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Wraps an existing handle. When cMemoryOwn is false, releasing this object drops the handle
     * but leaves the native watermark alone.
     */
    protected Watermark(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    /**
     * A null object maps to handle 0, which is what native calls receive for an absent argument.
     */
    protected static long getCPtr(Watermark obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    /**
     * Release watermark object.
     */
    public void release() throws PDFException {
        // Releasing twice throws here, although delete() alone would ignore the second call.
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        delete();
    }

    /**
     * Synchronized so concurrent releases cannot both free one handle. The handle is zeroed even
     * when not owned, so a borrowed wrapper also becomes unusable.
     */
    protected synchronized void delete() {
        if (cPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                WatermarkModuleJNI.delete_Watermark(cPtr);
            }
            cPtr = 0;
        }
    }

    /**
     * Construct a new watermark object (text watermark).
     *
     * @param doc        [in] PDF document.
     * @param strText    [in] Text.
     * @param textProps  [in] Text properties.
     * @param settings   [in] Watermark settings.
     */
    public Watermark(@NonNull PDFDoc doc, String strText, WatermarkTextProperties textProps, WatermarkSettings settings) throws PDFException {
        // The document handle is fetched reflectively, so a null doc throws PARAM_INVALID before
        // any native work. Null textProps or settings pass handle 0. If native creation returns 0,
        // the object still exists but every method throws HANDLER_ERROR.
        this(WatermarkModuleJNI.new_Watermark__SWIG_0((long)ReflectionHelper.invokeStaticMethod(PDFDoc.class, "getCPtr", doc), doc, strText, WatermarkTextProperties.getCPtr(textProps), textProps, WatermarkSettings.getCPtr(settings), settings), true);
    }

    /**
     * Construct a new watermark object (image watermark).
     *
     * @param doc        [in] PDF document.
     * @param bitmap     [in] New watermark image, object is a android.graphics.Bitmap object.
     * @param setting    [in] Watermark settings.
     */
    public Watermark(PDFDoc doc, Bitmap bitmap, WatermarkSettings setting) throws PDFException {
        // A null doc fails the same way. The bitmap itself goes to native code with no Java-side
        // handle.
        this(WatermarkModuleJNI.new_Watermark__SWIG_1((long)ReflectionHelper.invokeStaticMethod(PDFDoc.class, "getCPtr", doc), doc, bitmap, WatermarkSettings.getCPtr(setting), setting), true);
    }

    /**
     * Construct a new watermark object (with source page).
     *
     * @param doc        [in] PDF document.
     * @param pageSrc    [in] Source page.
     * @param setting    [in] Watermark settings.
     */
    public Watermark(PDFDoc doc, PDFPage pageSrc, WatermarkSettings setting) throws PDFException {
        // doc and pageSrc both go through the reflective lookup, so either being null throws
        // PARAM_INVALID.
        this(WatermarkModuleJNI.new_Watermark__SWIG_3((long)ReflectionHelper.invokeStaticMethod(PDFDoc.class, "getCPtr", doc), doc, (long)ReflectionHelper.invokeStaticMethod(PDFPage.class, "getCPtr", pageSrc), pageSrc, WatermarkSettings.getCPtr(setting), setting), true);
    }

    /**
     * Get the width of watermark.
     *
     * @return The width.
     */
    public float getWidth() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.Watermark_getWidth(cPtr, this);
    }

    /**
     * Get the height of watermark.
     *
     * @return The height.
     */
    public float getHeight() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.Watermark_getHeight(cPtr, this);
    }

    /**
     * Insert watermark to page.
     *
     * @param page       [in] PDF page.
     *
     * @return 'true' means the operation successful, while 'false' means failed.
     */
    public boolean insertToPage(PDFPage page) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // The page handle is looked up on page's runtime class, so that exact class must declare a
        // static getCPtr taking its own type. A false result is returned as is, not raised.
        return WatermarkModuleJNI.Watermark_insertToPage(cPtr, this, (long)ReflectionHelper.invokeStaticMethod(page.getClass(), "getCPtr", page), page);
    }

    /**
     * In specified page contents.
     */
    public final static int e_watermarkFlagASPageContents = 0x00000000;
    /**
     * As annotation.
     */
    public final static int e_watermarkFlagASAnnot = 0x00000001;
    /**
     * On top.
     */
    public final static int e_watermarkFlagOnTop = 0x00000002;
    /**
     * Hide when printing.
     */
    public final static int e_watermarkFlagNoPrint = 0x00000004;
    /**
     * Invisible.
     */
    public final static int e_watermarkFlagInvisible = 0x00000008;

    /**
     * Top-left corner.
     */
    public final static int e_watermarkPosTopLeft = 0;
    /**
     * Top-middle.
     */
    public final static int e_watermarkPosTopCenter = 1;
    /**
     * Top-right corner.
     */
    public final static int e_watermarkPosTopRight = 2;
    /**
     * Left-middle.
     */
    public final static int e_watermarkPosCenterLeft = 3;
    /**
     * Middle.
     */
    public final static int e_watermarkPosCenter = 4;
    /**
     * Right-middle.
     */
    public final static int e_watermarkPosCenterRight = 5;
    /**
     * Bottom-left corner.
     */
    public final static int e_watermarkPosBottomLeft = 6;
    /**
     * Bottom-middle.
     */
    public final static int e_watermarkPosBottomCenter = 7;
    /**
     * Bottom-right corner.
     */
    public final static int e_watermarkPosBottomRight = 8;

    /**
     * Normal.
     */
    public final static int e_watermarkFontStyleNormal = 0;
    /**
     * Underline.
     */
    public final static int e_watermarkFontStyleUnderline = 1;

    /**
     * Left align.
     */
    public final static int e_watermarkTextAlignmentLeft = 0;
    /**
     * Center.
     */
    public final static int e_watermarkTextAlignmentCenter = 1;
    /**
     * Right align.
     */
    public final static int e_watermarkTextAlignmentRight = 2;
}
