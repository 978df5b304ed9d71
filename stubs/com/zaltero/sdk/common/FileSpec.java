// Stand-in for the PDF SDK's file specification wrapper (com.zaltero.sdk.common.FileSpec); only
// its handle, which no PDF job creates.
package com.zaltero.sdk.common;

public class FileSpec {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected FileSpec(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(FileSpec obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }
}
