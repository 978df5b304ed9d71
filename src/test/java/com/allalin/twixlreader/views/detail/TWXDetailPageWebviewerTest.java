/*
 * Runs the detail pager against a platform server that serves a copy of the sample content, with
 * an online article item and a web viewer item added, and checks that each page's web view loads
 * the item's link. The test opens the browse screen and clicks the online article's cell. It
 * builds the detail screen from the intent that click started and turns to the next page. On the
 * web viewer page it then drives the web view client directly with swiping and device info
 * requests.
 */
package com.allalin.twixlreader.views.detail;

import static com.allalin.twixlreader.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Online articles and web viewer pages in the detail pager: the platform answers their download
 * with the link, which the page's web view then loads.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXDetailPageWebviewerTest {
    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the copied content and
     * the added items never touch the default content folder.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlineArticleAndWebviewerLoadTheirLinks() throws Exception {
        // The sample content with one item of each of these types in the home collection.
        Path content = folder.getRoot().toPath();
        Path sample = PlatformServer.defaultContentFolder().toPath();
        // Files.walk yields the root and every file and directory below it; the try block closes
        // the stream, which holds open directory handles.
        try (Stream<Path> files = Files.walk(sample)) {
            // Casting the iterator method to an Iterable lets a plain for loop throw the
            // IOException of Files.copy, which a forEach lambda could not.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = content.resolve(sample.relativize(file).toString());
                // Directories are not copied themselves; each file's parent directories are
                // created on demand, so an empty directory of the sample is left out.
                if (!Files.isDirectory(file)) {
                    Files.createDirectories(target.getParent());
                    Files.copy(file, target);
                }
            }
        }
        Path items = content.resolve("projects/sample/collections/01-sample-home/items");
        // The test later looks these items up by the ids sample-online-article and
        // sample-webviewer, which are these folder names without their 00- prefix.
        for (String type : new String[] {"online-article", "webviewer"}) {
            Path item = Files.createDirectories(items.resolve("00-sample-" + type));
            // The link is the path /pages/about.html; loadsTheLink expects the web view to load
            // the server's base URL followed by pages/about.html, the same path without its
            // leading slash.
            Files.write(item.resolve(type + ".txt"), "/pages/about.html".getBytes(StandardCharsets.UTF_8));
        }
        // The old server is stopped and app.server is replaced, so later calls to
        // app.server.baseUrl() in loadsTheLink see the server that serves the copy.
        app.server.stop();
        app.server = PlatformServer.start(0, content.toFile());
        app.useStandIn("sample");
        AppTestSupport.reloadProject("sample");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXBrowseCollectionActivity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist when the wait begins.
        ActivityController<TWXBrowseCollectionActivity> browse = Robolectric.buildActivity(TWXBrowseCollectionActivity.class,
                intent.putExtra("collectionId", "sample-home")).setup();
        // The screen reloads the project, whose collections are gone for a moment, behind its HUD.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The lookup runs again on the next line because the condition's result is not kept.
        waitFor(() -> cell(browse.get().findViewById(R.id.content_frame), "sample-online-article") != null);
        cell(browse.get().findViewById(R.id.content_frame), "sample-online-article").performClick();
        ActivityController<TWXDetailCollectionActivity> detail = Robolectric.buildActivity(TWXDetailCollectionActivity.class,
                shadowOf(browse.get()).getNextStartedActivity()).setup();
        TWXDetailScrollView pager = find(detail.get().getWindow().getDecorView(), TWXDetailScrollView.class).get(0);
        // Loading is asynchronous, so the test polls until the current page has loaded the link.
        waitFor(() -> loadsTheLink(pager, "sample-online-article"));
        // The web viewer item is the next page.
        detail.get().next();
        waitFor(() -> loadsTheLink(pager, "sample-webviewer"));

        // The page turns the pager's swiping off and on again.
        WebView webView = find(pager.getDetailPage(pager.getCurrentItem()).getView(), WebView.class).get(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true result means the web view client handled the tp-swiping link itself; the pager's
        // isPagingEnabled field, read through reflection by this exact name, must then follow it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tp-swiping://disable"));
        assertFalse((Boolean) ReflectionHelpers.getField(pager, "isPagingEnabled"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "tp-swiping://enable"));
        assertTrue((Boolean) ReflectionHelpers.getField(pager, "isPagingEnabled"));

        // The page asks for the device info; its callback gets the values as they are, a quote
        // in the app's version included.
        PackageInfo packageInfo = shadowOf(detail.get().getPackageManager()).getInternalMutablePackageInfo(detail.get().getPackageName());
        // The version is changed only after the page has loaded, so the callback must read it when
        // the request comes in. The apostrophe checks that the value reaches the script without
        // breaking its quoting.
        packageInfo.versionName = "2.0 editor's build";
        assertTrue(client.shouldOverrideUrlLoading(webView, "tp-device-info://onDeviceInfo"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The text between "onDeviceInfo(" and "); return false;" is the argument list of the
        // callback. Wrapping it in brackets parses it as a JSON array, so every argument must be a
        // valid JSON value. Four values are expected, with the version at index 1 and the package
        // name at index 2.
        String arguments = script.substring(script.indexOf("onDeviceInfo(") + "onDeviceInfo(".length(), script.indexOf("); return false;"));
        JSONArray values = new JSONArray("[" + arguments + "]");
        assertEquals(4, values.length());
        assertEquals("2.0 editor's build", values.getString(1));
        assertEquals(detail.get().getPackageName(), values.getString(2));

        // Both screens are torn down in the reverse order of their creation.
        detail.pause().stop().destroy();
        browse.pause().stop().destroy();
    }

    /**
     * The page counts as loaded only if it is a web viewer page with a view, for the given item,
     * and its first web view's last loaded URL is the server's base plus pages/about.html.
     */
    private boolean loadsTheLink(TWXDetailScrollView pager, String itemId) {
        TWXDetailPage page = pager.getDetailPage(pager.getCurrentItem());
        // The view is checked for null before find runs on it, and && stops at the first failing
        // condition, so find never runs on a missing view.
        return page instanceof TWXDetailPageWebviewer && page.getView() != null && page.getContentItemId().equals(itemId)
                && (app.server.baseUrl() + "pages/about.html").equals(shadowOf(find(page.getView(), WebView.class).get(0)).getLastLoadedUrl());
    }

    /**
     * Scans every view below the given one and returns the first whose R.id.my_btn tag is a
     * content item with the given id. It returns null when there is none, which the waits above
     * treat as not yet shown.
     */
    private static View cell(View view, String itemId) {
        for (View candidate : find(view, View.class)) {
            Object item = candidate.getTag(R.id.my_btn);
            if (item instanceof TWXContentItemPojo && ((TWXContentItemPojo) item).getId().equals(itemId)) {
                return candidate;
            }
        }
        return null;
    }
}
