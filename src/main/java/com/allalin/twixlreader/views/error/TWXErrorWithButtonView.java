/*
 * A full-screen white view that centers a title and a description. If a button title is given, it
 * also shows a button whose clicks run a callback on the main thread. The string-resource
 * constructor translates its ids and delegates to the string constructor. After construction,
 * configureWithError replaces the texts, and configureWithCollection recolors the view from a
 * collection's style and its project's tint after first restoring the black-on-white defaults.
 */
package com.allalin.twixlreader.views.error;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXButton;
import com.allalin.twixlreader.views.base.TWXLabel;

import io.realm.Realm;

import needle.Needle;

public final class TWXErrorWithButtonView extends RelativeLayout {

    private final TWXLabel titleLabel;
    private final TWXLabel descriptionLabel;
    /**
     * Stays null when the constructor got an empty or null button title, in which case no button
     * is added to the column.
     */
    private TWXButton refreshButton;

    public TWXErrorWithButtonView(final Context context, @StringRes int title, @StringRes int description, @StringRes int buttonTitle, final TWXCallback completionCallback) {
        this(context, TWXTranslationKit.translate(context, title), TWXTranslationKit.translate(context, description), TWXTranslationKit.translate(context, buttonTitle), completionCallback);
    }

    public TWXErrorWithButtonView(final Context context, String title, String description, String buttonTitle, final TWXCallback completionCallback) {
        super(context);

        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams paramsChild = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The vertical column is wrapped in this RelativeLayout so that CENTER_IN_PARENT centers
        // it both horizontally and vertically.
        paramsChild.addRule(CENTER_IN_PARENT);
        addView(content, paramsChild);

        // The title size is 17 times this factor: 34 on a tablet and 25.5 on a phone.
        float scale = TWXDeviceKit.isTablet(context) ? 2.0f : 1.5f;

        titleLabel = new TWXLabel(context, title);
        titleLabel.setId(R.id.my_title);
        titleLabel.setTextSize(scale * 17);
        titleLabel.setTextColor(Color.BLACK);
        titleLabel.setGravity(Gravity.CENTER);
        TWXPixelKit.setScaledPadding(titleLabel, 0, 20, 0, 10, context);
        content.addView(titleLabel);

        descriptionLabel = new TWXLabel(context, description);
        descriptionLabel.setId(R.id.my_description);
        descriptionLabel.setTextColor(Color.BLACK);
        descriptionLabel.setGravity(Gravity.CENTER);
        TWXPixelKit.setScaledPadding(descriptionLabel, 0, 20, 0, 20, context);
        content.addView(descriptionLabel);

        if (!TextUtils.isEmpty(buttonTitle)) {
            refreshButton = new TWXButton(context, buttonTitle);
            refreshButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is posted to the main thread through Needle, and a null
                    // callback makes the click do nothing.
                    Needle.onMainThread().execute(new Runnable() {
                        public void run() {
                            if (completionCallback != null) {
                                completionCallback.callback();
                            }
                        }
                    });
                }
            });

            content.addView(refreshButton);
        }
    }

    /**
     * Replaces only the description; the title and the button text stay as built.
     */
    public void configureWithError(String description) {
        descriptionLabel.setText(description);
    }

    /**
     * Requires that the view was built with a non-empty button title, because refreshButton is
     * used here without a null check.
     */
    public void configureWithError(String description, String buttonTitle) {
        descriptionLabel.setText(description);
        refreshButton.setText(buttonTitle);
    }

    public void configureWithCollection(String projectId, Context context) {
        // Defaults are applied first, so colors from an earlier collection are cleared when the id
        // is null or unknown, or when the collection has no style.
        configureWithDefaults(context);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();
            // The realm is opened only for a non-null id and is closed after all colors have been
            // read from the managed objects.
            TWXCollection project = TWXContentRepository.collectionById(projectId, context, realm);
            if (project != null) {
                TWXCollectionStyle style = project.getCollectionStyle();
                if (style != null) {
                    titleLabel.setTextColor(TWXColorKit.parseColor(style.getTextColor()));
                    descriptionLabel.setTextColor(TWXColorKit.parseColor(style.getTextColor()));
                    setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
                }

                // The button color comes from the collection's owning project, not from the
                // collection style; without a project, the button keeps the app tint set by the
                // defaults.
                TWXProject authProject = project.getProject();
                if (refreshButton != null && authProject != null) {
                    refreshButton.setTextColor(TWXColorKit.parseColor(authProject.getAppTintColor()));
                }
            }
            TWXContentRepository.closeRealm(realm);
        }
    }

    private void configureWithDefaults(Context context) {
        titleLabel.setTextColor(Color.BLACK);
        descriptionLabel.setTextColor(Color.BLACK);
        if (refreshButton != null) {
            refreshButton.setTextColor(TWXReaderSettings.appTintColor(context));
        }
        setBackgroundColor(Color.WHITE);
    }
}
