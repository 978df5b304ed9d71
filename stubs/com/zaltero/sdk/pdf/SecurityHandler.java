// Stand-in for the PDF SDK's base security handler (com.zaltero.sdk.pdf.SecurityHandler). No PDF
// job uses security handlers; the native members stay declarations.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

public class SecurityHandler {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected SecurityHandler(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(SecurityHandler obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    protected synchronized void delete() {
        cPtr = 0;
    }

    public int getSecurityType() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return PDFJNI.SecurityHandler_getSecurityType(cPtr, this);
    }
}
