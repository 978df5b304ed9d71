/*
 * Shows one content item in a web view as a page of the detail pager. onCreateView reads the
 * fragment arguments, copies the item's fields out of a short-lived Realm via fillContentInfo, and
 * adds a hidden web view. onStart or the pager then calls startProcessingContentItem, which either
 * loads a downloaded item at once or shows title and cover while requesting a download. Download
 * notifications reaching consumeNotification refresh the copied fields and start loading. Links
 * tapped in the page pass through shouldOverrideUrlLoading and onCreateWindow into doLoadUrl,
 * which handles the custom tp- schemes, PDFs and external links, and hands any other scheme to
 * onLoadURL.
 */
package com.allalin.twixlreader.views.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallbackWebView;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXJavaScriptKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXWebView;
import com.allalin.twixlreader.views.detail.article.util.TWXPdfUtil;

import io.realm.Realm;

public final class TWXDetailPageWebviewer extends TWXDetailPage implements TWXCallbackWebView {

    /**
     * Taken from the inflater in onCreateView; used for Realm lookups, translations, navigation
     * and alerts.
     */
    private Context context;
    private TWXWebView webView;

    /**
     * The next three fields are filled by fillContentInfo; startLoading loads contentItemLocalUrl
     * when contentItemPackaged is true and contentItemContentUrlString otherwise.
     */
    private String contentItemContentUrlString;

    private String contentItemLocalUrl;

    private boolean contentItemPackaged;


    // Lifecycle

    public static TWXDetailPageWebviewer newInstance(String contentItemId, boolean processOnInstantiateItem) {
        // Both values go into the arguments Bundle so that onCreateView can read them back when
        // the framework recreates the fragment.
        TWXDetailPageWebviewer detailPageWebviewer = new TWXDetailPageWebviewer();
        Bundle params = new Bundle();
        params.putString("contentItemId", contentItemId);
        params.putBoolean("processOnInstantiateItem", processOnInstantiateItem);
        detailPageWebviewer.setArguments(params);
        return detailPageWebviewer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view is stacked onto the base class's root view and starts invisible; only
        // startLoading makes it visible.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        context = inflater.getContext();
        contentItemId = getArguments().getString("contentItemId");
        // contentItemId must be set before fillContentInfo, because the Realm lookup uses it.
        fillContentInfo();
        processOnInstantiateItem = getArguments().getBoolean("processOnInstantiateItem");
        webView = new TWXWebView(getActivity());
        webView.webViewCallback = this;
        webView.setVisibility(View.INVISIBLE);
        rootView.addView(webView);
        configureColors();
        return rootView;
    }

    private void fillContentInfo() {
        // The Realm is open only while the fields are copied into plain members, so later code
        // never touches Realm objects after closeRealm.
        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);
        contentItemProjectId = contentItem.getProject().getId();
        contentItemCollectionStyleBackgroundColor = contentItem.getCollection().getCollectionStyle().getBackgroundColor();
        contentItemProjectAppTintColor = contentItem.getProject().getAppTintColor();
        contentItemCellStyleCoverScaling = contentItem.getCellStyle().getCoverScaling();
        // The cover URL is requested at 160 scaled pixels in both width and height.
        contentItemCoverImageUrl = contentItem.getCoverImageUrl(TWXPixelKit.scaledPixel(160.0f, context), TWXPixelKit.scaledPixel(160.0f, context));
        contentItemDownloaded = contentItem.isDownloaded(context);
        // Receives the same value as contentItemContentUrlString below; this one gates loading in
        // startProcessingContentItem, the other is the URL startLoading actually loads.
        contentContentUrlString = contentItem.getContentUrlString();
        contentItemToctitleText = contentItem.getTocTitleText();
        contentItemTitleText = contentItem.getTitleText();
        contentItemLocalFolder = contentItem.localFolder(context);
        contentItemContentUrlString = contentItem.getContentUrlString();
        contentItemPackaged = contentItem.isPackaged();
        contentItemLocalUrl = contentItem.localURL(context);
        TWXContentRepository.closeRealm(realm);
    }


    // Webviewer stuff

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanking the page stops whatever content and scripts the web view is still running.
        webView.loadUrl("about:blank");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (processOnInstantiateItem) {
            // The flag is cleared first, so a later onStart, for example after returning from the
            // background, does not start processing a second time.
            processOnInstantiateItem = false;
            startProcessingContentItem();
        }
    }


    // Public methods

    @Override
    public void startProcessingContentItem() {
        super.startProcessingContentItem();

        // Only a downloaded item with a content URL loads now; otherwise a placeholder is shown
        // and a high-priority download is requested, whose progress and result arrive later
        // through consumeNotification.
        if (contentItemDownloaded && contentContentUrlString != null) {
            makeEmptyForContent();
            startLoading();

        } else {
            // The TOC title is preferred and the plain title is used when it is empty; failures at
            // two later points make the same choice.
            titleLabel.setText(contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
            descriptionLabel.setText(translate(R.string.preparing_download));
            // The thumbnail is skipped when the cell style's cover scaling is "none".
            if (!contentItemCellStyleCoverScaling.equals("none")) {
                Picasso.get().load(contentItemCoverImageUrl).into(articleThumbnailView);
            }
            loadingLinearLayout.setVisibility(View.VISIBLE);

            TWXDownloadAPITask.reloadContentItem(contentItemId, "high", context.getApplicationContext(), false);
        }
    }

    @Override
    public void stopProcessingContentItem() {
        // Hides and blanks the web view before prepareForReuse, so a recycled page shows no old
        // content.
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl("about:blank");
        prepareForReuse();
    }


    @Override
    protected void startLoading() {
        Realm realm = Realm.getDefaultInstance();
        // Validation is checked against a fresh Realm lookup; a non-null message sends the page to
        // failedProcessingContentItem instead of loading.
        String errorMessage = TWXContentRepository.contentItemById(contentItemId, context, realm).validationErrors(context);
        TWXContentRepository.closeRealm(realm);
        if (errorMessage == null) {
            String loadUrl = contentItemContentUrlString;
            String pathToUse = loadUrl;
            if (contentItemPackaged) {
                pathToUse = contentItemLocalUrl;
            }

            if (pathToUse != null) {
                if (pathToUse.startsWith("http") || pathToUse.startsWith("https")) {
                    webView.loadUrl(pathToUse);

                } else {
                    webView.loadUrl("file://" + pathToUse);
                }
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The top margin equals the action bar height, so the page begins below the action
            // bar.
            TWXPixelKit.setScaledMargins(params, 0.0f, TWXDeviceKit.getActionBarHeight(context), 0.0f, 0.0f, context);
            webView.setLayoutParams(params);
            webView.setVisibility(View.VISIBLE);

        } else {
            super.failedProcessingContentItem(errorMessage, contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
        }
    }


    // Notifications

    @Override
    public void consumeNotification(TWXNotification notification) {
        // Notifications for other item ids are ignored; progress info is parsed as an integer, so
        // non-numeric info throws NumberFormatException.
        if (notification.getItemId().equals(contentItemId)) {
            if (notification.getType().equals("TWXContentItemProgress")) {
                didUpdateProgress(Integer.parseInt(notification.getInfo()));
            } else if (notification.getType().equals("TWXContentItemDownloaded")) {
                // Fields are copied again because the download changes values such as the
                // downloaded state and local URL that startLoading relies on.
                fillContentInfo();
                makeEmptyForContent();
                startLoading();
            } else if (notification.getType().equals("TWXContentItemDownloadFailed")) {
                failedProcessingContentItem(notification.getInfo(), contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
            }
        }
    }


    // Delegation from webviewer itself

    @Override
    public void onStartLoading() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url.trim());
        if ((uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https") || uri.getScheme().equalsIgnoreCase("file")) && !url.endsWith(".pdf")) {
            return false;

        } else {
            return doLoadUrl(view, url, false);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        try {
            // The href of the focused link is fetched through a handler message; when none is
            // found, the hit-test extra is used. Both are passed to doLoadUrl with createWindow
            // set, and false is always returned, so no new window is ever opened.
            Message msg = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(msg);
            String url = msg.getData().getString("url");
            if (url != null) {
                doLoadUrl(view, url, true);
            } else {
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                if (data != null) {
                    doLoadUrl(view, data, true);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the link is logged and shown to the user as a translated
            // error alert.
            String errorMessage = TWXTranslationKit.translate(context, R.string.error_failed_to_navigate_to_url);
            TWXLogger.error(errorMessage, e);
            TWXAlerter.showError(errorMessage, context);
        }
        return false;
    }

    @Override
    public void onCloseWindow() {
    }

    @Override
    public void onFinishedLoading() {
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onError(String description) {
    }


    // Internal handling

    private boolean doLoadUrl(WebView view, String url, boolean createWindow) {
        // For links from onCreateWindow, TWXNavigator gets the first chance; if it handles the
        // URL, nothing else runs.
        Uri uri = Uri.parse(url);
        if (createWindow) {
            if (TWXNavigator.navigateToURLString(url, null, context)) {
                return true;
            }
        }

        if (uri.getScheme().equalsIgnoreCase("tp-swiping")) {
            if (uri.getHost().equalsIgnoreCase("enable")) {
                onResetSwiping();
            } else if (uri.getHost().equalsIgnoreCase("disable")) {
                onDisableSwiping();
            }

            return true;

        } else if (uri.getScheme().equalsIgnoreCase("tp-entitlements-get-token")) {
            Realm realm = Realm.getDefaultInstance();
            // The project's entitlement token is read from Realm and handed, together with the
            // request URI, to the JavaScript kit that answers the page.
            String entitlementToken = TWXContentRepository.projectById(contentItemProjectId, context, realm).getEntitlementToken();
            TWXContentRepository.closeRealm(realm);
            TWXJavaScriptKit.runGetEntitlementToken(uri, view, entitlementToken);
            return true;

        } else if (uri.getScheme().equalsIgnoreCase("tp-device-info")) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(contentItemProjectId, context, realm);
            String deviceId = TWXDeviceKit.getUUID(context);
            String appVersion = TWXReaderSettings.appVersion(context);
            String bundleIdentifier = TWXReaderSettings.appIdentifier(context);
            String entitlementToken = project.getEntitlementToken();
            TWXContentRepository.closeRealm(realm);
            TWXJavaScriptKit.runGetDeviceInfo(uri, webView, deviceId, appVersion, bundleIdentifier, entitlementToken);
            return true;

        } else {
            // The ".pdf" check ignores case and runs before the http checks below, so such links
            // go to TWXPdfUtil regardless of their scheme.
            if (url.toLowerCase().endsWith(".pdf")) {
                TWXPdfUtil.handlePdf(this, url, 0);
                return true;

            } else if (url.equalsIgnoreCase("tp-article-top://show")) {
                view.scrollTo(0, 0);
                return true;

            } else if (url.equalsIgnoreCase("tp-article-bottom://show")) {
                view.scrollTo(0, view.getContentHeight());
                return true;

            } else {
                // Remote links leave the web view only when they end in ".pdf" or carry
                // tp-open-in-device-browser=1 or tp-open-in-web-browser=1; any other http or https
                // link returns false so the web view loads it itself.
                if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) {
                    if (uri.toString().endsWith(".pdf")) {
                        TWXNavigator.navigateToExternalPdfController(contentItemProjectId, uri.toString().replace(" ", "%20"), context);
                    } else if (uri.toString().contains("tp-open-in-device-browser=1")) {
                        TWXNavigator.navigateToBrowser(uri.toString(), context);
                    } else if (uri.toString().contains("tp-open-in-web-browser=1")) {
                        TWXNavigator.navigateToURL(uri, contentItemProjectId, context);
                    } else {
                        return false;
                    }
                    return true;

                } else {
                    // Any other scheme is handed to onLoadURL, and its result decides whether the
                    // web view skips loading.
                    return onLoadURL(url);
                }
            }
        }
    }

}
