package com.allalin.twixlreader.shared.categories;

import java.util.Map;

public final class TWXMap {

    private TWXMap() {
        // no init
    }

    /**
     * Joins the entries as "key=value" pairs separated by "&", in the map's iteration order. Keys
     * and values are form encoded as UTF-8, so {"q": "a b&c"} gives "q=a+b%26c". Entries with a
     * null key or value are skipped, as in the form body TWXHttpKit builds.
     */
    public static String encodeAsQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(TWXString.urlencode(entry.getKey()));
            sb.append("=");
            sb.append(TWXString.urlencode(entry.getValue()));
        }
        return sb.toString();
    }
}
