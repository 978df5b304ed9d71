/*
 * Builds a three-page PDF with PDFBox for the viewer tests and supplies a handler that collects
 * what the viewer reports. write makes one Letter page per PAGES entry and draws its lines. It
 * adds an outline item per page that opens that page, then puts a URI link over all of the third
 * page and saves the result as book.pdf in the given folder. Handler keeps its records in static
 * lists shared by every instance, so a test calls reset before the viewer runs and reads the lists
 * afterwards.
 */
package com.allalin.pdflibrary;

import android.os.Parcel;
import android.os.Parcelable;
import android.content.Context;

import com.allalin.pdflibrary.handler.TWXPdfIHandler;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.Bookmark;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The small PDF the viewer tests open: three Letter pages of text, an outline with one entry per
 * page, and on the last page a link to a web page that covers the whole page. Also a handler that
 * records what the viewer tells it.
 */
final class TWXTestPdf {
    /**
     * Each inner array is one page and each string one text line. write reads OUTLINE at the same
     * index and adds the link to page index 2, so both arrays need the same length and at least
     * three entries.
     */
    static final String[][] PAGES = {
            { "Introduction. This book is about big cats." },
            { "The tiger is the largest cat. A tiger hunts alone." },
            { "Appendix on the tiger. Tap this page to visit the web." }
    };
    static final String[] OUTLINE = { "Introduction", "Tigers", "Appendix" };
    /**
     * Set on the link's action exactly as written, with the space already percent-encoded.
     */
    static final String LINK = "https://example.com/big%20cats";

    private TWXTestPdf() {
    }

    /**
     * Returns the saved file; any PDFBox write failure surfaces as the IOException.
     */
    static File write(File folder) throws IOException {
        File file = new File(folder, "book.pdf");
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            PDDocumentOutline outline = new PDDocumentOutline();
            for (int i = 0; i < PAGES.length; i++) {
                // Letter is 612 by 792 points.
                PDPage page = new PDPage(PDRectangle.LETTER);
                document.addPage(page);
                // Closing the stream at the end of each pass writes the page's text operators
                // before the next page is built and before save.
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(font, 18);
                    // PDF coordinates start at the bottom left, so x 72 is one inch in and y 700
                    // is near the top of the 792-point page.
                    content.newLineAtOffset(72, 700);
                    for (String line : PAGES[i]) {
                        content.showText(line);
                        content.newLineAtOffset(0, -24);
                    }
                    content.endText();
                }
                // A fit destination shows the whole target page when its outline entry is chosen.
                PDPageFitDestination destination = new PDPageFitDestination();
                destination.setPage(page);
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle(OUTLINE[i]);
                item.setDestination(destination);
                // addLast keeps the outline entries in page order.
                outline.addLast(item);
            }
            PDAnnotationLink link = new PDAnnotationLink();
            // The rectangle spans the full Letter page, from 0,0 to 612,792, so a tap anywhere on
            // the third page hits the link.
            link.setRectangle(PDRectangle.LETTER);
            PDActionURI action = new PDActionURI();
            action.setURI(LINK);
            link.setAction(action);
            // Zero-based, so this is the third page, the Appendix.
            document.getPage(2).getAnnotations().add(link);
            document.getDocumentCatalog().setDocumentOutline(outline);
            PDDocumentInformation info = new PDDocumentInformation();
            info.setTitle("Big Cats");
            document.setDocumentInformation(info);
            document.save(file);
        }
        return file;
    }

    /**
     * Records the links and errors the viewer reports, for every instance, since the options
     * carrying it may be parcelled.
     */
    static class Handler implements TWXPdfIHandler {
        static final List<String> links = new ArrayList<>();
        static final List<PDFException> errors = new ArrayList<>();

        /**
         * The lists are static, so entries from an earlier test remain until this runs.
         */
        static void reset() {
            links.clear();
            errors.clear();
        }

        @Override
        public void onShareButtonClicked(Context context, PDFDoc pdfDoc, String fileName, String jpegName) {
        }

        @Override
        public void onBookmarkPressed(Context context, Bookmark bookmark) {
        }

        @Override
        public void onSearchTextUpdate(Context context, String text) {
        }

        @Override
        public void onPagePressed(Context context, PDFPage page) {
        }

        @Override
        public void onLinkClicked(String uri, Context context) {
            // Only this callback and onPDFException record anything; the other callbacks do
            // nothing.
            links.add(uri);
        }

        @Override
        public void onPageChanged(Context context, PDFPage page) {
        }

        @Override
        public void onPDFException(PDFException exception, Context context) {
            errors.add(exception);
        }

        @Override
        public void onOverviewPressed(Context context) {
        }

        @Override
        public void onOpenToolbar(Context context) {
        }

        @Override
        public void onCloseToolbar(Context context) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<Handler> CREATOR = new Parcelable.Creator<Handler>() {
            @Override
            public Handler createFromParcel(Parcel source) {
                return new Handler();
            }

            @Override
            public Handler[] newArray(int size) {
                // The array holds only nulls until the caller fills it.
                return new Handler[size];
            }
        };
    }
}
