// Stand-in for the PDF SDK's library entry point (com.zaltero.sdk.common.Library). init is the
// SDK's licence check: this stand-in holds no licence, so it always refuses.
package com.zaltero.sdk.common;

public class Library {
    private Library() {
    }

    public static void init(String serialNumber, String licenseKey) throws PDFException {
        throw new PDFException(PDFError.LICENSE_INVALID);
    }
}
