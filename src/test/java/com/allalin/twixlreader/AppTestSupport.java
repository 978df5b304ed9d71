package com.allalin.twixlreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.shared.core.TWXTasks;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationAPITask;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.networking.TWXObservableObject;
import com.allalin.twixlreader.shared.queues.TWXHighPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXLowPriorityDownloadQueue;
import com.android.billingclient.api.TWXTestStore;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What tests of the app share. As a rule, it gives each test the app as after its start, whatever
 * ran before in this process: Picasso reachable, the app started, the store empty, settings that
 * point at a platform stand-in on a free port over a network the app counts. Afterwards it lets
 * the test's downloads end, stops the stand-in, brings back the shipped settings and leaves no
 * signed-in user, download observer or store purchase behind.
 */
public final class AppTestSupport extends ExternalResource {
    /** Android starts the app once per process; the store and statics outlive a test here too. */
    private static boolean started;

    private final String applicationId;
    public PlatformServer server;

    /** A null application id gives the reviewer app. */
    public AppTestSupport(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    protected void before() throws Exception {
        server = PlatformServer.start(0);
        useStandIn(applicationId);
        clearStore();
    }

    @Override
    protected void after() {
        try {
            // A download still running would end against the next test's store.
            waitFor(() -> TWXHighPriorityDownloadQueue.list.isEmpty() && TWXLowPriorityDownloadQueue.list.isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(TWXReaderSettings.class, "settings", null);
            server.stop();
            TWXUserSession.reset(RuntimeEnvironment.getApplication());
            TWXObservableObject.getInstance().deleteObservers();
            TWXTestStore.clear();
        }
    }

    /**
     * TWXReaderSettings keeps the settings it read in a static field: this puts settings there
     * with both API bases on the stand-in.
     */
    public void useStandIn(String applicationId) throws Exception {
        JSONObject settings = new JSONObject();
        settings.put("twxOldAPIURL", server.apiBaseUrl());
        settings.put("twxNewAPIURL", server.apiBaseUrl());
        settings.putOpt("twxApplicationId", applicationId);
        ReflectionHelpers.setStaticField(TWXReaderSettings.class, "settings", settings);
        nameNetworks();
    }

    /** The app counts only networks whose type name is WIFI or MOBILE; Robolectric's have none. */
    public static void nameNetworks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /**
     * Android creates the manifest's providers when the process starts, Robolectric leaves that to
     * the test; the app's start (TWXBaseActivity.onCreate) runs once, even when an earlier test
     * already set up the store by itself.
     */
    public static void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        if (!started) {
            TWXTasks.performStartupTasks(app);
            started = true;
        }
    }

    /** Deletes everything that earlier tests in this process stored. */
    public static void clearStore() throws Exception {
        startApp();
        TWXContentRepository.removeAll();
    }

    /** reloadProject as the screens call it; the completion's error text, null on success. */
    public static String reloadProject(String projectId) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> error = new AtomicReference<>();
        TWXApplicationAPITask.reloadProject(projectId, RuntimeEnvironment.getApplication(), message -> { }, result -> {
            error.set(result);
            done.set(true);
        });
        waitFor(done::get);
        return error.get();
    }

    public static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The alert on screen (TWXAlerter's), leaving out progress dialogs; null when none. */
    public static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Runs the main looper, a frame at a time, while the app's background work goes on; at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
