/*
 * Opens PDF documents from a file path or a byte array with a password, and parses single pages to
 * completion. It returns null instead of throwing when the SDK reports an error.
 * performStartupTasks initializes the SDK library with license data and records in isKeyValid
 * whether that succeeded.
 */
package com.allalin.twixlreader.shared.kits;

import com.zaltero.sdk.common.Library;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Progressive;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.allalin.twixlreader.shared.core.TWXLogger;

/**
 * Wrappers around the Zaltero SDK for opening documents and parsing pages.
 */
public final class TWXZalteroPDFKit {

    /**
     * Starts true and becomes false only when performStartupTasks fails to initialize the library.
     */
    public static boolean isKeyValid = true;

    // Loads the native Zaltero SDK library.
    static {
        // Runs once when the class is first used, so the native code is loaded before any SDK call
        // made through this class.
        System.loadLibrary("rdk");
    }

    public static PDFDoc loadPDFDocFromPath(String path, byte[] password) {
        PDFDoc document = null;
        try {
            document = new PDFDoc(path);
            // The document loads with the given password.
            document.load(password);
        } catch (PDFException e) {
            TWXLogger.error(e);
            document = null ;
        }

        return document;
    }

    public static PDFDoc loadPDFDocFromBytes(byte[] bytes, String password) {
        PDFDoc document = null;
        try {
            document = new PDFDoc(bytes);
            // The password string is converted to bytes with the platform default charset.
            document.load(password.getBytes());
        } catch (PDFException e) {
            TWXLogger.error(e);
            document = null ;
        }

        return document;
    }


    /**
     * Returns null for a null document, a missing page, a parse ending in error, or a
     * PDFException. An already parsed page is returned as is.
     */
    public static PDFPage loadPage(PDFDoc document, int pageNumber, int flag) {
        PDFPage page = null;
        if( document == null )
            return page;

        Progressive progress;
        try {
            page = document.getPage(pageNumber);
            if( page == null )
                return page;
            if( !page.isParsed() ) {
                int state = Progressive.e_ToBeContinued;
                progress = page.startParse(flag, null, false);
                try {
                    // Parsing is progressive: each continueProgress call does a slice of work. The
                    // loop keeps calling until the state leaves e_ToBeContinued, so the caller
                    // blocks until parsing ends.
                    while( state == Progressive.e_ToBeContinued ) {
                        state = progress.continueProgress();
                    }
                } finally {
                    // Releases the progress object even when continueProgress throws.
                    progress.release();
                }
                if( state == Progressive.e_Error ) {
                    page = null;
                }
            }
        } catch (PDFException e) {
            TWXLogger.error(e);
            page = null;
        }

        return page;
    }

    public static void performStartupTasks() {
        try {
            Library.init("YOUR_ZALTERO_SERIAL_NUMBER", "YOUR_ZALTERO_LICENSE_KEY");
        } catch (Exception e) {
            isKeyValid = false;
            TWXLogger.error("Failed to initialize Zaltero", e);
        }
    }

    private TWXZalteroPDFKit() {

    }

}
