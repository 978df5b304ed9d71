/*
 * Drives the article detail view for ITEM through TWXDetailCollectionActivity. setUp syncs project
 * "sample", copies the publication files into the item's local path and lets the download finish
 * from them. open() starts the activity on a chosen page and waits for the article fragment's
 * scroll view. Tests then act as a user would, with synthesised drags, button taps placed from the
 * page's scale and offset, pager swipes, share links and the back key, and check views, scroll
 * positions and started activities. One test parses the publication XML straight into its model,
 * another corrupts the local copy to reach the error view, and tearDown winds down any opened
 * activity.
 */
package com.allalin.twixlreader.views.detail;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allalin.platformstub.PlatformServer;
import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.views.detail.article.handler.TWXPublicationXmlHandler;
import com.allalin.twixlreader.views.detail.article.model.TWXArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXButton;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUIButton;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXArticleScrollview;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXPageImageView;
import com.allalin.twixlreader.views.detail.article.uibase.imagesequence.TWXUIImageSequence;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageScrollview;
import com.allalin.twixlreader.views.detail.article.uibase.movie.TWXMovieArea;
import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableHorizontalView;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableView;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableZoomView;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.SAXParserFactory;

import io.realm.Realm;

/**
 * The sample project's page-based article (item sample-pages) in the detail pager: the project
 * comes from the platform stand-in, the article's files lie where a finished download leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXDetailPageArticleTest {
    private static final String ITEM = "sample-pages";
    /**
     * Source folder of the publication in the server's default content tree, copied by setUp and
     * parsed directly by the layout test.
     */
    private static final File PUBLICATION = new File(PlatformServer.defaultContentFolder(),
            "projects/sample/collections/01-sample-home/items/08-sample-pages/publication");

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    /**
     * Set by open() or the broken-publication test; tearDown winds it down only when a test opened
     * the activity.
     */
    private ActivityController<TWXDetailCollectionActivity> detail;

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppTestSupport.reloadProject("sample");

        Realm realm = Realm.getDefaultInstance();
        // The browse screen records how it showed the collection before an item opens in detail.
        TWXCollection home = TWXContentRepository.collectionById("sample-home", context, realm);
        realm.beginTransaction();
        home.setPreviousOpenCollectionAs(home.getOpenCollectionAs());
        realm.commitTransaction();
        // The folder where the item's downloaded files are expected.
        Path local = new File(TWXContentRepository.contentItemById(ITEM, context, realm).localPath(context)).toPath();
        realm.close();
        // Files.walk lists each folder before its contents, so createDirectories runs before any
        // file is copied into it.
        try (Stream<Path> files = Files.walk(PUBLICATION.toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativize, then resolve, mirrors each source path under the local folder.
                Path target = local.resolve(PUBLICATION.toPath().relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        // With its files on disk, the item's download completes without the network.
        TWXDownloadAPITask.reloadContentItem(ITEM, "high", context, false);
        // The download is finished once the item's content URL is set; each poll opens its own
        // Realm instance and closes it again.
        waitFor(() -> {
            Realm check = Realm.getDefaultInstance();
            String url = TWXContentRepository.contentItemById(ITEM, context, check).getContentUrlString();
            check.close();
            return url != null;
        });
    }

    @After
    public void tearDown() {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void opensOnItsFirstPageWithItsElements() {
        TWXDetailPageArticle page = open(0);
        TWXArticleScrollview pages = (TWXArticleScrollview) page.getScrollView();
        // Two portrait pages; the second is the long page that longPageScrolls uses.
        assertEquals(2, page.article.getPortraitPages().size());
        assertEquals(0, page.getCurrentPagePosition());
        final TWXPageImageView firstPage = find(pages, TWXPageImageView.class).get(0);
        // The first page's image loads in the background, so the test waits until it is in.
        waitFor(() -> firstPage.imageLoaded);

        // Interactive elements are found by the tag that holds their image path, or by id 1001 for
        // the multistate.
        RelativeLayout elements = page.getInteractiveContainer();
        assertTrue(elements.findViewWithTag("buttons/next.png") instanceof TWXUIButton);
        assertTrue(elements.findViewById(1001) instanceof TWXMultistateViewFlipper);
        assertTrue(elements.findViewWithTag("movie1") instanceof TWXMovieArea);
        assertTrue(elements.findViewWithTag("scrollablescrollables/vertical@2x.png") instanceof TWXScrollableView);
        assertTrue(elements.findViewWithTag("scrollablescrollables/horizontal@2x.png") instanceof TWXScrollableHorizontalView);
        assertTrue(elements.findViewWithTag("scrollablescrollables/zoom@2x.png") instanceof TWXScrollableZoomView);
        assertFalse(find(elements, TWXUIImageSequence.class).isEmpty());
        assertFalse(find(elements, WebView.class).isEmpty());
    }

    @Test
    public void goToPageButtonTurnsThePage() {
        final TWXDetailPageArticle page = open(0);
        final ScrollView pages = page.getScrollView();
        tapButton(page, "buttons/next.png");

        waitFor(() -> page.getCurrentPagePosition() == 1);
        // Turning to the second page scrolls the page view down.
        assertTrue(pages.getScrollY() > 0);
    }

    @Test
    public void stateButtonStepsTheMultistate() {
        TWXDetailPageArticle page = open(0);
        final TWXMultistateViewFlipper multistate = (TWXMultistateViewFlipper) page.getInteractiveContainer().findViewById(1001);
        assertEquals(0, multistate.getDisplayedChild());
        tapButton(page, "buttons/state.png");

        // The displayed child and the currentslide tag advance together, and child R.id.one shows
        // the green state image.
        waitFor(() -> multistate.getDisplayedChild() == 1);
        assertEquals(1, multistate.getTag(R.id.currentslide));
        assertEquals("states/green@2x.png", multistate.findViewById(R.id.one).getTag());

        // A full cycle (blue, then red again) comes back to the first child and state.
        tapButton(page, "buttons/state.png");
        waitFor(() -> multistate.getDisplayedChild() == 2);
        tapButton(page, "buttons/state.png");
        waitFor(() -> multistate.getDisplayedChild() == 0);
        assertEquals(0, multistate.getTag(R.id.currentslide));
        assertEquals("states/red@2x.png", multistate.findViewById(R.id.zero).getTag());
    }

    @Test
    public void longPageScrolls() {
        TWXDetailPageArticle page = open(1);
        TWXLongpageScrollview longPage = (TWXLongpageScrollview) page.getScrollView();
        assertEquals(0, longPage.getScrollY());

        long time = SystemClock.uptimeMillis();
        // Worked trace: a touch at y 400, then moves from 380 up to 100 in steps of 20, each timed
        // as many milliseconds after the touch as pixels travelled, so the last move and the lift
        // come at 300 ms after 300 pixels upward.
        float x = longPage.getWidth() / 2f;
        longPage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int y = 380; y >= 100; y -= 20) {
            longPage.dispatchTouchEvent(MotionEvent.obtain(time, time + 400 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        longPage.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, 100, 0));
        // Idling the main looper runs the scroll work the events posted before scrollY is read.
        shadowOf(Looper.getMainLooper()).idle();

        // More than 200 of the 300 dragged pixels must turn into scrolling.
        assertTrue(longPage.getScrollY() > 200);
    }

    @Test
    public void shareLinkAfterASwipeSharesTheItemOnScreen() {
        open(0);
        // The detail pager is looked up in the activity's view tree.
        TWXDetailScrollView pager = find(detail.get().getWindow().getDecorView(), TWXDetailScrollView.class).get(0);
        // Swiped back to the item before the article, whose page then follows a tp-share link.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TWXDetailPage onScreen = pager.getDetailPage(pager.getCurrentItem());
        // onLoadURL returns true when the page handles the link itself.
        assertTrue(onScreen.onLoadURL("tp-share://show"));

        // The share intent arrives wrapped in EXTRA_INTENT of the started activity, as a chooser
        // carries it.
        Intent send = shadowOf(detail.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Realm realm = Realm.getDefaultInstance();
        String title = TWXContentRepository.contentItemById(onScreen.getContentItemId(), detail.get(), realm).getTitleText();
        realm.close();
        // The subject must be the title of the item on screen after the swipe, and the text must
        // not contain the word null.
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("null"));
    }

    @Test
    public void backFromAFullScreenVideoStaysOnTheArticle() {
        TWXDetailPageArticle page = open(0);
        WebView web = find(page.getInteractiveContainer(), WebView.class).get(0);
        // The page's web view shows a video full screen, as its chrome client does.
        detail.get().showCustomView(new View(detail.get()), () -> { }, web);

        // Back must first leave the full screen view, so the activity stays open and the web view
        // is shown again.
        detail.get().onBackPressed();
        assertFalse(detail.get().isFinishing());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void phoneAndTabletLayoutsHoldBothOrientations() throws Exception {
        for (String xml : new String[] {"publication_568x320.xml", "publication.xml"}) {
            // A bare fragment is enough here because only the handler uses it, with articleFile
            // set to the publication folder.
            TWXDetailPageArticle page = new TWXDetailPageArticle();
            page.articleFile = PUBLICATION;
            // The size comes from the file name as TWXDetailPageArticle.startLoading reads it.
            String[] size = xml.replace("publication_", "").replace(".xml", "").split("x");
            // Worked example: "publication_568x320.xml" gives {"568", "320"}, while
            // "publication.xml" has no underscore or x to split on and gives {"publication"}.
            TWXPublicationXmlHandler handler = new TWXPublicationXmlHandler(RuntimeEnvironment.getApplication(), page, size);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness is turned on before the parser is made.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new File(PUBLICATION, xml), handler);

            // The first article of the parsed result; both orientations must match in each layout
            // file.
            TWXArticle article = handler.getArticle().get(0);
            for (List<TWXPage> pages : Arrays.asList(article.getLandscapePages(), article.getPortraitPages())) {
                // The file name is the assertion message, so a failure names the layout.
                assertEquals(xml, 2, pages.size());
                assertFalse(xml, pages.get(0).isLongPage());
                assertTrue(xml, pages.get(1).isLongPage());
                assertEquals(xml, 3, pages.get(0).getScrollables().size());
                assertEquals(xml, 3, pages.get(0).getMultistates().get(0).getStates().size());
            }
        }
    }

    @Test
    public void aBrokenPublicationShowsAnError() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Realm realm = Realm.getDefaultInstance();
        File local = new File(TWXContentRepository.contentItemById(ITEM, context, realm).localPath(context));
        realm.close();
        // Each layout file is left with only an unclosed root element, so every parse fails.
        for (File xml : local.listFiles((folder, name) -> name.endsWith(".xml"))) {
            Files.write(xml.toPath(), "<publication>".getBytes());
        }
        Intent intent = new Intent(context, TWXDetailCollectionActivity.class);
        intent.putExtra("collectionId", "sample-home");
        intent.putExtra("contentItemId", ITEM);
        // Opened directly rather than through open(), which would wait for a scroll view.
        detail = Robolectric.buildActivity(TWXDetailCollectionActivity.class, intent).setup();

        waitFor(() -> {
            for (Fragment fragment : detail.get().getSupportFragmentManager().getFragments()) {
                // Success is any article fragment showing its error layout.
                if (fragment instanceof TWXDetailPageArticle && ((TWXDetailPage) fragment).errorLinearLayout.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void webviewerUrlWithoutSchemeStaysAsGiven() {
        // A relative web viewer path is returned as given, not resolved against the publication
        // folder.
        assertEquals("WebResources/webviewer.html", TWXFile.getWebviewUrl("WebResources/webviewer.html", PUBLICATION));
    }

    /** Opens the sample collection in the detail pager on the article, at pageNumber (0-based). */
    private TWXDetailPageArticle open(int pageNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXDetailCollectionActivity.class);
        intent.putExtra("collectionId", "sample-home");
        intent.putExtra("contentItemId", ITEM);
        intent.putExtra("pageNumber", pageNumber);
        // setup() takes the activity through create, start and resume.
        detail = Robolectric.buildActivity(TWXDetailCollectionActivity.class, intent).setup();
        final TWXDetailCollectionActivity activity = detail.get();
        // A one-element array lets the polling lambda hand the found fragment back.
        final TWXDetailPageArticle[] page = new TWXDetailPageArticle[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // An article fragment counts only once its scroll view exists; the last such
                // fragment in the list wins.
                if (fragment instanceof TWXDetailPageArticle && ((TWXDetailPageArticle) fragment).getScrollView() != null) {
                    page[0] = (TWXDetailPageArticle) fragment;
                }
            }
            return page[0] != null;
        });
        // Runs pending main-thread work such as layout before the test acts on the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page[0];
    }

    /** Taps the middle of the current page's button with that normal image, as a finger would. */
    private static void tapButton(TWXDetailPageArticle page, String normal) {
        TWXButton button = null;
        // The last button whose normal image matches is the one tapped.
        for (TWXButton candidate : page.getCurrentPageObject().getButtons()) {
            if (candidate.getNormal().equals(normal)) {
                button = candidate;
            }
        }
        // Worked example: with offsetX 10, x 100, w 40 and scale 2, the tap lands at 10 + (100 +
        // 20) × 2 = 250.
        float x = (float) (page.offsetX + (button.getX() + button.getW() / 2) * page.scale);
        float y = (float) (page.offsetY + (button.getY() + button.getH() / 2) * page.scale);
        ScrollView pages = page.getScrollView();
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a tap rather than a drag.
        pages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
