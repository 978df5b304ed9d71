package com.allalin.twixlreader.shared.kits;

import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class TWXCacheKitTest {

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void trimKeepsTheMostRecentlyVisitedItem() throws Exception {
        AppTestSupport.reloadProject("sample");
        // Downloaded and visited oldest to newest.
        for (String id : Arrays.asList("sample-pdf", "sample-image", "sample-story")) {
            TWXDownloadAPITask.reloadContentItem(id, "high", context, false);
            waitFor(() -> diskUsage(id) > 0);
            Thread.sleep(5);
            TWXContentRepository.updateLastVisitDateForContentItemId(id, context);
        }
        // Room for all but the two least visited items.
        long maxCacheSize = TWXFileKit.fileSize(TWXContentRepository.localPath(context)) - diskUsage("sample-pdf") - diskUsage("sample-image");
        JSONObject settings = ReflectionHelpers.getStaticField(TWXReaderSettings.class, "settings");
        settings.put("twxMaxCacheSize", String.valueOf(maxCacheSize));
        // A disk with room to spare, or the limit drops to zero, which turns trimming off.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);

        AtomicBoolean done = new AtomicBoolean();
        TWXCacheKit.cleanupCache(context, () -> done.set(true));
        waitFor(done::get);

        assertEquals(0, diskUsage("sample-pdf"));
        assertEquals(0, diskUsage("sample-image"));
        assertTrue(diskUsage("sample-story") > 0);
    }

    private long diskUsage(String id) {
        Realm realm = Realm.getDefaultInstance();
        long diskUsage = TWXContentRepository.contentItemById(id, context, realm).getDiskUsage();
        realm.close();
        return diskUsage;
    }
}
