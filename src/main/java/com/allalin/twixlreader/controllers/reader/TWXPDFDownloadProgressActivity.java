/*
 * Brings a content item to the screen that opens its PDF, showing cover, title and download
 * progress in the meantime. onCreate copies what it needs from the item out of a short-lived
 * Realm, builds a centered column, registers as observer of the shared TWXObservableObject, and
 * then either shows the paywall or requests the download. Paywall results return through
 * onActivityResult, which re-reads the purchase state and makes the same choice again. Download
 * notifications arrive in update, are moved to the main thread and filtered by item id, so
 * progress moves the bar, completion opens the PDF controller and finishes, and failure shows an
 * alert.
 */
package com.allalin.twixlreader.controllers.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.networking.TWXObservableObject;
import com.allalin.twixlreader.views.base.TWXBoldLabel;
import com.allalin.twixlreader.views.base.TWXLabel;
import com.allalin.twixlreader.views.base.TWXProgressView;

import io.realm.Realm;

import java.util.Observable;
import java.util.Observer;

import needle.Needle;

/**
 * This activity shows the download progress of a content item.
 * Will open respective PDF controller when download is finished.
 * Shows the paywall first when the content item is not purchased.
 */
public final class TWXPDFDownloadProgressActivity extends TWXBaseActivity implements Observer {
    /**
     * Read from the "contentItemId" extra; every incoming notification is matched against it, and
     * it is reused for the paywall, the download request and the menu.
     */
    private String contentItemId;
    /**
     * Title and collection id are copied here because the Realm is closed before the paywall needs
     * them.
     */
    private String contentItemTitle;
    private String contentItemCollectionId;
    private TWXProgressView downloadProgressBar;
    /**
     * Starts as the translated "preparing download" text and is cleared by the first matching
     * progress notification.
     */
    private TWXLabel descriptionLabel;

    /**
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        this.contentItemId = intent.getStringExtra("contentItemId");

        // Get data
        Realm uiRealm = Realm.getDefaultInstance();
        // Every value needed later is read into a local or field below, before this Realm is
        // closed.
        final TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, this, uiRealm);

        String tocTitle = contentItem.getTocTitleText();
        String tmpProjectId = contentItem.getProjectId();
        String imgTitle = contentItem.getTitleText();
        this.contentItemTitle = contentItem.getTitle();
        this.contentItemCollectionId = contentItem.getCollectionId();
        String appTintColor = contentItem.getProject().getAppTintColor();
        String coverScaling = contentItem.getCellStyle().getCoverScaling();
        String coverImageUrl = contentItem.getCoverImageUrl();
        final boolean isPurchased = contentItem.isPurchased(getApplicationContext());


        TWXContentRepository.closeRealm(uiRealm);

        setBarTitle(tocTitle);
        configureWithProjectId(tmpProjectId, true);

        // Create root view
        RelativeLayout rootView = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setBackgroundColor(Color.WHITE);

        // Parent for views
        RelativeLayout containerView = new RelativeLayout(this);
        LinearLayout rowView = new LinearLayout(this);
        rowView.setOrientation(LinearLayout.VERTICAL);

        // Cover image view
        ImageView loader = new ImageView(this);
        // Square cover area of 160 scaled pixels on each side, centered horizontally in the
        // column.
        LinearLayout.LayoutParams loaderLayoutParams = new LinearLayout.LayoutParams(TWXPixelKit.scaledPixel(160, this), TWXPixelKit.scaledPixel(160, this));
        loaderLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        loader.setLayoutParams(loaderLayoutParams);
        loader.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Create Info title label
        TWXBoldLabel titleLabel = new TWXBoldLabel(this, tocTitle.isEmpty() ? imgTitle : tocTitle);
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        // Ten scaled pixels of top padding separate the title from the cover above it.
        TWXPixelKit.setScaledPadding(titleLabel, 0, 10, 0, 0, this);

        this.descriptionLabel = new TWXLabel(this, translate(R.string.preparing_download));
        descriptionLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        int progrStyle = android.R.attr.progressBarStyleHorizontal;
        this.downloadProgressBar = new TWXProgressView(this, null, progrStyle);

        RelativeLayout.LayoutParams pbLayoutParams =
                TWXPixelKit.layoutWithScaledSize(280, 4, getApplicationContext());

        downloadProgressBar.setLayoutParams(pbLayoutParams);
        // Kept invisible but still taking space, so only the description shows until progress
        // arrives.
        downloadProgressBar.setVisibility(View.INVISIBLE);
        // Without an app tint color the bar keeps its default tint.
        if (appTintColor != null) {
            downloadProgressBar.setBarTintColor(TWXColorKit.parseColor(appTintColor));
        }

        // With scaling "none" no image is loaded, yet the empty 160 by 160 view stays in the
        // column.
        if (!coverScaling.equals("none")) {
            Picasso.get().load(coverImageUrl).into(loader);
        }

        // Add subviews to container row
        rowView.addView(loader);
        rowView.addView(titleLabel);
        rowView.addView(descriptionLabel);
        rowView.addView(downloadProgressBar);

        // Add container row to base parent
        containerView.addView(rowView);

        // Center the container in the parent
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(containerView, containerParams);

        setContentView(rootView, layoutParams);

        // Subscribe to notifications
        TWXObservableObject.getInstance().addObserver(this);

        // When the item is not purchased no download is requested here; it starts only after the
        // paywall returns "OK" and the recheck finds the item purchased.
        if (!isPurchased) {
            actionShowPaywall(false);
        } else {
            // The outcome is not returned here; it comes back as notifications handled in
            // consumeNotification.
            TWXDownloadAPITask.reloadContentItem(contentItemId, "high", getApplicationContext(), false);
        }
    }

    // Private methods

    /**
     * Open paywall activity for the content item
     */
    private void actionShowPaywall(boolean animated) {
        // The answer is handled in onActivityResult, which acts only on results carrying
        // TWXActivityKit.kPaywallRequestCode.
        TWXNavigator.navigateToPayWall("contentitem", contentItemId, contentItemTitle, animated, false, false, contentItemCollectionId, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the choice made in the download paywall
        if (resultCode == Activity.RESULT_OK && requestCode == TWXActivityKit.kPaywallRequestCode) {
            // "FINISH" closes this screen, "OK" is matched ignoring case, and any other message
            // leaves the screen waiting.
            String message = data.getStringExtra("message");
            if (message.equals("FINISH")) {
                finish();
            } else if (message.equalsIgnoreCase("OK")) {
                // Purchase state is read again because the earlier value was taken before the
                // paywall ran.
                Realm uiRealm = Realm.getDefaultInstance();
                final TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, this, uiRealm);
                final boolean isPurchased = contentItem.isPurchased(getApplicationContext());
                TWXContentRepository.closeRealm(uiRealm);

                if (!isPurchased) {
                    // Still unpurchased after "OK" reopens the paywall, so the loop only ends on
                    // purchase or "FINISH".
                    actionShowPaywall(false);
                } else {
                    TWXDownloadAPITask.reloadContentItem(contentItemId, "high", getApplicationContext(), false);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate registers the observer as well, so registration also runs just before the first
        // onStart.
        TWXObservableObject.getInstance().addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The observer is removed on every stop and added again on every start.
        TWXObservableObject.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, final Object data) {
        // Callbacks can come from other threads so run this code in the main thread
        Needle.onMainThread()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Every object delivered to update has to be a TWXNotification for this
                        // cast to succeed.
                        consumeNotification((TWXNotification) data);
                    }
                });
    }

    // Private methods

    private void consumeNotification(TWXNotification notification) {
        // Notifications about other items are ignored; the item id of each notification is
        // dereferenced, so it must be non-null.
        if (notification.getItemId().equals(contentItemId)) {
            if (notification.getType().equals("TWXContentItemProgress")) {
                descriptionLabel.setText("");
                downloadProgressBar.setVisibility(View.VISIBLE);
                // The info text holds the progress as a decimal integer, for example "42" sets the
                // bar to 42.
                downloadProgressBar.setProgress(Integer.parseInt(notification.getInfo()));
            } else if (notification.getType().equals("TWXContentItemDownloaded")) {
                //Open PDF Controller for current content item
                TWXNavigator.navigateToPDFControllerForContentItem(this.contentItemId, 0, this);
                //Finish this modal activity
                finish();
            } else if (notification.getType().equals("TWXContentItemDownloadFailed")) {
                // A failed download shows the error but keeps this screen open, with the bar at
                // its last value.
                TWXAlerter.showError(notification.getInfo(), this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the external PDF download screen, which passes null, this passes the content item
        // id to the shared menu handling.
        return TWXActivityKit.onOptionsItemSelected(this, item, null, this.contentItemId);
    }
}
