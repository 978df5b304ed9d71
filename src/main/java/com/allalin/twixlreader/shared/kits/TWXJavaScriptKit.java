package com.allalin.twixlreader.shared.kits;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.allalin.twixlreader.shared.core.TWXLogger;

public final class TWXJavaScriptKit {

    private TWXJavaScriptKit() {
    }

    public static void runGetEntitlementToken(Uri uri, WebView webView, String token) {
        String callback = uri.getHost();
        String jsString = "(function() { " + (TextUtils.isEmpty(callback) ? "twixlKioskOnGetEntitlementToken" : callback) + "('"
                + token + "'); return false;})()";

        TWXLogger.debug("Executing: " + jsString);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsString, null);
        } else {
            webView.loadUrl("javascript:" + jsString);
        }
    }

    public static void runGetDeviceInfo(Uri uri, WebView webView, String deviceId, String model, String osVersion, String locale) {
        String callback = uri.getHost();
        String jsString = "(function() { " + (TextUtils.isEmpty(callback) ? "twixlOnGetDeviceInfo" : callback) + "('"
                + deviceId + "','" + model + "','" + osVersion + "','" + locale + "'); return false;})()";

        TWXLogger.debug("Executing: " + jsString);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsString, null);
        } else {
            webView.loadUrl("javascript:" + jsString);
        }
    }

}
