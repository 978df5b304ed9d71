/*
 * Submits article PDF preloading work to Needle's background executor under its own
 * "article-preloading-pdf" task type, with no ordering or pool-size settings.
 */
package com.allalin.twixlreader.shared.queues;

import needle.Needle;

public final class TWXArticlePdfPreloadingQueue {

    private TWXArticlePdfPreloadingQueue() { }

    public static void execute(Runnable runnable) {
        Needle.onBackgroundThread()
                .withTaskType("article-preloading-pdf")
                .execute(runnable);
    }
}
