// Part of the PDF SDK stand-in: the native side of a PDFDoc, answered by Apache PDFBox. A
// PDDocument is not thread-safe and a PDFDoc is shared between the UI thread, searches and
// renders, so every PDFBox call on it runs under this object's lock.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class NativeDocument {
    private byte[] data;
    private File file;
    private PDDocument document;
    private boolean closed;
    final Map<Integer, PDFPage> pages = new HashMap<>();

    NativeDocument(byte[] data) {
        this.data = data;
        this.file = null;
    }

    NativeDocument(File file) {
        this.data = null;
        this.file = file;
    }

    synchronized void load(byte[] password) throws PDFException {
        if (closed) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        String text = password == null ? "" : new String(password);
        PDDocument loaded;
        try {
            loaded = data != null ? Loader.loadPDF(data, text) : Loader.loadPDF(file, text);
        } catch (InvalidPasswordException e) {
            throw new PDFException(PDFError.PASSWORD_INVALID, e);
        } catch (FileNotFoundException e) {
            throw new PDFException(PDFError.FILE_ERROR, e);
        } catch (IOException e) {
            throw new PDFException(PDFError.FORMAT_ERROR, e);
        }
        if (loaded.getNumberOfPages() < 1) {
            closeQuietly(loaded);
            throw new PDFException(PDFError.FORMAT_ERROR);
        }
        if (document != null) {
            closeQuietly(document);
        }
        document = loaded;
        pages.clear();
    }

    /**
     * The loaded document; callers hold this object's lock while they use it.
     */
    public synchronized PDDocument document() throws PDFException {
        if (document == null) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return document;
    }

    /**
     * The 0-based index of the page a destination points to, or -1 when it points nowhere in this
     * document.
     */
    public synchronized int pageIndexOf(PDDestination destination) throws PDFException {
        PDDocument doc = document();
        try {
            if (destination instanceof PDNamedDestination) {
                destination = doc.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
            }
            if (!(destination instanceof PDPageDestination)) {
                return -1;
            }
            PDPageDestination pageDestination = (PDPageDestination) destination;
            PDPage page = pageDestination.getPage();
            if (page != null) {
                return doc.getPages().indexOf(page);
            }
            int number = pageDestination.getPageNumber();
            return number >= 0 && number < doc.getNumberOfPages() ? number : -1;
        } catch (IOException e) {
            throw new PDFException(PDFError.FORMAT_ERROR, e);
        }
    }

    synchronized void close() {
        closed = true;
        data = null;
        file = null;
        pages.clear();
        if (document != null) {
            closeQuietly(document);
            document = null;
        }
    }

    private static void closeQuietly(PDDocument doc) {
        try {
            doc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * What a Link handle names: a link annotation of one of this document's pages.
     */
    public static final class LinkTarget {
        public final NativeDocument document;
        public final PDAnnotationLink annotation;

        LinkTarget(NativeDocument document, PDAnnotationLink annotation) {
            this.document = document;
            this.annotation = annotation;
        }
    }
}
