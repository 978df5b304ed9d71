/*
 * Network helpers covering three jobs: connectivity checks through ConnectivityManager, building
 * OkHttp GET and POST requests, and debug logging. The requests carry the app's User-Agent and an
 * optional If-None-Match entity tag. Requests are only built here, not executed. The caller sends
 * them, can log them first with logHTTPRequest, and passes the response and its start time to
 * logHttpStatistics. getRequest relies on splitQuery to carry over the query already present in a
 * URL before extra parameters are appended.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.allalin.twixlreader.shared.categories.TWXMap;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class TWXHttpKit {
    /**
     * Content type used for POST bodies sent as a raw string rather than as form fields.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * True if any Wi-Fi or mobile network reports connected; other network types do not count.
     * Type names are compared case-insensitively.
     */
    public static boolean isReachable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    isWifiConnected = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    isMobileConnected = true;
                }
            }
        }

        return (isWifiConnected || isMobileConnected);
    }

    public static boolean isReachableViaWiFi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean isWifiConnected = false;

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    isWifiConnected = true;
                }
            }
        }

        return isWifiConnected;
    }

    public static void logHTTPRequest(Request request) {
        logHTTPRequest(request, null);
    }

    public static void logHTTPRequest(Request request, Map<String, String> parameters) {

        // A copy is logged, with values of keys named "password" or "log" (in any letter case)
        // replaced by "<omitted>". The caller's map is left unchanged.
        Map<String, String> mutatedParameters = new HashMap<>();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key.equalsIgnoreCase("password")) {
                    value = "<omitted>";
                }
                if (key.equalsIgnoreCase("log")) {
                    value = "<omitted>";
                }
                mutatedParameters.put(key, value);
            }
        }

        // Create a curl command on the fly..
        String method = request.method().toUpperCase();
        String url = request.url().toString();

        // For GET the parameters are shown appended to the URL as a query string. For other
        // methods they are shown as a form-encoded -d body.
        if (method.equalsIgnoreCase("GET") && parameters !=  null && parameters.size() > 0) {
            url = url + "?" + TWXMap.encodeAsQueryString(mutatedParameters);
        }

        ArrayList<String> params = new ArrayList<>();
        params.add("curl"); // CLI: curl [options...] <url>
        params.add("-X");
        params.add(escapeForCommandLine(method));
        params.add(escapeForCommandLine(url));

        if (!method.equalsIgnoreCase("GET")) {
            params.add(escapeForCommandLine("-H"));
            params.add(escapeForCommandLine("Content-Type: application/x-www-form-urlencoded; charset=utf-8"));
            params.add(escapeForCommandLine("-d"));
            params.add(escapeForCommandLine(TWXMap.encodeAsQueryString(mutatedParameters)));
        }

        // The curl command is also wrapped as the "text" query parameter of a custom-scheme URI,
        // so the logged link can open the request in an external HTTP client.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("paw").authority("new.document").appendPath("open")
                .appendQueryParameter("text", TextUtils.join(" ", params))
                .appendQueryParameter("importer", "com.luckymarmot.PawExtensions.cURLImporter");
        String pawLaunchURL = builder.build().toString();

        TWXLogger.info("📡 " + method + " " + url);
        TWXLogger.info("🐾 " + pawLaunchURL);
    }

    public static void logHttpStatistics(Response response, long startTime) {
        String emoji = response.code() >= 400 ? "💥" : "✅";
        // Converts milliseconds to seconds with four decimals, e.g. 1234 ms logs as "1.2340".
        String elapsedSeconds = String.format("%.04f", (float) (System.currentTimeMillis() - startTime) / 1000);
        // contentLength() is -1 when the body length is unknown or can't be read.
        long contentLength = -1;
        try {
            contentLength = response.body().contentLength();
        } catch (IOException ignored) {
        }
        TWXLogger.info(
                emoji + " " + response.request().method().toUpperCase() + " " + response.request().url().toString() + " > " + response.code() + ", " + TWXFileKit.formattedFileSize(contentLength)
                        + " [" + elapsedSeconds + "s]");
    }

    /**
     * A non-null parameters map becomes a form body, skipping any entry with a null key or value,
     * and body is ignored. Otherwise body is sent as JSON.
     */
    public static Request postRequest(Context context, String url, Map<String, String> parameters,
                                      String body, String eTag) {
        RequestBody requestBody = null;
        if (parameters != null) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            requestBody = builder.build();
        } else {
            requestBody = RequestBody.create(JSON, body);
        }
        Request request = null;

        // A null or empty eTag sends no If-None-Match header, so the request is unconditional.
        if (!TextUtils.isEmpty(eTag)) {
            request = new Request.Builder().url(url).post(requestBody)
                    .addHeader("User-Agent", "com.example.reader/" + TWXReaderSettings.twixlVersion(context) + " twixl/" + TWXReaderSettings.appVersion(context) + " android/" + String.valueOf(android.os.Build.VERSION.SDK_INT))
                    .addHeader("If-None-Match", eTag).build();
        } else {
            request = new Request.Builder().url(url)
                    .addHeader("User-Agent", "com.example.reader/" + TWXReaderSettings.twixlVersion(context) + " twixl/" + TWXReaderSettings.appVersion(context) + " android/" + String.valueOf(android.os.Build.VERSION.SDK_INT))
                    .post(requestBody).build();
        }

        return request;
    }

    /**
     * Splits the still-encoded query on "&" and decodes each name and value, keeping first-seen
     * order. A pair without "=" gets an empty value, and a repeated name keeps its last value:
     * "a=1&b&a=3" gives {a=3, b=""}. URLDecoder also turns "+" into a space.
     */
    public static Map<String, String> splitQuery(Uri uri) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = uri.getEncodedQuery();
        if (query != null && !query.isEmpty()) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx < 0) {
                    // Parameter without a value
                    query_pairs.put(URLDecoder.decode(pair, "UTF-8"), "");
                    continue;
                }
                query_pairs.put(
                        URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                );
            }
        }
        return query_pairs;
    }

    /**
     * Rebuilds the URL from its scheme, authority, path and fragment. It then appends the URL's
     * own query pairs, decoded by splitQuery, and the extra parameters, re-encoding both. Repeated
     * names in the original query collapse to their last value. An extra parameter whose name
     * already exists is appended as a second pair.
     */
    public static Request getRequest(Context context, String urlString, Map<String, String> parameters,
                                             @Nullable String eTag) throws UnsupportedEncodingException {
        Uri.Builder builder = new Uri.Builder();
        Uri uri = Uri.parse(urlString);
        builder.path(uri.getPath());
        builder.scheme(uri.getScheme());
        builder.fragment(uri.getFragment());
        builder.encodedAuthority(uri.getEncodedAuthority());

        Map<String, String> query_pairs = splitQuery(uri);
        if (query_pairs.size() > 0) {
            for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Request request = null;

        // Unlike postRequest, only null means no eTag here. A non-null eTag also becomes the
        // request tag, so it can be read back from the request later.
        if (eTag == null) {
            request = new Request.Builder()
                    .addHeader("User-Agent", "com.example.reader/" + TWXReaderSettings.twixlVersion(context) + " twixl/" + TWXReaderSettings.appVersion(context) + " android/" + String.valueOf(android.os.Build.VERSION.SDK_INT))
                    .url(builder.build().toString()).build();
        } else {
            request = new Request.Builder().header("If-None-Match", eTag)
                    .addHeader("User-Agent", "com.example.reader/" + TWXReaderSettings.twixlVersion(context) + " twixl/" + TWXReaderSettings.appVersion(context) + " android/" + String.valueOf(android.os.Build.VERSION.SDK_INT))
                    .url(builder.build().toString()).tag(eTag).build();
        }

        return request;
    }

    /**
     * Quotes a value containing a double quote, "@", "&" or a space, and doubles any inner quotes.
     * For example, a b becomes "a b" and say "hi" becomes "say ""hi""". Other values, null
     * included, pass through unchanged.
     */
    private static String escapeForCommandLine(String s) {
        if (s == null)
            return s;
        if (s.contains("\"") || s.contains("@") || s.contains("&") || s.contains(" ")) {
            return "\"" + s.replaceAll("\"", "\"\"") + "\"";
        }
        return s;
    }

    private TWXHttpKit() {
    }
}
