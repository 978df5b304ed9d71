// Stand-in for the PDF SDK's error codes (com.zaltero.sdk.common.PDFError). The numbers 4, 8 and 9
// are the ones the first-commit wrappers throw as literals; the others are this stand-in's own.
package com.zaltero.sdk.common;

public final class PDFError {
    public static final int NO_ERROR = 0;
    public static final int FILE_ERROR = 1;
    public static final int FORMAT_ERROR = 2;
    public static final int PASSWORD_INVALID = 3;
    public static final int HANDLER_ERROR = 4;
    public static final int LICENSE_INVALID = 7;
    public static final int PARAM_INVALID = 8;
    public static final int UNSUPPORTED = 9;

    private PDFError() {
    }

    static String describe(int code) {
        switch (code) {
            case NO_ERROR:
                return "Success";
            case FILE_ERROR:
                return "File error";
            case FORMAT_ERROR:
                return "Format error";
            case PASSWORD_INVALID:
                return "Invalid password";
            case HANDLER_ERROR:
                return "Invalid handler";
            case LICENSE_INVALID:
                return "Invalid license";
            case PARAM_INVALID:
                return "Invalid parameter";
            case UNSUPPORTED:
                return "Unsupported";
            default:
                return "Error";
        }
    }
}
