// Stand-in for the PDF SDK's PDF object (com.zaltero.sdk.pdf.objects.PDFObject): a value of the
// PDFBox document behind its handle.
package com.zaltero.sdk.pdf.objects;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;

public class PDFObject {
    public static final int e_objDictionary = 6;

    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected PDFObject(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(PDFObject obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    public static PDFObject create(long cPtr, int objectType) {
        if (cPtr == 0) {
            return null;
        }
        return objectType == e_objDictionary ? new PDFDictionary(cPtr, false) : new PDFObject(cPtr, false);
    }

    COSBase value() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return NativeHeap.get(cPtr, COSBase.class);
    }

    /**
     * The text of a string or a name; an object of any other type has none and gives "".
     */
    public String getString() throws PDFException {
        COSBase value = value();
        if (value instanceof COSString) {
            return ((COSString) value).getString();
        }
        if (value instanceof COSName) {
            return ((COSName) value).getName();
        }
        return "";
    }
}
