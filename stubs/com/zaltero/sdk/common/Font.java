// Stand-in for the PDF SDK's font wrapper (com.zaltero.sdk.common.Font); only its handle, which
// no PDF job creates.
package com.zaltero.sdk.common;

public class Font {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Font(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(Font obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }
}
