/*
 * Builds a web overlay: a WebView placed inside an inflated browser layout, sized and configured
 * from a TWXAction and the hosting article page. init wires the settings, a custom WebViewClient
 * that routes every clicked link (mail, phone, close, PDF, external browser, special app links,
 * Facebook) before loading ordinary pages itself, and a WebChromeClient that moves fullscreen
 * video into the article's shared custom view container. Fullscreen state is held in mCustomView,
 * mCustomViewCallback and mFullscreenWebChromeClient, which onShowCustomView and onHideCustomView
 * set and clear together with the article's isWeboverlayShown flag and autoplay. hide() and the
 * back key use that same state to leave fullscreen.
 */
package com.allalin.twixlreader.views.detail.article.uibase.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.util.TWXDeviceUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXLinkUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXPdfUtil;

@SuppressLint("NewApi")
public class TWXTMWeboverlayWebview extends WebView {

    private ProgressDialog progressDialogWeboverlay;
    private TWXWebviewer mWebviewModel;
    private int currentScrollX;
    private int currentScrollY;
    private GestureDetector gestureDetector;
    private Context mContext;
    private TWXAction action;
    private ImageView closeview;
    private TWXDetailPageArticle twxDetailPageArticle;
    /**
     * Points at the chrome client only while a fullscreen custom view is showing and is null
     * otherwise, so hide() can tell whether there is anything to leave.
     */
    public MyWebChromeClient mFullscreenWebChromeClient;

    public TWXTMWeboverlayWebview(Context context) {
        super(context);
    }

    /**
     * The only constructor that stores the custom view container, progress dialog and close view,
     * which the link routing and fullscreen handling below rely on.
     */
    public TWXTMWeboverlayWebview(Context context, TWXDetailPageArticle detailPageArticle, TWXWebviewer mWebviewModel,
                                  TWXAction action, ProgressDialog progressDialogWeboverlay, ImageView closeview, FrameLayout mCustomViewContainer) {
        super(context);
        this.mWebviewModel = mWebviewModel;
        this.action = action;
        this.progressDialogWeboverlay = progressDialogWeboverlay;
        this.closeview = closeview;
        this.mCustomViewContainer = mCustomViewContainer;
        this.twxDetailPageArticle = detailPageArticle;
        init(context, detailPageArticle);
    }

    public TWXTMWeboverlayWebview(Context context, TWXDetailPageArticle detailPageArticle, TWXAction action, AttributeSet attrs) {
        super(context, attrs);
        this.action = action;
        init(context, detailPageArticle);
    }

    public TWXTMWeboverlayWebview(Context context, TWXDetailPageArticle detailPageArticle, TWXAction action, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.action = action;
        init(context, detailPageArticle);
    }

    /**
     * Order matters: initWebSettings runs before the chrome client is set, so the geolocation-only
     * client it may install is replaced at once by MyWebChromeClient, whose dialog then handles
     * permission prompts.
     */
    private void init(Context context, final TWXDetailPageArticle detailPageArticle) {

        this.mContext = context;
        this.twxDetailPageArticle = detailPageArticle;

        detailPageArticle.getScrollView();

        mLayout = new FrameLayout(mContext);

        // The inflated browser layout is attached to mLayout, and the WebView itself goes into its
        // main_content frame; callers place getLayout(), not this view.
        FrameLayout mTarget = (FrameLayout) LayoutInflater.from(mContext).inflate(

                R.layout.layout_webbrowser, mLayout, false);

        FrameLayout mContentView = (FrameLayout) mTarget.findViewById(R.id.main_content);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.addView(mTarget, frameLayoutParams);

        initWebSettings();

        mWebChromeClient = new MyWebChromeClient();

        setWebChromeClient(mWebChromeClient);

        mContentView.addView(TWXTMWeboverlayWebview.this);

        setTag("weboverlay");

        int x = (int) (detailPageArticle.scale * action.getPopupX());
        int y = (int) (detailPageArticle.scale * action.getPopupY());
        int w = (int) (detailPageArticle.scale * action.getPopupW());
        int h = (int) (detailPageArticle.scale * action.getPopupH());

        // Consuming every touch event blocks scrolling, zooming and link taps alike.
        if (!action.isUserInteractionAllowed()) {
            // Totally disable interaction with the webview
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,
                h);

        params.setMargins(x, y, 0, 0);

        setVerticalScrollBarEnabled(action.isShowScrollbars());
        setHorizontalScrollBarEnabled(action.isShowScrollbars());

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Both the triple-slash and double-slash forms of the asset path are caught and
                // swallowed here.
                if (url.startsWith("file:///android_asset/webkit/")
                        || url.startsWith("file://android_asset/webkit/")) {
                    // Ignore local file-system links
                    return true;
                } else { // Handle clicked link
                    if (url.startsWith("mailto:")) { // last link was mailto:

                        TWXNavigator.navigateToEmailSheet(Uri.parse(url),
                                mContext);

                    } else if (url.startsWith("tel:")
                            || url.startsWith("callto:")) { // last link was tel:
                        TWXNavigator.navigateToCall(mContext, url);

                    } else if (url
                            .equalsIgnoreCase("tp-close://self")) {

                        detailPageArticle.closeWebOverlay(closeview);

                    } else if (url.endsWith(".pdf")) {
                        // See if it's a PDF
                        TWXPdfUtil.handlePdf(detailPageArticle, url.replace(" ", "%20"), 0);

                    } else if (url.contains("tp-open-in-device-browser=1")) {
                        // Special link handling to open external web browser
                        Uri uri = Uri.parse(url);
                        TWXNavigator.navigateToURL(uri, detailPageArticle.getContentItemProjectId(), getContext());

                    } else if (url.contains("tp-open-in-web-browser=1")) {
                        detailPageArticle.doWeblink(url);

                    } else {

                        // TWXLinkUtil gets a chance to claim the URL before any loading; if it
                        // does, nothing else happens.
                        if (TWXLinkUtil.detectLink(detailPageArticle, url)) {
                            TWXLogger.warn("Special tp link detected : " + url);
                            return true;
                        }

                        // A relative URL has a null scheme, so getScheme().equals throws; the
                        // exception is logged and the URL falls through to a normal load.
                        try {
                            Uri uri = Uri.parse(url);

                            if (uri.getScheme().equals("fb")
                                    || uri.getScheme().equals("facebook")) {

                                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                detailPageArticle.startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            TWXLogger.error(e.toString());
                        }

                        // The dialog shown here is dismissed in onPageFinished below.
                        if (action.isShowLoadingIndicator()) {
                            // Show loading indicator
                            progressDialogWeboverlay.show();
                        }

                        view.loadUrl(url);
                        CookieSyncManager.getInstance().sync();
                    }

                    // Always returning true means the WebView never loads a link on its own; only
                    // the explicit loadUrl above loads pages.
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null and isShowing checks let this run safely for loads that never showed
                // the dialog, such as the first one started by init.
                if (progressDialogWeboverlay != null && progressDialogWeboverlay.isShowing()) {
                    progressDialogWeboverlay.dismiss();
                }
            }
        };

        setWebViewClient(webViewClient);

        if (action.isScaleToFit()) {
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setUseWideViewPort(true);
        }

        if (action.isShowScrollbars()) {
            setVerticalScrollBarEnabled(true);
            setHorizontalScrollBarEnabled(true);
        } else {
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
        }

        // Load URL (attempt to open from local file)
        String loadUrl = TWXFile.getWebviewUrl(action.getUrl(),
                detailPageArticle.articleFile);
        loadUrl(loadUrl);
    }

    /**
     * Does nothing unless a fullscreen video is showing; otherwise it leaves fullscreen and drops
     * the article's reference to this overlay.
     */
    public void hide() {
        if (mFullscreenWebChromeClient != null) {
            mFullscreenWebChromeClient.onHideCustomView();
            twxDetailPageArticle.mWeboverlay = null;
        }
    }


    /**
     * Zoom is enabled by gesture only, since the on-screen controls are hidden.
     */
    private void initWebSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setBuiltInZoomControls(true);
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

        // The chrome client set here is temporary, because init installs MyWebChromeClient right
        // after this method returns.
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
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }


    public FrameLayout getLayout() {
        return mLayout;
    }

    /**
     * True while a fullscreen video view is in the custom view container.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Root of the inflated browser layout; it is built in init and returned by getLayout().
     */
    private FrameLayout mLayout;

    /**
     * Shared container owned by the article page; fullscreen video views are added to it and
     * removed from it here.
     */
    private FrameLayout mCustomViewContainer;

    /**
     * Non-null exactly while a fullscreen view is showing; the callback below is set and cleared
     * along with it.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    private MyWebChromeClient mWebChromeClient;

    private class MyWebChromeClient extends WebChromeClient {

        private LinearLayout mVideoProgressView;


        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // The overlay is hidden before the duplicate check, so it stays hidden even when a
            // second request is refused.
            TWXTMWeboverlayWebview.this.setVisibility(View.GONE);

            // Only one fullscreen view is allowed at a time; a second request is refused at once
            // through its callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            mFullscreenWebChromeClient = mWebChromeClient;
            twxDetailPageArticle.isWeboverlayShown = true;
            // Autoplay is stopped while fullscreen is showing and started again in
            // onHideCustomView.
            twxDetailPageArticle.stopAutoPlay();

        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onHideCustomView() {
            // Calling this when nothing is showing, such as from hide() twice, returns early, so
            // the cleanup below runs once per show.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            // Tells the WebView its fullscreen view is gone, then drops the callback so the back
            // key in onKeyDown no longer sees one pending.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
            TWXTMWeboverlayWebview.this.setVisibility(View.VISIBLE);
            mFullscreenWebChromeClient = null;
            twxDetailPageArticle.isWeboverlayShown = false;
            twxDetailPageArticle.startAutoPlay(false);
        }

        @Override
        public View getVideoLoadingProgressView() {

            // Inflated once and then reused for every later video load.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mVideoProgressView = (LinearLayout) inflater.inflate(R.layout.layout_video_loading_progress, mLayout, false);
            }
            return mVideoProgressView;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            ((Activity) mContext).setTitle(title);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {

            try {
                // requestFocusNodeHref fills the message's data with the focused link's "url";
                // when that is absent, the hit-test extra is tried instead.
                final Handler handler = view.getHandler();
                final Message message = handler.obtainMessage();
                view.requestFocusNodeHref(message);

                Bundle bundle = message.getData();
                String url = bundle.getString("url");

                if (url != null) {
                    // A new window is never opened; its target goes through the same link routing
                    // as a normal click.
                    view.getWebViewClient().shouldOverrideUrlLoading(view,
                            url);
                } else {
                    WebView.HitTestResult result = view.getHitTestResult();
                    String data = result.getExtra();

                    if (data != null) {
                        view.getWebViewClient().shouldOverrideUrlLoading(view,
                                data);
                    }
                }
            } catch (Exception e) {
                String error = TWXTranslationKit.translate(getContext(),
                        R.string.error_failed_to_navigate_to_url);
                TWXLogger.error(error, e);
                TWXAlerter.showError(error, getContext());
            }

            // Returning true tells the WebView the request was handled, even when no URL was found
            // or navigation failed.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog shows the requesting origin; OK grants permission, while Cancel or
            // dismissing it denies, and none of the choices are remembered.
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
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Suppress console messages
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen video, then steps back through the overlay's history;
        // otherwise the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                return true;
            }else if (mCustomView == null && canGoBack()) {
                goBack();
                return true;
            }
        }

        // Any exception from the default handling is caught, and the key is reported as not
        // handled.
        try{
            return super.onKeyDown(keyCode, event);
        }catch (Exception e){}
        return false;
    }

}
