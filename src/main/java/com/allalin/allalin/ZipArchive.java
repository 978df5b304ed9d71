package com.allalin.allalin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip file on disk. Unlike the proxies beside it, the extraction runs in Java (java.util.zip),
 * so no native object stands behind it.
 */
public final class ZipArchive {
    private final String zipFile;
    
    public ZipArchive(String zipFile) {
        this.zipFile = zipFile;
    }
    
    /**
     * Extracts every entry below destination, creating it and any folders when missing. Existing
     * files are replaced only when overwrite is set. The delegate hears 0 first, then the share of
     * entries done, and 100 before this returns. Throws when the archive is missing or broken, or
     * when an entry would land outside destination. Encrypted entries are not supported, so the
     * password is not used.
     */
    public void extractAll(String destination, boolean overwrite, String password, ZipArchiveDelegate delegate) throws Exception {
        try (ZipFile zip = new ZipFile(zipFile)) {
            File root = new File(destination).getCanonicalFile();
            makeFolder(root);
            delegate.percentDone(0);
            
            int total = zip.size();
            int done = 0;
            long reported = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.equals(root) && !target.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("zip entry outside the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    makeFolder(target);
                } else if (overwrite || !target.exists()) {
                    makeFolder(target.getParentFile());
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
                
                done++;
                long percent = done * 100L / total;
                if (percent != reported) {
                    reported = percent;
                    delegate.percentDone(percent);
                }
            }
            if (reported != 100) {
                delegate.percentDone(100);
            }
        }
    }
    
    private static void makeFolder(File folder) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create folder " + folder);
        }
    }
}
