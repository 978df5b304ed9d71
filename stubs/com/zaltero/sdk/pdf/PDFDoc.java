// Stand-in for the PDF SDK's document (com.zaltero.sdk.pdf.PDFDoc), opened from a path or from
// bytes and read by Apache PDFBox.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.objects.PDFDictionary;
import com.zaltero.sdk.pdf.objects.PDFObject;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;

import java.io.File;

public class PDFDoc {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected PDFDoc(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    public PDFDoc(String path) throws PDFException {
        this(NativeHeap.put(new NativeDocument(new File(checked(path)))), true);
    }

    public PDFDoc(byte[] data) throws PDFException {
        this(NativeHeap.put(new NativeDocument(checked(data))), true);
    }

    protected static long getCPtr(PDFDoc obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    private static <T> T checked(T argument) throws PDFException {
        if (argument == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        return argument;
    }

    NativeDocument nativeDocument() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return NativeHeap.get(cPtr, NativeDocument.class);
    }

    public void load(byte[] password) throws PDFException {
        nativeDocument().load(password);
    }

    public int getPageCount() throws PDFException {
        NativeDocument nativeDoc = nativeDocument();
        synchronized (nativeDoc) {
            return nativeDoc.document().getNumberOfPages();
        }
    }

    public PDFPage getPage(int index) throws PDFException {
        NativeDocument nativeDoc = nativeDocument();
        synchronized (nativeDoc) {
            if (index < 0 || index >= nativeDoc.document().getNumberOfPages()) {
                throw new PDFException(PDFError.PARAM_INVALID);
            }
            PDFPage page = nativeDoc.pages.get(index);
            if (page == null) {
                page = new PDFPage(NativeHeap.put(new PDFPage.NativePage(nativeDoc, index)), true);
                nativeDoc.pages.put(index, page);
            }
            return page;
        }
    }

    public void closePage(int index) throws PDFException {
        NativeDocument nativeDoc = nativeDocument();
        synchronized (nativeDoc) {
            PDFPage page = nativeDoc.pages.remove(index);
            if (page != null) {
                NativeHeap.free(PDFPage.getCPtr(page));
            }
        }
    }

    /**
     * The document information dictionary of the trailer, or null when there is none. Its values
     * are resolved here, under the document's lock, so reading them later needs no lock.
     */
    public PDFDictionary getInfo() throws PDFException {
        NativeDocument nativeDoc = nativeDocument();
        synchronized (nativeDoc) {
            PDDocument document = nativeDoc.document();
            COSDictionary info = document.getDocument().getTrailer().getCOSDictionary(COSName.INFO);
            if (info == null) {
                return null;
            }
            COSDictionary resolved = new COSDictionary();
            for (COSName key : info.keySet()) {
                COSBase value = info.getDictionaryObject(key);
                if (value != null) {
                    resolved.setItem(key, value);
                }
            }
            return (PDFDictionary) PDFObject.create(NativeHeap.put(resolved), PDFObject.e_objDictionary);
        }
    }

    /**
     * The invisible root of the outline, or null when the document has none.
     */
    public Bookmark getFirstBookmark() throws PDFException {
        NativeDocument nativeDoc = nativeDocument();
        synchronized (nativeDoc) {
            PDDocumentOutline outline = nativeDoc.document().getDocumentCatalog().getDocumentOutline();
            return outline == null ? null : new Bookmark(nativeDoc, outline);
        }
    }

    public void release() throws PDFException {
        NativeDocument nativeDoc = nativeDocument();
        if (swigCMemOwn) {
            swigCMemOwn = false;
            synchronized (nativeDoc) {
                for (PDFPage page : nativeDoc.pages.values()) {
                    NativeHeap.free(PDFPage.getCPtr(page));
                }
            }
            nativeDoc.close();
            NativeHeap.free(cPtr);
        }
        cPtr = 0;
    }
}
