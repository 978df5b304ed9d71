/*
 * Static page utilities: loadPage returns a page only after it is fully parsed, and
 * getPageOrientation classifies a page by comparing width and height, which TWXPdfDocHelper uses
 * when choosing the view mode.
 */
package com.allalin.pdflibrary.models;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Progressive;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;

public class TWXPdfPageHelper {

    /**
     * Blocks the calling thread until parsing ends: the third argument is passed as the startParse
     * flags, continueProgress is polled while it reports e_ToBeContinued, and the progress object
     * is then released; an already parsed page is returned as it is.
     */
    public static PDFPage loadPage(PDFDoc doc, int pageindex, int startParseTypePDFPageAll) throws PDFException {
        PDFPage page = doc.getPage(pageindex);
        if (!page.isParsed()) {
            Progressive progress = page.startParse(startParseTypePDFPageAll, null, false);
            int state = Progressive.e_ToBeContinued;
            while (state == Progressive.e_ToBeContinued) {
                state = progress.continueProgress();
            }
            progress.release();
        }
        return page;
    }

    /**
     * Equal sides, or a PDFException while reading them, yield SQUARE.
     */
    static TWX_ORIENTATION getPageOrientation(PDFPage page) {
        try {
            if (page.getWidth() > page.getHeight()) {
                return TWX_ORIENTATION.LANDSCAPE;
            } else if (page.getHeight() > page.getWidth()) {
                return TWX_ORIENTATION.PORTRAIT;
            }
        } catch (PDFException e) {
            e.printStackTrace();
        }
        return TWX_ORIENTATION.SQUARE;
    }

    public enum TWX_ORIENTATION {PORTRAIT, LANDSCAPE, SQUARE}
}
