/*
 * Tracks which download ids are pending on the high-priority path and runs their work in the
 * background. execute records the id in the shared list before submitting the runnable under
 * "download-high". The list is cleared only through completed, which the work or its caller must
 * call; isInQueue reports membership in between.
 */
package com.allalin.twixlreader.shared.queues;

import java.util.ArrayList;

import needle.Needle;

public final class TWXHighPriorityDownloadQueue {

    public static final ArrayList<String> list = new ArrayList<>();
    private TWXHighPriorityDownloadQueue() { }

    // update status
    public static void completed(String id) {
        try {
            // ArrayList.remove(Object) drops only the first equal entry, so an id passed to
            // execute twice stays listed until completed is called twice.
            list.remove(id);
        } catch (Exception ignored) {
        }
    }

    //check
    public static boolean isInQueue(String id) {

        boolean inQueue = false;

        try {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(id)) {
                        inQueue = true;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return inQueue;
    }

    // add task to the queue and execute
    public static void execute(Runnable runnable, String id) {

        list.add(id);

        Needle.onBackgroundThread()
                .withTaskType("download-high")
                .execute(runnable);
    }

}
