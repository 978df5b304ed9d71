// Stands in for Google Play services' Tracker (com.google.android.gms.analytics). It holds the
// values set on it (the screen name among them) and adds them, with its tracking id, to every hit
// it sends to its GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (values) {
            hit = new HashMap<>(values);
        }
        hit.putAll(params);
        analytics.queueHit(hit);
    }
}
