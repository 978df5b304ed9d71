package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFException;

public class DocumentsSource {
    /**
     * Create a DocumentsSource object
     *
     * @param filePath the file path of the document source.
     */
    public DocumentsSource(String filePath) throws PDFException {
        this(PDFJNI.new_DocumentsSource__SWIG_0(filePath), true);
    }


    private transient long nativeHandle;
    protected transient boolean swigCMemOwn;

    protected DocumentsSource(long handle, boolean memOwn) {
        swigCMemOwn = memOwn;
        nativeHandle = handle;
    }

    protected static long getCPtr(DocumentsSource obj) {
        return (obj == null) ? 0 : obj.nativeHandle;
    }

    /**
     * Ownership is cleared before the native delete and the handle is zeroed after it, so a
     * repeated call does nothing and the native object is freed at most once.
     */
    private synchronized void deleteNative() {
        if(nativeHandle != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PDFJNI.delete_DocumentsSource(nativeHandle);
            }
            nativeHandle = 0;
        }
    }

    /**
     * Please release memory manually when you don't need this object anymore.
     */
    public void release() throws PDFException {
        // A second release throws error code 4 instead of reaching deleteNative.
        if (nativeHandle == 0)
            throw new PDFException(4);
        deleteNative();
    }
}
