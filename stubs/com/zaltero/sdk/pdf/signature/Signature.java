// Stand-in for the PDF SDK's signature field (com.zaltero.sdk.pdf.signature.Signature), used as a
// type only.
package com.zaltero.sdk.pdf.signature;

public class Signature {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Signature(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(Signature obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }
}
