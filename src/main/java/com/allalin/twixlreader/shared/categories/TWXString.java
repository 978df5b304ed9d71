/*
 * Static string helpers: a SHA-1 hex digest, null-to-empty conversion, stripping a repeated prefix
 * and suffix, UTF-8 URL encoding, and checking or appending URL query parameters.
 * addQueryParameter encodes both the name and the value through urlencode.
 */
package com.allalin.twixlreader.shared.categories;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

public final class TWXString {

    private TWXString() {
        // no init
    }

    public static String sha1(String input) throws Exception {
        MessageDigest mDigest = MessageDigest.getInstance("SHA1");
        // getBytes uses the platform default charset, so non-ASCII input hashes according to that
        // charset.
        mDigest.update(input.getBytes());

        byte[] result = mDigest.digest();

        if (null == result) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : result) {
            // Each byte becomes its high and low nibble as lowercase hex, so leading zeros are
            // kept; byte 0x0a gives "0a", and a 20-byte digest gives 40 characters.
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }

    public static String safeEmptyString(String aString) {
        return TextUtils.isEmpty(aString) ? "" : aString;
    }

    public static String trimStringByString(String source, String pattern) {

        int i = 0;
        int j = source.length();

        // Strips whole repetitions from each end; for "--ab--" and "-", i goes 0→1→2 and j goes
        // 6→5→4, giving "ab". A source made only of repetitions gives "".
        while (source.substring(i, j).startsWith(pattern)) {
            i += pattern.length();
        }

        while (source.substring(i, j).endsWith(pattern)) {
            j -= pattern.length();
        }

        return source.substring(i, j);
    }

    public static String urlencode(String url) {

        // Stays "" only if UTF-8 encoding throws.
        String encoded = "";
        try {
            encoded = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    public static boolean hasQueryParameter(String urlString, String parameterName) {
        Uri uri = Uri.parse(urlString);
        // True only when getQueryParameter finds the name in the parsed query.
        return uri.getQueryParameter(parameterName) != null;
    }

    public static String addQueryParameter(String urlString, String parameterName, Object parameterValue) {
        String delimiter = (urlString.contains("?")) ? "&" : "?";
        return urlString + delimiter + urlencode(parameterName) + "=" + urlencode(parameterValue.toString());
    }
}
