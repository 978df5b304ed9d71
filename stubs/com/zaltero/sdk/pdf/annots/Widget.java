// Stand-in for the PDF SDK's widget annotation (com.zaltero.sdk.pdf.annots.Widget); only its
// handle, which no PDF job creates.
package com.zaltero.sdk.pdf.annots;

public class Widget {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Widget(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(Widget obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }
}
