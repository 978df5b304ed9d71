package com.allalin.twixlreader.callbacks;

import android.os.Message;
import android.webkit.WebView;

/**
 * Defines callback interface for the events of a TWXWebView
 */
public interface TWXCallbackWebView {
    void onStartLoading();

    void onFinishedLoading();

    void onReceivedTitle(String title);

    void onError(String description);

    /**
     * Returns true when the url was handled and the web view must not load it.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onCloseWindow();
}
