// Stand-in for the PDF SDK's exception (com.zaltero.sdk.common.PDFException): a checked exception
// carrying one of the PDFError codes.
package com.zaltero.sdk.common;

public class PDFException extends Exception {
    private final int lastError;

    public PDFException(int errorCode) {
        super(PDFError.describe(errorCode) + " (" + errorCode + ")");
        lastError = errorCode;
    }

    public PDFException(int errorCode, Throwable cause) {
        super(PDFError.describe(errorCode) + " (" + errorCode + "): " + cause.getMessage(), cause);
        lastError = errorCode;
    }

    public int getLastError() {
        return lastError;
    }
}
