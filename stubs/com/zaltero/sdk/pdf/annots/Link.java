// Stand-in for the PDF SDK's link annotation (com.zaltero.sdk.pdf.annots.Link): its handle names a
// PDFBox link annotation of a loaded document.
package com.zaltero.sdk.pdf.annots;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.NativeDocument;
import com.zaltero.sdk.pdf.NativeObjectFactory;
import com.zaltero.sdk.pdf.action.Action;
import com.zaltero.sdk.pdf.action.GotoAction;
import com.zaltero.sdk.pdf.action.URIAction;

import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;

import java.io.IOException;

public class Link {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Link(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
        swigCMemOwn = cMemoryOwn;
    }

    protected static long getCPtr(Link obj) {
        return (obj == null) ? 0 : obj.cPtr;
    }

    /**
     * A URIAction for a URI action; a GotoAction for a go-to action or a plain destination that
     * leads to a page of the document; null for anything else.
     */
    public Action getAction() throws PDFException {
        if (cPtr == 0) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        NativeDocument.LinkTarget target = NativeHeap.get(cPtr, NativeDocument.LinkTarget.class);
        synchronized (target.document) {
            PDAction action = target.annotation.getAction();
            if (action instanceof PDActionURI) {
                return (Action) NativeObjectFactory.wrap(URIAction.class, NativeHeap.put(action), true);
            }
            PDDestination destination;
            try {
                destination = action instanceof PDActionGoTo
                        ? ((PDActionGoTo) action).getDestination()
                        : action == null ? target.annotation.getDestination() : null;
            } catch (IOException e) {
                throw new PDFException(PDFError.FORMAT_ERROR, e);
            }
            int pageIndex = destination == null ? -1 : target.document.pageIndexOf(destination);
            if (pageIndex < 0) {
                return null;
            }
            return (Action) NativeObjectFactory.wrap(GotoAction.class, NativeHeap.put(pageIndex), true);
        }
    }
}
