// Stand-in for the PDF SDK's destination (com.zaltero.sdk.pdf.action.Destination): its handle
// names the 0-based index of the page it leads to.
package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

public class Destination {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Destination(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(Destination obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public int getPageIndex() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return NativeHeap.get(cPtr, Integer.class);
    }
}
