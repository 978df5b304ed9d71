/*
 * A WebView preset for reader content that sends page events to an optional public callback. It
 * enables JavaScript, DOM storage, zoom, geolocation, file and content access, and multiple
 * windows. Load start, load finish, error and title events are posted to the main thread through
 * Needle before reaching the callback. URL overriding and window creation ask the callback
 * directly, and return false when none is set. Full-screen custom views are handed to the hosting
 * activity, which is known only when the view was built with the Activity constructor, and
 * geolocation requests ask the user through a dialog.
 */
package com.allalin.twixlreader.views.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.callbacks.TWXCallbackWebView;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXWebBrowserViewController;
import com.allalin.twixlreader.shared.core.TWXLogger;

import needle.Needle;

@SuppressLint("SetJavaScriptEnabled")
public final class TWXWebView extends WebView {
    /**
     * Set by the host after construction. Each use checks it for null, so any event that arrives
     * while it is unset is dropped.
     */
    public TWXCallbackWebView webViewCallback;
    /**
     * Set only by the Activity constructor. With the attribute-set constructor it stays null,
     * which turns off the custom-view handoff and makes the geolocation dialog use getContext
     * instead.
     */
    private Activity mActivity;

    /**
     * Loading about:blank replaces the current page with an empty one while keeping the view
     * itself alive.
     */
    public void unloadWebview() {
        loadUrl("about:blank");
    }

    /**
     * Passes a null attribute set and keeps the activity for dialogs and the full-screen handoff.
     */
    public TWXWebView(Activity activity) {
        super(activity, null);
        mActivity = activity;
        init();
    }

    /**
     * The inflation constructor, using the framework webViewStyle attribute as its default style;
     * it leaves mActivity null.
     */
    @SuppressLint("InlinedApi")
    public TWXWebView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.webViewStyle);
        init();
    }

    /**
     * Called by both constructors. It installs new clients and settings on each call, so calling
     * it again replaces the earlier ones.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {

        TWXWebView.this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Posted instead of called directly, so the callback runs on the main thread in a
                // later message, after this notification returns.
                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewCallback != null) {
                            webViewCallback.onStartLoading();
                        }
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewCallback != null) {
                            webViewCallback.onFinishedLoading();
                        }
                    }
                });
            }

            // This overload exists only from API 23, so older devices never reach it and get no
            // error callback; the callback receives the error object's toString form.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);

                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewCallback != null) {
                            webViewCallback.onError(error.toString());
                        }
                    }
                });
            }

            // Returning true tells the WebView the callback took care of the URL; false lets the
            // page load it normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (webViewCallback != null) {
                    return webViewCallback.shouldOverrideUrlLoading(view, url);
                } else {
                    return false;
                }
            }
        });

        WebSettings webSettings = this.getSettings();

        // Pages may read content and file URLs, but universal access from file URLs stays off
        // below, so file pages cannot read content from arbitrary origins.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Together with multiple-window support, window.open requests reach onCreateWindow in the
        // chrome client.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // A wide viewport with overview mode lays pages out at their declared width and starts
        // zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSaveFormData(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
        webSettings.setCacheMode(-1);
        // Lets page media start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus(View.FOCUS_DOWN);

        // Remote debugging of web content is turned on only for debuggable builds on API 19 and
        // later; it is a process-wide static switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isDebuggableBuild()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        this.setWebChromeClient(new TWXWebChromeClient(this));
    }

    /**
     * Returns true only when the application info carries FLAG_DEBUGGABLE, and false when there is
     * no info.
     */
    private boolean isDebuggableBuild() {
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        return applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings("deprecation")
    public class TWXWebChromeClient extends WebChromeClient {

        /**
         * The web view handed to the activity together with the full-screen content.
         */
        private final WebView webView;

        public TWXWebChromeClient(WebView pWebView) {
            webView = pWebView;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            TWXLogger.debug("onGeolocationPermissionShowPrompt");
            // The prompt is not cancelable, so only one of its two buttons answers the geolocation
            // callback.
            new AlertDialog.Builder(mActivity != null ? mActivity : getContext())
                    .setMessage(origin + " wants to use your location.")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The second argument grants access. Passing false for retain means
                            // the choice is not remembered, and the page can prompt again.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage pConsoleMessage) {
            // Returning false leaves the message to the WebView's default handling after it has
            // been logged.
            TWXLogger.debug("onConsoleMessage: " + pConsoleMessage.message());
            return false;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returning true commits the callback to supplying a new WebView through resultMsg;
            // false refuses the new window.
            if (webViewCallback != null) {
                return webViewCallback.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            } else {
                return false;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            // The title is final so the runnable can capture it, and it reaches the callback in a
            // later main-thread message.
            Needle.onMainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (webViewCallback != null) {
                        webViewCallback.onReceivedTitle(title);
                    }
                }
            });
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // After the base call, only the three known activity types receive the full-screen
            // view, its callback and this web view; any other host receives nothing.
            super.onShowCustomView(view, callback);
            if (mActivity != null) {
                if (mActivity instanceof TWXBrowseCollectionActivity) {
                    ((TWXBrowseCollectionActivity) mActivity).showCustomView(view, callback, webView);
                } else if (mActivity instanceof TWXDetailCollectionActivity) {
                    ((TWXDetailCollectionActivity) mActivity).showCustomView(view, callback, webView);
                } else if (mActivity instanceof TWXWebBrowserViewController) {
                    ((TWXWebBrowserViewController) mActivity).showCustomView(view, callback, webView);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            // Mirrors onShowCustomView, so the same activity types are asked to hide the custom
            // view they were given.
            super.onHideCustomView();
            if (mActivity != null) {
                if (mActivity instanceof TWXBrowseCollectionActivity) {
                    ((TWXBrowseCollectionActivity) mActivity).hideCustomView();
                } else if (mActivity instanceof TWXDetailCollectionActivity) {
                    ((TWXDetailCollectionActivity) mActivity).hideCustomView();
                } else if (mActivity instanceof TWXWebBrowserViewController) {
                    ((TWXWebBrowserViewController) mActivity).hideCustomView();
                }
            }
        }
    }
}
