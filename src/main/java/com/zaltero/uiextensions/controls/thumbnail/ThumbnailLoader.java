/*
 * Produces small first-page thumbnails for PDF paths through three tiers: a weakly held memory
 * map, a PNG disk cache capped at about 2 MB, and on-demand rendering. getThumbnail returns a
 * cached bitmap at once. On a miss it queues a RenderTask and returns null, and the callback later
 * reports the outcome. Only one task renders at a time: processNext starts a worker thread and
 * sets loading, and the worker posts message 1 to the main-thread handler, which clears loading
 * and starts the next task. Paths that failed are remembered and skipped until retry is called.
 */
package com.zaltero.uiextensions.controls.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Progressive;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.zaltero.sdk.pdf.Renderer;
import com.zaltero.uiextensions.utils.AppDisplay;
import com.zaltero.uiextensions.utils.AppFileUtil;
import com.zaltero.uiextensions.utils.AppStorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailLoader {
    private Context context;
    private static ThumbnailLoader instance;

    /**
     * Runs on the main looper, so the queue advances from the main thread after each worker
     * finishes.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loading = false;
                processNext();
            }
        }
    };

    /**
     * True from when a task's thread starts until the handler gets that task's completion message.
     * This keeps renders sequential.
     */
    private boolean loading;

    private DiskCache diskCache;
    /**
     * Weak references let the garbage collector reclaim thumbnails. A cleared reference just falls
     * through to the disk cache.
     */
    private Map<String, WeakReference<Bitmap>> memoryCache;
    private Vector<RenderTask> renderQueue;
    /**
     * Checked first by getThumbnail, so a failed path is not re-rendered on every request.
     */
    private Set<String> failedPaths;

    private ThumbnailLoader(Context context) {
        this.context = context;

        diskCache = new DiskCache();
        memoryCache = new ConcurrentHashMap<>();
        renderQueue = new Vector<>();
        failedPaths = new HashSet<>(10);
    }

    /**
     * Compares only the lowercase ending, without a dot. For example, "a.PDF" matches and "a.txt"
     * does not.
     */
    public static boolean isPdf(String str){
        if (str.toLowerCase().endsWith("pdf")){
            return true;
        }
        return false;
    }

    /**
     * Non-PDF, null or empty paths always return null and queue nothing. A PDF missing from both
     * caches also returns null, and the result arrives later through the callback.
     */
    public synchronized Bitmap getThumbnail(String path, ThumbnailCallback callback) {
        if (path == null || path.length() == 0){
            return null;
        }
        Bitmap bitmap = null;
        if (isPdf(path)) {
            if (failedPaths.contains(path)) {
                return null;
            }
            WeakReference<Bitmap> ref = memoryCache.get(path);
            if (ref != null) {
                bitmap = ref.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // A disk hit is promoted to memory, so the next request skips decoding.
            bitmap = diskCache.load(path);
            if (bitmap != null) {
                memoryCache.put(path, new WeakReference<Bitmap>(bitmap));
                return bitmap;
            }
            enqueue(path, callback);
            processNext();
        }
        return bitmap;
    }

    /**
     * Duplicates are rejected through RenderTask.equals. A repeat request with the same callback
     * and path is therefore queued once.
     */
    private void enqueue(String path, ThumbnailCallback callback) {
        RenderTask task = new RenderTask(path, callback);
        if (!renderQueue.contains(task)) {
            renderQueue.add(task);
        }
    }

    /**
     * Clears the failure mark so a later getThumbnail will render the path again, and queues it
     * right away.
     */
    public synchronized void retry(String path, ThumbnailCallback callback) {
        failedPaths.remove(path);
        enqueue(path, callback);
        processNext();
    }

    /**
     * Does nothing while a render is in progress. The handler calls it again once that render
     * reports back.
     */
    public synchronized void processNext() {
        if (loading) {
            return;
        }
        if (renderQueue.size() > 0) {
            loading = true;
            RenderTask task = renderQueue.remove(0);
            if (task != null) {
                // Each task gets its own short-lived thread. The queue head is removed before the
                // thread starts, so it can't be picked twice.
                new Thread(task).start();
            }
        }
    }

    private int toPx(int dp) {
        return AppDisplay.getInstance(context).dp2px(dp);
    }

    /**
     * Lazily creates a single loader and keeps the context passed on that first call. Later
     * contexts are ignored.
     */
    public static ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader(context);
        }
        return instance;
    }

    /**
     * Called on the worker thread that rendered the page, not on the main thread.
     */
    public interface ThumbnailCallback {
        void onResult(boolean success, String path);
    }

    class DiskCache {
        /**
         * A cached file that exists but no longer decodes is deleted, so the caller falls back to
         * rendering. A successful read refreshes the file's timestamp, so trim treats it as
         * recently used.
         */
        public Bitmap load(String path) {
            if (path == null || path.equals("")) {
                return null;
            }
            File file = new File(cacheDirectory(), fileName(path));
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    touch(file);
                    return bitmap;
                } else {
                    file.delete();
                }
            }
            return null;
        }

        /**
         * When the folder already exceeds 2 MB, it is trimmed before the new file is written, so
         * the cap is checked only on writes.
         */
        public void save(Bitmap bitmap, String path) {
            if (bitmap == null) {
                return;
            }
            if (path == null || path.equals("")) {
                return;
            }
            File directory = cacheDirectory();
            if (!directory.exists()) {
                directory.mkdirs();
            }
            long cacheSize = 2 * 1024 * 1024;
            long fileSize = AppFileUtil.getFolderSize(directory.getPath());
            if (fileSize > cacheSize){
                trim(directory);
            }
            File file = new File(directory, fileName(path));
            try {
                // Deleting and recreating the file replaces any stale thumbnail for the same path.
                // I/O errors are only printed.
                if (file.exists()){
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sorts files oldest-first by modification time and deletes the first 40% plus one,
         * keeping only names containing ".cache". For example, 10 files gives (int)(0.4*10+1) = 5
         * removals.
         */
        private boolean trim(File directory) {
            File[] files = directory.listFiles();
            if (files == null) {
                return true;
            }
            long cacheSize = 2 * 1024 * 1024;
            long fileSize = AppFileUtil.getFolderSize(directory.getPath());
            if (fileSize > cacheSize) {
                int removeFactor = (int) (0.4 * files.length + 1);
                Arrays.sort(files, new Comparator() {
                    public int compare(Object o1, Object o2){
                        File f1 = (File) o1;
                        File f2 = (File) o2;
                        if (f1.lastModified() > f2.lastModified()){
                            return 1;
                        } else if (f1.lastModified() < f2.lastModified()){
                            return -1;
                        }
                        return 0;
                    }
                });
                for (int i = 0; i < removeFactor; i++){
                    if (files[i].getName().contains(".cache")){
                        files[i].delete();
                    }
                }
            }
            return true;
        }

        private void touch(File file) {
            file.setLastModified(System.currentTimeMillis());
        }

        /**
         * Strips separators and appends ".cache", so "/sdcard/a.pdf" becomes "sdcarda.pdf.cache".
         * Paths that differ only in their separators share one file.
         */
        private String fileName(String path) {
            return path.replace(File.separator, "") +  ".cache";
        }

        //The directory where the cached thumbnails will be stored
        private File cacheDirectory() {
            return new File(AppStorageManager.getInstance(context).getCacheDir(), "FMThumbnailCache");
        }

        /**
         * Used after a failed render so that no stale bitmap is served later.
         */
        public void remove(String path) {
            File file = new File(cacheDirectory(), fileName(path));
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Renders the first page of one file into a fixed 38x44 dp bitmap. It then updates the caches,
     * the failure set and the callback, and signals the handler.
     */
    class RenderTask implements Runnable {
        private String path;
        private ThumbnailCallback callback;

        public RenderTask(String path, ThumbnailCallback callback) {
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean success = false;
            Bitmap bitmap = null;
            try {
                // An OutOfMemoryError here or during rendering leaves success false, so the path
                // is marked as failed.
                bitmap = Bitmap.createBitmap(toPx(38), toPx(44), Bitmap.Config.ARGB_8888);
                int result = renderPage(path, 0, bitmap, new Point(0, 0),
                        new Point(toPx(38), toPx(44)), 0);
                if (result == 0) {
                    success = true;
                }
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            }
            // On success the bitmap goes to disk and memory. On failure all trace of it is removed
            // and the bitmap memory is freed, so only failedPaths still records the path.
            if (success) {
                diskCache.save(bitmap, path);
                memoryCache.put(path, new WeakReference<Bitmap>(bitmap));
            } else {
                // Locks the loader because failedPaths is a plain HashSet that synchronized
                // methods read on other threads.
                synchronized (ThumbnailLoader.this) {
                    failedPaths.add(path);
                }
                diskCache.remove(path);
                memoryCache.remove(path);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            if (callback != null) {
                callback.onResult(success, path);
            }
            // Sent in every case, including failure. This is what lets the next queued task run.
            handler.sendEmptyMessage(1);
        }

        /**
         * Two tasks match only when they share the same callback object and paths equal ignoring
         * case. A task whose other side has a null callback never equals anything but itself.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || !(o instanceof RenderTask)) {
                return false;
            }
            RenderTask other = (RenderTask) o;
            if (other.path == null || other.callback == null) {
                return false;
            }
            if (other.callback != this.callback) {
                return false;
            }
            return other.path.equalsIgnoreCase(path);
        }

        /**
         * Returns 0 on success and -1 on failure. A failure is a set out-of-memory flag, a page
         * index outside the page count, or a PDFException from loading, parsing or rendering.
         */
        private synchronized int renderPage(String filePath, int pageIndex, Bitmap bmp,
                                            Point start, Point size, int dpi) {
            synchronized (AppFileUtil.getInstance().isOOMHappened) {
                if (AppFileUtil.getInstance().isOOMHappened) {
                    return -1;
                }
                PDFDoc doc = null;
                try {
                    doc = new PDFDoc(filePath);

                    doc.load(null);

                    // Index 0 on an empty document lands here, so a page-less PDF counts as a
                    // failed thumbnail.
                    if (pageIndex < 0 || pageIndex >= doc.getPageCount()) {
                        doc.release();
                        return -1;
                    }

                    PDFPage page = doc.getPage(pageIndex);
                    // Parsing and rendering are progressive. Each loop keeps calling
                    // continueProgress until the state is no longer 1.
                    if (!page.isParsed()) {
                        Progressive process = page.startParse(0L, null, false);
                        // keep going while the parse reports it is to be continued
                        int state = 1;
                        while (state == 1)
                            state = process.continueProgress();
                        process.release();
                    }
                    // Maps the page onto the bitmap region that starts at start and spans size.
                    // The caller passes origin (0,0) and the full bitmap size, so the page fills
                    // the thumbnail.
                    Matrix matrix = page.getDisplayMatrix(-start.x, -start.y, size.x, size.y, dpi);

                    // The bitmap is cleared to transparent or white first, so a reused pixel
                    // buffer shows no old content behind the page.
                    if (page.hasTransparency()) {
                        bmp.eraseColor(Color.TRANSPARENT);
                    } else bmp.eraseColor(Color.WHITE);

                    Renderer bitmapRender = new Renderer(bmp);
                    Progressive process = bitmapRender.startRender(page, matrix, null);
                    int state = 1;
                    while (state == 1)
                        state = process.continueProgress();
                    process.release();
                    bitmapRender.release();
                    doc.closePage(pageIndex);
                    doc.release();
                } catch (PDFException e) {
                    if (doc != null) {
                        try {
                            doc.release();
                        } catch (Exception ignored) {
                        }
                    }
                    return -1;
                }
            }

            return 0;
        }
    }
}
