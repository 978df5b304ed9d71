/*
 * Hands article rendering runnables to Needle's background executor under the "article-rendering"
 * task type and returns to the caller at once.
 */
package com.allalin.twixlreader.shared.queues;

import needle.Needle;

public final class TWXArticleRenderingQueue {

    private TWXArticleRenderingQueue() {    }

    public static void execute(Runnable runnable) {
        Needle.onBackgroundThread()
            .withTaskType("article-rendering")
            .execute(runnable);
    }
}
