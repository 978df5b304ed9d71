package com.zaltero.sdk.pdf.security;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.SecurityHandler;

import java.io.File;

/**
 * Certificate security handler class. This is inherited from Security Handler.
 */
public class CertificateSecurityHandler extends SecurityHandler {
    /**
     * Pointer to the native object as this subclass. It is zero once delete has run, and every
     * method checks that first.
     */
    private transient long swigCPtr;

    protected CertificateSecurityHandler(long cPtr, boolean cMemoryOwn) {
        // The base class keeps its own upcast pointer. Both views share the one ownership flag.
        super(SecurityJNI.CertificateSecurityHandler_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(CertificateSecurityHandler obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    protected synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Ownership is cleared before the native delete, so a later call, such as from
                // finalize, never frees the object twice.
                swigCMemOwn = false;
                SecurityJNI.delete_CertificateSecurityHandler(swigCPtr);
            }
            // Zeroed even when the memory is not owned, so later calls throw HANDLER_ERROR.
            swigCPtr = 0;
        }
        super.delete();
    }

    /** Constructor */
    public CertificateSecurityHandler() {
        this(SecurityJNI.new_CertificateSecurityHandler(), true);
    }

    /**
     * Initialize the certificate handler.
     * @param recipientCertPath File paths of the certificates; every file must exist.
     * @param recipientCertCount Must be 1 or 2.
     * @param bOnlyEncryptFile Indicate whether encrypt file or not.
     * @return true if initialize successfully, otherwise false.
     * @throws PDFException when the handler is invalid, a certificate path does not exist, the paths are NULL,
     *                      or the count is not 1 or 2.
     */
    public boolean initialize(String[] recipientCertPath, int recipientCertCount, boolean bOnlyEncryptFile) throws PDFException {

        if (swigCPtr == 0)
            throw new PDFException(PDFError.HANDLER_ERROR);

        //check params
        if (recipientCertPath == null)
            throw new PDFException(PDFError.PARAM_INVALID);

        // Every array entry is checked, whatever recipientCertCount says. An empty array passes
        // this loop.
        for (int i = 0; i < recipientCertPath.length; i++) {
            File file = new File(recipientCertPath[i]);
            if (!file.exists()) {
                throw new PDFException(PDFError.FILE_ERROR);
            }
        }

        // Only counts of 1 or 2 reach the native call.
        if (recipientCertCount < 1 || recipientCertCount > 2)
            throw new PDFException(PDFError.PARAM_INVALID);

        return SecurityJNI.CertificateSecurityHandler_initialize(swigCPtr, this, recipientCertPath, recipientCertCount, bOnlyEncryptFile);
    }

}
