// Stand-in for the PDF SDK's bookmark (com.zaltero.sdk.pdf.Bookmark): a node of the document
// outline read by PDFBox. The first bookmark of a document is the outline's invisible root.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.NativeHeap;
import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.action.Destination;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.IOException;

public class Bookmark {
    private final NativeDocument document;
    private final PDOutlineNode node;

    Bookmark(NativeDocument document, PDOutlineNode node) {
        this.document = document;
        this.node = node;
    }

    public Bookmark getFirstChild() throws PDFException {
        synchronized (document) {
            document.document();
            PDOutlineItem child = node.getFirstChild();
            return child == null ? null : new Bookmark(document, child);
        }
    }

    public Bookmark getNextSibling() throws PDFException {
        synchronized (document) {
            document.document();
            if (!(node instanceof PDOutlineItem)) {
                return null;
            }
            PDOutlineItem sibling = ((PDOutlineItem) node).getNextSibling();
            return sibling == null ? null : new Bookmark(document, sibling);
        }
    }

    public String getTitle() throws PDFException {
        synchronized (document) {
            document.document();
            return node instanceof PDOutlineItem ? ((PDOutlineItem) node).getTitle() : null;
        }
    }

    /**
     * Where the bookmark leads, from its destination or its go-to action; null when it leads to no
     * page of this document.
     */
    public Destination getDestination() throws PDFException {
        synchronized (document) {
            if (!(node instanceof PDOutlineItem)) {
                return null;
            }
            int pageIndex;
            try {
                PDPage page = ((PDOutlineItem) node).findDestinationPage(document.document());
                pageIndex = page == null ? -1 : document.document().getPages().indexOf(page);
            } catch (IOException e) {
                throw new PDFException(PDFError.FORMAT_ERROR, e);
            }
            if (pageIndex < 0) {
                return null;
            }
            return (Destination) NativeObjectFactory.wrap(Destination.class, NativeHeap.put(pageIndex), true);
        }
    }
}
