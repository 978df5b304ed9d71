package com.allalin.allalin;

/**
 * Receives the progress of ZipArchive.extractAll, from 0 to 100, on the thread that extracts.
 */
public interface ZipArchiveDelegate {
    public void percentDone(long percent);
    
}
