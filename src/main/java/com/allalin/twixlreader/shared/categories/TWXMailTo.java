package com.allalin.twixlreader.shared.categories;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A parsed mailto: link (RFC 6068), e.g.
 * "mailto:a@example.com,b@example.com?cc=c@example.com&subject=Hello%20there&body=Hi".
 */
public final class TWXMailTo {

    private static final String MAILTO_SCHEME = "mailto:";
    private static final String TO = "to";
    private static final String CC = "cc";
    private static final String SUBJECT = "subject";
    private static final String BODY = "body";

    private final Map<String, String> headers = new HashMap<>();

    private TWXMailTo() {
        // use parse
    }

    /**
     * The addresses before "?" and any "to" fields of the query together form the To list,
     * joined with ", ". Header names are matched case-insensitively; values are percent-decoded
     * as UTF-8, and "+" stays a plus sign. A fragment after "#" is ignored.
     */
    public static TWXMailTo parse(String url) {
        if (url == null || !url.toLowerCase(Locale.US).startsWith(MAILTO_SCHEME)) {
            throw new IllegalArgumentException("Not a mailto link: " + url);
        }

        String rest = url.substring(MAILTO_SCHEME.length());
        int fragmentIndex = rest.indexOf('#');
        if (fragmentIndex >= 0) {
            rest = rest.substring(0, fragmentIndex);
        }

        String addresses = rest;
        String query = null;
        int queryIndex = rest.indexOf('?');
        if (queryIndex >= 0) {
            addresses = rest.substring(0, queryIndex);
            query = rest.substring(queryIndex + 1);
        }

        TWXMailTo mailTo = new TWXMailTo();
        mailTo.headers.put(TO, Uri.decode(addresses));

        if (query != null) {
            for (String field : query.split("&")) {
                if (field.isEmpty()) {
                    continue;
                }
                int valueIndex = field.indexOf('=');
                String name = valueIndex >= 0 ? field.substring(0, valueIndex) : field;
                String value = valueIndex >= 0 ? field.substring(valueIndex + 1) : "";
                mailTo.addHeader(Uri.decode(name).toLowerCase(Locale.US), Uri.decode(value));
            }
        }

        return mailTo;
    }

    private void addHeader(String name, String value) {
        String previous = headers.get(name);
        // Recipient lists add up; any other field given twice keeps its last value.
        if ((name.equals(TO) || name.equals(CC)) && !TextUtils.isEmpty(previous)) {
            if (!TextUtils.isEmpty(value)) {
                headers.put(name, previous + ", " + value);
            }
        } else {
            headers.put(name, value);
        }
    }

    /**
     * Never null; empty when the link names no recipient.
     */
    public String getTo() {
        return headers.get(TO);
    }

    public String getCc() {
        return headers.get(CC);
    }

    public String getSubject() {
        return headers.get(SUBJECT);
    }

    public String getBody() {
        return headers.get(BODY);
    }
}
