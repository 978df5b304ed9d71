/*
 * Shows one content item's local file in a TWXWebView, downloading the item first when needed. The
 * constructor copies the item's download state, content URL and local path out of Realm. If the
 * item is downloaded and has a content URL, it calls startLoading at once; otherwise it shows a
 * spinner with a percentage label and asks TWXDownloadAPITask to reload the item. Afterwards
 * consumeNotification handles notifications for this item on the main thread: it updates the
 * label, or calls startLoading on the downloaded notification. startLoading loads the file only
 * when the item has no validation errors and has a local path.
 */
package com.allalin.twixlreader.views.browse;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.views.base.TWXActivityIndicatorView;
import com.allalin.twixlreader.views.base.TWXBoldLabel;
import com.allalin.twixlreader.views.base.TWXWebView;

import io.realm.Realm;

import needle.Needle;

public final class TWXBrowseCollectionWebView extends RelativeLayout {

    public final TWXWebView twxWebView;
    /**
     * Used to read the item again in startLoading and to filter notifications by item id.
     */
    private final String contentItemId;
    /**
     * Captured once here; startLoading uses this value even when it runs after a later download.
     */
    private final String contentItemLocalUrl;
    /**
     * Stays null when the item was already downloaded at construction, which is why
     * consumeNotification checks it.
     */
    private TWXBoldLabel progressLabel;

    private final Activity context;

    public TWXBrowseCollectionWebView(Activity context, String contentItemId) {
        super(context);

        this.context = context;

        this.contentItemId = contentItemId;

        // Content item

        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        boolean contentItemDownloaded = contentItem.isDownloaded(context);
        String contentItemContentUrlString = contentItem.getContentUrlString();
        this.contentItemLocalUrl = contentItem.localURL(context);

        // Every value needed later was copied into locals or fields first, because the item cannot
        // be read after the Realm closes.
        TWXContentRepository.closeRealm(realm);

        this.twxWebView = new TWXWebView(context);
        this.twxWebView.setBackgroundColor(Color.TRANSPARENT);

        // Setup and start loading

        if (contentItemDownloaded && contentItemContentUrlString != null) {
            startLoading();
        } else {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setBackgroundColor(Color.TRANSPARENT);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Progress view

            TWXActivityIndicatorView progressView = new TWXActivityIndicatorView(context);

            // Progress label

            this.progressLabel = new TWXBoldLabel(context, "0 %");
            this.progressLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            TWXPixelKit.setScaledPadding(this.progressLabel, 0.0f, 10.0f, 0.0f, 0.0f, context);

            linearLayout.addView(progressView);
            linearLayout.addView(this.progressLabel);

            // The progress layout is never removed; startLoading adds the web view later, so the
            // web view sits above it in drawing order.
            this.addView(linearLayout, linearLayoutParams);

            TWXDownloadAPITask.reloadContentItem(contentItemId, "high", context.getApplicationContext(), false);
        }
    }

    //----------------------------------------------------------------------------------------
    // Public methods
    //----------------------------------------------------------------------------------------

    protected void startLoading() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // addView throws IllegalStateException when the web view already has a parent, for example
        // on a second downloaded notification. The catch logs it and loading still goes ahead.
        try {
            this.addView(this.twxWebView, layoutParams);
        } catch (Exception exception) {
            TWXLogger.error(exception);
        }

        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, this.context, realm);
        // Validation is read from Realm again on each call, unlike the local path, which was fixed
        // at construction.
        String validationError = contentItem.validationErrors(this.context);

        TWXContentRepository.closeRealm(realm);

        if (validationError == null && this.contentItemLocalUrl != null) {
            this.twxWebView.loadUrl("file://" + this.contentItemLocalUrl);
        }
    }

    public void consumeNotification(final TWXNotification notification) {
        if (notification.getItemId().equals(contentItemId)) {

            // Views are changed only on the main thread, so the handling is posted there whatever
            // thread delivered the notification.
            Needle.onMainThread().execute(new Runnable() {
                @Override
                public void run() {
                    switch (notification.getType()) {
                        case "TWXContentItemProgress":
                            if (progressLabel != null) {
                                // The info value gets a percent sign, so "42" shows as "42%".
                                // Notification types not listed here are ignored.
                                progressLabel.setText(notification.getInfo() + "%");
                            }
                            break;
                        case "TWXContentItemDownloaded":
                            TWXBrowseCollectionWebView.this.startLoading();
                            break;
                        case "TWXContentItemDownloadFailed":
                            if (progressLabel != null) {
                                // The failure info replaces the percentage text as it is.
                                progressLabel.setText(notification.getInfo());
                            }
                            break;
                    }
                }
            });

        }
    }
}
