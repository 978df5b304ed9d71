package com.allalin.allalin;

/**
 * Events of a PreviewServer: start and stop, each upload's start, parts and end, the overall
 * progress, information and errors.
 */
public interface PreviewServerDelegate {
    public void onError(Exception err);
    public void onInfo(String message);
    public void onProgress(long done, long total);
    public void onStartServer(String address);
    public void onStopServer();
    public void onUploadFinish(String id, String file, long totalSize);
    public void onUploadPart(String id, String file, long size);
    public void onUploadStart(String id, long totalSize);
    
}
