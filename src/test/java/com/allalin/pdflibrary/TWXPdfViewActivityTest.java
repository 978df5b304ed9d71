/*
 * Drives the PDF viewer activity under Robolectric against a small generated document from
 * TWXTestPdf, whose handler collects opened links and reported errors in static lists. Most tests
 * open the viewer through open, which passes reader options in the intent, runs the activity
 * through setup and idles the main looper. They then check the page label, the contents list, the
 * page overview, search, taps on the page, the toolbar fade, page rendering through the Picasso
 * handler, an interrupted permission prompt and an unreadable file. The looper is idled after each
 * action so posted work has run before the asserts.
 */
package com.allalin.pdflibrary;

import static com.allalin.twixlreader.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allalin.pdflibrary.handler.TWXPicassoHandler;
import com.allalin.pdflibrary.list.TWXPageViewAdapter;
import com.allalin.pdflibrary.list.TWXPdfSearchItemRecyclerViewAdapter;
import com.allalin.pdflibrary.list.TWXTocRecyclerViewAdapter;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.twixlreader.AppTestSupport;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.zaltero.sdk.PDFViewCtrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TWXPdfViewActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File pdf;

    @Before
    public void setUp() throws Exception {
        // The handler's lists are static, so they are emptied before each test to keep out the
        // links and errors of earlier tests.
        TWXTestPdf.Handler.reset();
        AppTestSupport.startApp();
        // A fresh document is written into the rule's temporary folder for every test.
        pdf = TWXTestPdf.write(folder.getRoot());
    }

    private TWXPdfViewActivity open(File file) {
        TWXPdfReaderOptions options = new TWXPdfReaderOptions(RuntimeEnvironment.getApplication(), file.getPath(), null, "");
        // Setting the test handler is what lets the tests read back links and errors.
        options.setHandler(new TWXTestPdf.Handler());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXPdfViewActivity.class);
        intent.putExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS, options);
        ActivityController<TWXPdfViewActivity> controller = Robolectric.buildActivity(TWXPdfViewActivity.class, intent).setup();
        // Idling runs the work that setup posted to the main looper before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String pageLabel(TWXPdfViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.page_numbering)).getText().toString();
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        // Reads only the rows the list has laid out as children, not every item of its adapter.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A page as on paper: mostly white, with some dark text. */
    private static void assertPaperWithText(Bitmap bitmap) {
        int dark = 0;
        int white = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel is dark when it is mostly opaque with a red value under 128, and white
                // when its red and blue values are both above 230. Green is not looked at, and a
                // pixel counts at most once.
                if (Color.alpha(pixel) > 128 && Color.red(pixel) < 128) {
                    dark++;
                } else if (Color.alpha(pixel) > 128 && Math.min(Color.red(pixel), Color.blue(pixel)) > 230) {
                    white++;
                }
            }
        }
        assertTrue(dark > 50);
        // More than half of all pixels must be white and more than 50 must be dark, so a blank
        // render fails.
        assertTrue(white > bitmap.getWidth() * bitmap.getHeight() / 2);
    }

    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsThePagesOfTheDocument() {
        TWXPdfViewActivity activity = open(pdf);

        assertEquals("1 of 3", pageLabel(activity));
        assertEquals("Big Cats", activity.getSupportActionBar().getTitle().toString());
        PDFViewCtrl viewCtrl = find(activity.findViewById(R.id.pdfviewer), PDFViewCtrl.class).get(0);
        // A width above zero shows that layout has run; it also sizes the bitmap drawn below.
        assertTrue(viewCtrl.getWidth() > 0);
        Bitmap screen = Bitmap.createBitmap(viewCtrl.getWidth(), viewCtrl.getHeight(), Bitmap.Config.ARGB_8888);
        viewCtrl.draw(new Canvas(screen));
        assertPaperWithText(screen);
    }

    @Test
    public void contentsListHoldsTheOutlineAndGoesToThePageTapped() {
        TWXPdfViewActivity activity = open(pdf);
        // The contents panel starts at or beyond the viewer's right edge, out of sight until the
        // menu item is used.
        assertTrue(activity.findViewById(R.id.tocView).getX() >= activity.findViewById(R.id.pdfviewer).getWidth());

        shadowOf(activity).clickMenuItem(R.id.action_toc);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        assertTrue(list.getAdapter() instanceof TWXTocRecyclerViewAdapter);
        assertEquals(3, list.getAdapter().getItemCount());
        // The row titles must equal the document's outline entries, in order.
        assertEquals(List.of(TWXTestPdf.OUTLINE), rowTexts(list, R.id.txt_title));
        assertEquals(List.of("Page 1", "Page 2", "Page 3"), rowTexts(list, R.id.txt_page));

        // The third row is the entry for page 3.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 of 3", pageLabel(activity));
    }

    @Test
    public void overviewShowsEveryPageAndGoesToThePageTapped() {
        TWXPdfViewActivity activity = open(pdf);

        shadowOf(activity).clickMenuItem(R.id.action_overview);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = find(activity.findViewById(R.id.fragment_manager), RecyclerView.class).get(0);
        assertTrue(pages.getAdapter() instanceof TWXPageViewAdapter);
        // Overview cells are numbered from 1.
        assertEquals(List.of("1", "2", "3"), rowTexts(pages, R.id.page_number));

        pages.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 of 3", pageLabel(activity));
    }

    @Test
    public void searchFindsTheTextOnItsPages() throws Exception {
        TWXPdfViewActivity activity = open(pdf);

        activity.onQueryTextChange("tiger");
        // The search waits for a second of typing pause by the wall clock as well as the looper's.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.findViewById(R.id.list);
        // Results appear later than the idle above, so the loop keeps idling every 20 ms until the
        // search adapter has items or 30 seconds have passed.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!(list.getAdapter() instanceof TWXPdfSearchItemRecyclerViewAdapter && list.getAdapter().getItemCount() > 0)
                && System.nanoTime() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("The tiger is the largest cat.", "A tiger hunts alone.", "Appendix on the tiger."),
                rowTexts(list, R.id.txt_sentence));
        // Two hits share page 2, so each hit gets its own row.
        assertEquals(List.of("Page 2", "Page 2", "Page 3"), rowTexts(list, R.id.txt_page));

        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 of 3", pageLabel(activity));
    }

    @Test
    public void tapOnALinkOpensItsAddressAndElsewhereTogglesTheToolbar() {
        TWXPdfViewActivity activity = open(pdf);
        PDFViewCtrl viewCtrl = find(activity.findViewById(R.id.pdfviewer), PDFViewCtrl.class).get(0);

        // A tap in the middle of page 1 hits no link, so the toolbar shows and the handler records
        // nothing.
        tap(viewCtrl, viewCtrl.getWidth() / 2f, viewCtrl.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(TWXTestPdf.Handler.links.isEmpty());

        shadowOf(activity).clickMenuItem(R.id.action_toc);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        // Going to page 3 through the contents list puts the link under the same central point.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(viewCtrl, viewCtrl.getWidth() / 2f, viewCtrl.getHeight() / 2f);
        // The handler receives exactly one address for the one tap.
        assertEquals(List.of("https://example.com/big cats"), TWXTestPdf.Handler.links);
    }

    @Test
    public void pageNumberingComesBackWhenTheToolbarIsShownDuringItsFadeOut() {
        TWXPdfViewActivity activity = open(pdf);

        activity.onDocumentClicked();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // There is no idle between this click and the next, so the next one lands while the change
        // started by this one is still running. Toolbar and numbering must both end up shown.
        activity.onDocumentClicked();
        activity.onDocumentClicked();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_numbering).getVisibility());
    }

    @Test
    public void pageRendersToABitmapWithItsText() throws Exception {
        TWXPicassoHandler handler = new TWXPicassoHandler(RuntimeEnvironment.getApplication());
        // The page is requested by file path with a page query, scaled to fit inside 306 by 396.
        Request request = new Request.Builder(Uri.parse(pdf.getPath() + "?page=1")).resize(306, 396).centerInside().build();

        assertTrue(handler.canHandleRequest(request));
        RequestHandler.Result result = handler.load(request, 0);
        Bitmap bitmap = result.getBitmap();
        // Expected width: ceil(306 * 0.95) = ceil(290.7) = 291, within 1 pixel.
        assertEquals(Math.ceil(306 * 0.95), bitmap.getWidth(), 1);
        assertPaperWithText(bitmap);
    }

    @Test
    public void anInterruptedPermissionRequestClosesTheViewer() {
        // No handler is set here; this test looks only at the permission flow.
        TWXPdfReaderOptions options = new TWXPdfReaderOptions(RuntimeEnvironment.getApplication(), pdf.getPath(), null, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXPdfViewActivity.class)
                .putExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS, options).putExtra("ask_permission", true);
        TWXPdfViewActivity activity = Robolectric.buildActivity(TWXPdfViewActivity.class, intent).setup().get();

        // The system delivers empty results when the prompt is interrupted.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);

        // Empty permission results must close the viewer rather than leave it waiting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadablePdfClosesTheViewerWithAMessage() throws Exception {
        File broken = folder.newFile("broken.pdf");
        Files.write(broken.toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));

        TWXPdfViewActivity activity = open(broken);

        assertTrue(activity.isFinishing());
        assertEquals("Could not load the pdf", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the error reaches the handler exactly once.
        assertEquals(1, TWXTestPdf.Handler.errors.size());
    }
}
