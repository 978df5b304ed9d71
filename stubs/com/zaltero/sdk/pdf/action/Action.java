// Stand-in for the PDF SDK's base action (com.zaltero.sdk.pdf.action.Action).
package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

public class Action {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Action(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(Action obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    /**
     * Subclasses free their own handle first; this level owns nothing more, so it only forgets
     * the handle.
     */
    protected synchronized void delete() throws PDFException {
        swigCMemOwn = false;
        cPtr = 0;
    }

    public void release() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        delete();
    }
}
