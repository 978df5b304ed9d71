/*
 * Reports total, free and used bytes of the external storage volume through StatFs, returning 0
 * from a query whenever the volume cannot be read.
 */
package com.allalin.twixlreader.shared.kits;

import android.os.Environment;
import android.os.StatFs;

public class TWXFileSystemKit {

    public static long totalDiskSpace() {
        try {
            final String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(path);
            return stat.getTotalBytes();
        } catch (Exception exception) {
            return 0L;
        }
    }

    public static long freeDiskSpace() {
        try {
            final String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stat = new StatFs(path);
            // Available bytes are those usable by the app, which can be fewer than the raw free
            // blocks.
            return stat.getAvailableBytes();
        } catch (Exception exception) {
            return 0L;
        }
    }

    public static long usedDiskSpace() {
        // For example, 64 GB total and 20 GB available gives 44 GB; when both queries fail the
        // result is 0.
        return (TWXFileSystemKit.totalDiskSpace() - TWXFileSystemKit.freeDiskSpace());
    }

}
