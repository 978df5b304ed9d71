package com.zaltero.sdk.pdf.security;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.SecurityHandler;

import java.util.ArrayList;

/** RMSSecurityHandler class, used with an RMS security callback. */
public class RMSSecurityHandler extends SecurityHandler {
    private transient long swigCPtr;

    protected RMSSecurityHandler(long cPtr, boolean cMemoryOwn) {
        super(SecurityJNI.RMSSecurityHandler_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(RMSSecurityHandler obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    protected synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Ownership is cleared before the native delete, so a repeated call frees nothing
                // twice.
                swigCMemOwn = false;
                SecurityJNI.delete_RMSSecurityHandler(swigCPtr);
            }
            // Zeroed even when not owned, so later calls throw HANDLER_ERROR.
            swigCPtr = 0;
        }
        super.delete();
    }

    /** Constructor. */
    public RMSSecurityHandler() {
        this(SecurityJNI.new_RMSSecurityHandler(), true);
    }

    /** {@inheritDoc} */
    @Override
    public int getSecurityType() throws PDFException {
        if (swigCPtr == 0)
            throw new PDFException(PDFError.HANDLER_ERROR);

        // The value is queried from the native object, not from the callback.
        return SecurityJNI.RMSSecurityHandler_getSecurityType(swigCPtr, this);
    }

    /**
     * Initialize the RMS security handler.
     *
     * @param envData The environment data to be provided for initialization.
     * @param extraData Additional string data passed to the handler.
     * @param appIdVersion Version of app id.
     * @param bOnlyEncryptFile Indicate whether encrypt file or not.
     * @param call The RMS callback.
     * @return true if successful, otherwise false.
     *
     * @throws PDFException If handler is invalid.
     */
    public boolean initialize(String envData, ArrayList<String> extraData, float appIdVersion, boolean bOnlyEncryptFile, RMSSecurityCallback call) throws PDFException {

        if (swigCPtr == 0)
            throw new PDFException(PDFError.HANDLER_ERROR);

        // extraData goes to the native side as the given list. No checks are made here beyond the
        // handler pointer.
        return SecurityJNI.RMSSecurityHandler_initialize(swigCPtr, this, envData, extraData, appIdVersion, bOnlyEncryptFile, call);
    }

}
