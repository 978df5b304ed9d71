/*
 * Static helpers for the app's on-disk data. They build cache paths under the app's internal or
 * external files directory. They create, copy, move and delete files and directory trees, measure
 * sizes and list directory entries, read and write whole files as bytes, text or JSON, and compute
 * an MD5 checksum. Every method works on plain paths or File objects and keeps no state between
 * calls. Recursive walks (delete, copy, size) visit a directory's children first and treat
 * anything else as a single file. Several methods report failure as false, 0 or null, while copy,
 * write and the text and JSON readers pass IOException to the caller.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.allalin.Allalin;
import com.allalin.twixlreader.shared.core.TWXLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TWXFileKit {

    public static String oldCachesPath(final Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so this method
        // returns null and callers must check before building paths.
        if (context.getApplicationContext().getExternalFilesDir(null) != null) {
            return context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Joins with a single "/", so ("issues/1", context) gives "<external files dir>/issues/1".
     */
    public static String oldCachesPath(final String path, final Context context) {
        return (oldCachesPath(context) + "/" + path);
    }

    /**
     * Points at internal app storage, unlike oldCachesPath, which points at external storage.
     */
    private static String cachesPath(final Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String cachesPath(final String path, final Context context) {
        return (cachesPath(context) + "/" + path);
    }

    public static String getExtension(final String path) {
        return Allalin.fileExt(path);
    }

    public static boolean fileExists(final String path) {
        File file = new File(path);
        return file.exists();
    }

    public static boolean recreateDirectory(final String path) {
        // The && short-circuits: if the delete reports failure, no directory is created and false
        // is returned. On success an empty directory is left at path.
        return (deleteItem(path) && createDirectory(path));
    }

    public static boolean createDirectory(final String path) {
        boolean success = false;
        // An existing path counts as success without checking that it is a directory.
        if (!fileExists(path)) {
            try {
                File file = new File(path);
                // mkdirs also creates any missing parent directories and returns false if the
                // directory was not made.
                success = file.mkdirs();
            } catch (Exception exception) {
                success = false;
            }

        } else {
            success = true;
        }
        return success;
    }

    public static void moveItemFromPath(final String oldPath, final String newPath) {
        File from = new File(oldPath);
        File to = new File(newPath);
        // The move is a rename in place, so no copy is made, and renameTo's boolean result is not
        // passed on to the caller.
        from.renameTo(to);
    }

    public static void deleteRecursive(final String path) {
        deleteRecursive(new File(path));
    }

    public static void deleteRecursive(final File fileOrDirectory) {
        try {
            // Children are deleted first because File.delete only removes a directory once it is
            // empty.
            if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                // listFiles returns null when the directory cannot be read; the loop is then
                // skipped and the delete below fails on the non-empty directory.
                if (children != null) {
                    for (File child : children)
                        deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
            // Errors are only logged; the caller gets no signal that part of the tree remains.
            TWXLogger.error(e);
        }
    }

    public static void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        // Mirrors the tree. For a directory, each entry is copied under the same name in the
        // target, recursing into subdirectories. For a file, its bytes are copied, overwriting any
        // existing target.
        if (sourceLocation.isDirectory()) {
            int i = 0;
            // An existing target directory is reused, so files already in it that have no source
            // counterpart are kept.
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {

            File parent = targetLocation.getParentFile(); // create the parent dir
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create dir " + parent.getAbsolutePath());
            }

            // Nested finally blocks close the output before the input, and the input is closed
            // even if opening or writing the output throws.
            InputStream in = new FileInputStream(sourceLocation);
            try {
                OutputStream out = new FileOutputStream(targetLocation);
                try {
                    byte[] buf = new byte[1024];
                    int length;
                    // read returns -1 at end of file, which ends the loop; up to 1 KB is copied
                    // per pass.
                    while ((length = in.read(buf)) > 0) {
                        out.write(buf, 0, length);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    public static boolean deleteItem(final String path) {
        File item = new File(path);
        // A missing path counts as already deleted.
        if (!item.exists()) {
            return true;
        }

        if (item.isDirectory()) {
            // Directories always report true here, since deleteRecursive returns nothing.
            TWXFileKit.deleteRecursive(item);
            return true;
        }

        return item.delete();
    }

    /**
     * True for an existing regular file or a directory with at least one entry. False for missing
     * paths, empty or unlistable directories, and any exception.
     */
    public static boolean hasFiles(final String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

            if (f.isFile()) {
                return true;
            }

            File[] files = f.listFiles();
            if (files != null) {
                return (files.length > 0);
            }

        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isDirectory(final String path) {
        return new File(path).isDirectory();
    }

    public static boolean isFile(final String path) {
        return new File(path).isFile();
    }

    public static long fileSize(final String path) {
        File f = new File(path);

        // For a directory, the sum of all contained file lengths is returned. For example, a
        // folder holding files of 100 and 250 bytes plus a subfolder with one 50-byte file gives
        // 400. Missing paths give 0.
        if (f.isFile()) {
            return f.length();
        } else if (f.isDirectory()) {
            return getFolderSize(f);
        } else {
            return 0L;
        }
    }

    public static String formattedFileSize(final long size) {
        return Allalin.formatFileSize(size);
    }

    /**
     * Returns 0 for null. Directory entries themselves add nothing; only regular file lengths are
     * summed.
     */
    private static long getFolderSize(final File dir) {
        long size = 0;

        if (dir != null) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();

                if (files != null) {
                    for (File file : files) {
                        size += getFolderSize(file);
                    }
                }

            } else {
                size = dir.length();
            }
        }

        return size;
    }

    public static ArrayList<String> listContentsOfPath(final String path) {
        return listContentsOfPath(path, null);
    }

    /**
     * Returns bare entry names, not full paths, in listFiles order. A null or empty extension
     * keeps every entry. Otherwise the name must end with the extension, case-sensitively, so
     * ".json" keeps "feed.json" but not "feed.JSON".
     */
    public static ArrayList<String> listContentsOfPath(final String path, final String extension) {
        ArrayList<String> urlsList = new ArrayList<>();

        File directory = new File(path);
        if (directory.listFiles() != null) {
            for (File file : directory.listFiles()) {
                if (TextUtils.isEmpty(extension) || file.getName().endsWith(extension)) {
                    urlsList.add(file.getName());
                }
            }
        }
        return urlsList;
    }

    public static void writeBytesToFile(final String path, final byte[] bytes)
            throws IOException {

        // FileOutputStream truncates an existing file, so the bytes replace any earlier content.
        OutputStream out = new FileOutputStream(new File(path));
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }

    public static String readTextFile(final String path)
            throws IOException {

        BufferedReader reader = new BufferedReader(new FileReader(path));
        String line = "";
        StringBuffer stringBuffer = new StringBuffer();

        try {
            // readLine strips line terminators and a newline is appended after each line. So
            // "a\r\nb" is returned as "a\nb\n", and an empty file as an empty string.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
        } finally {
            reader.close();
        }
        return stringBuffer.toString();
    }

    public static JSONObject readJsonObjectFromFile(final String path)
            throws IOException, JSONException {

        String fileString = readTextFile(path);
        // The whole file must hold one JSON object; any other top-level value raises
        // JSONException.
        JSONObject jsonObject = new JSONObject(fileString);

        return jsonObject;
    }

    public static JSONArray readJsonArrayFromFile(final String path)
            throws IOException, JSONException {

        String fileString = readTextFile(path);
        JSONArray jsonArray = new JSONArray(fileString);

        return jsonArray;
    }

    public static String checksum(final String path) {
        return checksum(new File(path));
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex characters. Returns
     * null if MD5 is unavailable or the file cannot be opened, and raises RuntimeException on a
     * read error.
     */
    public static String checksum(final File targetFile) {

        String hexDigest = null;
        String algorithm = "MD5";
        MessageDigest digest = null;
        InputStream inputStream = null;
        byte[] buffer = new byte[8192];
        int read = 0;
        String output = "";

        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            TWXLogger.error("Exception while getting Digest", e);
            return null;
        }

        try {
            inputStream = new FileInputStream(targetFile);
        } catch (FileNotFoundException e) {
            TWXLogger.error("Exception while getting FileInputStream", e);
            return null;
        }
        try {
            while ((read = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            hexDigest = bigInt.toString(16);
            // BigInteger drops leading zeros, so a digest starting with byte 0x0f yields only 31
            // hex digits; left-padding to 32 with "0" restores the missing digit.
            output = String.format("%32s", hexDigest).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                TWXLogger.error("Exception on closing MD5 input stream", e);
            }
        }
        return output;

    }

    private TWXFileKit() {
    }
}
