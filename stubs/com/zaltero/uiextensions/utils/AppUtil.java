// Stand-in for the PDF SDK's UI utility class (com.zaltero.uiextensions.utils.AppUtil).
package com.zaltero.uiextensions.utils;

public class AppUtil {
    private AppUtil() {
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
