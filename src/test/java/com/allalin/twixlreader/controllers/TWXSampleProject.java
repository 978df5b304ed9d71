package com.allalin.twixlreader.controllers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationAPITask;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The sample project loaded from the platform stand-in, as the reader app has it after start-up;
 * and what the purchase screens' tests look for on screen.
 */
public final class TWXSampleProject {
    public final PlatformServer server;
    private final String oldApiUrl;
    private final String newApiUrl;

    private TWXSampleProject(PlatformServer server, String oldApiUrl, String newApiUrl) {
        this.server = server;
        this.oldApiUrl = oldApiUrl;
        this.newApiUrl = newApiUrl;
    }

    public static TWXSampleProject load() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.allalin.twixlreader.com.squareup.picasso");
        // The app only calls the platform over a network named WIFI or MOBILE.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        TWXContentRepository.performStartupTasks(app);
        // The in-memory store outlives a test: start from an empty one, so the reload imports all.
        TWXContentRepository.removeAll();

        PlatformServer server = PlatformServer.start(0);
        JSONObject settings = TWXReaderSettings.getSettings(app);
        TWXSampleProject project = new TWXSampleProject(server, settings.getString("twxOldAPIURL"), settings.getString("twxNewAPIURL"));
        settings.put("twxOldAPIURL", server.apiBaseUrl());
        settings.put("twxNewAPIURL", server.apiBaseUrl());

        final AtomicBoolean reloaded = new AtomicBoolean();
        TWXApplicationAPITask.reloadProject("sample", app, message -> { }, result -> reloaded.set(true));
        waitFor(reloaded::get);
        return project;
    }

    public void close() throws JSONException {
        JSONObject settings = TWXReaderSettings.getSettings(RuntimeEnvironment.getApplication());
        settings.put("twxOldAPIURL", oldApiUrl);
        settings.put("twxNewAPIURL", newApiUrl);
        server.stop();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
