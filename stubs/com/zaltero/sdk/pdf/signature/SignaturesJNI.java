// Stand-in for the PDF SDK's native bridge of com.zaltero.sdk.pdf.signature (SignaturesJNI): the
// members the first-commit SignatureHandler calls. No PDF job signs, so they stay native
// declarations.
package com.zaltero.sdk.pdf.signature;

public class SignaturesJNI {
    public final static native boolean Signature_needPauseNow(long jarg1);

    public final static native long Signature_File_getFileSize(long jarg1);

    public final static native byte[] Signature_File_read(long jarg1, long jarg2, long jarg3);

    public final static native void Signature_File_release(long jarg1);
}
