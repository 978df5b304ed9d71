package com.zaltero.sdk.pdf.form;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.annots.Widget;

/**
 * A control of a form field, associated with its parent field and a widget annotation.
 *
 * @see com.zaltero.sdk.pdf.form.FormField
 */

public class FormControl {
    /**
     * When true, this wrapper frees the native control in delete(). When false, the native object
     * is left for its owner to free.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Zero means released or never bound. Every public method checks it first and throws
     * HANDLER_ERROR.
     */
    private transient long nativePtr;

    protected FormControl(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        nativePtr = cPtr;
    }

    /**
     * Returns 0 for null, so callers can pass a missing control as a zero handle.
     */
    protected static long getCPtr(FormControl obj) {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * Releases native memory if delete() was never called explicitly. A second call does nothing,
     * because nativePtr is already 0.
     */
    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized, and the owner flag is cleared before freeing, so repeated or concurrent calls
     * free the native object at most once.
     */
    protected synchronized void delete() {
        if (nativePtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                FormsJNI.delete_FormControl(nativePtr);
            }
            nativePtr = 0;
        }
    }

    /**
     * Get the parent field.
     *
     * @return the parent field.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public FormField getField() throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        long form = FormsJNI.FormControl_getField(nativePtr, this);
        // The field wrapper is built by reflection through Form's createFieldFormHandle, with the
        // raw handle as its only argument.
        return (FormField) ReflectionHelper.invokeStaticMethod(com.zaltero.sdk.pdf.form.Form.class, "createFieldFormHandle", new Class[]{long.class}, new Object[]{form});
    }

    /**
     * Get widget annotation.
     *
     * @return A widget annotation, or null if there is none.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public Widget getWidget() throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        long widget = FormsJNI.FormControl_getWidget(nativePtr, this);
        // A zero handle means the control has no widget. This is reported as null, not as an
        // exception.
        if (widget == 0) return null;
        // Passes false for the ownership flag, in the same position as cMemoryOwn in this class's
        // constructor.
        return (Widget) ReflectionHelper.createInstance(Widget.class, widget, false);
    }

    /**
     * Get the index of control in the parent field.
     *
     * @return The index.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public int getIndex() throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        return FormsJNI.FormControl_getIndex(nativePtr, this);
    }

    /**
     * Get export value from widget.
     *
     * @return the export value of the widget.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public String getExportValue() throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        return FormsJNI.FormControl_getExportValue(nativePtr, this);
    }

    /**
     * Set export value to the widget.
     *
     * @param value The new export value to be set to the widget.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public void setExportValue(String value) throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        FormsJNI.FormControl_setExportValue(nativePtr, this, value);
    }

    /**
     * Check the checked status of the widget.
     *
     * @return <ul>
     * <li>To return <b>True</b>, means the widget is checked.</li>
     * <li>To return <b>False</b>, means the widget is unchecked.</li>
     * </ul>
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public boolean isChecked() throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        return FormsJNI.FormControl_isChecked(nativePtr, this);
    }

    /**
     * Set the checked status of the widget.
     *
     * @param checked The check status to be set to the widget.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public void setChecked(boolean checked) throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        FormsJNI.FormControl_setChecked(nativePtr, this, checked);
    }

    /**
     * Check whether the widget is checked by default.
     *
     * @return <ul>
     * <li>To return <b>True</b>, means the widget is checked by default.</li>
     * <li>To return <b>False</b>, means the widget is unchecked by default.</li>
     * </ul>
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public boolean isDefaultChecked() throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        return FormsJNI.FormControl_isDefaultChecked(nativePtr, this);
    }

    /**
     * Set the default check status to the widget.
     *
     * @param checked The default check status to be set to the widget.
     * @throws PDFException Details on the exception occurred, please refer to <a>{@link PDFError}</a>'s definition.
     */
    public void setDefaultChecked(boolean checked) throws PDFException {
        if (nativePtr == 0) throw new PDFException(PDFError.HANDLER_ERROR);

        FormsJNI.FormControl_setDefaultChecked(nativePtr, this, checked);
    }
}
