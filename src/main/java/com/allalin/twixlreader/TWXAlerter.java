/*
 * Static helpers that build themed AlertDialogs. Every public method ends in either show, for a
 * one-button dialog with an optional callback, or showOkCancel, for a two-answer question. Both
 * wrap their work in runOnMainThread, so the caller's thread never touches the dialog. Any
 * exception while building or showing is logged and swallowed, and in that case the callback or
 * completion never runs.
 */
package com.allalin.twixlreader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.annotation.StringRes;

import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXThemeKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;

import needle.Needle;

/**
 * Alert dialogs on top of an activity. They may be asked for from any thread; the dialog is always
 * shown on the main thread, and callbacks run there too.
 */
public final class TWXAlerter {

    /* Constants */
    private static final String ANSWER_OK = "OK";
    /**
     * Passed for the cancel button and for any cancel by back or an outside tap, so a completion
     * only has to tell "OK" apart from everything else.
     */
    private static final String ANSWER_CANCEL = "CANCEL";

    /**
     * A fixed English title, unlike message texts given by resource id, which are translated.
     */
    private static final String kErrorTitle = "Error";
    private static final String kOkButtonTitle = "OK";

    /* Methods */
    private TWXAlerter() { }

    /* Errors */
    public static void showError(@StringRes int messageResId, Context context) {
        // The resource id is translated with the given context before the text overload is used.
        showError(TWXTranslationKit.translate(context, messageResId), context, null);
    }

    public static void showError(String message, Context context) {
        showError(message, context, null);
    }

    public static void showError(String message, Context context, TWXCallback callback) {
        // Errors are not cancelable, so back or an outside tap won't close them; only the OK
        // button will.
        show(kErrorTitle, message, context, false, callback);
    }

    /* Messages */
    public static void showMessage(@StringRes int messageResId, Context context) {
        // Delegates with a null callback, which the dismiss listener skips.
        showMessage(messageResId, context, null);
    }

    public static void showMessage(@StringRes int messageResId, Context context, TWXCallback callback) {
        // A null title leaves the dialog untitled; show sets a title only when one is given.
        show(null, TWXTranslationKit.translate(context, messageResId), context, false, callback);
    }

    public static void showMessage(String title, @StringRes int messageResId, Context context, TWXCallback callback) {
        show(title, TWXTranslationKit.translate(context, messageResId), context, false, callback);
    }

    /**
     * Unlike the other messages, this one can also be closed with back or a tap outside it. The
     * callback runs however it was closed.
     */
    public static void showOpenMessage(String title, String message, Context context, TWXCallback callback) {
        show(title, message, context, true, callback);
    }

    /* Questions */

    /**
     * The completion gets ANSWER_OK ("OK") from the OK button, and ANSWER_CANCEL from the cancel
     * button or when the dialog is closed with back or a tap outside it; never null.
     */
    public static void showOkCancel(final String title, final String message, final Context context, final String okTitle, final String cancelTitle, final TWXCallbackCompletion completion) {
        // When called off the main thread this returns at once and the dialog appears later, so
        // callers must not expect it to be visible on return.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, TWXThemeKit.dialogTheme());
                    builder.setTitle(title);
                    builder.setMessage(message);
                    // Cancelable so that back goes through the cancel listener below and is
                    // reported as ANSWER_CANCEL.
                    builder.setCancelable(true);
                    builder.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            complete(completion, ANSWER_OK);
                        }
                    });
                    builder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            complete(completion, ANSWER_CANCEL);
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            complete(completion, ANSWER_CANCEL);
                        }
                    });
                    // If creating or showing fails, the error is only logged and the completion is
                    // never called.
                    builder.create().show();
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
        });
    }

    /* Helpers */
    private static void show(final String title, final String message, final Context context, final boolean cancelable, final TWXCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, TWXThemeKit.dialogTheme());
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(message);
                    // Only showOpenMessage passes true; every other path makes back do nothing.
                    builder.setCancelable(cancelable);
                    // A null listener means the button simply dismisses the dialog, which fires
                    // the dismiss listener below.
                    builder.setPositiveButton(kOkButtonTitle, null);
                    // The OK button and back both dismiss, so the callback runs exactly once.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (callback != null) {
                                callback.callback();
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    // Matches the back behaviour, so an outside tap also closes the dialog only
                    // for showOpenMessage.
                    dialog.setCanceledOnTouchOutside(cancelable);
                    dialog.show();
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
        });
    }

    /**
     * Completions are optional; a null one makes the answer go nowhere.
     */
    private static void complete(TWXCallbackCompletion completion, String answer) {
        if (completion != null) {
            completion.complete(answer);
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs right away, so the dialog is shown before the
        // public call returns. From any other thread it is posted to the main thread through
        // Needle.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Needle.onMainThread().execute(runnable);
        }
    }
}
