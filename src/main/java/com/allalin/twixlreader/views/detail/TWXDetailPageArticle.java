/*
 * Shows one content item's article inside the paged detail view. onCreateView copies the item's
 * data out of Realm and builds two layers: mContainer for the article and a black, hidden
 * mCustomViewContainer above it. When processing starts, the page either asks for a download or
 * parses the device's publication XML with SAX into an article and publication settings. It then
 * scales the XML coordinate space to the screen and renders either a long-page scroll view or a
 * paged article scroll view. Taps are mapped back into XML space and tested against buttons,
 * multistates, movies and sounds; showTopbar or interactionTriggerAfterTap records whether one of
 * them used the tap. Download notifications either update progress or start loading.
 */
package com.allalin.twixlreader.views.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.views.detail.article.handler.TWXPublicationXmlHandler;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXButton;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXMultistate;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXPublication;
import com.allalin.twixlreader.views.detail.article.model.TWXScrollable;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUIAction;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUIButton;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUISound;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXArticleScrollview;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXPageInteractiveContent;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageInteractiveContainer;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageScrollview;
import com.allalin.twixlreader.views.detail.article.uibase.movie.TWXMovieArea;
import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableHorizontalView;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableView;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableZoomView;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXTMWeboverlayWebview;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXUIWeboverlay;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXLinkUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXPdfUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXPublicationUtil;
import com.allalin.twixlreader.views.detail.article.util.TWXUtil;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

// This class is a fragment that is used inside the PDV

public final class TWXDetailPageArticle extends TWXDetailPage implements View.OnClickListener, Serializable {

    /**
     * Public so the web overlay code that shares this page can set and read it directly.
     */
    public TWXTMWeboverlayWebview mWeboverlay;

    /**
     * Created lazily by renderPageFromView for normal pages. When it is non-null, scrollToPage
     * jumps at once instead of storing the request.
     */
    private TWXArticleScrollview articleScrollview;
    /**
     * Created lazily for long pages. When set, it takes priority over articleScrollview in
     * getScrollView, cleanup and autoplay.
     */
    private TWXLongpageScrollview longpageScrollview;

    /**
     * A page number asked for through scrollToPage before the article scroll view existed.
     * renderPageFromView replays it after the first render. A rebuild on configuration change
     * resets it to 0.
     */
    private long requestedPageIndex = 0;

    private ArrayList<String> history = new ArrayList<>();

    /**
     * Starts as an empty settings object so getXmlCorrection and closeWebOverlay can read it
     * before parsing. After a successful parse, startLoading replaces it with the handler's
     * settings.
     */
    public TWXPublication publicationsettings = new TWXPublication();
    /**
     * Stays null until startLoading parses the XML. onConfigurationChanged and
     * getCurrentPageObject check it to tell whether parsing has finished.
     */
    public TWXArticle article;
    public RelativeLayout fullscreenMovieLayout;
    public RelativeLayout mContainer;
    public FrameLayout mCustomViewContainer;
    public int IPAD_STATUSBAR_HEIGHT = 20;
    /**
     * Usable screen size in pixels, written by setOrientationAndWidthHeight. The height already
     * has the status bar taken off.
     */
    public double width;
    public double height;
    /**
     * Factor from XML units to screen pixels, chosen by calculateScale so the whole page fits on
     * screen.
     */
    public double scale = 1;
    /**
     * Margins in pixels that center the scaled page. Tap checks on the main page add them to XML
     * positions; tap checks inside scrollables do not.
     */
    public double offsetX = 0;
    public double offsetY = 0;
    /**
     * Page size in XML units, written by setDimensions. Both values must be set before
     * calculateScaleAndOffset, because calculateScale divides by them.
     */
    public int xmlWidth;
    public int xmlHeight;
    public double screenDensity = 1;
    /**
     * True when the screen width is at most its height, so a square display counts as portrait.
     * This flag picks the page set through TWXUtil.getCorrectPages and the scale formula.
     */
    public boolean isPortrait;
    public boolean isKindleFire = false;

    public File articleFile;
    private String contentItemLocalPath;

    /**
     * Set while a multistate is shown full screen. During that state tapCheck skips every hit test
     * and does not toggle the navigation tools.
     */
    public TWXMultistateViewFlipper currentFullscreenVF;
    public boolean isMultistateFullscreen;
    public boolean showMovieFullScreen;
    /**
     * Reused within one tapCheck call to mean "no interaction has used this tap yet". Each hit
     * test sets it to false on a hit, which stops the later tests and the toolbar toggle.
     */
    public boolean showTopbar;
    /**
     * Does the same job as showTopbar, but for tapCheckScrollable, with the opposite meaning: it
     * becomes true once a hit is found.
     */
    public boolean interactionTriggerAfterTap;


    //if weboverlay is vissible
    public boolean isWeboverlayShown = false;

    /**
     * Set only after startLoading has rendered a page. startAutoPlay and stopAutoPlay do nothing
     * to the scroll views until then.
     */
    private boolean isPreloaded = false;
    /**
     * Remembers that autoplay was wanted. startLoading then starts it once parsing finishes, even
     * if the request came in earlier.
     */
    private boolean doAutoPlay = false;

    public final String subPath = "";
    private String previousVisitUrl;

    public final ArrayList<Integer> visibleloadings = new ArrayList<>();

    public Map<String, Object> properties = null;


    private Context context;

    // we keep a list of all current article types and their position in the PRV, plus the
    // position in the local article, for every article
    public final SparseIntArray articlemap = new SparseIntArray();
    /**
     * Key into articlemap. articlemap.get returns 0 for a missing key, so an unknown article falls
     * back to page 0. Key 0 holds the page given by initialPageNumber.
     */
    public int currentArticle = 0;
    public String currentArticleType = "normal";
    public int previousItem = 0;

    public int previousArticle = 0;

    /**
     * Resolves the current article's page index through articlemap. For example, after
     * onCreateView put (0, 3), a currentArticle of 0 gives page 3.
     */
    public int getCurrentPagePosition() {
        return articlemap.get(currentArticle);
    }

    /**
     * Stores every parameter in the fragment's argument bundle, because onCreateView and
     * onConfigurationChanged read them back from there. The "position" value is later compared
     * with the ViewPager's current item to decide whether this page is the one on screen.
     */
    public static TWXDetailPageArticle newInstance(String itemId,
                                                   boolean processOnInstantiateItem,
                                                   int initialPageNumber,
                                                   int fragmentIinstance) {
        final TWXDetailPageArticle f = new TWXDetailPageArticle();

        final Bundle args = new Bundle();
        args.putString("contentItemId", itemId);
        args.putBoolean("processOnInstantiateItem", processOnInstantiateItem);
        args.putInt("initialPageNumber", initialPageNumber);
        args.putInt("position", fragmentIinstance);

        f.setArguments(args);

        return f;
    }

    /*------ Fragment lifecycle methods ----------------------------------------------------------*/
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Reads the arguments, copies every needed field of the content item out of a short-lived
        // Realm instance, and then stacks the article container and the custom-view container on
        // the root view. The error layout is also wired to this fragment's onClick.
        final ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState
        );
        context = inflater.getContext();
        contentItemId = getArguments().getString("contentItemId");

        final int initialPageNumber = getArguments().getInt("initialPageNumber");
        // Seeds the page for article key 0. startLoading and onConfigurationChanged read it back
        // to choose which page to render first.
        articlemap.put(0, initialPageNumber);

        // Every value is copied into plain fields before closeRealm below, because managed Realm
        // objects cannot be read once their instance is closed.
        Realm realm = Realm.getDefaultInstance();

        final TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId,
                context, realm);

        contentItemProjectId = contentItem.getProject().getId();

        contentItemCollectionStyleBackgroundColor = contentItem.getCollection().getCollectionStyle().getBackgroundColor();

        contentItemProjectAppTintColor = contentItem.getProject().getAppTintColor();

        contentItemCellStyleCoverScaling = contentItem.getCellStyle().getCoverScaling();

        contentItemCoverImageUrl = contentItem.getCoverImageUrl(
                TWXPixelKit.scaledPixel(160.0F, context),
                TWXPixelKit.scaledPixel(160.0F, context)
        );

        contentItemDownloaded = contentItem.isDownloaded(context);

        contentContentUrlString = contentItem.getContentUrlString();

        contentItemToctitleText = contentItem.getTocTitleText();

        contentItemTitleText = contentItem.getTitleText();

        contentItemLocalFolder = contentItem.localFolder(context);

        contentItemLocalPath = contentItem.localPath(context);

        TWXContentRepository.closeRealm(realm);

        processOnInstantiateItem = getArguments().getBoolean("processOnInstantiateItem");

        // Runs after the copied colors and tint are in their fields, since it is the first step
        // that can use them.
        configureColors();

        /* Prepare the UI */
        mContainer = new RelativeLayout(context);
        // Fills the parent at first. startLoading and onConfigurationChanged later replace these
        // params with exact pixel sizes.
        RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(mContainer, mContainerParams);


        // Added after mContainer, so it draws on top of the article while it holds a child view.
        // It starts invisible.
        mCustomViewContainer = new FrameLayout(context);
        mCustomViewContainer.setBackgroundColor(Color.BLACK);
        mCustomViewContainer.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams cvContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(mCustomViewContainer,cvContainerParams);

        errorLinearLayout.setOnClickListener(this);

        return rootView;
    }


    /**
     * Runs processing only once per flag. The flag is cleared before processing, so a later
     * onStart of the same fragment does not parse again. Processing that starts this way also asks
     * for autoplay.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (processOnInstantiateItem) {
            doAutoPlay = true;
            processOnInstantiateItem = false;
            startProcessingContentItem();
        }
    }

    /**
     * Tears down and rebuilds the rendered article for the new screen size. Parsing is not
     * repeated; only the scale, the offsets and the page views are recomputed.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Skips the rebuild while a custom view is shown in mCustomViewContainer, so that view is
        // not disturbed by the change.
        if (mCustomViewContainer.getChildCount() != 0) return;

        /* recalculate */
        setOrientationAndWidthHeight(getActivity());
        // Must come after the width and height update above, because the scale and the offsets are
        // derived from them.
        calculateScaleAndOffset(); //include statusbar if needed

        //change rootlayout (containerlayout)
        final RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        mContainer.setLayoutParams(mContainerParams);

        /* cleanup */
        if (longpageScrollview != null) {
            // Only one of the two scroll views is in use at a time. Both are dropped so
            // renderPageFromView builds a fresh one at the new size.
            longpageScrollview.cleanup();
            longpageScrollview = null;
        } else if (articleScrollview != null) {
            articleScrollview.cleanUp();
            articleScrollview = null;
        }
        // A pending page request is not replayed after a rebuild.
        requestedPageIndex = 0;
        mContainer.removeAllViews();

        /* render again */
        if (article != null) { // still need to wait for parsing to be done.
            // The page index comes from article key 0 of articlemap. If it is not below the page
            // count, nothing is rendered.
            final int previousSelectedPageIndex = articlemap.get(0);

            /* Retrieve data to render */
            final ArrayList<TWXPage> pages = TWXUtil.getCorrectPages(article, isPortrait);

            if (!pages.isEmpty()) {

                /* Render page from given view */
                if (previousSelectedPageIndex < pages.size())
                    renderPageFromView(previousSelectedPageIndex, pages.get(previousSelectedPageIndex), 0);

                /* If we are the current selected page */
                if (getArguments() != null && getActivity() != null &&
                        getArguments().getInt("position") == ((ViewPager) getActivity().findViewById(R.id.my_viewpager)).getCurrentItem()) {
                    // Autoplay resumes only when this fragment's stored position equals the
                    // ViewPager's current item, so pages that are off screen stay silent.
                    if (longpageScrollview != null)
                        longpageScrollview.runAutoPlay(false);
                    else if (articleScrollview != null)
                        articleScrollview.runAutoPlay(false);
                }
            } else {
                // An article with no pages for the new orientation shows the error. The TOC title
                // is used, or the plain title when the TOC title is empty.
                failedProcessingContentItem(context.getResources().getString(R.string.error_content_not_available), contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
            }
        }
    }


    /*------ Public manipulation of the view -----------------------------------------------------*/
    @Override
    public void startProcessingContentItem() {
        // Without downloaded content or a content URL, it shows a loading card and requests a
        // high-priority reload. The download notification later drives startLoading through
        // consumeNotification. Downloaded content is loaded right away.
        super.startProcessingContentItem();

        if (!contentItemDownloaded || contentContentUrlString == null) { // content downloaded?

            titleLabel.setText(contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
            descriptionLabel.setText(translate(R.string.preparing_download));

            // only fetch if allowed by scaling-mode
            if (!contentItemCellStyleCoverScaling.equals("none")) {
                // The cover is fetched only when the cell's scaling mode is not "none".
                Picasso.get().load(contentItemCoverImageUrl).into(articleThumbnailView);
            }

            loadingLinearLayout.setVisibility(View.VISIBLE);

            // Starts the download. Progress, completion and failure come back as notifications for
            // this content item.
            TWXDownloadAPITask.reloadContentItem(contentItemId, "high", context.getApplicationContext(), false);

        } else { // downloaded

            makeEmptyForContent();

            startLoading();
        }
    }

    /**
     * Stops sound and resets the scroll views to their start but keeps them, then clears the
     * preload and autoplay flags. Autoplay calls made before the next load therefore do not reach
     * the views.
     */
    @Override
    public void stopProcessingContentItem() {

        // stop the audio
        stopCurrentAudio();

        if (longpageScrollview != null) {
            longpageScrollview.cleanup();
            longpageScrollview.scrollToTop();
        } else if (articleScrollview != null) {
            articleScrollview.cleanUp();
            articleScrollview.first(); // set current page
        }

        doAutoPlay = false;
        isPreloaded = false;

        prepareForReuse();
    }


    /**
     * Finds the device-specific publication XML and parses it with SAX. It then stores the article
     * and settings, computes scale and offsets, sizes mContainer and renders the selected page.
     * Any exception on the way is logged and shown as "content not available".
     */
    @Override
    protected void startLoading() {
        //get the device type, and get the path for the xml file based on that type
        final String deviceType = TWXDeviceKit.twxDeviceType(context);
        String localPath = contentItemLocalPath;
        articleFile = new File(localPath);

        // Returns the XML file name chosen for the device type inside the content folder.
        String xmlFile = TWXPublicationUtil.getXmlFileForDevice(localPath, deviceType);

        // The page size is read from the file name. For example, "publication_1024x768.xml"
        // becomes {"1024", "768"}. If xmlFile is null the replace throws, and the handler gets an
        // empty array.
        String[] dims = new String[0];

        try {
            dims = xmlFile.replace("publication_", "").replace(".xml", "").split("x");
        } catch (Exception ignored) {
        }


        // Makes the name a full path. It must run after the size is read from the bare file name.
        xmlFile = localPath + "/" + xmlFile;

        //initialize width and height
        setOrientationAndWidthHeight(getActivity());

        //render the xml
        if (xmlFile != null) {
            try {

                TWXLogger.info("Parsing XML: %s", xmlFile);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                spf.setNamespaceAware(true);
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();

                // Don't resolve external entities from the publication XML
                try {
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }

                // The handler receives this page and the size parts from the file name. Its
                // article list and settings are read once parsing is done.
                TWXPublicationXmlHandler publicationxmlhadler = new TWXPublicationXmlHandler(context, this, dims);
                xr.setContentHandler(publicationxmlhadler);

                FileInputStream fileis = new FileInputStream(new File(xmlFile));

                //create an Inputsource that SAX can read
                InputSource xmlSource = new InputSource(fileis);
                // Forces UTF-8 decoding whatever the file declares.
                xmlSource.setEncoding("UTF-8");

                //parse the XML
                try {
                    // The finally block closes the stream even when parsing throws. The outer
                    // catch then reports the failure.
                    xr.parse(xmlSource);
                } finally {
                    fileis.close();
                }

                // Only the first parsed article is used. An empty list throws here and ends in the
                // generic error.
                article = publicationxmlhadler.getArticle().get(0);

                publicationsettings = publicationxmlhadler.getPublicationSettings();

                // Runs after the settings are stored, because getXmlCorrection reads the
                // publication XML type from publicationsettings.
                calculateScaleAndOffset();


                //We can close the stream
                fileis.close();

                // Retrieve the pages
                final ArrayList<TWXPage> pages = TWXUtil.getCorrectPages(article, isPortrait);

                if (pages.isEmpty()) {
                    failedProcessingContentItem(context.getResources().getString(R.string.error_no_content_available), contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
                    return;
                }

                final TWXPage firstPage = pages.get(0);
                // A long page gets the screen width and its own scaled height. Paged content gets
                // one screen height per page; for example, 3 pages at a height of 1800 px give
                // 5400 px.
                if (firstPage.isLongPage()) {
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) Math.round(firstPage.getHeight() * scale));
                    mContainer.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) (pages.size() * height));
                    mContainer.setLayoutParams(params);
                }

                // Reads the page set by onCreateView from article key 0. It is rendered only when
                // it lies within the page count.
                final int previousSelectedPageIndex = articlemap.get(0);
                if (previousSelectedPageIndex < pages.size())
                    renderPageFromView(previousSelectedPageIndex, pages.get(previousSelectedPageIndex), 0);

                // Marks the views as ready before autoplay. startAutoPlay runs the views only when
                // this flag is set.
                isPreloaded = true;

                if (doAutoPlay) {

                    startAutoPlay(false);

                }

            } catch (Exception e) {
                TWXLogger.error(e.toString());
                failedProcessingContentItem(context.getResources().getString(R.string.error_content_not_available), contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
            }
        }
    }

    /**
     * Jumps at once when the article scroll view exists. Otherwise it stores the page for
     * renderPageFromView to apply after the first render.
     */
    @Override
    public void scrollToPage(int pageNumber) {
        if (articleScrollview != null) {
            articleScrollview.gotoPage(pageNumber);
        } else {
            // We keep track of which page we requested, so we can move when rendering the XML
            this.requestedPageIndex = pageNumber;
        }
    }

    /**
     * Renders a single normal/long page from view
     *
     * @param position    position of the page
     * @param currentpage the model
     */
    private void renderPageFromView(final int position, final TWXPage currentpage, final int type) {

        // Builds the matching scroll view the first time, then renders the page. For normal pages
        // it also moves to the given position and to any stored page request. The type argument is
        // only passed on to the article scroll view's constructor.
        if (currentpage == null) return;

        if (currentpage.isLongPage()) {

            // Records the kind of article now shown as "long". The normal branch does not change
            // this value.
            currentArticleType = "long";

            //long page
            if (longpageScrollview == null) {
                // Builds the view only once; later calls reuse it and only render again.
                longpageScrollview = new TWXLongpageScrollview(context, currentpage, this, publicationsettings);
                mContainer.addView(longpageScrollview);
            }

            // Render
            longpageScrollview.render();

        } else {

            //normal page
            if (articleScrollview == null) {
                // The article scroll view gets every page for the current orientation, so it can
                // page between them itself.
                final ArrayList<TWXPage> pages = TWXUtil.getCorrectPages(article, isPortrait);
                articleScrollview = new TWXArticleScrollview(context, type, pages, height, publicationsettings.isScrollEnabled(), this);
                mContainer.addView(articleScrollview);
            }

            // Render
            articleScrollview.renderPage(position, null);


            // Move
            articleScrollview.movetoPage(position);
            // A stored request from scrollToPage wins over the position just moved to. A stored
            // page 0 is not replayed.
            if (requestedPageIndex > 0) articleScrollview.gotoPage((int) requestedPageIndex);
        }
    }


    /******** OnClickListener related ************************************************************/

    @Override
    public void onClick(final View view) {

        // Only a String tag counts; any other tag, or none, is treated as an empty tag.
        final String tag = view.getTag() != null && view.getTag().getClass() == String.class ? (String) view.getTag() : "";
        // A "closeview" tag closes the web overlay that holds the view. Any other click toggles
        // the navigation tools.
        if (tag.equals("closeview")) {

            closeWebOverlay(view);

            // Prevent accidental paging with horizontal-swiping
            final TWXDetailScrollView viewPager = (TWXDetailScrollView) getActivity().findViewById(R.id.my_viewpager);
            // Paging is re-enabled after the overlay closes.
            if (viewPager != null) viewPager.resetPagingEnabled();

        } else
            onDetailPageToggleNavigationTools();

    }

    /**
     * Expects the view's grandparent to be a RelativeLayout; any other type throws
     * ClassCastException. It cleans up the first TWXUIWeboverlay among that layout's children and
     * removes the view's parent from it.
     */
    public void closeWebOverlay(View view) {
        RelativeLayout parentlay = (RelativeLayout) view.getParent().getParent();
        if (parentlay != null) {
            for (int j = 0; j < parentlay.getChildCount(); j++) {
                View childat = parentlay.getChildAt(j);
                if (childat instanceof TWXUIWeboverlay) {
                    ((TWXUIWeboverlay) childat).cleanup();
                    break;
                }
            }
            // The whole overlay group, which is the parent of the close view, is removed, not only
            // the close view.
            parentlay.removeView((View) view.getParent());
        }

        // Sensor rotation comes back only when the settings allow both orientations.
        if (publicationsettings.getBothOrientations().equals("both"))
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        isWeboverlayShown = false;
        // Passes true so autoplay restarts after the overlay closes.
        startAutoPlay(true);
    }

    @Nullable
    public RelativeLayout getInteractiveContainer() {

        // Returns the long page's container, or the current page's container from the article
        // scroll view. It returns null before any scroll view exists.
        final ScrollView scrollview = getScrollView();
        if (scrollview == null) return null;

        else if (scrollview instanceof TWXLongpageScrollview)
            return ((TWXLongpageScrollview) scrollview).interactiveContainer;

        else
            return ((TWXArticleScrollview) scrollview).getCurrentInteractiveContainer();

    }

    /**
     * Returns the active article (normal or long)
     */
    @Nullable
    public TWXArticle getCurrentArticle() {
        return article;
    }

    /**
     * Looks up the current page in the orientation-specific page list. A failed lookup is logged
     * and returns a new, empty TWXPage. Only a missing article returns null.
     */
    public TWXPage getCurrentPageObject() {

        final TWXArticle article = getCurrentArticle();
        if (article == null) return null;

        TWXPage object = new TWXPage();
        final ArrayList<TWXPage> pages = TWXUtil.getCorrectPages(article, isPortrait);
        try {
            object = pages.get(getCurrentPagePosition());
        } catch (Exception e) {
            TWXLogger.error("Error getting the pages for the current article");
        }
        return object;

    }

    /**
     * Stopped a movie because another interaction object wants to start
     */
    public void stopMovieBecauseSoundStarted(final int movieId) {
        // Passes the movie id on to whichever interactive container type is active. Any other
        // container type, or null, is ignored.
        final RelativeLayout interactiveContainer = getInteractiveContainer();

        if (interactiveContainer instanceof TWXPageInteractiveContent) {
            ((TWXPageInteractiveContent) interactiveContainer).stopMovieBecauseSoundStarted(movieId);
        } else if (interactiveContainer instanceof TWXLongpageInteractiveContainer) {
            ((TWXLongpageInteractiveContainer) interactiveContainer).stopMovieBecauseSoundStarted(movieId);
        }
    }

    /********* Tap checking ************************************************************************/

    /**
     * NORMAL DETAIL PAGE TAP CHECK
     */
    public void tapCheck(final double xTouch, final double yTouch) {
        // Tests a tap in screen pixels against buttons, multistates, movies and sounds, in that
        // order. Each later test runs only while showTopbar is still true. The navigation tools
        // toggle only when nothing used the tap and no multistate is full screen.
        final TWXPage pageObject = getCurrentPageObject();
        if (pageObject == null) return;

        // Reset for each tap, so a hit on an earlier tap does not block this one.
        showTopbar = true;

        if (!isMultistateFullscreen) {

            int x = (int) xTouch;
            int y = (int) yTouch;

            // Buttons get integer coordinates; multistates and movies get the raw doubles.
            checkForButtons(pageObject, x, y);

            if (showTopbar) checkForMultistates(xTouch, yTouch, pageObject);

            if (showTopbar) checkForMovies(xTouch, yTouch, pageObject);

            if (showTopbar) checkForSounds(pageObject, x, y);
        }

        if (showTopbar && !isMultistateFullscreen) onDetailPageToggleNavigationTools();
    }

    /**
     * SCROLLABLE TAP CHECK
     */
    public boolean tapCheckScrollable(final TWXScrollable scrollableObject, RelativeLayout layout, int xTouch, int yTouch) {

        // Checks a tap given in the scrollable's own pixel coordinates against its buttons, then
        // movies, then sounds. It returns interactionTriggerAfterTap so the caller knows whether
        // the tap was used. Offsets are not applied because the coordinates are already local.
        interactionTriggerAfterTap = false;

        checkForButtonsInScrollable(scrollableObject, xTouch, yTouch, layout);

        if (!interactionTriggerAfterTap) {
            checkForMoviesInScrollable(scrollableObject, xTouch, yTouch, layout);
        }

        if (!interactionTriggerAfterTap) {
            checkForSoundsInScrollable(scrollableObject, xTouch, yTouch);
        }

        return interactionTriggerAfterTap;
    }

    /**
     * CHECK FOR BUTTONS
     */
    private void checkForButtons(TWXPage pageObject, int x, int y) {

        // Maps each button rectangle to screen pixels and handles at most one hit. After the first
        // hit, showTopbar is false and the rest of the loop is skipped.
        for (int i = 0; i < pageObject.getButtons().size(); i++) {

            if (showTopbar) {

                TWXButton buttonObject = pageObject.getButtons().get(i);

                // For example, a button at x=100, y=200, w=50, h=40 with scale 1.40625 and offsets
                // (0, 180) covers x from 140.6 and y from 461.25, with a width of 70.3 and a
                // height of 56.25.
                final double buttonX = offsetX + buttonObject.getX() * scale;
                final double buttonY = offsetY + buttonObject.getY() * scale;
                final double buttonHeight = buttonObject.getH() * scale;
                final double buttonWidth = buttonObject.getW() * scale;

                if (TWXUtil.tapAreaCheck(x, y, buttonX, buttonY, buttonHeight, buttonWidth)) {

                    // Check for a button image, and toggle the image
                    if (!buttonObject.getNormal().equals("")) {

                        final RelativeLayout interactiveContainer = getInteractiveContainer();

                        if (interactiveContainer != null) {

                            // The button view is found by its normal-image name as tag and, if
                            // present, toggled. The actions below run whether or not a view was
                            // found.
                            TWXUIButton buttonView = (TWXUIButton) interactiveContainer.findViewWithTag(buttonObject.getNormal());
                            if (buttonView != null) buttonView.toggle();
                        }
                    }
                    // Runs the button's actions with the page as context and no delay.
                    doActions(buttonObject, pageObject, 0);
                    showTopbar = false;
                }
            }
        }
    }

    /**
     * CHECK FOR BUTTONS IN A SCROLLABLE
     */
    private void checkForButtonsInScrollable(TWXScrollable scrollableObject, int xTouch, int yTouch, RelativeLayout pane) {

        // Works like checkForButtons, but positions are only scaled, without offsets, since the
        // tap is local to the scrollable. The button view is searched in the given pane.
        for (int i = 0; i < scrollableObject.getButtons().size(); i++) {

            if (!interactionTriggerAfterTap) {

                TWXButton buttonObject = scrollableObject.getButtons().get(i);

                double buttonX = buttonObject.getX() * scale;
                double buttonY = buttonObject.getY() * scale;
                double buttonHeight = buttonObject.getH() * scale;
                double buttonWidth = buttonObject.getW() * scale;


                if (TWXUtil.tapAreaCheck(xTouch, yTouch, buttonX, buttonY, buttonHeight, buttonWidth)) {

                    // Check for a button image, and toggle the image
                    if (!buttonObject.getNormal().equals("")) {

                        TWXUIButton buttonView;
                        buttonView = (TWXUIButton) pane.findViewWithTag(buttonObject.getNormal());
                        if (buttonView != null) buttonView.toggle();
                    }

                    // The scrollable, not a page, is passed as the context of the actions.
                    doActions(buttonObject, scrollableObject, 0);
                    interactionTriggerAfterTap = true;
                }
            }
        }
    }

    /**
     * CHECK FOR SOUNDS
     */
    private void checkForSounds(TWXPage pageObject, int x, int y) {

        // Starts the first sound whose scaled, offset area contains the tap. Later sounds are
        // skipped once showTopbar is false.
        for (int i = 0; i < pageObject.getSounds().size(); i++) {

            if (showTopbar) {

                TWXSound soundObject = pageObject.getSounds().get(i);

                final double soundX = offsetX + soundObject.getX() * scale;
                final double soundY = offsetY + soundObject.getY() * scale;
                final double soundHeight = soundObject.getH() * scale;
                final double soundWidth = soundObject.getW() * scale;

                if (TWXUtil.tapAreaCheck(x, y, soundX, soundY, soundHeight, soundWidth)) {
                    // Sounds start through TWXUISound with this page and no delay.
                    TWXUISound.createAudio(this, soundObject, 0);
                    showTopbar = false;
                }
            }
        }
    }

    /**
     * CHECK FOR SOUNDS IN A SCROLLABLE
     */
    private void checkForSoundsInScrollable(TWXScrollable scrollableObject, int xTouch, int yTouch) {

        // Sound areas are scaled only, because the tap is in the scrollable's local pixels.
        for (int i = 0; i < scrollableObject.getSounds().size(); i++) {

            if (!interactionTriggerAfterTap) {

                TWXSound soundObject = scrollableObject.getSounds().get(i);

                double soundX = soundObject.getX() * scale;
                double soundY = soundObject.getY() * scale;
                double soundHeight = soundObject.getH() * scale;
                double soundWidth = soundObject.getW() * scale;

                if (TWXUtil.tapAreaCheck(xTouch, yTouch, soundX, soundY, soundHeight, soundWidth)) {

                    // Start the sound
                    TWXUISound.createAudio(this, soundObject, 0);
                    interactionTriggerAfterTap = true;
                }
            }
        }
    }

    /**
     * CHECK FOR MOVIES
     */
    private void checkForMovies(final double xTouch, final double yTouch, final TWXPage pageObject) {

        // For the first movie hit, it stops other movies through the active container and then
        // starts the movie view tagged "movie" plus its id. It is skipped once an earlier check
        // has used the tap.
        for (TWXMovie movie : pageObject.getMovies()) {

            if (showTopbar) {

                final double movieX = movie.getX();
                final double movieY = movie.getY();
                final double movieWidth = movie.getW();
                final double movieHeight = movie.getH();

                if (TWXUtil.tapAreaCheck(xTouch,yTouch,offsetX + movieX * scale, offsetY + movieY * scale, movieHeight * scale, movieWidth * scale)) {

                    // Cleared before the movie starts, so the sound check and the toolbar toggle
                    // are skipped for this tap.
                    showTopbar = false;

                    final RelativeLayout interactiveContainer = getInteractiveContainer();

                    //stop any other movies that are playing at this time
                    if (interactiveContainer != null) {
                        // The id of the movie being started is passed on, so the container can
                        // tell which movie to leave alone.
                        if (interactiveContainer instanceof TWXPageInteractiveContent) {
                            final TWXPageInteractiveContent pageInteractiveContent = (TWXPageInteractiveContent) interactiveContainer;
                            if (pageInteractiveContent != null)
                                pageInteractiveContent.stopMovieBecauseSoundStarted(movie.getId());
                        } else if (interactiveContainer instanceof TWXLongpageInteractiveContainer) {
                            final TWXLongpageInteractiveContainer longpageInteractiveContainer = (TWXLongpageInteractiveContainer) interactiveContainer;
                            if (longpageInteractiveContainer != null)
                                longpageInteractiveContainer.stopMovieBecauseSoundStarted(movie.getId());
                        }
                    }

                    //get movie view
                    // set title and start video
                    if (getInteractiveContainer() != null) {
                        // The tag must match the "movie"+id pattern; an unmatched tag leaves the
                        // movie unstarted.
                        final TWXMovieArea movieView = (TWXMovieArea) getInteractiveContainer().findViewWithTag("movie" + movie.getId());
                        if (movieView != null) movieView.startMovie(false);
                    }

                }
            }
        }
    }

    /**
     * CHECK FOR MOVIES IN A SCROLLABLE
     */
    private void checkForMoviesInScrollable(TWXScrollable scrollableObject, int xTouch, int yTouch, RelativeLayout
            pane) {

        // On a hit, other movies are stopped, and the scrollable view tagged "scrollable" plus its
        // file name is looked up. The movie is then started inside that view's
        // interactiveContainer. Each of the three scrollable view types exposes its own
        // interactiveContainer, hence the three branches.
        for (int i = 0; i < scrollableObject.getMovies().size(); i++) {

            if (!interactionTriggerAfterTap) {

                final TWXMovie movie = scrollableObject.getMovies().get(i);

                // Positions are scaled but not offset, matching the scrollable's local tap
                // coordinates.
                double movieX = movie.getX() * scale;
                double movieY = movie.getY() * scale;
                double movieHeight = movie.getH() * scale;
                double movieWidth = movie.getW() * scale;

                if (TWXUtil.tapAreaCheck(xTouch, yTouch, movieX, movieY, movieHeight, movieWidth)) {

                    RelativeLayout interactiveContainer = getInteractiveContainer();

                    //stop any other movies that are playing at this time
                    if (interactiveContainer instanceof TWXPageInteractiveContent)
                        ((TWXPageInteractiveContent) interactiveContainer).stopMovieBecauseSoundStarted(movie.getId());
                    else if (interactiveContainer instanceof TWXLongpageInteractiveContainer)
                        ((TWXLongpageInteractiveContainer) interactiveContainer).stopMovieBecauseSoundStarted(movie.getId());

                    //get movie view
                    View scrollableView = getInteractiveContainer().findViewWithTag("scrollable" + scrollableObject.getFile());

                    if (scrollableView != null) {
                        if (scrollableView instanceof TWXScrollableView) {
                            final TWXMovieArea movieArea = (TWXMovieArea) ((TWXScrollableView) scrollableView).interactiveContainer.findViewWithTag("movie" + movie.getId());
                            // set title and start video
                            movieArea.startMovie(false);
                        } else if (scrollableView instanceof TWXScrollableHorizontalView) {
                            final TWXMovieArea movieArea = (TWXMovieArea) ((TWXScrollableHorizontalView) scrollableView).interactiveContainer.findViewWithTag("movie" + movie.getId());
                            // set title and start video
                            movieArea.startMovie(false);
                        } else if (scrollableView instanceof TWXScrollableZoomView) {
                            final TWXMovieArea movieArea = (TWXMovieArea) ((TWXScrollableZoomView) scrollableView).interactiveContainer.findViewWithTag("movie" + movie.getId());
                            // set title and start video
                            movieArea.startMovie(false);
                        }
                    }
                }
            }
        }
    }


    /**
     * CHECK FOR MULTISTATES
     */
    private void checkForMultistates(final double xTouch, final double yTouch, final TWXPage pageObject) {

        // Multistate views are found by using the multistate id as the view id. The tap is passed
        // to each one as view-local pixels.
        for (TWXMultistate multistate : pageObject.getMultistates()) {
            if (showTopbar) {
                // multistates are only on normal articles.
                RelativeLayout interactiveContainer = getInteractiveContainer();

                if (interactiveContainer != null) {
                    // A missing container or view leaves showTopbar unchanged for that multistate.
                    final TWXMultistateViewFlipper multistateView = (TWXMultistateViewFlipper) interactiveContainer.findViewById(multistate.getId());
                    if (multistateView != null) {

                        // Moves the tap into the multistate's own space. For example, xTouch 300
                        // with offsetX 0, multistate x 100 and scale 1.40625 gives 300 − 140.625 =
                        // 159.375, which is cut to 159.
                        final int x = (int) (xTouch - offsetX - multistate.getX() * scale);
                        final int y = (int) (yTouch - offsetY - multistate.getY() * scale);

                        //tap check in multistate view
                        showTopbar = !multistateView.tapCheck(x, y);
                    }
                }
            }
        }
    }

    /********* Multimedia items related ************************************************************/

    public void stopCurrentAudio() {
        // The player is static and shared, so this stops sound from any page. A fresh MediaPlayer
        // replaces the released one, so later code never finds a released player there.
        if (TWXUISound.audiostream != null) {
            TWXUISound.audiostream.release();
            TWXUISound.audiostream = new MediaPlayer();
            TWXUISound.mSound = null;
        }
    }

    /**
     * Records the wish first, so a call that arrives before loading finishes is honored by
     * startLoading. The views are driven right away only once isPreloaded is set.
     */
    public void startAutoPlay(boolean isAutoStartOverride) {

        doAutoPlay = true;

        if (isPreloaded) {
            if (articleScrollview != null)
                articleScrollview.runAutoPlay(isAutoStartOverride);

            if (longpageScrollview != null)
                longpageScrollview.runAutoPlay(isAutoStartOverride);
        }
    }

    /**
     * Does nothing before loading finishes. Unlike startAutoPlay, it does not clear doAutoPlay.
     */
    public void stopAutoPlay() {

        if (isPreloaded) {
            if (articleScrollview != null)
                articleScrollview.stopAutoPlay();

            if (longpageScrollview != null)
                longpageScrollview.stopAutoPlay();
        }
    }

    /********* General purpose *********************************************************************/

    public void doActions(final TWXButton buttonObject, Object object, int timer) {

        // A null button is ignored. Otherwise one TWXUIAction is built per action, in list order,
        // with this page, the host object and the delay.
        if (buttonObject == null) return;

        for (TWXAction buttonObjectAction : buttonObject.getActions()) {
            new TWXUIAction(this, buttonObjectAction, object, timer);
        }
    }

    /**
     * Routes a link by its form, and order matters here. A .pdf link is tested on the raw link,
     * before getWebviewUrl rewrites it against the article file. Then come mailto, tp-search,
     * tel/callto, device-browser links, special links from TWXLinkUtil, fb/facebook schemes and
     * the connection check. Last come the subscriptions link and general URLs. Any exception shows
     * an error alert.
     */
    public void doWeblink(String link) {
        String url = link;

        try {
            if (url.endsWith(".pdf")) {
                // Spaces are encoded as %20 before the PDF is handed over.
                TWXPdfUtil.handlePdf(this, url.replace(" ", "%20"), 0);
                return;
            }

            url = TWXFile.getWebviewUrl(url, articleFile);

            if (url.startsWith("mailto:")) {
                TWXNavigator.navigateToEmailSheet(Uri.parse(url), getContext());
            } else if (url.startsWith("tp-search")) {
                final String query = Uri.parse(url).getHost();
                TWXNavigator.navigateToSearch(query, contentItemProjectId, getActivity());
            } else if (url.startsWith("tel:") || url.startsWith("callto:")) {
                TWXNavigator.navigateToCall(getContext(), url);
            } else if (url.contains("tp-open-in-device-browser=1")) {
                // A link with this query flag goes to the device browser path, before any other
                // rule can claim it.
                TWXNavigator.navigateToURLString(url, contentItemProjectId,getContext());
            } else if (TWXLinkUtil.detectLink(this, url)) {
                // detectLink handles the link itself when it returns true; this branch only logs
                // it.
                TWXLogger.warn("Special tp link detected : " + url);
            } else {


                // Facebook links
                boolean handled = false;
                // Its own try block means a missing scheme (getScheme() returns null) or a failed
                // activity start is only logged, and routing goes on with the other rules.
                try {
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().equals("fb") || uri.getScheme().equals("facebook")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        handled = true;
                    }
                } catch (Exception e) {
                    TWXLogger.error(e.toString());
                }

                // Facebook is handled
                if (handled) return;

                // Only links that need the network are blocked when offline, and a dialog is shown
                // instead.
                if (connectionNeededUrl(url)) {
                    if (!TWXUtil.hasNetworkConnection(getContext())) {
                        showNoConnectionDialog();
                        return;
                    }

                }

                // The subscriptions link, in any letter case, opens the project paywall and does
                // not load a URL.
                if (url.equalsIgnoreCase("tp-subscriptions://self")) {
                    TWXNavigator.navigateToPayWall("project", contentItemProjectId, contentItemTitleText, true,true,false,null, getActivity());
                } else {
                    TWXNavigator.navigateToURL(Uri.parse(url), contentItemProjectId, context);
                }
            }

        } catch (Exception ignored) {
            TWXLogger.error("Failed to load URL: " + url);
            TWXAlerter.showError(R.string.error_failed_loading_weblink, getContext());
        }
    }

    /**
     * Reads the project's entitlement token through a short-lived Realm instance and closes it
     * before tracking. The view is then reported with the given duration.
     */
    public void handleAnalytics(int duration) {
        final Realm realm = Realm.getDefaultInstance();
        final TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, getActivity(), realm);
        String entitlementToken = TWXContentRepository.projectById(contentItem.getProjectId(), getActivity(), realm).getEntitlementToken();
        TWXContentRepository.closeRealm(realm);

        TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(contentItemId,
                duration, entitlementToken);
    }

    /**
     * Any link starting with "http", which includes https, needs a connection. So does any link
     * holding the widget marker string tested below.
     */
    public boolean connectionNeededUrl(final String url) {
        boolean needsConnection = url.startsWith("http");

        if (url.contains("com.allalin.widget"))
            needsConnection = true;

        return needsConnection;
    }

    /**
     * Shows a dialog that cannot be cancelled. Its OK button does nothing beyond dismissing the
     * dialog.
     */
    public void showNoConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.error_no_internet_connection).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Passes page links straight on to onLoadURL.
     */
    public void checkForTpPagelink(String url) {
        onLoadURL(url);
    }

    @Nullable
    public ScrollView getScrollView() {
        // The long-page view wins when both are set. The result is null before anything is
        // rendered.
        if (longpageScrollview != null)
            return longpageScrollview;
        else
            return articleScrollview;
    }

    /******* General + figuring out the sizes and screen ***************************************/

    /**
     * Returns a relative layout param with certain settings
     */
    public RelativeLayout.LayoutParams getRelativeParam(int x, int y, int w, int h, boolean rule_fill_parent) {
        // The size comes from w and h. The position is given as left and top margins, x and y.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);
        return params;
    }

    /**
     * Sets the width and height of the original XML
     */
    public void setDimensions(int width, int height) {
        xmlWidth = width;
        xmlHeight = height;
    }

    /**
     * Set the dimensions of the screen and device orientation
     */
    public void setOrientationAndWidthHeight(FragmentActivity activity) {
        // Reads the default display's pixel size, sets isPortrait from it and stores the usable
        // height without the status bar. Call it before calculateScaleAndOffset.
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;

        isPortrait = width <= height;

        //set the width+height
        this.width = width;
        // The status bar height is scaled to pixels with TWXPixelKit before it is taken off.
        this.height = (height - TWXPixelKit.scaledPixel(TWXDeviceKit.getStatusBarHeight(context), context));

    }

    /**
     * Sets scale and offset
     .*/
    public void calculateScaleAndOffset() {

        // Get the scale
        calculateScale();

        //get the offsets
        if (isPortrait) {
            // Scale must be known first, because both offset formulas multiply by it.
            calculateOffSetPortrait();
        } else {
            calculateOffSetLandscape();
        }


    }

    /**
     * Fits the XML page within the screen by taking the smaller of the height and width ratios. In
     * portrait the XML width is compared with the screen height. For example, 1080×1800 px against
     * 1024×768 XML with no correction gives min(1800/1024, 1080/768) = min(1.758, 1.406) = 1.406.
     */
    private void calculateScale() {
        // Stored for other code to use; the scale below does not depend on it.
        screenDensity = getResources().getDisplayMetrics().density;

        //get the scale
        if (isPortrait) {
            scale = Math.min(this.height / (xmlWidth - getXmlCorrection()), this.width / xmlHeight);
        } else {
            scale = Math.min(this.height / (xmlHeight - getXmlCorrection()), this.width / xmlWidth);
        }
    }


    public int getScreenWidth(Context context) {
        return TWXDeviceKit.getScreenWidth(context);
    }

    public int getScreenHeight(Context context) {
        return TWXDeviceKit.getScreenHeight(context);
    }


    /**
     * Calculate the offset and the x, y-factor for LANDSCAPE
     */
    private void calculateOffSetLandscape() {
        // Centers the scaled page; a side that overflows gets a margin of 0. For example,
        // 1920×1000 px with 1024×768 XML and a correction of 20 gives scale 1000/748 = 1.337.
        // offsetX is then (1920 − 1369)/2 ≈ 275.5, and offsetY is 0.
        double _offsetX = width - (xmlWidth * scale), _offsetY = height - ((xmlHeight - getXmlCorrection()) * scale);

        offsetX = _offsetX < 0 ? 0.0f : (_offsetX / 2);
        offsetY = _offsetY < 0 ? 0.0f : (_offsetY / 2);
    }

    /**
     * Calculate the offset and the x, y-factor for PORTRAIT
     */
    private void calculateOffSetPortrait() {
        // Uses the same portrait pairing as calculateScale. With 1080×1800 px, 1024×768 XML and
        // scale 1.40625, offsetX is 0 and offsetY is (1800 − 1440)/2 = 180.
        double _offsetX = width - (xmlHeight * scale), _offsetY = height - ((xmlWidth - getXmlCorrection()) * scale);

        offsetX = _offsetX < 0 ? 0.0f : (_offsetX / 2);
        offsetY = _offsetY < 0 ? 0.0f : (_offsetY / 2);

    }

    /**
     * Gives the XML units taken off the page size before scaling, chosen by the publication XML
     * type. For 1024x768 it is 20 when the status bar is shown. For 568x320, 667x375 and 736x414
     * it is 0. Every other recognized type gets 48, and an unrecognized type gets 0.
     */
    public int getXmlCorrection() {
        int value = 0;
        final TWXPublicationUtil.XmlTypes xmlType = TWXPublicationUtil.getPublicationXmlType(publicationsettings.getPublicationXml());
        if (xmlType != null) {
            if (xmlType.getName().equalsIgnoreCase("1024x768")) {
                boolean isShown = false;
                try {
                    // If reading the setting throws, the error is logged and the status bar is
                    // treated as hidden, which gives 0.
                    isShown = publicationsettings.isShowStatusBar();
                } catch (Exception e) {
                    TWXLogger.error("Failed to get isShowStatusBar", e);
                }
                value = isShown ? 20 : 0;
            } else if (xmlType.getName().equalsIgnoreCase("568x320") ||
                    xmlType.getName().equalsIgnoreCase("667x375") ||
                    xmlType.getName().equalsIgnoreCase("736x414")
                    ) {
                value = 0;
            } else
                value = 48;
        }
        return value;
    }

    /*------ Delegates for PageView-page navigation between articles -----------------------------*/

    public void previousArticle() {
        // Asks the page delegate to show the previous article through a special URL.
        getPageDelegate().onLoadURL("tp-previous-article://show");
    }

    public void nextArticle() {
        // Asks the page delegate to show the next article through a special URL.
        getPageDelegate().onLoadURL("tp-next-article://show");
    }



    /*------ Notifications -----------------------------------------------------------------------*/

    @Override
    public void consumeNotification(final TWXNotification notification) {

        // Ignores notifications for other content items. For this item it handles progress,
        // completion and failure.
        if (notification.getItemId().equals(contentItemId)) {

            if (notification.getType().equals("TWXContentItemProgress")) {

                // The info must be a decimal integer string, since Integer.parseInt throws on
                // anything else.
                didUpdateProgress(Integer.parseInt(notification.getInfo()));

            } else if (notification.getType().equals("TWXContentItemDownloaded")) {

                // Clears the download card and then loads the new content.
                makeEmptyForContent();

                startLoading();

            } else if (notification.getType().equals("TWXContentItemDownloadFailed")) {

                // The notification's info is shown as the error message.
                failedProcessingContentItem(notification.getInfo(),contentItemToctitleText.isEmpty() ? contentItemTitleText : contentItemToctitleText);
            }
        }
    }

}
