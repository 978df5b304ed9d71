// Stands in for Google Play services' GoogleAnalytics (com.google.android.gms.analytics). Trackers
// hand it their hits, which wait in a local queue; dispatching moves them to the list of sent hits,
// kept in memory since there is no collection server to send them to. A positive local dispatch
// period dispatches that many seconds after a hit is queued; zero or less leaves it to
// dispatchLocalHits.
package com.google.android.gms.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Map<String, String>> localHits = new ArrayList<>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<>();
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(localHits);
        localHits.clear();
    }

    synchronized void queueHit(Map<String, String> hit) {
        localHits.add(Collections.unmodifiableMap(hit));
        if (localDispatchPeriod > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchLocalHits();
                }
            }, localDispatchPeriod * 1000L);
        }
    }
}
