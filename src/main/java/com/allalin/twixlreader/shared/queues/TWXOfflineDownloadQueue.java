/*
 * Runs offline downloads in the background and reports their combined progress in one system
 * notification. execute registers an id at 0 percent, adds its byte size and starts a notification
 * cycle if none is active. The download reports back through progress and completed, and images
 * are counted through addImages and imageLoaded. A timer refreshes the notification every two
 * seconds. Once every registered id is at 100 and every announced image has loaded,
 * checkIfCompleted posts "Download complete", clears all state and cancels the timer, so the next
 * execute or addImages starts a new cycle.
 */
package com.allalin.twixlreader.shared.queues;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;

import io.realm.Realm;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import needle.Needle;

public final class TWXOfflineDownloadQueue {

    /**
     * Maps each id registered by execute to its last reported percentage; ids stay here at 100
     * until the whole cycle completes.
     */
    private static final Map<String, Integer> map = new HashMap<>();
    /**
     * Byte size passed to execute for each id, subtracted from fileSize when that id completes.
     */
    private static final Map<String, Long> sizes = new HashMap<>();
    private static int images_total;
    private static int images_loaded;
    private static NotificationCompat.Builder mBuilder;
    private static NotificationManager mNotifyManager;
    /**
     * True while no notification cycle is active; makeBuilderIfNeeded clears it and
     * checkIfCompleted sets it again.
     */
    public static boolean needNewBuilder = true;
    private static Timer timer;
    /**
     * Running total of bytes still outstanding: grows in execute and shrinks in completed.
     */
    public static long fileSize;

    private TWXOfflineDownloadQueue() { }

    // update progress bar for an ID
    public static void progress(String id, String progress) {
        // Unknown ids are ignored; a non-numeric progress string makes Integer.parseInt throw to
        // the caller.
        if (map.containsKey(id)) {
            map.put(id, Integer.parseInt(progress));
        }
    }

    // update progress bar for an ID
    public static void completed(String id) {
        if (map.containsKey(id)) {
            map.put(id, 100);
            try {
                // If the id has no recorded size, unboxing the null throws; the error is logged
                // and completion still proceeds.
                fileSize -= sizes.get(id);
            }catch (Exception e){
                TWXLogger.error(e);
            }
            checkIfCompleted();
        }
    }

    private static void checkIfCompleted(){

        // The cycle is done when every entry is 100, e.g. three ids give 300 and a progress sum of
        // 300; an empty map gives 0 == 0, so images alone can finish a cycle.
        int completedCount = map.size() * 100;
        int progressSum = 0;

        try{
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                progressSum = progressSum + entry.getValue();
            }

            if (completedCount == progressSum && images_total == images_loaded) {

                // Notification id 0 is the same one the progress updates use, so this replaces the
                // progress bar.
                mBuilder.setContentText("Download complete").setProgress(0,0,false);
                mNotifyManager.notify(0, mBuilder.build());
                map.clear();
                sizes.clear();
                images_total = 0;
                images_loaded = 0;
                timer.cancel();
                needNewBuilder = true;
            }

        } catch (ConcurrentModificationException ignored){
        }
    }

    public static void imageLoaded(String id, String status, Context context) {

        try{
            if(status.equals("success")){
                Realm realm = Realm.getDefaultInstance();
                try {
                    // On success the item's cover URL is copied into its offline field inside a
                    // Realm transaction.
                    TWXContentItem contentItem = TWXContentRepository.contentItemById(id, context, realm);
                    realm.beginTransaction();
                    if(contentItem != null) {
                        contentItem.setCoverImageUrlOffline(contentItem.getCoverImageUrl());
                    }
                    realm.commitTransaction();
                } finally {
                    // A transaction still open here means the commit was not reached, so it is
                    // rolled back before the Realm is closed.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    TWXContentRepository.closeRealm(realm);
                }
            }
        } catch (IllegalStateException ignored){
        }
        // Counted whatever the status, so a failed image still counts toward finishing the cycle.
        images_loaded++;
        checkIfCompleted();
    }

    /**
     * Called from the timer thread; it draws nothing once a cycle has ended and needNewBuilder is
     * true again.
     */
    private static void setProgressNotification() {
        if (needNewBuilder == false) {
            int completedCount = 0;
            try {
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    completedCount = completedCount + entry.getValue();
                }
            } catch (ConcurrentModificationException ignored) {
                return;
            }

            int currentSize = map.size();
            int currentProgress = 0;
            if (currentSize > 0) {
                // Average download percentage: ids at 50 and 100 give round(150 / 200 * 100) = 75.
                currentProgress = Math.round((float) completedCount / ((float) map.size() * 100) * 100);
            }

            int totalImages = images_total;
            int loadedImages = 0;
            if (totalImages > 0) {
                // Share of images loaded, e.g. 1 of 4 gives 25.
                loadedImages = Math.round((float) images_loaded / images_total * 100);
            }

            int finalProgress = 0;
            if (currentProgress != 0 || loadedImages > 0) {
                // Integer division runs before Math.round, so 75 and 26 give 101 / 2 = 50.
                finalProgress = Math.round((currentProgress + loadedImages) / 2);
            }

            mBuilder.setProgress(100, finalProgress, false);
            mNotifyManager.notify(0, mBuilder.build());
        }
    }

    // check
    public static boolean isInQueue(String id) {
        // Stays true for an id that has finished until its whole cycle completes and the map is
        // cleared.
        return map.containsKey(id);
    }

    public static void addImages(Context context, int total) {
        images_total = images_total + total;
        makeBuilderIfNeeded(context);
    }

    public static void execute(Runnable runnable, String id, Context context, long filesize) {

        // A duplicate id is ignored entirely: its size is not added again and its runnable is not
        // submitted.
        if(map.containsKey(id) == false ) {
            fileSize = fileSize + filesize;
            sizes.put(id, filesize);
            map.put(id, 0);
            makeBuilderIfNeeded(context);
            // At most three offline downloads run at once on the "download-offline" pool.
            Needle.onBackgroundThread()
                    .withTaskType("download-offline")
                    .withThreadPoolSize(3)
                    .execute(runnable);
        }
    }

    private static void makeBuilderIfNeeded(Context context){
        // The manager is fetched once from the first context passed in and reused for every later
        // cycle.
        if (mNotifyManager == null) {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (needNewBuilder == true) {

            needNewBuilder = false;

            // From Android 8 a notification needs a channel; creating the same channel id again on
            // later cycles does not add another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Offline Channel", NotificationManager.IMPORTANCE_HIGH);
                mNotifyManager.createNotificationChannel(notificationChannel);
            }

            mBuilder = new NotificationCompat.Builder(context, "channel-01");
            mBuilder.setContentTitle("Download Offline")
                    .setContentText("Download in progress")
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.mipmap.ic_launcher);

            // Each cycle gets a new timer that fires at once and then every 2000 ms;
            // checkIfCompleted cancels it.
            timer = new Timer();

            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    setProgressNotification();
                }
            }, 0, 2000);
        }
    }
}
