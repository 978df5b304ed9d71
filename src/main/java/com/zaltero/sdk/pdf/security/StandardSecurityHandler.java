package com.zaltero.sdk.pdf.security;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.SecurityHandler;

/** This is the standard security handler */
public class StandardSecurityHandler extends SecurityHandler {
    private transient long swigCPtr;

    protected StandardSecurityHandler(long cPtr, boolean cMemoryOwn) {
        super(SecurityJNI.StdSecurityHandler_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(StandardSecurityHandler obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                // Ownership is cleared before the native delete, so a repeated call frees nothing
                // twice.
                SecurityJNI.delete_StdSecurityHandler(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    /** Constructor */
    public StandardSecurityHandler() {
        this(SecurityJNI.new_StdSecurityHandler(), true);
    }

    /**
     * Initialize the standard security handler.
     *
     * @param flags The permissions flags for document.
     * @param userPassword User password used to encrypt the document, or NULL.
     * @param ownerPassword Owner password used to encrypt the document, or NULL.
     *                      At least one of the two passwords must be set.
     * @param cipher Cipher of encryption, 1 or 2.
     * @param keyLen Length of the key: 16 for cipher 1, 16 or 32 for cipher 2.
     * @param bOnlyEncryptFile Indicate whether encrypt file or not.
     * @return true if successful, otherwise false.
     * @throws PDFException if handler is invalid, PDFError.PARAM_INVALID if any parameter is unavailable.
     */
    public boolean initialize(long flags, byte[] userPassword, byte[] ownerPassword, int cipher, int keyLen, boolean bOnlyEncryptFile) throws PDFException {

        if (swigCPtr == 0)
            throw new PDFException(PDFError.HANDLER_ERROR);

        // Validation runs before the native call, so bad arguments raise PARAM_INVALID here.
        checkParams(userPassword, ownerPassword, cipher, keyLen);

        return SecurityJNI.StdSecurityHandler_initialize(swigCPtr, this, flags, userPassword, ownerPassword, cipher, keyLen, bOnlyEncryptFile);
    }

    private void checkParams(byte[] userPassword, byte[] ownerPassword, int cipher, int keyLen) throws PDFException {
        // Either password alone is enough. An empty array counts as set, because only null is
        // rejected.
        if (userPassword == null && ownerPassword == null)
            throw new PDFException(PDFError.PARAM_INVALID);


        // Only ciphers 1 and 2 are accepted, so 0, negative values and 3 fail.
        if (cipher <= 0 || cipher > 2)
            throw new PDFException(PDFError.PARAM_INVALID);

        // For example, cipher 1 with keyLen 32 is rejected.
        if (cipher == 1 && keyLen != 16)
            throw new PDFException(PDFError.PARAM_INVALID);

        // Cipher 2 accepts 16 or 32. For example, keyLen 24 is rejected.
        if (cipher == 2 && keyLen != 16 && keyLen != 32)
            throw new PDFException(PDFError.PARAM_INVALID);
    }

}
