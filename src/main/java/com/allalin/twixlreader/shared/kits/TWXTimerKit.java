/*
 * Measures wall-clock time between startTimer and printElapsed through one shared static start
 * time, so overlapping measurements overwrite each other.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;

import com.allalin.twixlreader.shared.core.TWXLogger;

public final class TWXTimerKit {

    /* Variables */
    private static long startTime;

    /* Methods */
    private TWXTimerKit() { }

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Logs seconds since startTimer with four decimals; 1234 ms prints "[1.2340s] message". Before
     * any startTimer the start is 0, giving time since the epoch.
     */
    public static void printElapsed(String message, Context context) {
        long endTime = System.currentTimeMillis();
        String formattedTime = String.format("%.04f", ((float) (endTime - startTime) / 1000.0f));
        TWXLogger.debug("[" + formattedTime + "s] " + message);
    }
}
