package com.allalin.twixlreader.shared.kits;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TWXImageKit {

    /* Methods */
    private TWXImageKit() { }

    /**
     * Writes the bitmap as a lossless PNG, replacing the file if it exists. The parent directory
     * must exist already.
     */
    public static void writeBitmapToFile(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Failed to write bitmap to " + file.getAbsolutePath());
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
