/*
 * Exposes package-level native functions for file paths, folder sizes, zip archives, cell sizing,
 * a preview server and key handling, plus two constants, all reached through the go.Seq bridge.
 * Its static initializer starts the bridge and then runs the package's native setup. Every other
 * bound class calls touch() from its own static block, so this setup has finished before any of
 * their native methods run. The two private proxy classes wrap delegate objects that live on the
 * native side of the bridge and are known here only by a Seq.Ref.
 */
package com.allalin.allalin;

import go.Seq;

public abstract class Allalin {
    private Allalin() {} // uninstantiable
    
    // Called from the bound classes' static initializers to initialize this package
    public static void touch() {}
    
    private static native void _init();
    
    static {
        // Seq.touch() must come first so that the bridge runtime is initialized before the native
        // _init() of this package is entered.
        Seq.touch();
        _init();
    }
    
    public static final String PREVIEW_SERVER_BONJOUR_TYPE = "_twixlviewer._tcp";
    
    public static final long PREVIEW_SERVER_PORT = 53652;
    
    public static native void deleteFileOrFolder(String folder) throws Exception;
    
    public static native String fileBaseName(String path);
    
    public static native String fileBaseNameWithoutExtension(String path);
    
    public static native String fileExt(String path);
    
    public static native long folderSize(String folder) throws Exception;
    
    public static native String formatFileSize(long size);
    
    public static native CellSizeCalculator newCellSizeCalculator(String scrollDirection, long numberOfColumns, long screenWidth, long screenHeight, long systemBarHeight, double paddingTop, double paddingRight, double paddingBottom, double paddingLeft, double spacingVertical, double spacingHorizontal);
    
    public static native PreviewServer newPreviewServer(PreviewServerDelegate delegate);
    
    public static native ZipArchive newZipArchive(String zipFile);
    
    public static native byte[] readFileAsBytes(String path) throws Exception;
    
    public static native String secureKey(String key);
    
    private static final class proxyPreviewServerDelegate implements Seq.Proxy, PreviewServerDelegate {
        private final Seq.Ref ref;
        
        /**
         * Increments the count the native side keeps for this ref and returns its number, so the
         * same object can be passed back across the bridge while that count keeps it alive.
         */
        public final int incRefnum() {
            Seq.incGoRef(ref.refnum);
            return ref.refnum;
        }
        
        proxyPreviewServerDelegate(Seq.Ref ref) { this.ref = ref; }
        
        public native void onError(Exception v0);
        
        public native void onStartServer(String v0);
        
        public native void onStopServer();
        
        public native void onUploadFinish(String v0, String v1, long v2);
        
        public native void onUploadStart(String v0, long v1);
        
        public native void onProgress(long v0, long v1);
        
        public native void onUploadPart(String v0, String v1, long v2);
        
        public native void onInfo(String v0);
        
    }
    private static final class proxyZipArchiveDelegate implements Seq.Proxy, ZipArchiveDelegate {
        private final Seq.Ref ref;
        
        /**
         * Same reference counting as in the preview server delegate proxy: the returned number
         * identifies this delegate when it crosses the bridge again.
         */
        public final int incRefnum() {
            Seq.incGoRef(ref.refnum);
            return ref.refnum;
        }
        
        proxyZipArchiveDelegate(Seq.Ref ref) { this.ref = ref; }
        
        public native void percentDone(long v0);
        
    }
}
