/*
 * Embeds a web element in an article page and routes every navigation it makes. At construction it
 * wraps itself in an inflated browser layout, applies its settings and loads a URL built from the
 * model and the article's file. Its client sends each link to PDF handling, external navigation,
 * an intent or an inline load. It shows a progress spinner in the shared interactive container
 * while a page loads and removes it when the page finishes. Its chrome client moves fullscreen
 * video into a separate container and restores the orientation afterwards. Callers add the view
 * returned by getLayout, which holds this view inside it.
 */
package com.allalin.twixlreader.views.detail.article.uibase.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.util.TWXDeviceUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXLinkUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXPdfUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXUtil;

@SuppressLint("NewApi")
public class TWXUIWebview extends WebView {

    /**
     * Outer root that holds the inflated browser layout; getLayout hands it out so callers can add
     * it to the screen.
     */
    private FrameLayout mLayout;
    private Context mContext;
    /**
     * Container supplied by the caller that hosts fullscreen video; it is shown only while a
     * custom view is active.
     */
    private FrameLayout mCustomViewContainer;
    private View mCustomView;
    private TWXWebviewer mWebviewModel;
    /**
     * Shared container of the article page; loading spinners are added here and found again by the
     * tag "webview" plus this view's id.
     */
    private RelativeLayout interactiveContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Requested activity orientation saved before fullscreen video and reapplied when the video is
     * hidden.
     */
    private int orientation;

    TWXDetailPageArticle twxDetailPageArticle;

    /**
     * Leaves the model and containers unset and does not run init, so no content is loaded.
     */
    public TWXUIWebview(Context context) {
        super(context);
    }

    /**
     * The model and video container must be assigned before init, because init reads mWebviewModel
     * straight away.
     */
    public TWXUIWebview(Context context, TWXDetailPageArticle twxDetailPageArticle, TWXWebviewer webviewModel, RelativeLayout interactiveElements, FrameLayout layoutWebbrowser) {
        super(context);

        mWebviewModel = webviewModel;
        mCustomViewContainer = layoutWebbrowser;
        init(context, twxDetailPageArticle, interactiveElements);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Runs once from the full constructor. The order matters: the client and settings are set up
     * and the view is placed in the layout before the URL is resolved and loaded.
     */
    private void init(final Context context, final TWXDetailPageArticle twxDetailPageArticle, RelativeLayout interactiveElements) {
        mContext = context;
        this.twxDetailPageArticle = twxDetailPageArticle;
        interactiveContainer = interactiveElements;

        this.twxDetailPageArticle.getScrollView();

        mLayout = new FrameLayout(context);

        // Inflated with attachToRoot false so it takes layout params from this view without being
        // added to it; it is attached to mLayout below.
        FrameLayout browserLayout = (FrameLayout) (LayoutInflater.from(context).inflate(R.layout.layout_webbrowser, this, false));

        FrameLayout content = (FrameLayout) browserLayout.findViewById(R.id.main_content);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mLayout.addView(browserLayout, params);

        initWebSettings();

        MyWebChromeClient client = new MyWebChromeClient();
        setWebChromeClient(client);

        // This view goes inside main_content, so it sits under mLayout, which is what getLayout
        // returns.
        content.addView(this);

        // Parse webviewer URL
        String url = TWXFile.getWebviewUrl(mWebviewModel.getUrl(), twxDetailPageArticle.articleFile);

        // When the URL needs a connection and there is none, init stops here. The view then gets
        // no id, no loading entry, no WebViewClient and no transparency or scrollbar settings.
        if (twxDetailPageArticle.connectionNeededUrl(url)) {

            if (!TWXUtil.hasNetworkConnection(mContext)) {
                return;
            }

        }

        // The random id falls in 0 to 999999. It is the key in visibleloadings and the suffix of
        // the spinner tag, for example "webview482113".
        this.setId((int) (Math.random() * 1000000.0D));
        // The tag holds the element's y position from the model, boxed as a Double.
        this.setTag(Double.valueOf(mWebviewModel.getY()));
        twxDetailPageArticle.visibleloadings.add(this.getId());

        loadUrl(url);

        // Make sure cookies are saved
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();

        // Resets the model's first-load flag before the first page load starts.
        mWebviewModel.setFirsttimeloadedcomplete(false);

        setWebViewClient(new WebViewClient() {

            // Every path returns true, so the WebView never navigates by itself. Pages load here
            // only through the explicit loadUrl calls below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs under the bundled webkit asset path are swallowed with no navigation.
                if (url.startsWith("file:///android_asset/webkit/") || url.startsWith("file://android_asset/webkit/")) {

                    // Do nothing

                } else if (url.endsWith(".pdf")) {

                    // Spaces are escaped before the PDF is handed off, so "my doc.pdf" becomes
                    // "my%20doc.pdf".
                    TWXPdfUtil.handlePdf(twxDetailPageArticle, url.replace(" ", "%20"), 0);

                } else {

                    // The markers are matched with contains, so they count anywhere in the URL,
                    // including inside another parameter's value.
                    if (url.contains("tp-open-in-device-browser=1")) {

                        // Open in device browser
                        TWXNavigator.navigateToURL(Uri.parse(url), twxDetailPageArticle.getContentItemProjectId(), mContext);

                    } else if (url.contains("tp-open-in-web-browser=1")) {

                        // Open in web browser
                        TWXNavigator.navigateToURL(Uri.parse(url), null, mContext);

                    } else {

                        // detectLink returns true when it has already handled the URL itself; only
                        // unhandled URLs go on to the checks below.
                        boolean linkHandled = TWXLinkUtil.detectLink(twxDetailPageArticle, url);

                        if (!linkHandled) {

                            // Any exception from parsing or from the scheme check is logged, and
                            // the URL then falls through to the inline or external handling below.
                            try {
                                Uri uri = Uri.parse(url);

                                if (uri.getScheme().equalsIgnoreCase("fb") || uri.getScheme().equalsIgnoreCase("facebook")) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    twxDetailPageArticle.startActivity(intent);
                                    return true;
                                }
                            } catch (Exception e) {
                                TWXLogger.error((e).toString());
                            }

                            // When the flag is set, mail and phone links go to their own handlers
                            // and every other URL loads in this same view. When it is not set, the
                            // URL leaves through loadInlineWebviewer.
                            if (mWebviewModel.isOpenLinksInline()) {

                                if (url.startsWith("mailto:")) {

                                    TWXNavigator.navigateToEmailSheet(Uri.parse(url), mContext);
                                } else if (url.startsWith("tel:") || url.startsWith("callto:")) {

                                    TWXNavigator.navigateToCall(mContext, url);
                                } else {

                                    // The URL loads here rather than through the return value, and
                                    // cookies are synced right after.
                                    view.loadUrl(url);

                                    // Make sure cookies are saved
                                    CookieSyncManager.getInstance().sync();

                                }

                            } else {

                                loadInlineWebviewer(url);
                            }

                        }

                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Removes every spinner overlay tagged for this view, because onPageStarted may
                // have added more than one. Stepping i back makes up for the shift after a
                // removal: with children [tagged, other], removing index 0 sets i to -1, and the
                // next pass checks "other" at index 0.
                for (int i = 0; i < interactiveContainer.getChildCount(); i++) {

                    View child = interactiveContainer.getChildAt(i);

                    if (child.getTag() != null) {

                        if (child.getTag().equals("webview" + view.getId())) {

                            interactiveContainer.removeView(child);
                            i--;

                        }

                    }
                }


                View v = interactiveContainer.findViewWithTag("webview" + view.getId());

                interactiveContainer.removeView(v);


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // With the indicator disabled in the model, no overlay is added for any page
                // start.
                if (mWebviewModel.isShowLoadingIndicator() == false)
                    return;

                // Only views that registered their id in visibleloadings during init get a
                // spinner.
                if (twxDetailPageArticle.visibleloadings.contains(view.getId())) {


                    RelativeLayout relativeLayout = new RelativeLayout(mContext);
                    relativeLayout.setTag("webview" + view.getId());

                    ProgressBar progressBar = new ProgressBar(mContext);

                    // Page coordinates are scaled to pixels. With scale 2, x 100, y 50, w 300 and
                    // h 200, the margins are 100*2 + 600/2 - 10 = 490 and 50*2 + 400/2 - 10 = 290.
                    int marginLeft = (int) Math.round(twxDetailPageArticle.scale * mWebviewModel.getX());
                    int marginTop = (int) Math.round(twxDetailPageArticle.scale * mWebviewModel.getY());
                    int width = (int) Math.round(twxDetailPageArticle.scale * mWebviewModel.getW());
                    int height = (int) Math.round(twxDetailPageArticle.scale * mWebviewModel.getH());

                    // A fixed 20 by 20 box; the minus 10 in the margins below is half that size,
                    // which puts the spinner's centre on the element's centre.
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(20, 20);

                    // Center the progress bar on the webviewer
                    relativeParams.setMargins(marginLeft + width / 2 - 10, marginTop + height / 2 - 10, 0, 0);

                    relativeLayout.addView(progressBar, relativeParams);

                    interactiveContainer.addView(relativeLayout);

                }
            }
        });

        // Make webview transparent
        if (mWebviewModel.isTransparent()) {
            // Fully transparent ARGB, so the page content behind the view shows through.
            this.setBackgroundColor(0x00000000);
        }

        twxDetailPageArticle.getScrollView();

        // Should we show scrollbars?
        setVerticalScrollBarEnabled(mWebviewModel.isShowScrollbars());
        setHorizontalScrollBarEnabled(mWebviewModel.isShowScrollbars());
    }

    /**
     * Called from init before the chrome client is set. It uses mContext, so init must assign
     * mContext first.
     */
    private void initWebSettings() {
        WebSettings webSettings = getSettings();

        // Pinch zoom is supported but the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Geolocation is turned on only when the device reports GPS support.
        if (TWXDeviceUtil.hasGPSSupport(mContext)) {

            webSettings.setGeolocationEnabled(true);

            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin,
                                                               GeolocationPermissions.Callback callback) {
                    callback.invoke(origin, true, false);
                }
            });
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // A wide viewport combined with overview mode lays the page out at its full width and
        // zooms out to fit the view.
        webSettings.setUseWideViewPort(true);

        // zoom to fit screen
        webSettings.setLoadWithOverviewMode(true);
    }

    public FrameLayout getLayout() {
        return mLayout;
    }

    /**
     * Handles fullscreen video, video loading UI, opening of new windows, page titles and
     * geolocation prompts for this view.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private LinearLayout mVideoProgressView;

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // The orientation is saved only when no custom view is showing, so a repeated call
            // cannot overwrite it with the unspecified value set just below.
            if (mCustomView == null) {
                orientation = twxDetailPageArticle.getActivity().getRequestedOrientation();
            }
            twxDetailPageArticle.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            TWXUIWebview.this.setVisibility(View.GONE);

            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                // Only one fullscreen view is kept; a second request is dismissed at once through
                // its own callback.
                callback.onCustomViewHidden();
                return;
            }

            FrameLayout frame = (FrameLayout) view;

            mCustomView = view;

            TWXUIWebview.this.setVisibility(View.GONE);
            mCustomViewContainer.setVisibility(View.VISIBLE);
            mCustomViewContainer.addView(view);
            mCustomViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no custom view is active, so the stored callback is used only
            // after onShowCustomView has set it.
            if (mCustomView == null)
                return;

            mCustomView.setVisibility(View.GONE);

            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;

            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();

            TWXUIWebview.this.setVisibility(View.VISIBLE);
            // Reapplies the orientation saved in onShowCustomView.
            twxDetailPageArticle.getActivity().setRequestedOrientation(orientation);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once on first use and then reused; it is inflated against mLayout only for
            // its layout params and is not attached to it.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mVideoProgressView = (LinearLayout) inflater.inflate(R.layout.layout_video_loading_progress, mLayout, false);
            }
            return mVideoProgressView;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

            try {
                // requestFocusNodeHref fills the message data under "url" with the focused link's
                // href. When that is null, the hit-test extra is used instead.
                final Message msg = view.getHandler().obtainMessage();
                view.requestFocusNodeHref(msg);
                final String url = msg.getData().getString("url");

                if (url != null) {

                    // The link goes through the same routing as a normal navigation instead of
                    // opening a new window.
                    view.getWebViewClient().shouldOverrideUrlLoading(view, url);

                } else {

                    final String childUrl = view.getHitTestResult().getExtra();

                    if (childUrl != null) {

                        view.getWebViewClient().shouldOverrideUrlLoading(view, childUrl);

                    }
                }

            } catch (Exception e) {
                String error = TWXTranslationKit.translate(getContext(), R.string.error_failed_to_navigate_to_url);
                TWXLogger.error(error, e);
                TWXAlerter.showError(error, getContext());
            }

            // Returning false tells WebView that no new window was created for this request.
            return false;
        }

        @Override
        public void onReceivedTitle(WebView webview, String title) {
            // mContext must be an Activity; the page title becomes the activity title.
            Activity activity = (Activity) mContext;
            activity.setTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks the user, showing the requesting origin. OK grants access, while Cancel or
            // dismissing the dialog denies it. The false retain argument means the choice is not
            // remembered.
            new AlertDialog.Builder(mContext)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            // Returning false leaves the message to WebView's default handling.
            return false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any exception from the default key handling is swallowed and the key is reported as
        // unhandled.
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Loading a blank page when the view leaves the window stops any audio or video that is still
     * playing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop sound
        this.loadUrl("about:blank");
    }

    /**
     * Lets callers stop playback the same way without detaching the view.
     */
    public void unloadWebview() {
        // Stop sound
        this.loadUrl("about:blank");
    }

    private void loadInlineWebviewer(String url) {

        // Like init, this silently drops the URL when it needs a connection and the device is
        // offline; otherwise it navigates with the article's project id and context.
        if (twxDetailPageArticle.connectionNeededUrl(url)) {

            if (!TWXUtil.hasNetworkConnection(mContext)) {
                return;
            }

        }

        TWXNavigator.navigateToURL(Uri.parse(url), twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.getContext());
    }
}
