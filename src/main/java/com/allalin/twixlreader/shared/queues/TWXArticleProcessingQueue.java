package com.allalin.twixlreader.shared.queues;

import needle.Needle;

public final class TWXArticleProcessingQueue {

    private TWXArticleProcessingQueue() { }

    /**
     * This is the only shown queue that runs its tasks one at a time.
     */
    public static void execute(Runnable runnable) {
        Needle.onBackgroundThread()
            .withTaskType("article-processing")
            .serially()  // run tasks one at a time, in submission order
            .execute(runnable);
    }

}
