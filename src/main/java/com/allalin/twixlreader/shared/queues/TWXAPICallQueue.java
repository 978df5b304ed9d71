/*
 * Runs API-call work off the main thread by handing each runnable to Needle's background executor
 * under the "api-call" task type.
 */
package com.allalin.twixlreader.shared.queues;

import needle.Needle;

public final class TWXAPICallQueue {

    private TWXAPICallQueue() { }

    public static void execute(Runnable runnable) {
        Needle.onBackgroundThread()
            .withTaskType("api-call")
            .execute(runnable);
    }
}
