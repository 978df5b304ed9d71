package com.allalin.twixlreader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host here. Starts the distribution platform stand-in on the port
 * that the settings name, launches the manifest's launcher activity, follows the activities it
 * opens until the screen settles, prints the screen's texts and saves a screenshot under target/.
 * <p>
 * Reader app: {@code mvn test -Dtest=TWXStart}; reviewer app: {@code mvn test -Previewer -Dtest=TWXStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TWXStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Done before any activity runs, so the app's first network check already finds named
        // networks.
        AppTestSupport.nameNetworks();
        PlatformServer server = PlatformServer.start(new URL(TWXReaderSettings.apiUrlString(app)).getPort());
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            List<String> texts = new ArrayList<>();
            // Reset whenever a new activity is built or the collected texts change.
            long stableSince = System.currentTimeMillis();
            long end = System.currentTimeMillis() + 60000;
            // Example: if the texts last changed at 10.0 s and no activity starts, the loop ends
            // on the first pass at or after 13.0 s; the 60 s cap holds even if the screen never
            // settles.
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 3000) {
                if (intent != null) {
                    // The newest activity becomes the observed screen; earlier ones are left as
                    // they are.
                    activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
                    stableSince = System.currentTimeMillis();
                }
                // The looper's clock keeps pace with the wall clock, so animations such as the
                // covers' fade-in end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Real sleep gives the app's background threads time alongside the looper's
                // advance.
                Thread.sleep(100);
                // Taken from the application's shadow, so activities started from any screen are
                // seen; one is taken per pass, and any others follow in later passes.
                intent = shadowOf(app).getNextStartedActivity();
                List<String> now = new ArrayList<>();
                collectTexts(activity.getWindow().getDecorView(), now);
                // List equality compares both content and order, so a reordering also counts as a
                // change.
                if (!now.equals(texts)) {
                    texts = now;
                    stableSince = System.currentTimeMillis();
                }
            }

            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : texts) {
                System.out.println("  " + text);
            }
            View decor = activity.getWindow().getDecorView();
            // Uses the size the decor view got during setup; NATIVE graphics mode makes draw
            // render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Named after the app type, so reader and reviewer runs keep separate files;
            // FileOutputStream fails if target/ does not exist.
            File file = new File("target", "screen-" + TWXReaderSettings.appType(app).name() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; an unknown class name throws
        // ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels never count as a change.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
