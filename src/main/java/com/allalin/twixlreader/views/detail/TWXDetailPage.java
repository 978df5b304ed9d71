/*
 * Base fragment for a detail page that shows one content item, with a loading state and an error
 * state built in code. onCreateView builds two full-size layouts that overlap. The loading one
 * holds a thumbnail, title, description and progress bar; the error one holds a thumbnail,
 * message, reason and report button. Both start invisible. Subclasses fill the protected fields
 * and override the empty hooks, while prepareForReuse, didUpdateProgress,
 * failedProcessingContentItem and makeEmptyForContent move between the states by changing
 * visibility. Page events are passed on to pageDelegate, which implements the same interface as
 * this class.
 */
package com.allalin.twixlreader.views.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.views.base.TWXBoldLabel;
import com.allalin.twixlreader.views.base.TWXButton;
import com.allalin.twixlreader.views.base.TWXLabel;
import com.allalin.twixlreader.views.base.TWXProgressView;

public class TWXDetailPage extends Fragment implements TWXDetailPageDelegate {

    protected String contentItemId;

    protected String contentItemProjectId;
    protected String contentItemProjectAppTintColor;

    protected String contentItemTitleText;
    protected String contentItemToctitleText;

    protected String contentContentUrlString;
    protected String contentItemCoverImageUrl;
    protected String contentItemLocalFolder;

    /**
     * Parsed by configureColors to choose gray or white label text.
     */
    protected String contentItemCollectionStyleBackgroundColor;
    /**
     * failedProcessingContentItem calls equals on this value, so it must be set before any failure
     * is reported.
     */
    protected String contentItemCellStyleCoverScaling;

    protected boolean contentItemDownloaded;
    protected boolean processOnInstantiateItem;

    private TWXDetailPageDelegate pageDelegate;

    protected LinearLayout loadingLinearLayout;
    protected LinearLayout errorLinearLayout;

    protected ImageView articleThumbnailView;

    protected TWXLabel descriptionLabel;
    protected TWXBoldLabel titleLabel;

    protected TWXProgressView downloadProgressBar;

    protected ImageView articleErrorThumbnailView;
    private TWXBoldLabel errorLabel;
    private TWXLabel errorDescriptionLabel;
    private TWXButton errorButton;

    /**
     * Taken from the inflater in onCreateView and null before then; the report button's click
     * listener reads it.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so its fields survive when
        // the activity is recreated; onCreateView still builds the views again each time.
        setRetainInstance(true);      
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_detail_page, container, false);

        this.context = inflater.getContext();

        // Loading layout

        this.loadingLinearLayout = new LinearLayout(this.context);
        this.loadingLinearLayout.setOrientation(LinearLayout.VERTICAL);
        this.loadingLinearLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams loadingLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Error layout

        this.errorLinearLayout = new LinearLayout(this.context);
        this.errorLinearLayout.setOrientation(LinearLayout.VERTICAL);
        this.errorLinearLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams errorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Thumbnail view

        this.articleThumbnailView = new ImageView(this.context);

        // The thumbnail is 160 scaled pixels square. The error thumbnail is given this same params
        // object, so a change to it resizes both.
        LinearLayout.LayoutParams articleThumbnailViewLayoutParams = new LinearLayout.LayoutParams(TWXPixelKit.scaledPixel(160.0f, this.context), TWXPixelKit.scaledPixel(160.0f, this.context));
        articleThumbnailViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        this.articleThumbnailView.setLayoutParams(articleThumbnailViewLayoutParams);
        // The loading thumbnail fits the whole image; the error thumbnail below uses CENTER_CROP,
        // which fills the square and crops the edges.
        this.articleThumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Title label

        this.titleLabel = new TWXBoldLabel(this.context, "");
        this.titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        TWXPixelKit.setScaledPadding(this.titleLabel, 0.0f, 10.0f, 0.0f, 0.0f, this.context);

        // Description label

        this.descriptionLabel = new TWXLabel(this.context, "");
        this.descriptionLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        // Progress view

        this.downloadProgressBar = new TWXProgressView(this.context, null, android.R.attr.progressBarStyleHorizontal);

        // The bar is 280 by 4 scaled pixels.
        RelativeLayout.LayoutParams downloadProgressBarLayoutParams = TWXPixelKit.layoutWithScaledSize(280.0f, 4.0f, this.context);
        downloadProgressBarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        this.downloadProgressBar.setLayoutParams(downloadProgressBarLayoutParams);
        // Stays hidden until didUpdateProgress shows it.
        this.downloadProgressBar.setVisibility(View.INVISIBLE);

        // Error thumbnail view

        this.articleErrorThumbnailView = new ImageView(this.context);
        this.articleErrorThumbnailView.setLayoutParams(articleThumbnailViewLayoutParams);
        this.articleErrorThumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Error label

        this.errorLabel = new TWXBoldLabel(this.context, "");
        this.errorLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        // Error description label
        this.errorDescriptionLabel = new TWXLabel(this.context, "");
        this.errorDescriptionLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        // Error button

        this.errorButton = new TWXButton(this.context, R.string.detail_page_report_a_problem_button_title);
        this.errorButton.setGravity(Gravity.CENTER_HORIZONTAL);
        this.errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the project id when the button is clicked, so it uses whatever value a
                // subclass has set by then.
                TWXNavigator.navigateToReportAProblemForProject(TWXDetailPage.this.contentItemProjectId, context);
            }
        });

        // Prepare linear layouts

        this.loadingLinearLayout.addView(this.articleThumbnailView);
        // A vertical LinearLayout stacks children in the order they are added: thumbnail, title,
        // description, then progress bar.
        this.loadingLinearLayout.addView(this.titleLabel);
        this.loadingLinearLayout.addView(this.descriptionLabel);
        this.loadingLinearLayout.addView(this.downloadProgressBar);

        this.errorLinearLayout.addView(this.articleErrorThumbnailView);
        this.errorLinearLayout.addView(this.errorLabel);
        this.errorLinearLayout.addView(this.errorDescriptionLabel);
        this.errorLinearLayout.addView(this.errorButton);

        // Hide linear layouts by default

        loadingLinearLayout.setVisibility(View.INVISIBLE);
        // Both states start hidden; prepareForReuse, didUpdateProgress or
        // failedProcessingContentItem decides which one appears.
        errorLinearLayout.setVisibility(View.INVISIBLE);

        // Add to layout

        layout.addView(loadingLinearLayout, loadingLayoutParams);
        // Added second, so the error layout draws above the loading layout if both are visible.
        layout.addView(errorLinearLayout, errorLayoutParams);

        return layout;

    }

    //----------------------------------------------------------------------------------------
    // Protected methods
    //----------------------------------------------------------------------------------------

    protected String translate(@StringRes int stringId) {
        // Uses getContext(), which returns null while the fragment is detached.
        return TWXTranslationKit.translate(getContext(), stringId);
    }

    /**
     * Uses gray text on a light collection background and white text otherwise, then tints the
     * error button when there is a project tint. Any exception while parsing or applying a color
     * is logged and skips the remaining assignments, so those labels keep their earlier colors.
     */
    protected void configureColors() {
        try {
            int textColor;
            if (TWXColorKit.colorIsLight(TWXColorKit.parseColor(this.contentItemCollectionStyleBackgroundColor))) {
                textColor = Color.GRAY;
            } else {
                textColor = Color.WHITE;
            }
            this.titleLabel.setTextColor(textColor);
            this.descriptionLabel.setTextColor(textColor);
            this.errorLabel.setTextColor(textColor);

            if (this.contentItemProjectAppTintColor != null) {
                this.errorButton.setTextColor(TWXColorKit.parseColor(this.contentItemProjectAppTintColor));
            }

        } catch (Exception exception) {
            TWXLogger.error(exception);
        }
    }

    /**
     * Puts the page back into a plain loading state: title and error text are cleared, the
     * progress bar is hidden, the description is shown, and the error layout is hidden. The
     * description text, the error description text and the error thumbnail are left as they were.
     */
    protected void prepareForReuse() {
        this.titleLabel.setText("");
        this.errorLabel.setText("");
        this.downloadProgressBar.setVisibility(View.INVISIBLE);
        this.descriptionLabel.setVisibility(View.VISIBLE);
        this.loadingLinearLayout.setVisibility(View.VISIBLE);
        this.errorLinearLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides both states so content drawn by a subclass is not covered.
     */
    protected void makeEmptyForContent() {
        this.loadingLinearLayout.setVisibility(View.INVISIBLE);
        this.errorLinearLayout.setVisibility(View.INVISIBLE);
    }

    // Override in subclass

    public void consumeNotification(TWXNotification notification) {}

    /**
     * This base page does nothing on these hooks.
     */
    protected void startLoading() {}

    public void stopProcessingContentItem() {}

    /**
     * Only tints the progress bar here; the bar becomes visible only in didUpdateProgress.
     */
    public void startProcessingContentItem() {
        if (this.contentItemProjectAppTintColor != null) {
            this.downloadProgressBar.setBarTintColor(TWXColorKit.parseColor(this.contentItemProjectAppTintColor));
        }
    }

    public void scrollToPage(int pageNumber) {}

    /**
     * Logs the id and reason, for example "abc | Timeout". prepareForReuse runs first to clear the
     * title and error text and hide the progress bar; the loading layout it just showed is then
     * hidden, and the error layout is filled in and shown.
     */
    public void failedProcessingContentItem(String reason, String errorMessage) {
        TWXLogger.error(this.contentItemId + " | " + reason);
        prepareForReuse();
        this.loadingLinearLayout.setVisibility(View.INVISIBLE);

        // set cover image

        boolean isCoverScalingNone = this.contentItemCellStyleCoverScaling.equals("none");
        // With cover scaling "none" no cover is loaded; otherwise Picasso loads the cover URL into
        // the error thumbnail in the background.
        if (!isCoverScalingNone) {
            Picasso.get().load(this.contentItemCoverImageUrl)
                    .into(articleErrorThumbnailView);
        }
        this.errorLabel.setText(errorMessage);
        this.errorDescriptionLabel.setText(reason);
        this.errorLinearLayout.setVisibility(View.VISIBLE);

        // Only allow error report if the error is not a content not available

        if (reason.equalsIgnoreCase(getResources().getString(R.string.error_content_not_available))) {
            this.errorButton.setVisibility(View.INVISIBLE);
        } else {
            this.errorButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each update makes the loading layout visible and hides the description. INVISIBLE keeps its
     * space, so the bar still appears below the empty description slot. The tint is applied again
     * on every call.
     */
    public void didUpdateProgress(int progress) {
        loadingLinearLayout.setVisibility(View.VISIBLE);
        descriptionLabel.setVisibility(View.INVISIBLE);

        if (this.contentItemProjectAppTintColor != null) {
            this.downloadProgressBar.setBarTintColor(TWXColorKit.parseColor(this.contentItemProjectAppTintColor));
        }
        this.downloadProgressBar.setVisibility(View.VISIBLE);
        this.downloadProgressBar.setProgress(progress);
    }

    //----------------------------------------------------------------------------------------
    // Getter and setter
    //----------------------------------------------------------------------------------------

    public String getContentItemId() {
        return contentItemId;
    }

    public String getContentItemProjectId() {
        return contentItemProjectId;
    }

    public String getContentItemLocalFolder() {
        return contentItemLocalFolder;
    }

    public TWXDetailPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    public void setPageDelegate(TWXDetailPageDelegate pageDelegate) {
        this.pageDelegate = pageDelegate;
    }

    //----------------------------------------------------------------------------------------
    // TWXDetailPageDelegate
    //----------------------------------------------------------------------------------------

    @Override
    public void onDetailPageShowNavigationTools() {
        // Every delegate callback below is passed on only when a pageDelegate is set; without one
        // it is dropped.
        if (this.pageDelegate != null) {
            pageDelegate.onDetailPageShowNavigationTools();
        }
    }

    @Override
    public void onDetailPageHideNavigationTools() {
        if (this.pageDelegate != null) {
            pageDelegate.onDetailPageHideNavigationTools();
        }
    }

    @Override
    public void onDetailPageToggleNavigationTools() {
        if (this.pageDelegate != null) {
            pageDelegate.onDetailPageToggleNavigationTools();
        }
    }

    @Override
    public void onDetailPageShowTOC() {
        if (this.pageDelegate != null) {
            pageDelegate.onDetailPageShowTOC();
        }
    }

    @Override
    public void onDetailPageShowShare() {
        if (this.pageDelegate != null) {
            pageDelegate.onDetailPageShowShare();
        }
    }

    @Override
    public boolean onLoadURL(String url) {
        // Returns false when no delegate is set.
        if (this.pageDelegate != null) {
            return pageDelegate.onLoadURL(url);
        } else {
            return false;
        }
    }

    @Override
    public void onDisableSwiping() {
        if (this.pageDelegate != null) {
            pageDelegate.onDisableSwiping();
        }
    }

    @Override
    public void onResetSwiping() {
        if (this.pageDelegate != null) {
            pageDelegate.onResetSwiping();
        }
    }
}
