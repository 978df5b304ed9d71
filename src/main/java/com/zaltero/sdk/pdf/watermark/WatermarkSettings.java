package com.zaltero.sdk.pdf.watermark;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

/**
 * A class representing a watermark settings.
 */
public class WatermarkSettings {
    /**
     * Native handle. 0 means released or never created, and every accessor throws HANDLER_ERROR on
     * 0.
     */
    private transient long cPtr;
    /**
     * True only while this object must free the native settings. Cleared before freeing, so the
     * free happens at most once.
     */
    protected transient boolean swigCMemOwn;

    protected WatermarkSettings(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    /**
     * Null maps to 0, so a null argument reaches native calls as handle 0.
     */
    protected static long getCPtr(WatermarkSettings obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    /**
     * Release watermark settings object.
     */
    public void release() throws PDFException {
        // A second release throws here, although delete() alone would ignore it.
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        delete();
    }

    /**
     * Synchronized so two threads releasing at once cannot both free the handle. The handle is
     * zeroed even when this object does not own it.
     */
    protected synchronized void delete() {
        if (cPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                WatermarkModuleJNI.delete_WatermarkSettings(cPtr);
            }
            cPtr = 0;
        }
    }

    /**
     * Default constructor.
     */
    public WatermarkSettings() {
        // Initial field values come from native code. The new handle is owned and freed by
        // release().
        this(WatermarkModuleJNI.new_WatermarkSettings__SWIG_0(), true);
    }

    /**
     * Construct a new watermark settings object.
     *
     * @param position   [in] Watermark position (0-8), see {@link Watermark#e_watermarkPosTopLeft} {@link Watermark#e_watermarkPosTopCenter}
     * 							{@link Watermark#e_watermarkPosTopRight} {@link Watermark#e_watermarkPosCenterLeft} {@link Watermark#e_watermarkPosCenter}
     * 							{@link Watermark#e_watermarkPosCenterRight} {@link Watermark#e_watermarkPosBottomLeft} {@link Watermark#e_watermarkPosBottomCenter}
     * 							{@link Watermark#e_watermarkPosBottomRight}.
     * @param offset_x   [in] X offset.
     * @param offset_y   [in] Y offset.
     * @param flags      [in] Flag.
     * @param scale_x    [in] X scale.
     * @param scale_y    [in] Y scale.
     * @param rotation   [in] Rotation.
     * @param opacity    [in] Opacity.
     */
    public WatermarkSettings(int position, float offset_x, float offset_y, long flags, float scale_x, float scale_y, float rotation, int opacity) {
        // Positions 0-8 follow the e_watermarkPos constants. The int flag constants widen into the
        // long flags argument. The handle is owned by this object.
        this(WatermarkModuleJNI.new_WatermarkSettings__SWIG_1(position, offset_x, offset_y, flags, scale_x, scale_y, rotation, opacity), true);
    }

    /**
     * Construct a watermark settings object based on existing watermark settings.
     *
     * @param settings   [in] Watermark settings.
     */
    public WatermarkSettings(WatermarkSettings settings) {
        // The copy has its own lifetime, so releasing either object leaves the other valid. A null
        // or released source contributes handle 0.
        this(WatermarkModuleJNI.new_WatermarkSettings__SWIG_2(getCPtr(settings), settings), true);
    }

    /**
     * Set watermark settings.
     *
     * @param position   [in] Watermark position (0-8), see {@link Watermark#e_watermarkPosTopLeft} {@link Watermark#e_watermarkPosTopCenter}
     * 							{@link Watermark#e_watermarkPosTopRight} {@link Watermark#e_watermarkPosCenterLeft} {@link Watermark#e_watermarkPosCenter}
     * 							{@link Watermark#e_watermarkPosCenterRight} {@link Watermark#e_watermarkPosBottomLeft} {@link Watermark#e_watermarkPosBottomCenter}
     * 							{@link Watermark#e_watermarkPosBottomRight}.
     * @param offset_x   [in] X offset.
     * @param offset_y   [in] Y offset.
     * @param flags      [in] Flag.
     * @param scale_x    [in] X scale.
     * @param scale_y    [in] Y scale.
     * @param rotation   [in] Rotation.
     * @param opacity    [in] Opacity.
     */
    public void set(int position, float offset_x, float offset_y, long flags, float scale_x, float scale_y, float rotation, int opacity) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // Replaces all eight fields in one native call, with the same argument order as the
        // eight-value constructor.
        WatermarkModuleJNI.WatermarkSettings_set(cPtr, this, position, offset_x, offset_y, flags, scale_x, scale_y, rotation, opacity);
    }

    /**
     * Set watermark position (0-8).
     *
     * @param position   [in] Watermark position (0-8), see {@link Watermark#e_watermarkPosTopLeft} {@link Watermark#e_watermarkPosTopCenter}
     * 							{@link Watermark#e_watermarkPosTopRight} {@link Watermark#e_watermarkPosCenterLeft} {@link Watermark#e_watermarkPosCenter}
     * 							{@link Watermark#e_watermarkPosCenterRight} {@link Watermark#e_watermarkPosBottomLeft} {@link Watermark#e_watermarkPosBottomCenter}
     * 							{@link Watermark#e_watermarkPosBottomRight}.
     */
    public void setPosition(int position) throws PDFException {
        // Positions form a 3x3 grid read row by row: row = position / 3, column = position % 3.
        // For example, 5 is row 1, column 2, which is e_watermarkPosCenterRight.
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // The value is passed on unchanged.
        WatermarkModuleJNI.WatermarkSettings_position_set(cPtr, this, position);
    }

    /**
     * Get watermark position.
     *
     * @return Watermark position(0-8), see {@link Watermark#e_watermarkPosTopLeft} {@link Watermark#e_watermarkPosTopCenter}
     * 							{@link Watermark#e_watermarkPosTopRight} {@link Watermark#e_watermarkPosCenterLeft} {@link Watermark#e_watermarkPosCenter}
     * 							{@link Watermark#e_watermarkPosCenterRight} {@link Watermark#e_watermarkPosBottomLeft} {@link Watermark#e_watermarkPosBottomCenter}
     * 							{@link Watermark#e_watermarkPosBottomRight}.
     */
    public int getPosition() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_position_get(cPtr, this);
    }

    /**
     * Set X axis offset.
     *
     * @param offset_x   [in] X offset.
     */
    public void setOffsetX(float offset_x) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_offset_x_set(cPtr, this, offset_x);
    }

    /**
     * Get X axis offset.
     *
     * @return The X axis offset.
     */
    public float getOffsetX() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_offset_x_get(cPtr, this);
    }

    /**
     * Set Y axis offset.
     *
     * @param offset_y   [in] Y offset.
     */
    public void setOffsetY(float offset_y) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_offset_y_set(cPtr, this, offset_y);
    }

    /**
     * Get Y axis offset.
     *
     * @return The Y axis offset.
     */
    public float getOffsetY() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_offset_y_get(cPtr, this);
    }

    /**
     * Set flags.
     *
     * @param flags      [in] Flag.
     */
    public void setFlags(long flags) throws PDFException {
        // Flags are bit values and combine with OR: e_watermarkFlagOnTop | e_watermarkFlagNoPrint
        // gives 0x6. e_watermarkFlagASPageContents is 0, so it is what remains when no bit is set,
        // and it cannot be tested with AND.
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_flags_set(cPtr, this, flags);
    }

    /**
     * Get flags.
     *
     * @return The flags.
     */
    public long getFlags() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        // Test a single flag with (getFlags() & flag) != 0.
        return WatermarkModuleJNI.WatermarkSettings_flags_get(cPtr, this);
    }

    /**
     * Set X axis scale.
     *
     * @param scale_x    [in] X scale.
     */
    public void setScaleX(float scale_x) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_scale_x_set(cPtr, this, scale_x);
    }

    /**
     * Get X axis scale.
     *
     * @return X axis scale.
     */
    public float getScaleX() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_scale_x_get(cPtr, this);
    }

    /**
     * Set Y axis scale.
     *
     * @param scale_y    [in] Y scale.
     */
    public void setScaleY(float scale_y) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_scale_y_set(cPtr, this, scale_y);
    }

    /**
     * Get Y axis scale.
     *
     * @return Y axis scale.
     */
    public float getScaleY() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_scale_y_get(cPtr, this);
    }

    /**
     * Set rotation.
     *
     * @param rotation   [in] Rotation.
     */
    public void setRotation(float rotation) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_rotation_set(cPtr, this, rotation);
    }

    /**
     * Get rotation.
     *
     * @return Rotation.
     */
    public float getRotation() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_rotation_get(cPtr, this);
    }

    /**
     * Set opacity.
     *
     * @param opacity   [in] Opacity.
     */
    public void setOpacity(int opacity) throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        WatermarkModuleJNI.WatermarkSettings_opacity_set(cPtr, this, opacity);
    }

    /**
     * Get opacity.
     *
     * @return Opacity.
     */
    public int getOpacity() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return WatermarkModuleJNI.WatermarkSettings_opacity_get(cPtr, this);
    }
}
