package com.zaltero.sdk.pdf.security;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.SecurityHandler;

/** Custom security handler, which handles encryption or decryption with the callback implemented by derived class of CustomSecurityCallback. */
public class CustomSecurityHandler extends SecurityHandler {
    private transient long swigCPtr;

    protected CustomSecurityHandler(long cPtr, boolean cMemoryOwn) {
        // The base class receives the upcast pointer, and this class keeps the subclass pointer in
        // swigCPtr.
        super(SecurityJNI.CustomSecurityHandler_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CustomSecurityHandler obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Ownership is cleared before the native delete, so a repeated call frees nothing
                // twice.
                swigCMemOwn = false;
                SecurityJNI.delete_CustomSecurityHandler(swigCPtr);
            }
            // Zeroed even when not owned, so getSecurityType and initialize then throw
            // HANDLER_ERROR.
            swigCPtr = 0;
        }
        super.delete();
    }

    /** Constructor. */
    public CustomSecurityHandler() {
        this(SecurityJNI.new_CustomSecurityHandler(), true);
    }

    /**
     * Get the type of security.
     * @return the type of security.
     * @throws PDFException if handler is invalid.
     */
    public int getSecurityType() throws PDFException {
        if (swigCPtr == 0)
            throw new PDFException(PDFError.HANDLER_ERROR);

        // The value is queried from the native object, not from any callback's getSecurityType.
        return SecurityJNI.CustomSecurityHandler_getSecurityType(swigCPtr, this);
    }

    /**
     * Initialize the security handler.
     *
     * @param filter Name of filter.
     * @param subFilter Name of sub filter.
     * @param recipients Recipients.
     * @param bOnlyEncryptFile Indicate whether encrypt file or not.
     * @param callback Customer defined callback will be provided here.
     * @return true if initialize successfully, otherwise false.
     * @throws PDFException if handler is invalid.
     */
    public boolean initialize(String filter, String subFilter, String recipients, boolean bOnlyEncryptFile, CustomSecurityCallback callback) throws PDFException {

        if (swigCPtr == 0)
            throw new PDFException(PDFError.HANDLER_ERROR);

        return SecurityJNI.CustomSecurityHandler_initialize(swigCPtr, this, filter, subFilter, recipients, bOnlyEncryptFile, callback);

    }

}
