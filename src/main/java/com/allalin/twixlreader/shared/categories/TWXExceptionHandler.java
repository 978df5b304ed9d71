/*
 * Installs a process-wide uncaught exception handler that logs the crash with a fixed label and
 * the thread's name, flushes the log file, then passes the exception on to the default handler
 * that existed before init ran.
 */
package com.allalin.twixlreader.shared.categories;

import com.allalin.twixlreader.shared.core.TWXLogger;

public class TWXExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final String thread;
    private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    private TWXExceptionHandler(String thread) {
        this.thread = thread;
        // Read in the constructor, which init calls before replacing the default, so this holds
        // the earlier handler and not this one.
        this.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(final Thread thread, Throwable throwable) {
        TWXLogger.error("Uncaught exception. Thread:  " + this.thread + " (" + thread.getName() + ")", throwable);
        // Flushed before delegating, because the earlier handler may end the process and buffered
        // log lines would be lost.
        TWXLogger.flush();
        uncaughtExceptionHandler.uncaughtException(thread, throwable);
    }

    public static void init(String thread) {
        Thread.setDefaultUncaughtExceptionHandler(new TWXExceptionHandler(thread));
    }
}
