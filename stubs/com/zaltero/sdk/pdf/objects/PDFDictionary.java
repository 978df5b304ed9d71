// Stand-in for the PDF SDK's dictionary object (com.zaltero.sdk.pdf.objects.PDFDictionary), over
// a PDFBox dictionary whose values are already resolved.
package com.zaltero.sdk.pdf.objects;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;

/**
 * Throws on a null key or non-dictionary value; a found element returns as a plain PDFObject.
 */
public class PDFDictionary extends PDFObject {
    protected PDFDictionary(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public PDFObject getElement(String key) throws PDFException {
        if (key == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        COSBase dictionary = value();
        if (!(dictionary instanceof COSDictionary)) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        COSBase element = ((COSDictionary) dictionary).getDictionaryObject(COSName.getPDFName(key));
        return element == null ? null : create(NativeHeap.put(element), 0);
    }
}
