/*
 * Plays one content item's video in a TWXWebView by building a small HTML page around a video tag.
 * newInstance stores the item id and a start flag in the arguments, and onCreateView copies the
 * item's fields out of Realm and adds a hidden web view. When processing starts, a downloaded item
 * goes straight to startLoading; otherwise a preparing state is shown and a download is requested.
 * Progress, completion and failure for that download arrive in consumeNotification. startLoading
 * reads the item again, validates it, and then either loads the player page or reports the error;
 * stopProcessingContentItem and onDestroy blank the web view.
 */
package com.allalin.twixlreader.views.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.callbacks.TWXCallbackWebView;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.views.base.TWXWebView;

import io.realm.Realm;

public final class TWXDetailPageMovie extends TWXDetailPage implements TWXCallbackWebView {

    // Variables
    private Context context;
    /**
     * Added to the layout without parameters; startLoading gives it full size below the action
     * bar.
     */
    private TWXWebView webView;
    /**
     * Filled from the same getter as contentContentUrlString but refreshed by startLoading, while
     * contentContentUrlString only helps startProcessingContentItem decide whether the item counts
     * as downloaded.
     */
    private String contentItemContentUrlString;
    /**
     * When true, the player uses contentItemLocalUrl instead of the content URL.
     */
    private boolean contentItemPackaged;
    private String contentItemLocalUrl;

    // Main methods
    public static TWXDetailPageMovie newInstance(String contentItemId, boolean processOnInstantiateItem) {
        TWXDetailPageMovie page = new TWXDetailPageMovie();
        Bundle args = new Bundle();
        args.putString("contentItemId", contentItemId);
        args.putBoolean("processOnInstantiateItem", processOnInstantiateItem);
        page.setArguments(args);
        return page;
    }

    // Override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup vg = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        this.context = inflater.getContext();

        // Store relevant content item information for use later
        contentItemId = getArguments().getString("contentItemId");
        // All fields are copied before closeRealm, so later methods never use the Realm object
        // after its Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);
        contentItemProjectId = contentItem.getProject().getId();
        contentItemCollectionStyleBackgroundColor = contentItem.getCollection().getCollectionStyle().getBackgroundColor();
        contentItemProjectAppTintColor = contentItem.getProject().getAppTintColor();
        contentItemCellStyleCoverScaling = contentItem.getCellStyle().getCoverScaling();
        contentItemCoverImageUrl = contentItem.getCoverImageUrl(TWXPixelKit.scaledPixel(160.0F, context), TWXPixelKit.scaledPixel(160.0F, context));
        contentItemDownloaded = contentItem.isDownloaded(context);
        contentContentUrlString = contentItem.getContentUrlString();
        contentItemToctitleText = contentItem.getTocTitleText();
        contentItemTitleText = contentItem.getTitleText();
        contentItemLocalFolder = contentItem.localFolder(context);
        contentItemContentUrlString = contentItem.getContentUrlString();
        contentItemPackaged = contentItem.isPackaged();
        contentItemLocalUrl = contentItem.localURL(context);
        TWXContentRepository.closeRealm(realm);
        processOnInstantiateItem = getArguments().getBoolean("processOnInstantiateItem");

        webView = new TWXWebView(getActivity());
        // Registers this page for the web view's callbacks, which are all handled as no-ops below.
        webView.webViewCallback = this;
        webView.setVisibility(View.INVISIBLE);
        vg.addView(webView);
        configureColors();
        return vg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page replaces the player page, which ends any playback still running in
        // the web view.
        webView.loadUrl("about:blank");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (processOnInstantiateItem) {
            // Cleared before processing, so a later onStart does not start the item a second time.
            processOnInstantiateItem = false;
            startProcessingContentItem();
        }
    }

    @Override
    public void startProcessingContentItem() {
        // Runs the base class's own start steps before choosing between loading and downloading.
        super.startProcessingContentItem();

        if (contentItemDownloaded && contentContentUrlString != null) { // item already downloaded, so load it
            makeEmptyForContent();
            startLoading();
        } else {
            // Uses the table-of-contents title unless it is empty, as the failure reports below
            // do.
            titleLabel.setText(!contentItemToctitleText.isEmpty() ? contentItemToctitleText : contentItemTitleText);
            descriptionLabel.setText(translate(R.string.preparing_download));
            if (!contentItemCellStyleCoverScaling.equals("none")) {
                Picasso.get()
                        .load(contentItemCoverImageUrl)
                        .into(articleThumbnailView);
            }
            loadingLinearLayout.setVisibility(View.VISIBLE);
            // Requests the download with the application context; the outcome comes back through
            // consumeNotification.
            TWXDownloadAPITask.reloadContentItem(contentItemId, "high", context.getApplicationContext(), false);
        }
    }

    @Override
    public void stopProcessingContentItem() {
        webView.setVisibility(View.INVISIBLE);
        // Blanking the page stops the video before the page is prepared for reuse.
        webView.loadUrl("about:blank");
        prepareForReuse();
    }

    @Override
    protected void startLoading() {
        TWXContentItem contentItem;
        // The item is read again because validation must reflect the files on disk after a
        // download. Only the error string and the playback source are kept, so the Realm can be
        // closed.
        Realm realm = Realm.getDefaultInstance();
        contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);
        String validationError = contentItem.validationErrors(context);
        contentItemContentUrlString = contentItem.getContentUrlString();
        contentItemPackaged = contentItem.isPackaged();
        contentItemLocalUrl = contentItem.localURL(context);
        TWXContentRepository.closeRealm(realm);
        // A null error means the item passed validation; any other value is shown as the failure
        // message below.
        if (validationError == null) {

            // Starts as the content URL and is replaced just below for packaged items.
            String tmpString = contentItemContentUrlString;

            StringBuilder html = new StringBuilder();
            html.append("<html lang=\"en\"><head>");
            html.append("<meta charset=\"UTF-8\">");
            html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
            html.append("<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">");
            html.append("<title>Document</title>");
            html.append("<style>");
            html.append("body {");
            html.append("height: 100vh;");
            html.append("display: flex;");
            html.append("justify-content: center;");
            html.append("align-items: center;");
            html.append("margin: 0;");
            html.append("padding: 0;");
            html.append("background-color: black;");
            html.append("}");
            html.append("video {");
            html.append("border: 0px;");
            html.append("}");
            html.append("</style>");
            html.append("</head>");
            html.append("<body>");
            // The player fills the page, starts on its own and shows controls; the controlsList
            // value asks the browser to hide its download option.
            html.append("<video width=\"100%\" height=\"100%\" autoplay controls=\"\" controlsList=\"nodownload\">");
            // The $$url$$ marker is replaced with the playback source before the page is loaded.
            html.append("<source src=\"$$url$$\" type=\"video/mp4\">");
            html.append("Your browser does not support the video tag.");
            html.append("</video>");
            html.append("</body></html>");

            if (contentItemPackaged) {
                tmpString = contentItemLocalUrl;
            }

            if (tmpString != null) {
                String videoHtml;
                if (tmpString.startsWith("http") || tmpString.startsWith("https")) {
                    videoHtml = html.toString().replace("$$url$$", tmpString);
                } else {
                    videoHtml = html.toString().replace("$$url$$", "file://" + tmpString);
                }

                // Loads the generated page straight from the string, without base64 encoding, as
                // UTF-8 HTML.
                webView.loadData(videoHtml, "text/html; charset=UTF-8", null);
            }
            // Layout and visibility are set whether or not a source was found, so the web view is
            // shown in both cases.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The top margin equals the action bar height, so the video sits below the bar; the
            // other three margins are zero.
            TWXPixelKit.setScaledMargins(params, 0.0F, TWXDeviceKit.getActionBarHeight(context), 0.0F, 0.0F, context);
            webView.setLayoutParams(params);
            webView.setVisibility(View.VISIBLE);
        } else {
            // Reports through the base class so the error text is shown together with the item's
            // title.
            super.failedProcessingContentItem(
                    validationError,
                    !contentItemToctitleText.isEmpty() ? contentItemToctitleText : contentItemTitleText);
        }
    }

    @Override
    public void consumeNotification(TWXNotification notification) {
        // Only notifications for this page's item are handled.
        if (notification.getItemId().equals(contentItemId)) {
            if (notification.getType().equals("TWXContentItemProgress")) {
                // Progress info arrives as text, so "75" becomes 75.
                didUpdateProgress(Integer.parseInt(notification.getInfo()));
            } else if (notification.getType().equals("TWXContentItemDownloaded")) {
                makeEmptyForContent();
                // Completion reuses the path for an already downloaded item, so startLoading reads
                // and validates the freshly stored files.
                startLoading();
            } else if (notification.getType().equals("TWXContentItemDownloadFailed")) {
                failedProcessingContentItem(notification.getInfo(), !contentItemToctitleText.isEmpty() ? contentItemToctitleText : contentItemTitleText);
            }
        }
    }

    /**
     * The web view callbacks from here on are left empty; the page follows its loading state
     * through the download notifications instead.
     */
    @Override
    public void onStartLoading() {
    }

    @Override
    public void onFinishedLoading() {
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns false for every URL, so this page handles no navigation itself.
        return false;
    }

    @Override
    public void onCloseWindow() {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returns false, so this page opens no new window for the request.
        return false;
    }
}
