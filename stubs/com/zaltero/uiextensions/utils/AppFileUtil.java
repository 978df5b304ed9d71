// Stand-in for the PDF SDK's file helper (com.zaltero.uiextensions.utils.AppFileUtil).
package com.zaltero.uiextensions.utils;

import java.io.File;

public class AppFileUtil {
    private static final AppFileUtil instance = new AppFileUtil();

    public Boolean isOOMHappened = false;

    private AppFileUtil() {
    }

    public static AppFileUtil getInstance() {
        return instance;
    }

    /**
     * The bytes of every file under the folder.
     */
    public static long getFolderSize(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file.getPath()) : file.length();
        }
        return size;
    }
}
