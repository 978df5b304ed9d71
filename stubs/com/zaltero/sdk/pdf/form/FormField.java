// Stand-in for the PDF SDK's form field (com.zaltero.sdk.pdf.form.FormField); only its handle,
// which no PDF job creates.
package com.zaltero.sdk.pdf.form;

public class FormField {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected FormField(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(FormField obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }
}
