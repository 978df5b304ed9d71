/*
 * Static logger: each call writes to logcat and, through logToFile, appends a timestamped line to
 * a file in the app's files directory. Outside debug mode it also records each line as a Sentry
 * breadcrumb. performStartupTasks must run first to set the file path and the app identifier used
 * to shorten tags. Until it runs, lines reach only logcat and the breadcrumbs. The file, its
 * writer and the date format are shared static state, guarded by the class lock in logToFile and
 * flush. The file is deleted and restarted once it grows past about 1 MB.
 */
package com.allalin.twixlreader.shared.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import io.sentry.Sentry;
import io.sentry.event.BreadcrumbBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TWXLogger {

    /**
     * SimpleDateFormat is not thread-safe. It is reached only through the synchronized logToFile,
     * so its use is serialized.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static String appIdentifier;
    private static String logPath;
    /**
     * Created lazily from logPath on the first write; the writer stays open across calls and is
     * reopened after a rotation.
     */
    private static File logFile;
    private static BufferedWriter writer;

    private TWXLogger() {
        // no init
    }

    public static void performStartupTasks(Context context) {
        // Also called on every return to the foreground. Only the path and identifier are reset;
        // an open file and writer are kept.
        logPath = context.getFilesDir() + "/twixl-reader.log";
        appIdentifier = TWXReaderSettings.appIdentifier(context);
    }

    // class name of the caller of the logging method, without the app identifier prefix
    private static String getTag() {
        // Index 0 is getTag and index 1 is the logging method that called it. Further frames of
        // this class (overloads calling each other) are skipped, so the first other frame is the caller.
        StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
        int index = 2;
        // Stopping before the last frame keeps the index inside the array even if every frame
        // belongs to this class.
        while (index < stackTraceElements.length - 1 && stackTraceElements[index].getClassName().equals(TWXLogger.class.getName())) {
            index++;
        }
        // With appIdentifier "com.example.app", "com.example.app.reader.Foo" becomes "reader.Foo";
        // classes outside that prefix keep their full name.
        return stackTraceElements[index].getClassName().replace(appIdentifier + ".", "");
    }

    public static void debug(String message) {
        // Outside debug mode, debug messages go nowhere: neither to logcat nor to the file.
        if (TWXDebugKit.isDebugMode()) {
            Log.d(getTag(), message);
            // Level strings are padded to five characters, as in "INFO ", so the file's columns
            // line up.
            logToFile("DEBUG", message);
        }
    }

    public static void debug(String formatString, Object... args) {
        // String.format runs before the debug check, so the formatting cost is paid even when the
        // message is dropped.
        debug(String.format(formatString, args));
    }

    public static void info(String message) {
        Log.i(getTag(), message);
        logToFile("INFO ", message);
    }

    public static void info(String formatString, Object... args) {
        info(String.format(formatString, args));
    }

    public static void warn(String message) {
        Log.w(getTag(), message);
        logToFile("WARN ", message);
    }

    public static void warn(String formatString, Object... args) {
        warn(String.format(formatString, args));
    }

    public static void error(String message) {
        Log.e(getTag(), message);
        logToFile("ERROR", message);
    }

    public static void error(String formatString, Object... args) {
        error(String.format(formatString, args));
    }

    public static void error(String message, Throwable throwable) {
        // The message and the stack trace become two separate entries, each with its own
        // timestamp.
        TWXLogger.error(message);
        TWXLogger.error(formatThrowable(throwable));
    }

    public static void error(Exception aException) {
        TWXLogger.error(formatException(aException));
    }

    public static void error(String message, Exception aException) {
        error(message);
        error(formatException(aException));
    }

    private static String getDateTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        return dateFormat.format(date);
    }

    private static synchronized void logToFile(String level, String message) {

        try {

            // A null or empty message returns before the breadcrumb and the file write.
            if (TextUtils.isEmpty(message)) {
                return;
            }

            if (!TWXDebugKit.isDebugMode()) {
                // add to Sentry breadcrumb after each log line
                Sentry.getContext().recordBreadcrumb(
                        new BreadcrumbBuilder().setMessage(level + " | " + message).build()
                );
            }

            if (logFile == null && logPath != null) {
                logFile = new File(logPath);
            }

            if (logFile != null) {

                // delete log file if filesize > 1Mb
                if (logFile.exists()) {
                    // The size is checked before writing, so the file can pass the limit by one
                    // line. Old content is deleted, not kept elsewhere.
                    if (logFile.length() > 1000000L) {
                        BufferedWriter oldWriter = writer;
                        // The field is cleared before close, so if close throws, the next call
                        // finds no writer and tries the delete again.
                        writer = null;
                        if (oldWriter != null) {
                            oldWriter.close();
                        }
                        logFile.delete();
                    }
                }

                // create new log file if needed
                if (!logFile.exists()) {
                    Log.i("TWXLogger", "Creating log file: " + logFile);
                    logFile.createNewFile();
                }

                if (writer == null) {
                    // Append mode keeps existing content across restarts and reopenings.
                    writer = new BufferedWriter(new FileWriter(logFile, true));
                }

                writer.write(String.format("%1s | %2s | %3s\r\n", getDateTimeStamp(), level, message));
                // Flushing every line keeps the file current if the process dies, at the cost of
                // one disk write per line.
                flush();
            }
        } catch (IOException e) {
            Log.e("TWXLogger", "Unable to flush the logfile.", e);
        } catch (Exception e) {
            Log.e("TWXLogger", Log.getStackTraceString(e));
        }
    }

    /**
     * Shares the class lock with logToFile, so a flush cannot interleave with a rotation that
     * replaces the writer.
     */
    public static synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                Log.e("TWXLogger", "Unable to flush the logfile.", e);
            }
        }
    }

    public static String getLogText() {
        try {
            flush();
            // Before the first file write, logFile is null; the resulting exception is caught, and
            // "" is returned.
            return TWXFileKit.readTextFile(logFile.getAbsolutePath());
        } catch (Exception e) {
            Log.e("TWXLogger", "Failed to get log text.", e);
            return "";
        }
    }

    /**
     * Stack trace as text, or "" for null input; error(String, Throwable) uses it. formatException
     * below does the same for Exception.
     */
    private static String formatThrowable(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        try {
            StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            return writer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatException(Exception aException) {
        if (aException == null) {
            return "";
        }

        try {
            StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            aException.printStackTrace(printWriter);
            return writer.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
