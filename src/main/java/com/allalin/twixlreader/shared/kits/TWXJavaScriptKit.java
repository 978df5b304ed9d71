/*
 * Runs a page's JavaScript callback in a WebView with values from the app, taking the function
 * name from the host of the link the page opened. Both public methods follow the same steps: check
 * the name, build a self-invoking script, log it, and run it in a way that depends on the API
 * level.
 */
package com.allalin.twixlreader.shared.kits;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.allalin.twixlreader.shared.core.TWXLogger;

import org.json.JSONObject;

import java.util.regex.Pattern;

public final class TWXJavaScriptKit {

    // The link's host names the page's callback: a function name, optionally dotted.
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private TWXJavaScriptKit() {
    }

    public static void runGetEntitlementToken(Uri uri, WebView webView, String token) {
        String callback = uri.getHost();
        // If the host is present but is not a plain or dotted identifier, such as "alert(1)", the
        // method returns and no script runs. An empty or null host falls back to a default
        // function name.
        if (!TextUtils.isEmpty(callback) && !CALLBACK_NAME.matcher(callback).matches()) {
            return;
        }
        // For host "app.onToken" and token ab"c, the script is (function() { app.onToken("ab\"c");
        // return false;})().
        String jsString = "(function() { " + (TextUtils.isEmpty(callback) ? "twixlKioskOnGetEntitlementToken" : callback) + "("
                + quote(token) + "); return false;})()";

        TWXLogger.debug("Executing: " + jsString);

        // KitKat and later evaluate the script directly. Older versions load it as a javascript:
        // URL.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsString, null);
        } else {
            webView.loadUrl("javascript:" + jsString);
        }
    }

    public static void runGetDeviceInfo(Uri uri, WebView webView, String deviceId, String model, String osVersion, String locale) {
        String callback = uri.getHost();
        if (!TextUtils.isEmpty(callback) && !CALLBACK_NAME.matcher(callback).matches()) {
            return;
        }
        String jsString = "(function() { " + (TextUtils.isEmpty(callback) ? "twixlOnGetDeviceInfo" : callback) + "("
                + quote(deviceId) + "," + quote(model) + "," + quote(osVersion) + "," + quote(locale) + "); return false;})()";

        TWXLogger.debug("Executing: " + jsString);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsString, null);
        } else {
            webView.loadUrl("javascript:" + jsString);
        }
    }

    // A JavaScript string literal of the value; a null value is passed as the text "null".
    private static String quote(String value) {
        return JSONObject.quote(String.valueOf(value));
    }
}
