/*
 * Decides when to prompt the user to rate the app, and builds that prompt as a dialog in code. The
 * state lives in the "apprater" SharedPreferences: a launch count, the first-launch time and a
 * "dontshowagain" flag. configureWithProject lets only non-reviewer apps whose project asks for
 * rating reach appLaunched. appLaunched counts the launch and, once thresholds are met, posts
 * showRateDialog to the main thread with its preferences editor. The dialog's buttons write the
 * flag through that editor. APP_TITLE and APP_PNAME are static fields, refreshed on each call, and
 * are read by the placeholder replacement and the rate button.
 */
package com.allalin.twixlreader.shared.apprater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import needle.Needle;

public final class TWXAppRater {

    /**
     * Filled from the app_name resource in appLaunched and showRateDialog before
     * replacePlaceholders reads it.
     */
    private static String APP_TITLE = "";

    /**
     * Package name, used to build the store link when the rate button is tapped.
     */
    private static String APP_PNAME = "";

    private TWXAppRater() {
    }

    public static void configureWithProject(TWXProject project, final Context context) {
        // Returns before appLaunched, so reviewer builds never count launches or record a
        // first-launch time.
        if (TWXReaderSettings.appType(context) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            // Don't show the rate dialog in reviewer mode
            return;
        }

        // A null project is treated like one that does not ask for rating.
        if (project != null && project.isPromptForAppStoreRating()) {
            TWXLogger.info("Project is configured to prompt for app store rating");
            appLaunched(context);
        } else {
            TWXLogger.info("Project is not configured to prompt for app store rating");
        }
    }

    public static void appLaunched(final Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);

        // Once the flag is true, launches stop being counted and the dialog is never shown again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        APP_TITLE = mContext.getResources().getString(R.string.app_name);
        APP_PNAME = mContext.getPackageName();

        SharedPreferences.Editor editor = prefs.edit();

        // On the very first call the stored value is absent, so 0 becomes 1.
        long launch_count = prefs.getLong("launch_count", 0);
        launch_count++;
        editor.putLong("launch_count", launch_count);

        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no first launch has been recorded yet, so the current time is stored once and
        // kept from then on.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Both conditions must hold, at least the 15th counted launch and at least 10 days since
        // first launch. Example: first launch at day 0, fifteenth launch at day 4 shows nothing; a
        // launch on day 10 shows the dialog. The count keeps rising, so every later launch shows
        // it again until "dontshowagain" is true.
        if (launch_count >= 15) {
            // 864000000 ms equals 10 × 86,400,000 ms, that is 10 days.
            if (System.currentTimeMillis() >= date_firstLaunch + 864000000) {
                // Dialogs must be built on the main thread, so the dialog is posted there. The
                // editor passed in is the same one applied just below.
                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        TWXAppRater.showRateDialog(mContext, editor);
                    }
                });
            }
        }

        editor.apply();
    }

    /**
     * editor may be null; the two flag buttons then only dismiss the dialog. The static title and
     * package fields are refreshed here too, so they are set even when this is called without
     * appLaunched.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        APP_TITLE = mContext.getResources().getString(R.string.app_name);
        APP_PNAME = mContext.getPackageName();

        String messageTitle = mContext.getResources().getString(R.string.apprating_message_title);
        String message = mContext.getResources().getString(R.string.apprating_message);

        messageTitle = replacePlaceholders(messageTitle);
        message = replacePlaceholders(message);

        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(messageTitle);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        TWXPixelKit.setScaledPadding(ll, 8, 8, 8, 8, mContext);

        TextView tv = new TextView(mContext);
        tv.setText(message);
        tv.setWidth(TWXPixelKit.scaledPixel(240,mContext));
        TWXPixelKit.setScaledPadding(tv, 4, 4, 4, 12, mContext);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText(mContext.getResources().getString(R.string.apprating_rate_button_title));
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + APP_PNAME)));
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText(mContext.getResources().getString(R.string.apprating_remindme_button_title));
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    // Writing false keeps the prompt active, so it reappears on the next
                    // qualifying launch. commit writes it synchronously.
                    editor.putBoolean("dontshowagain", false);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText(mContext.getResources().getString(R.string.apprating_cancel_button_title));
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    // true stops all future counting and prompts, through the check at the top of
                    // appLaunched.
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        // show() can throw, for example a WindowManager.BadTokenException when the context is an
        // activity that is no longer running. The error is only logged.
        try {
            dialog.show();
        } catch (Exception e) {
           TWXLogger.error(e);
        }
    }

    /**
     * All three placeholder spellings become the app title; for example "Rate %%APP_NAME%%"
     * becomes "Rate " followed by the title. replaceAll treats the first argument as a regular
     * expression, where % has no special meaning.
     */
    private static String replacePlaceholders(String message) {
        message = message.replaceAll("%%APP_TITLE%%", APP_TITLE);
        message = message.replaceAll("%%APPNAME%%", APP_TITLE);
        message = message.replaceAll("%%APP_NAME%%", APP_TITLE);

        return message;
    }

}
