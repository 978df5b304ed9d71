// Stand-in for the PDF SDK's page graphics object (com.zaltero.sdk.pdf.graphics.PDFGraphicsObject);
// only its handle, which no PDF job creates.
package com.zaltero.sdk.pdf.graphics;

public class PDFGraphicsObject {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected PDFGraphicsObject(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(PDFGraphicsObject obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }
}
