package com.allalin.twixlreader.controllers.reader;

import static com.allalin.twixlreader.AppTestSupport.find;
import static com.allalin.twixlreader.AppTestSupport.shownAlert;
import static com.allalin.twixlreader.AppTestSupport.texts;
import static com.allalin.twixlreader.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.allalin.twixlreader.AppTestSupport;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.realm.Realm;

/** The sample's root collection "Sample Reader" (PDF, image, articles, a web link, a collection link, a movie). */
@RunWith(RobolectricTestRunner.class)
public class TWXBrowseCollectionActivityTest {
    /**
     * Used both as the intent extra and for the repository lookup in offline.
     */
    private static final String COLLECTION = "sample-home";

    @Rule
    public final AppTestSupport app = new AppTestSupport("sample");
    private ActivityController<TWXBrowseCollectionActivity> browse;

    @Before
    public void setUp() {
        // The returned error text is ignored; a failed reload shows up instead as the wait below
        // timing out after 20 s.
        AppTestSupport.reloadProject("sample");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWXBrowseCollectionActivity.class);
        intent.putExtra("collectionId", COLLECTION);
        browse = Robolectric.buildActivity(TWXBrowseCollectionActivity.class, intent).setup();
        // Items load asynchronously, so asserting before this wait could see an empty list.
        waitFor(() -> texts(browse.get().findViewById(R.id.content_frame)).contains("Sample PDF"));
    }

    @After
    public void tearDown() {
        browse.pause().stop().destroy();
    }

    private Toolbar bar() {
        // The first Toolbar in depth-first order from the decor view.
        return find(browse.get().getWindow().getDecorView(), Toolbar.class).get(0);
    }

    @Test
    public void showsTheItemsUnderTheCollectionTitle() {
        assertTrue(texts(browse.get().findViewById(R.id.content_frame)).containsAll(
                List.of("Sample PDF", "A two-page PDF", "Sample image", "About the sample")));
        // The bar's first TextView is taken as its title.
        TextView title = find(bar(), TextView.class).get(0);
        assertEquals("Sample Reader", title.getText().toString());
        // The project's title size scales the bar's text size.
        float scale = ((Spanned) title.getText()).getSpans(0, 1, RelativeSizeSpan.class)[0].getSizeChange();
        // Example: a scale of 1.5 on 20 px text gives 30 px, which must be less than the bar's
        // height for the title to fit.
        assertTrue(scale * title.getTextSize() < bar().getHeight());
    }

    @Test
    public void offlineContentIsDownloadedAndDeletedAgain() {
        bar().getMenu().performIdentifierAction(TWXActivityKit.kOfflineMenuId, 0);
        // The offline item asks for confirmation first; the positive button starts the download.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the confirmation's handler on the main looper before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is set once the confirmation is handled, before the downloads finish.
        assertTrue(offline());
        // Downloading until every item with content is on disk; a web link has none.
        assertNotNull(bar().getMenu().findItem(TWXActivityKit.kDownloadingMenuId));
        // The offline item comes back when the downloads finish, replacing the downloading item.
        waitFor(() -> bar().getMenu().findItem(TWXActivityKit.kOfflineMenuId) != null);

        bar().getMenu().performIdentifierAction(TWXActivityKit.kOfflineMenuId, 0);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second confirmation deletes the content and clears the flag.
        assertFalse(offline());
    }

    @Test
    public void aCollectionOpenedOnAPdfItemOpensItsFirstPage() {
        // The started intent goes to the PDF download progress screen, not straight to a viewer.
        TWXNavigator.navigateToViewControllerForCollection(COLLECTION, "sample-pdf", browse.get(), "browse", true, 0);
        Intent started = shadowOf(browse.get()).getNextStartedActivity();
        assertEquals(TWXPDFDownloadProgressActivity.class.getName(), started.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from page 0.
        assertEquals(0, started.getIntExtra("pageNumber", -1));
    }

    private static boolean offline() {
        // A Realm instance of its own for the lookup, closed through the repository in finally so
        // none stays open.
        Realm realm = Realm.getDefaultInstance();
        try {
            return TWXContentRepository.collectionById(COLLECTION, RuntimeEnvironment.getApplication(), realm).isOffline();
        } finally {
            TWXContentRepository.closeRealm(realm);
        }
    }
}
