package com.allalin.pdflibrary.models;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.objects.PDFObject;

import java.io.File;

/**
 * Derives a title and an initial view mode from the document's Info dictionary. Callers test only
 * for VIEWMODE_TWO_UP and treat any other value as single page.
 */
public class TWXPdfDocHelper {
    public static final int VIEWMODE_TWO_UP = 1;
    private static final int VIEWMODE_SINGLE_PAGE = 2;

    public static String getTitle(PDFDoc doc, String path) throws PDFException {
        if (doc.getInfo() != null) {
            PDFObject obj = doc.getInfo().getElement("Title");
            if (obj != null) return obj.getString();
        }
        // Falls back to the file name with every ".pdf" removed, case-sensitive. "report.pdf"
        // gives "report", while "REPORT.PDF" stays as it is.
        return (new File(path)).getName().replace(".pdf", "");
    }

    public static int getOptimalViewMode(PDFDoc doc) throws PDFException {
        // Without an Info dictionary, even a one-page document opens two-up.
        if (doc.getInfo() == null) {
            // SHOW DOUBLE PAGE
            return VIEWMODE_TWO_UP;
        } else {
            PDFObject obj = doc.getInfo().getElement("PageLayout");
            // A blank PageLayout counts as missing. Example: 10 portrait pages open two-up, while
            // 9 pages open single page.
            if (obj == null || obj.getString().trim().isEmpty()) {
                // NO PAGELAYOUT: DECIDE FROM PAGE COUNT AND ORIENTATION
                int count = doc.getPageCount();
                // SHOW SINGLE PAGE WHEN PAGECOUNT IS 1
                if (count < 2) return VIEWMODE_SINGLE_PAGE;

                // SHOW SINGLE PAGE WHEN PAGECOUNT IS UNEVEN
                if (count % 2 != 0) return VIEWMODE_SINGLE_PAGE;

                // SHOW SINGLE PAGE WHEN LAST PAGE IS NOT PORTRAIT
                if (TWXPdfPageHelper.getPageOrientation(doc.getPage(doc.getPageCount()-1)) != TWXPdfPageHelper.TWX_ORIENTATION.PORTRAIT) {
                    return VIEWMODE_SINGLE_PAGE;
                }

                // SHOW SINGLE PAGE WHEN THERE IS A NON PORTRAIT PAGE BETWEEN
                for (int i = 0; i < doc.getPageCount()-1; i++) {
                    // Square pages, and pages whose size cannot be read, also count as
                    // non-portrait here.
                    if (TWXPdfPageHelper.getPageOrientation(doc.getPage(i)) != TWXPdfPageHelper.TWX_ORIENTATION.PORTRAIT) {
                        return VIEWMODE_SINGLE_PAGE;
                    }
                }

                // OTHERWISE JUST DISPLAY TWO PAGE VIEW
                return VIEWMODE_TWO_UP;
            } else {
                // SHOW TWO PAGE WHEN PAGEVIEW REQUIRES TWO_UP
                if (obj.getString().contains("TwoPage")) return VIEWMODE_TWO_UP;
                // ELSE SHOW SINGLEPAGE VIEW
                return VIEWMODE_SINGLE_PAGE;
            }
        }
    }
}
