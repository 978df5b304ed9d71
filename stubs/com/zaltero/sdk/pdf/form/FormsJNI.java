// Stand-in for the PDF SDK's native bridge of com.zaltero.sdk.pdf.form (FormsJNI): the members the
// first-commit FormControl calls. No PDF job uses forms, so they stay native declarations.
package com.zaltero.sdk.pdf.form;

public class FormsJNI {
    public final static native void delete_FormControl(long jarg1);

    public final static native long FormControl_getField(long jarg1, FormControl jarg1_);

    public final static native long FormControl_getWidget(long jarg1, FormControl jarg1_);

    public final static native int FormControl_getIndex(long jarg1, FormControl jarg1_);

    public final static native String FormControl_getExportValue(long jarg1, FormControl jarg1_);

    public final static native void FormControl_setExportValue(long jarg1, FormControl jarg1_, String jarg2);

    public final static native boolean FormControl_isChecked(long jarg1, FormControl jarg1_);

    public final static native void FormControl_setChecked(long jarg1, FormControl jarg1_, boolean jarg2);

    public final static native boolean FormControl_isDefaultChecked(long jarg1, FormControl jarg1_);

    public final static native void FormControl_setDefaultChecked(long jarg1, FormControl jarg1_, boolean jarg2);
}
