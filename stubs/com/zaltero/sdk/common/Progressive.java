// Stand-in for the PDF SDK's progressive job (com.zaltero.sdk.common.Progressive). The job behind
// the handle is a NativeTask; each continueProgress runs it unless its Pause asks to wait.
package com.zaltero.sdk.common;

public class Progressive {
    public static final int e_Error = 0;
    public static final int e_ToBeContinued = 1;
    public static final int e_Finished = 2;

    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Progressive(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public int continueProgress() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return NativeHeap.get(cPtr, NativeTask.class).step();
    }

    public void release() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        if (swigCMemOwn) {
            swigCMemOwn = false;
            NativeHeap.free(cPtr);
        }
        cPtr = 0;
    }
}
