package com.allalin.twixlreader.views.detail.article.util;

import com.allalin.allalin.Allalin;

import java.io.File;

/**
 * File Locator utilities.
 */
public class TWXFileLocator {

    /**
     * Resolved relative to the content item's local folder.
     */
    private static final String PDF_FOLDER = "external/pdf/";

    /**
     * Locates the path for a file url.
     *
     * @param url file to find
     * @return actual file in file system
     */
    public static File getPathForUrl(String url, File contentItemLocalFolder) {

        // Check file
        File file = new File(contentItemLocalFolder, url);

        // Check for hires/retina pair
        file = locateFoundFilePath(file);

        // Return
        return file;
    }

    /**
     * Looks for the file without scale suffix, then the @2x and @3x variants.
     * If none exists, the specified file is returned.
     *
     * @param file file to find
     * @return actual file in file system or null
     */
    public static File locateFoundFilePath(File file) {
        // Returns null only for a null file or a file without a parent. A missing file is never
        // reported as null.
        if (file != null) {
            if (file.getParentFile() != null) {
                String basePath = file.getParentFile().getAbsolutePath();
                String baseName = Allalin.fileBaseNameWithoutExtension(file.getAbsolutePath());
                String baseExtension = Allalin.fileExt(file.getAbsolutePath());
                baseName = baseName.replace("@3x", "");
                baseName = baseName.replace("@2x", "");
                File file3x = new File(basePath, baseName + "@3x." + baseExtension);
                File file2x = new File(basePath, baseName + "@2x." + baseExtension);
                // Lookup order is plain, then @2x, then @3x; the first file that exists wins.
                File fileOrig = new File(basePath, baseName + "." + baseExtension);

                // Check if exists
                if (fileOrig.exists()) {
                    return fileOrig;
                }
                else {
                    if (file2x.exists()) {
                        return file2x;
                    }
                    else {
                        if (file3x.exists()) {
                            return file3x;
                        }
                    }
                }
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
        // If no variant exists, the requested path is returned unchanged, so callers can test
        // exists() or create the file there.
        return file;
    }

    /**
     * Returns the PDF download path on disk for the specified PDF.
     *
     * @param filename filename of PDF
     * @return File object to PDF location
     */
    public static File getDownloadPathForPDF(String filename, File localFolder) {
        // For example, "doc.pdf" resolves to <localFolder>/external/pdf/doc.pdf, or to a scaled
        // variant if one exists.
        return getPathForUrl(PDF_FOLDER + filename, localFolder);
    }
}
