package com.zaltero.sdk.pdf.signature;

import com.zaltero.sdk.common.FileRead;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Pause;

/** Detachable signature handler for signature verification. */
public abstract class SignatureHandler {
    /**
     * Get the calculated digest.
     *
     * @param clientData Client data is used to receive clients' inputting data.
     * @return The digest.
     */
    public abstract byte[] getDigest(Object clientData);

    /**
     * Continue to calculate a "digest" value. The caller should call this method repeatedly
     * until calculating digest stops.
     *
     * @param pause A pause callback is used by the caller to control the pause of calculating "digest".
     * @param clientData Client data is used to receive clients' inputting data.
     * @return The digest calculation status.
     */
    public abstract int continueCalcDigest(Pause pause, Object clientData);

    /**
     * Sign "digest" value.
     * @param digest It is the digest calculated when calculating digest stops.
     * @param digestAlgorithm The digest algorithm will be applied for the "digest".
     * @param cert The original data of the signer certificate.
     * @param len The byte length of the original data of the signer certificate.
     * @param clientData Client data is used to receive clients' inputting data.
     * @return The signed data.
     */
    public abstract byte[] sign(byte[] digest, String digestAlgorithm, byte[] cert, int len, Object clientData);

    /**
     * Start to calculate a "digest" value.
     *
     * @param fRead File reader which provides basic read block operations.
     * @param pByteRanges An array which specifies certain portions of the file.
     * @param signature An instance of "Signature".
     * @param clientData Client data is used to receive clients' inputting data.
     * @return If successful, returns true, otherwise false.
     */
    public abstract boolean startCalcDigest(FileRead fRead, int[] pByteRanges, Signature signature, Object clientData);

    /**
     * Validate the signature state.
     *
     * @param cert The original data of the signer certificate.
     * @param len Further data used in the verification.
     * @param clientData Client data is used to receive clients' inputting data.
     * @return The signature state.
     */
    public abstract int verifySigState(byte[] cert, byte[] len, Object clientData);

    /**
     * Release current handler.
     */
    public abstract void release();

    /**
     * Wraps a native pause handle stored in the swigCPtr field inherited from Pause.
     */
    static final class PauseImpl extends Pause {
        protected PauseImpl(long handle) {
            swigCPtr = handle;
        }

        @Override
        public boolean needPauseNow() {
            // If the handle is zero or the native call throws, the exception is only printed and
            // false is returned. Processing is therefore never paused on error.
            boolean result = false;
            try {
                if (swigCPtr == 0)
                    throw new PDFException(4);

                result = SignaturesJNI.Signature_needPauseNow(swigCPtr);
            } catch (PDFException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Wraps a native file handle. Every method reports failure by printing a stack trace, never by
     * throwing.
     */
    static final class FileReadImpl extends FileRead {
        protected long handle = 0;

        protected FileReadImpl(long handle_) {
            handle = handle_;
        }

        @Override
        public long getFileSize() {
            // Failure yields a size of 0 rather than an exception.
            long result = 0L;
            try {
                if (handle == 0)
                    throw new PDFException(4);

                result = SignaturesJNI.Signature_File_getFileSize(handle);
            } catch (PDFException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Read a block of the PDF file.
         *
         * @param offset A specified offset.
         * @param size The size of the block to be read.
         * @return If successful, returns the buffer which contains partial PDF file, otherwise returns NULL.
         */
        @Override
        public byte[] read(long offset, long size) {
            // Failure yields null, so callers must check the result before use.
            byte[] result = null;
            try {
                if (handle == 0)
                    throw new PDFException(4);

                result = SignaturesJNI.Signature_File_read(handle, offset, size);
            } catch (PDFException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void release() {
            // With a zero handle, release only prints a stack trace. The handle is not reset
            // afterwards.
            try {
                if (handle == 0)
                    throw new PDFException(4);

                SignaturesJNI.Signature_File_release(handle);
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }
    }

}
