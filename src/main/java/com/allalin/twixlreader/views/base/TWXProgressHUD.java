/*
 * Holds one app-wide progress dialog in a static field. Each showMessage variant first dismisses
 * the stored dialog, then builds a non-cancelable one with the theme kit's dialog theme, tints its
 * progress drawable grey once shown, and stores it. The three-argument variant makes a horizontal
 * bar that updateProgress advances one step per call. dismiss closes the dialog and clears the
 * field, so later updates do nothing. Every failure is logged instead of thrown.
 */
package com.allalin.twixlreader.views.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXDrawableKit;
import com.allalin.twixlreader.shared.kits.TWXThemeKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;

public final class TWXProgressHUD {

    /**
     * Shared by all methods; it is null until a show succeeds in building a dialog, and again
     * after dismiss.
     */
    private static ProgressDialog progressDialog = null;

    public static void showMessage(@StringRes int messageResId, Context mContext) {
        showMessage(TWXTranslationKit.translate(mContext, messageResId), mContext);
    }

    public static void showMessage(String message, Context mContext) {
        try {
            // Closes and forgets any earlier dialog first, so repeated calls replace it instead of
            // stacking dialogs.
            dismiss();
            int theme = TWXThemeKit.dialogTheme();
            progressDialog = new ProgressDialog(mContext, theme);

            progressDialog.setMessage(message);
            // Because it is not cancelable, the back key does not close it, and callers must call
            // dismiss.
            progressDialog.setCancelable(false);

            progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        // The progress bar only exists once the dialog is shown, which is why
                        // tinting waits for onShow; a failed lookup or cast is logged and the
                        // dialog stays up untinted.
                        Drawable drawable = ((ProgressBar) progressDialog.findViewById(android.R.id.progress)).getIndeterminateDrawable();
                        TWXDrawableKit.setTintColor(drawable, Color.GRAY);
                    } catch (Exception e) {
                        TWXLogger.error(e);
                    }
                }
            });

            progressDialog.show();
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * Sets the message and advances the bar by one: after showMessage with a max of 5, five calls
     * fill it. Does nothing when no dialog is stored.
     */
    public static void updateProgress(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.incrementProgressBy(1);
        }
    }

    /**
     * The same flow as the two-argument showMessage, but with a determinate horizontal bar whose
     * maximum is pProgessMax, stepped by updateProgress.
     */
    public static void showMessage(String pMessage, int pProgessMax, Context pContext) {
        try {
            dismiss();
            int theme = TWXThemeKit.dialogTheme();
            progressDialog = new ProgressDialog(pContext, theme);
            progressDialog.setMessage(pMessage);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(pProgessMax);

            progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        Drawable drawable = ((ProgressBar) progressDialog.findViewById(android.R.id.progress)).getIndeterminateDrawable();
                        TWXDrawableKit.setTintColor(drawable, Color.GRAY);
                    } catch (Exception e) {
                        TWXLogger.error(e);
                    }
                }
            });

            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            TWXLogger.error(e);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * Does nothing visible when no dialog is stored.
     */
    public static void dismiss() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        // Cleared even when dismissing threw, so updateProgress never writes to a stale dialog.
        progressDialog = null;
    }

}
