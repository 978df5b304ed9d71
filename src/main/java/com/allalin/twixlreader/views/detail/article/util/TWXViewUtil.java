package com.allalin.twixlreader.views.detail.article.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Util class to find the correct Id
 */
public class TWXViewUtil {

    /**
     * Starts at 1, so 0 is never returned.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in setId(int)
     * This value will not collide with ID values generated at build time by aapt for R.id
     *
     * @return A generated ID value
     */
    public static int getNextViewId() {
        return generatePreJellyBeanViewId();
    }

    /**
     * old default implementation for pre api 17 API level
     */
    private static int generatePreJellyBeanViewId() {
        // The compare-and-set retries if another thread moved the counter between get and set, so
        // concurrent callers get distinct ids.
        for (; ; ) {
            int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // After 0x00FFFFFF (16,777,215), ids restart at 1, so they repeat after that many
            // calls.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
