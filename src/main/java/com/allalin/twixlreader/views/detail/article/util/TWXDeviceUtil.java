/*
 * Reports device capabilities: whether a GPS location provider exists, whether external storage is
 * mounted, and the total, free and used byte counts of that storage volume. Each space method
 * checks the mount state first and reports 0 when storage is not mounted, and the used figure is
 * total minus free, taken from two separate StatFs reads.
 */
package com.allalin.twixlreader.views.detail.article.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Device specific utilities.
 */
public class TWXDeviceUtil {

    /**
     * Returns true if the device has GPS support.
     *
     * @return boolean GPS support
     */
    public static boolean hasGPSSupport(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getAllProviders lists the providers present on the device whether or not they are
        // enabled, so this reports hardware support, not whether GPS is switched on.
        return locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getTotalDiskSpace() {
        long totalSpace = 0;
        if (externalMemoryAvailable()) {
            File internalStorageFolder = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(internalStorageFolder.getPath());

            long blockSize = statFs.getBlockSizeLong();
            long totalBlocks = statFs.getBlockCountLong();

            // Bytes are blocks times block size in long arithmetic; for example 1,000,000 blocks
            // of 4096 bytes gives 4,096,000,000, which would not fit in an int.
            totalSpace = totalBlocks * blockSize;
        }

        return totalSpace;
    }

    public static long getFreeDiskSpace() {
        long freeSpace = 0;
        if (externalMemoryAvailable()) {
            File internalStorageFolder = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(internalStorageFolder.getPath());

            long blockSize = statFs.getBlockSizeLong();
            // Available blocks are those usable by applications, which can be fewer than the total
            // free blocks on the volume.
            long availableBlocks = statFs.getAvailableBlocksLong();

            freeSpace = blockSize * availableBlocks;
        }

        return freeSpace;
    }

    public static long getUsedDiskSpace() {
        // Each call builds its own StatFs snapshot; when storage is unmounted both return 0 and so
        // does this.
        return getTotalDiskSpace() - getFreeDiskSpace();
    }
}
