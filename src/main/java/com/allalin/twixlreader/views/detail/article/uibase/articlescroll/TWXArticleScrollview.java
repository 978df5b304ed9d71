/*
 * A vertical ScrollView that stacks one article's pages exactly one page height apart and moves
 * between them in whole-page steps. init builds a single RelativeLayout that holds three views per
 * page: a thumbnail ImageView, a TWXPageImageView and a TWXPageInteractiveContent, kept in three
 * parallel lists indexed by page. Each navigation path sets activeItem and calls renderPage; once
 * the page image reports loaded, snapToActiveItem scrolls to activeItem * itemHeight and
 * cleanUp(index) releases pages that are no longer near the current one. While dragging, the
 * neighbouring page in the drag direction is rendered ahead of time, and every settle resets that.
 * The parent TWXDetailPageArticle is shared state: its articlemap stores the shown page per
 * article, and its previousItem decides whether a finished scroll counts as a page change.
 */
package com.allalin.twixlreader.views.detail.article.uibase.articlescroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXPageImageView.ArticleLoadingListener;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;
import com.allalin.twixlreader.views.detail.article.util.TWXViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class TWXArticleScrollview extends ScrollView implements View.OnTouchListener, GestureDetector.OnGestureListener, TWXPageChangedListener {
    /**
     * Page count, fixed at construction; the upper bound for next, last and touch stepping.
     */
    private int maxItem = 0;

    /**
     * Index of the current page; navigation methods write it before scrolling, and onTouch
     * overwrites it from the parent on every event.
     */
    private int activeItem = 0;
    /**
     * Page shown before a jump in gotoPage, first or last; their loaded callbacks read it to
     * choose which old pages to release.
     */
    private int previousActiveItem = 0;

    /**
     * Raw Y recorded at the first move of a gesture; later moves and the release compare against
     * it to get drag direction and distance.
     */
    private float prevScrollY = 0.0f;

    /**
     * True until the first ACTION_MOVE of a gesture records prevScrollY; ACTION_UP sets it back.
     */
    private boolean start = true;

    /**
     * Scroll distance per page, taken from pHeight. It must be nonzero, because onScrollChanged
     * takes a remainder by it.
     */
    private int itemHeight = 0;

    /**
     * Set to this object in the constructor, so onPageChanged below runs unless another listener
     * replaces it.
     */
    TWXPageChangedListener pageChangedListener;

    /**
     * Set when a smooth snap starts. onScrollChanged clears it and calls scrollFinished the first
     * time the offset lands on a page boundary.
     */
    private boolean busyScrolling;

    public final String DEFAULT_PAGE_TYPE = "default";

    private final Context context;

    private final TWXDetailPageArticle twxDetailPageArticle;
    private final GestureDetector gestureDetector;

    private final ArrayList<TWXPageImageView> pageImageViews = new ArrayList<>();
    private final ArrayList<ImageView> pageThumbImageViews = new ArrayList<>();
    private final ArrayList<TWXPageInteractiveContent> pageInteractiveContents = new ArrayList<>();

    /**
     * Ensure each neighbour is pre-rendered at most once per settle; every settle path clears both
     * flags.
     */
    private boolean previousPageRendered = false, nextPageRendered = false;
    /**
     * When false, touches are not intercepted from children, and onTouch consumes events without
     * tracking the drag.
     */
    private boolean mScrollEnabled;
    private ArrayList<TWXPage> articlePages;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Scroll target waiting for the next layout pass; -1 means none is pending.
     */
    private int desiredScrollY = -1;
    private final int articleIndex;

    public TWXArticleScrollview(
            Context context,
            int articleIndex,
            ArrayList<TWXPage> articlePages,
            double pHeight,
            boolean pEnableScrolling,
            TWXDetailPageArticle parent) {
        super(context);

        this.context = context;

        twxDetailPageArticle = parent;

        setVerticalFadingEdgeEnabled(false);
        setFadingEdgeLength(0);
        setSmoothScrollingEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        maxItem = articlePages.size();
        itemHeight = (int) pHeight;

        gestureDetector = new GestureDetector(context, this);
        setOnTouchListener(this);

        // A single-page article always gets scrolling enabled, whatever the argument says.
        if (articlePages.size() > 1) {
            mScrollEnabled = pEnableScrolling;
        } else {
            mScrollEnabled = true;
        }

        this.articlePages = articlePages;
        this.articleIndex = articleIndex;

        setPageChangedListener(this);

        init();
    }

    public boolean getScrollEnabled() {
        return mScrollEnabled;
    }

    public void setScrollEnabled(boolean pEnabled) {
        mScrollEnabled = pEnabled;
    }

    public void init() {
        // The layout sizes come from the parent's width and height, while scroll stepping uses
        // pHeight.
        int pageWidth = (int) twxDetailPageArticle.width;
        int pageHeight = (int) twxDetailPageArticle.height;

        setTag(articleIndex);

        RelativeLayout rl = new RelativeLayout(context);
        // The container is as tall as all pages together; for example, 4 pages at 1024 give 4096.
        rl.setLayoutParams(new ViewGroup.LayoutParams(pageWidth, articlePages.size() * pageHeight));
        rl.setBackgroundColor(Color.TRANSPARENT);

        // ids of the previous page's views, each page is laid out below them
        int idimage = TWXViewUtil.getNextViewId();
        int id = TWXViewUtil.getNextViewId();

        // create and add views
        for (int i = 0; i < articlePages.size(); i++) {
            // The thumbnail shares its layout params with the page image and is added first, so
            // the RelativeLayout draws the page image above it.
            ImageView iiv = new ImageView(context);

            TWXPageImageView tiv = new TWXPageImageView(context, articlePages.get(i), twxDetailPageArticle);
            tiv.setLayerType(View.LAYER_TYPE_NONE, null);
            int newIdImage = TWXViewUtil.getNextViewId();
            int newId = TWXViewUtil.getNextViewId();
            tiv.setId(newIdImage);
            tiv.setTag(i);
            // Each page is inset by the parent offsets: the size loses twice the offset and the
            // margins add it back. With width 768 and offsetX 10, the view is 748 wide. Height
            // plus margins equals pageHeight, so page i starts at i * pageHeight.
            int offsetX = (int) Math.round(twxDetailPageArticle.offsetX);
            int offsetY = (int) Math.round(twxDetailPageArticle.offsetY);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(pageWidth - (offsetX * 2), pageHeight - (offsetY * 2));
            // On the first pass this id belongs to no child, so the rule has no effect and the
            // first page sits at the top.
            rlp.addRule(RelativeLayout.BELOW, idimage);
            rlp.setMargins(offsetX, offsetY, offsetX, offsetY);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            pageThumbImageViews.add(iiv);
            iiv.setLayoutParams(rlp);
            rl.addView(iiv, rlp);

            pageImageViews.add(tiv);
            tiv.setLayoutParams(rlp);
            rl.addView(tiv, rlp);

            //init view
            TWXPageInteractiveContent twxic = new TWXPageInteractiveContent(twxDetailPageArticle, this, context, articlePages.get(i));
            twxic.setId(newId);
            new Random();
            twxic.setTag(DEFAULT_PAGE_TYPE);
            pageInteractiveContents.add(twxic);
            // A fresh params object is needed because this chain uses a different BELOW anchor
            // than the image pair.
            rlp = new RelativeLayout.LayoutParams(pageWidth - (offsetX * 2), pageHeight - (offsetY * 2));
            rlp.setMargins(offsetX, offsetY, offsetX, offsetY);
            rlp.addRule(RelativeLayout.BELOW, id);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            twxic.setLayoutParams(rlp);
            rl.addView(twxic, rlp);

            // Advance both anchors so the next page's views go below this page's views.
            idimage = newIdImage;
            id = newId;
        }

        addView(rl);
    }

    /**
     * Reached through scrollFinished after a touch snap lands on a new page. It renders the page
     * without a listener, reports a 1-based index to analytics and releases both neighbours that a
     * drag may have pre-rendered. Clearing the flags afterwards lets the next drag render them
     * again.
     */
    @Override
    public void onPageChanged(int index) {
        twxDetailPageArticle.stopCurrentAudio();
        twxDetailPageArticle.startAutoPlay(false);

        renderPage(index, null);
        twxDetailPageArticle.handleAnalytics(index + 1);

        cleanUp(index - 1);
        cleanUp(index + 1);

        nextPageRendered = previousPageRendered = false;
    }

    /**
     * Logs the error and returns null when activeItem is outside the list.
     */
    public RelativeLayout getCurrentInteractiveContainer() {
        try {
            return pageInteractiveContents.get(activeItem);
        } catch (Exception e) {
            TWXLogger.error(e);
        }

        return null;
    }

    /**
     * Renders the page above only once until a settle clears the flag; on the first page it does
     * nothing.
     */
    public void renderPrevious() {
        if (!previousPageRendered) {
            if (activeItem > 0) {
                previousPageRendered = true;
                renderPage(activeItem - 1, null);
            }
        }
    }

    /**
     * Mirror of renderPrevious for the page below, bounded by the last index.
     */
    public void renderNext() {
        if (!nextPageRendered) {
            if (activeItem < (articlePages.size() - 1)) {
                nextPageRendered = true;
                renderPage(activeItem + 1, null);
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. If the image is already loaded, the listener runs
     * immediately, so the caller's settle logic runs synchronously. The interactive content is
     * rendered once, separately from the image's loading.
     */
    public void renderPage(int index, ArticleLoadingListener articleLoadingListener) {
        if (index < 0 || index >= pageImageViews.size()) return;

        TWXPageImageView ciiv = pageImageViews.get(index);

        if (ciiv != null) {
            if (!ciiv.imageLoaded) {
                TWXPage articlePage = articlePages.get(index);

                // For a PDF source, a thumbnail path is derived from the full name before the slow
                // render. For index 2, "x_full.pdf" becomes "x_thumb3.jpg", resolved against the
                // article file. It is shown only if that file exists.
                if (articlePage.getFull(twxDetailPageArticle.publicationsettings.getPublicationXml()).endsWith(".pdf")) {
                    File thumbfile = TWXFileLocator.getPathForUrl(articlePage
                                    .getFull(twxDetailPageArticle.publicationsettings.getPublicationXml())
                                    .replace("_full.pdf", "_thumb" + (index + 1) + ".jpg"),
                            twxDetailPageArticle.articleFile
                    );

                    if (thumbfile.exists()) {
                        Bitmap bm = BitmapFactory.decodeFile(thumbfile.getAbsolutePath());
                        pageThumbImageViews.get(index).setImageBitmap(bm);
                    }
                }

                ciiv.render(articleLoadingListener);
            } else {
                if (articleLoadingListener != null) {
                    articleLoadingListener.articleLoaded();
                }
            }
        }

        TWXPageInteractiveContent twxic = pageInteractiveContents.get(index);
        if (!twxic.contentLoaded) {
            twxic.render();
        }
    }

    /**
     * Starts auto play only on the current page, and only when activeItem is in range.
     */
    public void runAutoPlay(boolean pFromThread) {
        if (activeItem >= 0 && activeItem < pageInteractiveContents.size()) {
            pageInteractiveContents.get(activeItem).runAutoPlay(pFromThread);
        }
    }

    /**
     * Jumps without rendering or animating. If the ScrollView clamps the value, for instance
     * before the content is measured, the target is kept and one global layout listener is
     * registered to apply it on the next layout pass. That listener is never removed here; attach
     * and detach manage it.
     */
    public void movetoPage(int pActiveItem) {
        activeItem = pActiveItem;

        int movetoheight = activeItem * itemHeight;

        nextPageRendered = previousPageRendered = false;

        scrollTo(0, movetoheight);

        desiredScrollY = -1;

        if (getScrollY() != movetoheight) {
            desiredScrollY = movetoheight;

            if (globalLayoutListener == null) {
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Layout passes with no pending target reapply the current offset.
                        int scrollY = desiredScrollY == -1 ? getScrollY() : desiredScrollY;
                        desiredScrollY = -1;
                        scrollTo(0, scrollY);
                    }
                };

                getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * Does nothing when the page is unchanged. Once the target page is loaded, it releases the old
     * page and its two neighbours unless they lie within one page of the new one. Going from 3 to
     * 1 releases 3 and 4 and keeps 2. The immediate snap does not set busyScrolling.
     */
    public void gotoPage(int newposition) {
        if (newposition == activeItem) {
            return;
        }

        twxDetailPageArticle.stopCurrentAudio();

        previousActiveItem = activeItem;
        activeItem = newposition;

        ArticleLoadingListener articleLoadingListener = new ArticleLoadingListener() {
            @Override
            public void articleLoaded() {
                snapToActiveItem(false);
                twxDetailPageArticle.startAutoPlay(false);

                if (previousActiveItem != activeItem &&
                        previousActiveItem != activeItem + 1 &&
                        previousActiveItem != activeItem - 1) {
                    cleanUp(previousActiveItem);
                }

                if (previousActiveItem - 1 != activeItem &&
                        previousActiveItem - 1 != activeItem + 1 &&
                        previousActiveItem - 1 != activeItem - 1) {
                    cleanUp(previousActiveItem - 1);
                }

                if (previousActiveItem + 1 != activeItem &&
                        previousActiveItem + 1 != activeItem + 1 &&
                        previousActiveItem + 1 != activeItem - 1) {
                    cleanUp(previousActiveItem + 1);
                }

                nextPageRendered = previousPageRendered = false;
            }
        };

        renderPage(activeItem, articleLoadingListener);
    }

    /**
     * Inside the article, it steps back and, after loading, releases the two pages that follow. On
     * the first page with force, and only if the parent's currentArticle is above 0, it releases
     * pages 0 and 1, decrements currentArticle and then asks the parent for the previous article.
     */
    public void previous(boolean force) {
        twxDetailPageArticle.stopCurrentAudio();

        if (activeItem != 0) {
            activeItem--;

            ArticleLoadingListener articleLoadingListener = new ArticleLoadingListener() {
                @Override
                public void articleLoaded() {
                    snapToActiveItem(false);
                    twxDetailPageArticle.startAutoPlay(false);
                    cleanUp(activeItem + 1);
                    cleanUp(activeItem + 2);

                    nextPageRendered = previousPageRendered = false;
                }
            };

            renderPage(activeItem, articleLoadingListener);
        } else {
            if (force) {
                if (twxDetailPageArticle.currentArticle - 1 >= 0) {
                    cleanUp(activeItem);
                    cleanUp(activeItem + 1);

                    twxDetailPageArticle.currentArticle--;
                    twxDetailPageArticle.previousArticle();
                }
            }
        }
    }

    /**
     * Inside the article, it steps forward and releases the two pages behind. On the last page
     * with force, it releases the last two pages and calls nextArticle without changing
     * currentArticle itself.
     */
    public void next(boolean force) {
        twxDetailPageArticle.stopCurrentAudio();

        if (activeItem != (maxItem - 1)) {
            activeItem++;

            ArticleLoadingListener articleLoadingListener = new ArticleLoadingListener() {
                @Override
                public void articleLoaded() {
                    snapToActiveItem(false);
                    twxDetailPageArticle.startAutoPlay(false);
                    cleanUp(activeItem - 1);
                    cleanUp(activeItem - 2);

                    nextPageRendered = previousPageRendered = false;
                }
            };

            renderPage(activeItem, articleLoadingListener);
        } else {
            if (force) {
                cleanUp(activeItem);
                cleanUp(activeItem - 1);

                twxDetailPageArticle.nextArticle();
            }
        }
    }

    /**
     * Keeps pages 0 and 1; any other page among the old page and its neighbours is released. From
     * page 4, it releases 4, 3 and 5.
     */
    public void first() {
        previousActiveItem = activeItem;
        int pos = 0;
        activeItem = pos;

        ArticleLoadingListener articleLoadingListener = new ArticleLoadingListener() {
            @Override
            public void articleLoaded() {
                snapToActiveItem(false);
                twxDetailPageArticle.startAutoPlay(false);
                if (previousActiveItem != activeItem && previousActiveItem != activeItem + 1) {
                    cleanUp(previousActiveItem);
                }
                if (previousActiveItem - 1 != activeItem && previousActiveItem - 1 != activeItem + 1) {
                    cleanUp(previousActiveItem - 1);
                }
                if (previousActiveItem + 1 != activeItem && previousActiveItem + 1 != activeItem + 1) {
                    cleanUp(previousActiveItem + 1);
                }
                nextPageRendered = previousPageRendered = false;
            }
        };

        renderPage(activeItem, articleLoadingListener);
    }

    /**
     * Mirror of first: keeps the last two pages and releases the rest of the old page's
     * neighbourhood.
     */
    public void last() {
        previousActiveItem = activeItem;
        int pos = maxItem - 1;
        activeItem = pos;

        ArticleLoadingListener articleLoadingListener = new ArticleLoadingListener() {
            @Override
            public void articleLoaded() {
                snapToActiveItem(false);
                twxDetailPageArticle.startAutoPlay(false);
                if (previousActiveItem != activeItem && previousActiveItem != activeItem - 1) {
                    cleanUp(previousActiveItem);
                }
                if (previousActiveItem - 1 != activeItem && previousActiveItem - 1 != activeItem - 1) {
                    cleanUp(previousActiveItem - 1);
                }
                if (previousActiveItem + 1 != activeItem && previousActiveItem + 1 != activeItem - 1) {
                    cleanUp(previousActiveItem + 1);
                }

                nextPageRendered = previousPageRendered = false;
            }
        };

        renderPage(activeItem, articleLoadingListener);
    }

    /**
     * Only moves the scroll and the index; it does not render the page or reset the pre-render
     * flags.
     */
    public void scrollToTop() {
        scrollTo(0, 0);
        activeItem = 0;
    }

    /**
     * Releases every page's thumbnail, image and interactive content.
     */
    public void cleanUp() {
        for (final ImageView iiv : pageThumbImageViews) {
            iiv.setImageBitmap(null);
        }

        for (final TWXPageImageView ciiv : pageImageViews) {
            ciiv.reset();
        }

        for (final TWXPageInteractiveContent twxic : pageInteractiveContents) {
            twxic.cleanUp();
        }

        nextPageRendered = previousPageRendered = false;
    }

    /**
     * Out-of-range indexes are skipped quietly, so callers can pass index - 2 or index + 1 without
     * checks.
     */
    private void cleanUp(int index) {
        if ((index < pageThumbImageViews.size()) && (index >= 0)) {
            if (pageThumbImageViews.get(index) != null) {
                pageThumbImageViews.get(index).setImageBitmap(null);
            }
        }

        if ((index < pageImageViews.size()) && (index >= 0)) {
            if (pageImageViews.get(index) != null) {
                pageImageViews.get(index).reset();
            }
        }

        if ((index < pageInteractiveContents.size()) && (index >= 0)) {
            if (pageInteractiveContents.get(index) != null) {
                pageInteractiveContents.get(index).cleanUp();
            }
        }
    }

    public void stopAutoPlay() {
        int index = activeItem;

        if ((index < pageInteractiveContents.size()) && (index >= 0)) {
            if (pageInteractiveContents.get(index) != null) {
                pageInteractiveContents.get(index).stopAutoPlay();
            }
        }
    }

    /**
     * Returning false leaves touches with the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mScrollEnabled) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * activeItem is re-synced from the parent, and the parent's previousItem is set to the same
     * value, so scrollFinished reports only a change made by this gesture. Events the detector
     * consumes, such as a single tap, return here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activeItem = twxDetailPageArticle.getCurrentPagePosition();
        twxDetailPageArticle.previousItem = activeItem;

        if (gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                start = true;
            }
            return true;
        }

        if (!mScrollEnabled) {
            return true;
        }

        Boolean returnvalue = gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move records the start; after that, a finger moving up pre-renders the
                // next page and any other move pre-renders the previous one.
                if (start) {
                    prevScrollY = (int) event.getRawY();
                    start = false;
                } else {
                    if (prevScrollY - (int) event.getRawY() > 0) {
                        renderNext();
                    } else {
                        renderPrevious();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is one fifteenth of a page; with 1024 it is 68. A release more
                // than 68 px above the start advances one page and one more than 68 px below goes
                // back, both clamped to the article. Anything shorter snaps back to the same page.
                int checkoffset = itemHeight / 15;
                start = true;

                if (prevScrollY - (int) event.getRawY() > checkoffset) {
                    if (activeItem < maxItem - 1) {
                        activeItem += 1;
                    }
                } else if ((int) event.getRawY() - prevScrollY > checkoffset) {
                    if (activeItem > 0) {
                        activeItem -= 1;
                    }
                }

                // Smooth, so busyScrolling is set and onScrollChanged can report the page change
                // once it settles.
                snapToActiveItem(true);
                returnvalue = true;
                break;
        }

        return returnvalue;
    }

    /**
     * Records the page for the current article in the parent's articlemap before scrolling,
     * whichever path called it.
     */
    protected void snapToActiveItem(boolean pSmooth) {
        int movetoheight = activeItem * itemHeight;
        twxDetailPageArticle.articlemap.put(twxDetailPageArticle.currentArticle, activeItem);

        if (pSmooth) {
            smoothScrollTo(0, movetoheight);
            busyScrolling = true;
        } else {
            scrollTo(0, movetoheight);
        }
    }

    /**
     * Fires only when the settled page differs from the parent's previousItem recorded at touch
     * start.
     */
    private void scrollFinished() {
        if (activeItem != twxDetailPageArticle.previousItem && pageChangedListener != null) {
            pageChangedListener.onPageChanged(activeItem);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Intermediate frames are ignored; with itemHeight 1024, t = 2048 ends the scroll while t
        // = 2000 does not.
        if ((t % itemHeight) == 0 && (busyScrolling)) {
            busyScrolling = false;
            scrollFinished();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener from being registered twice on the same
        // observer.
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is unregistered before the view leaves the window; onAttachedToWindow adds
        // it again.
        if (globalLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Saves the current page and passes the tap position to the parent. Returning true makes
     * onTouch return before its drag handling.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        twxDetailPageArticle.articlemap.put(twxDetailPageArticle.currentArticle, activeItem);
        twxDetailPageArticle.tapCheck(e.getX(), e.getY());

        return true;
    }

    /**
     * Replacing the listener turns off onPageChanged's render, analytics and cleanup on touch page
     * changes.
     */
    public void setPageChangedListener(TWXPageChangedListener pListener) {
        pageChangedListener = pListener;
    }
}
