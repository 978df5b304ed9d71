/*
 * Hosts a PDF reader that shows either a document view fragment or a page overview fragment in one
 * container inside a DrawerLayout, and drives the toolbar above them. The reader options arrive as
 * a parcelable intent extra. onCreate reads them, may ask for storage permission, and then
 * loadDocument picks the first fragment, restoring the page and view from saved state, styles the
 * title and hides the table of contents when there are no bookmarks. currentFragment holds the
 * class string of the fragment on screen; switchToFragment and changeToolbarIcons use it to decide
 * on transactions and on which menu items to show. Query changes are debounced through a Handler
 * before a search runs, and its results go to the view fragment; share, page, bookmark and error
 * events are passed to the handler held in the options.
 */
package com.allalin.pdflibrary;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.Bookmark;
import com.allalin.pdflibrary.list.TWXPageViewAdapter;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.pdflibrary.models.TWXPdfSearchItem;
import com.allalin.pdflibrary.models.TWXSearchPdf;

import java.util.List;

/**
 * Main Activity of the Library
 * <p>
 * Includes the {@link TWXViewFragment} and the {@link TWXPageFragment} that have the workflow inside
 * of the library.
 * <p>
 * Also controls the {@link android.support.v7.widget.Toolbar} and its buttons
 */
public class TWXPdfViewActivity extends AppCompatActivity implements MenuItem.OnActionExpandListener, SearchView.OnQueryTextListener,
        TWXViewFragment.ViewFragmentListener, TWXPageViewAdapter.TWXPageViewListener {
    /**
     * Request code sent with requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int      REQUEST_EXTERNAL_STORAGE           = 1;
    private static final String[] PERMISSIONS_STORAGE                = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Bundle keys written in onSaveInstanceState and read back in loadDocument to restore the page
     * and the open view.
     */
    private static final String   SAVED_INSTANCE_DOCUMENT_PAGE       = "com.allalin.SAVED_INSTANCE_DOCUMENT_PAGE";
    private static final String   SAVED_INSTANCE_CURRENT_VIEW        = "com.allalin.SAVED_INSTANCE_CURRENT_VIEW";
    /**
     * Key under which callers put the TWXPdfReaderOptions parcelable; onCreate closes the activity
     * when it is absent.
     */
    public static final  String   EXTRA_PDF_OPTIONS                  = "com.allalin.EXTRA_PDF_OPTIONS";
    /**
     * Holds Class.toString() of the fragment last switched to, such as "class
     * com.allalin.pdflibrary.TWXViewFragment". It starts empty, so the first switchToFragment call
     * always commits a transaction.
     */
    private              String   currentFragment                    = "";
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why every use checks
     * them first.
     */
    private              MenuItem searchItem, tocItem, shareItem, overviewItem, cancelItem;
    private              TWXViewFragment viewFragment;
    private              TWXPageFragment pageFragment;
    private              TWXPdfReaderOptions options;
    /**
     * Latest query, written by onQueryTextChange and read when the debounced search runs.
     */
    private              String searchtext = "";

    private final long    delay           = 1000; // 1 seconds after user stops typing
    /**
     * Time of the last query change of three or more characters; the search runnable compares the
     * clock against it.
     */
    private       long    last_text_edit  = 0;
    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper.
     */
    private final Handler handler         = new Handler();

    /**
     * Each qualifying keystroke posts this same runnable without removing earlier posts, so
     * several may fire. The time check lets a post search only once more than 500 ms have passed
     * since the latest edit. Example: edits at 0 ms and 600 ms; the first post fires at 1000, and
     * 1000 > 600 + 500 is false, so only the post from 600 searches, at 1600.
     */
    private final Runnable input_finish_checker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() > last_text_edit + delay - 500) {
                try {
                    // Needs at least three characters, the same threshold onQueryTextChange uses.
                    if (searchtext.length() > 2) {
                        // Results come back through the listener and replace the view fragment's
                        // search list.
                        TWXSearchPdf searchPdf = new TWXSearchPdf(options.getDoc(), null, new TWXSearchPdf.SearchPdfListener() {
                            @Override
                            public void onListLoaded(List<TWXPdfSearchItem> list) {
                                viewFragment.onSearchUpdated(list);
                            }
                        });
                        searchPdf.search(searchtext, 0);
                    }
                } catch (PDFException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, which is why this
        // comes ahead of super.onCreate and setContentView.
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
        DrawerLayout drawerLayout = new DrawerLayout(this);
        // This container's id is the target of every fragment replace in switchToFragment.
        RelativeLayout fragmentManager = new RelativeLayout(this);
        fragmentManager.setId(R.id.fragment_manager);
        drawerLayout.addView(fragmentManager);
        super.onCreate(savedInstanceState);
        setContentView(drawerLayout);
        options = getIntent().getParcelableExtra(EXTRA_PDF_OPTIONS);

        if(options == null) {
            Toast.makeText(this, "please include the options", Toast.LENGTH_LONG).show();
            // Leaves through the base back handling; the return skips all the setup below, which
            // needs options.
            super.onBackPressed();
            return;
        }

        int backgroundColor = options.getBackgroundColor();
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
        int mainColor = options.getToolbarColor();
        // Both fragments are created once per onCreate and reused for every later switch.
        pageFragment = TWXPageFragment.newInstance(options);
        viewFragment = TWXViewFragment.newInstance(options);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(mainColor);
        }

        // Permission is only requested on Android 6 and later when the intent sets
        // "ask_permission", and only the write permission is checked. When a request is made, the
        // document loads later in onRequestPermissionsResult, without the saved state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getIntent().getBooleanExtra("ask_permission", false)) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                loadDocument(savedInstanceState);
            }
        } else {
            loadDocument(savedInstanceState);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(options.getToolbarColor()));
        }
    }

    private void loadDocument(Bundle savedInstanceState) {
        // The document has to be present and initialised. Otherwise the activity goes back and
        // shows a toast.
        if (options.getDoc() != null && options.isDocInited()) {
            if (savedInstanceState != null) {
                String openView = savedInstanceState.getString(SAVED_INSTANCE_CURRENT_VIEW);
                int page = savedInstanceState.getInt(SAVED_INSTANCE_DOCUMENT_PAGE);
                options.setPage(page);
                // Any non-null saved view other than the view fragment's class string reopens the
                // overview with the toolbar shown. A null value or the view class opens the
                // document with the toolbar hidden.
                if (openView != null && !openView.equals(viewFragment.getClass().toString())) {
                    switchToFragment(pageFragment);
                    setToolbarVisibility(true);
                } else {
                    switchToFragment(viewFragment);
                    setToolbarVisibility(false);
                }
            } else {
                switchToFragment(viewFragment);
                setToolbarVisibility(false);
            }
            if (getSupportActionBar() != null) {
                String titleText = options.getTitle();
                Spannable str = new SpannableString(titleText);
                // Colour, font and size spans are added only to a non-empty title; setTitle still
                // receives the unstyled text.
                if (!TextUtils.isEmpty(str)) {
                    //Color
                    str.setSpan(new ForegroundColorSpan(options.getToolbarTextColor()), 0, str.length(),android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    //Font
                    if (options.getTitleTypefacePath() != null) {
                        // The empty family name has no effect, because both update methods replace
                        // the paint's typeface with the font file named in the options.
                        str.setSpan(new TypefaceSpan("") {
                            private Typeface customTypeface;

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                applyCustomTypeFace(ds);
                            }

                            @Override
                            public void updateMeasureState(TextPaint paint) {
                                applyCustomTypeFace(paint);
                            }

                            private void applyCustomTypeFace(Paint paint) {
                                // The font file is loaded lazily, once per span, on its first draw
                                // or measure.
                                if(customTypeface == null) customTypeface = Typeface.createFromFile(options.getTitleTypefacePath());

                                Typeface old = paint.getTypeface();
                                int oldStyle = old == null ? 0 : old.getStyle();
                                // fakeStyle holds the styles the old paint wants but the custom
                                // font lacks. Example: old BOLD_ITALIC (3) and custom BOLD (1)
                                // give 3 & ~1 = 2, ITALIC, so only the skew is faked.
                                int fakeStyle = oldStyle & ~customTypeface.getStyle();

                                if ((fakeStyle & Typeface.BOLD) != 0) {
                                    paint.setFakeBoldText(true);
                                }

                                if ((fakeStyle & Typeface.ITALIC) != 0) {
                                    paint.setTextSkewX(-0.25f);
                                }

                                paint.setTypeface(customTypeface);
                            }
                        }, 0, str.length(),android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    //Size
                    str.setSpan(new RelativeSizeSpan(options.getTitleSize()), 0, str.length(),android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                getSupportActionBar().setTitle(str);
            }
            try {
                // A missing first bookmark, or one with no children, hides the table of contents.
                // Both the menu item, if the menu exists, and the options flag that
                // changeToolbarIcons reads later are switched off.
                Bookmark bookmark = options.getDoc().getFirstBookmark();
                if (bookmark == null || bookmark.getFirstChild() == null) {
                    if (tocItem != null) {
                        tocItem.setVisible(false);
                    }
                    options.setToolbarTableOfContentVisibe(false);
                }

            } catch (PDFException e) {
                // When bookmarks can't be read, the table of contents is hidden and the exception
                // goes to the options handler.
                options.setToolbarTableOfContentVisibe(false);

                options.getHandler().onPDFException(e, this);
            }

        } else {
            // No fragment has been switched to yet, so this override falls through to the base
            // back handling.
            onBackPressed();
            Toast.makeText(this, "Could not load the pdf", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page and the current fragment's class string so a recreated activity reopens
        // the same view and page.
        outState.putInt(SAVED_INSTANCE_DOCUMENT_PAGE, options.getPage());
        outState.putString(SAVED_INSTANCE_CURRENT_VIEW, currentFragment);
    }

    /**
     * Switch to a fragment
     */
    private void switchToFragment(Fragment fragment) {
        // A switch to the fragment already shown skips the transaction, but the toolbar icons are
        // refreshed either way.
        if (!currentFragment.equals(fragment.getClass().toString())) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            currentFragment = fragment.getClass().toString();

            // Replaces whatever the container holds; commit schedules the change rather than
            // running it at once.
            ft.replace(R.id.fragment_manager, fragment);
            ft.commit();
        }
        changeToolbarIcons();
    }

    /**
     * Changes icons on the toolbar depending on if a view is active, the state what is
     * visible in the {@link android.support.v7.widget.Toolbar} needs to be updated
     */
    private void changeToolbarIcons() {
        if(currentFragment != null && viewFragment != null) {
            // In the document view each item follows its own options flag and the cancel item is
            // hidden.
            if (currentFragment.equals(viewFragment.getClass().toString())) {
                if (searchItem != null) {
                    if (options.isToolbarSearchButtonVisible()) {
                        searchItem.setVisible(true);
                    } else {
                        searchItem.setVisible(false);
                    }
                }
                if (tocItem != null) {
                    if (options.isToolbarTableOfContentVisibe()) {
                        tocItem.setVisible(true);
                    } else {
                        tocItem.setVisible(false);
                    }
                }
                if (overviewItem != null) {
                    if (options.isToolbarOverviewButtonVisible()) {
                        overviewItem.setVisible(true);
                    } else {
                        overviewItem.setVisible(false);
                    }
                }
                if(cancelItem != null) {
                    cancelItem.setVisible(false);
                }
                if (shareItem != null) {
                    shareItem.setVisible(options.isToolbarShareButtonVisible());
                }
            } else {
                // Outside the document view, which is the overview, only the cancel item is shown.
                if (searchItem != null && overviewItem != null && cancelItem != null && tocItem != null) {
                    searchItem.setVisible(false);
                    overviewItem.setVisible(false);
                    shareItem.setVisible(false);
                    cancelItem.setVisible(true);
                    tocItem.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are stored for later visibility changes. changeToolbarIcons runs again below
        // because fragment switches made before the menu existed found these fields null.
        getMenuInflater().inflate(R.menu.pdfview, menu);

        searchItem = menu.findItem(R.id.action_search);
        tocItem = menu.findItem(R.id.action_toc);
        shareItem = menu.findItem(R.id.action_share);
        overviewItem = menu.findItem(R.id.action_overview);
        cancelItem = menu.findItem(R.id.action_cancel);

        changeColorMenuItem(searchItem);
        changeColorMenuItem(tocItem);
        changeColorMenuItem(shareItem);
        changeColorMenuItem(overviewItem);
        // The cancel item shows a tinted text view instead of an icon; tapping it returns to the
        // document view.
        TextView cancelView = new TextView(this);
        cancelView.setPadding((int) getResources().getDimension(R.dimen.text_margin), 0, (int) getResources().getDimension(R.dimen.text_margin), 0);
        cancelView.setText("Cancel");
        cancelView.setTextColor(options.getToolbarIconTintColor());
        cancelView.setBackground(getResources().getDrawable(R.drawable.bubble_animation));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToFragment(viewFragment);
            }
        });
        cancelItem.setActionView(cancelView);

        changeToolbarIcons();

        SearchView searchView = (SearchView) searchItem.getActionView();
        // The SearchView's inner views are found by their appcompat ids so the field, icons and
        // hint can take the toolbar tint.
        EditText searchEditText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        ImageView closeIcon = (ImageView)searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        ImageView searchIcon = (ImageView)searchView.findViewById(android.support.v7.appcompat.R.id.search_button);
        Drawable closeIconDrawable = closeIcon.getDrawable();
        // mutate gives this drawable its own state, so the colour filter doesn't tint other users
        // of the same resource.
        closeIconDrawable.mutate();
        closeIconDrawable.setColorFilter(options.getToolbarIconTintColor(), PorterDuff.Mode.SRC_IN);
        Drawable searchIconDrawable = searchIcon.getDrawable();
        searchIconDrawable.mutate();
        searchIconDrawable.setColorFilter(options.getToolbarIconTintColor(), PorterDuff.Mode.SRC_IN);
        searchEditText.setTextColor(options.getToolbarIconTintColor());
        searchEditText.setHintTextColor(options.getToolbarIconTintColor());
        searchView.setOnQueryTextListener(this);

        // Expand and collapse events of the search item go to onMenuItemActionExpand and
        // onMenuItemActionCollapse.
        searchItem.setOnActionExpandListener(this);

        return true;
    }

    /**
     * Tints the item's icon with the toolbar tint colour and skips items that have no icon.
     */
    private void changeColorMenuItem(MenuItem item) {
        if (item.getIcon() != null) {
            Drawable icon = item.getIcon();
            icon.mutate();
            icon.setColorFilter(options.getToolbarIconTintColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            // Sharing is left entirely to the options handler, which gets the document, path and
            // title.
            options.getHandler().onShareButtonClicked(this, options.getDoc(), options.getPath(), options.getTitle());
        } else if (id == R.id.action_toc) {
            // Toggles the table of contents inside the document view.
            viewFragment.setVisibilityToc(!viewFragment.isTocVisible());
        } else if(id == R.id.action_overview) {
            // Shows the page overview, then tells the options handler the overview was opened.
            switchToFragment(pageFragment);
            options.getHandler().onOverviewPressed(this);
        } else if(id == R.id.action_cancel) {
            switchToFragment(viewFragment);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Open search view
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Opening the search hides the table of contents so the two never overlap.
        viewFragment.setVisibilityToc(false);
        return true;
    }

    /**
     * Close search view
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        viewFragment.closeSearch(false);
        return true;
    }

    /**
     * Close the search view
     */
    @Override
    public void onCloseSearchView() {
        // An expanded search field is collapsed. When the field is already iconified, the base
        // back handling runs and skips this class's overview check.
        SearchView searchView = (SearchView) searchItem.getActionView();
        if(!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onOpenSearchView() {

    }

    /**
     * Open the table of contents
     */
    @Override
    public void onOpenTocView() {
        // Opening the table of contents closes any open search.
        viewFragment.closeSearch(true);
    }

    @Override
    public void onCloseTocView() {

    }

    @Override
    public void onBackPressed() {
        // Back from the overview returns to the document view instead of leaving the activity.
        if (currentFragment != null && pageFragment != null && currentFragment.equals(pageFragment.getClass().toString())) {
            switchToFragment(viewFragment);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denial, or an interrupted request with no results, closes the activity. Any other
        // result, including other request codes, loads the document without a saved state, so it
        // always opens in the document view.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            super.onBackPressed();
        } else {
            loadDocument(null);
        }
    }

    /**
     * When the user updates the search query
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Three or more characters clear the shown results and schedule a search. Shorter text
        // cancels pending searches and closes the search. Example: "ab" cancels, "abc" schedules a
        // search about one second later.
        if(newText.length() > 2) {
            viewFragment.onSearchUpdated(null);
            last_text_edit = System.currentTimeMillis();
            handler.postDelayed(input_finish_checker, delay);
        } else {
            viewFragment.setVisibilityToc(false);
            handler.removeCallbacks(input_finish_checker);
            viewFragment.closeSearch(false);
        }

        searchtext = newText;

        options.getHandler().onSearchTextUpdate(this, newText);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    /**
     * When the user presses the submit button on the keyboard
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only closes the search; the result list is filled by the debounced runnable.
        viewFragment.closeSearch(true);
        return true;
    }

    /**
     * controls when a page needs to move
     */
    private void goToPage(int pageNumber) {
        int page = pageNumber;
        // The page goes into the options before the fragment moves, so saved state and the shown
        // page agree.
        options.setPage(page);
        viewFragment.goToPage(page);
    }

    /**
     * When a specific search item needs to be open on the {@link com.allalin.pdflibrary.TWXDocumentView}
     */
    @Override
    public void onSearchItemClicked(TWXPdfSearchItem searchItem) {
        goToPage(searchItem.getPageNumber());
    }

    /**
     * When the {@link TWXViewFragment} finds a new page
     */
    @Override
    public void onPageChanged(int newpageNumber) {
        // Negative page numbers are ignored.
        if(newpageNumber < 0) return;
        try {
            // The handler is told first; when getPage throws, the page is not stored and the error
            // goes to the handler.
            options.getHandler().onPageChanged(this, options.getDoc().getPage(newpageNumber));
            options.setPage(newpageNumber);
        } catch (PDFException e) {
            options.getHandler().onPDFException(e, this);
        }
    }

    /**
     * Set toolbar visibility
     *
     * @param showToolBar true = visible
     */
    private void setToolbarVisibility(boolean showToolBar) {
        // Showing the toolbar also shows the view fragment's page numbering, and hiding it hides
        // the numbering.
        if (getSupportActionBar() != null) {
            if (showToolBar) {
                getSupportActionBar().show();
                if (viewFragment != null) {
                    viewFragment.showPageNumbering();
                }
            } else {
                getSupportActionBar().hide();
                if (viewFragment != null) {
                    viewFragment.hidePageNumnering();
                }
            }

        }
    }

    /**
     * Change toolbar visibility
     */
    private void changeToolbarVisibility() {
        if (getSupportActionBar() != null) {
            // Flips the toolbar to the opposite of whether it is showing now.
            setToolbarVisibility(!getSupportActionBar().isShowing());
        }
    }

    /**
     * When the document  {@link TWXViewFragment} is clicked to hide or show toolbar
     */
    @Override
    public void onDocumentClicked() {
        changeToolbarVisibility();
    }

    /**
     * When a error is throw
     */
    @Override
    public void onPDFError(PDFException e) {
        options.getHandler().onPDFException(e, this);
    }

    /**
     * Change page after the table of contents is clicked
     */
    @Override
    public void onTocItemListenerClicked(Bookmark selectedBookmark) {
        try {
            // A null bookmark, or one without a destination, is ignored.
            if (selectedBookmark == null || selectedBookmark.getDestination() == null) {
                return;
            }
            options.getHandler().onBookmarkPressed(this, selectedBookmark);
            viewFragment.setVisibilityToc(false);
            // After notifying the handler and closing the table of contents, jumps to the
            // destination's page index.
            goToPage(selectedBookmark.getDestination().getPageIndex());

        } catch (PDFException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPagePressed(int number) {
        try {
            // A failed handler notification is only printed; the jump to the page and the switch
            // to the document view still happen.
            options.getHandler().onPagePressed(this, options.getDoc().getPage(number));
        } catch (PDFException e) {
            e.printStackTrace();
        }
        goToPage(number);
        switchToFragment(viewFragment);
    }
}
