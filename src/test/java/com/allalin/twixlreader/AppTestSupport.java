package com.allalin.twixlreader;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.shared.core.TWXTasks;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What tests of the app's screens share: settings that point the app at the platform stand-in, a
 * network the app counts, the app's start, and waiting for work on the app's background threads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * TWXReaderSettings keeps the settings it read in a static field: this puts settings there
     * with both API bases on the stand-in. A null application id gives the reviewer app.
     */
    public static void useStandIn(PlatformServer server, String applicationId) throws Exception {
        JSONObject settings = new JSONObject();
        settings.put("twxOldAPIURL", server.apiBaseUrl());
        settings.put("twxNewAPIURL", server.apiBaseUrl());
        settings.putOpt("twxApplicationId", applicationId);
        ReflectionHelpers.setStaticField(TWXReaderSettings.class, "settings", settings);
        // The app counts only networks whose type name is WIFI or MOBILE; Robolectric's have none.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** The next settings read goes to the shipped asset again. */
    public static void resetSettings() {
        ReflectionHelpers.setStaticField(TWXReaderSettings.class, "settings", null);
    }

    /** As the first activity starts the app (TWXBaseActivity.onCreate): once per process. */
    public static void startApp() throws Exception {
        try {
            Realm.getDefaultInstance().close();
        } catch (IllegalStateException e) {
            TWXTasks.performStartupTasks(RuntimeEnvironment.getApplication());
        }
    }

    /** Deletes the projects and collections that earlier tests in this process stored. */
    public static void clearStore() throws Exception {
        startApp();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(TWXProject.class);
        realm.delete(TWXCollection.class);
        realm.commitTransaction();
        realm.close();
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

    /** The alert on screen (TWXAlerter's), leaving out progress dialogs; null when none. */
    public static AlertDialog shownAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
