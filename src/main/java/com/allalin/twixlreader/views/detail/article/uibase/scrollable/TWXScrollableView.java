/*
 * Shows a vertically scrolling article region whose background is one tall image cut into
 * horizontal tiles, each two thirds of the page height, with movies and web or PDF viewers layered
 * on top. The constructor builds a background layer and an interactive layer of the same scaled
 * content size, then starts AsyncBitmapTask. That task resolves the image file off the UI thread,
 * creates one ImageView per full tile and loads the first three tiles. From then on,
 * onScrollChanged slides a three-tile window along the content, loading the tile that enters it
 * and clearing the tiles just outside it. The touch listener decides when ancestor views may take
 * over a gesture, optional paging snaps the scroll by one visible height, and cleanUp releases
 * images and listeners.
 */
package com.allalin.twixlreader.views.detail.article.uibase.scrollable;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;
import com.allalin.pdflibrary.view.TWXPdfViewer;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.handlers.TWXPdfHandler;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.TWXDetailScrollView;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXScrollable;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUISound;
import com.allalin.twixlreader.views.detail.article.uibase.movie.TWXMovieArea;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXUIWebview;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TWXScrollableView extends ScrollView {

    /**
     * Parallel to imagesRendered: index i is the full tile whose top sits at SPLIT_HEIGHT * i. A
     * true flag means a load was requested; it is reset to false when the tile is cleared, so the
     * tile is requested again when it re-enters the window.
     */
    private final List<ImageView> images = new ArrayList<>();
    private final List<Boolean> imagesRendered = new ArrayList<>();
    public final TWXScrollableInteractiveContainer interactiveContainer;
    private final TWXScrollableBackgroundContainer backgroundContainer;
    private File imageUrlFile;
    /**
     * Tile height, two thirds of the article height; for example, a height of 600 gives tiles of
     * 400.
     */
    private final int SPLIT_HEIGHT;
    private final TWXScrollable scrollable;
    private final Context mContext;
    private final TWXDetailPageArticle twxDetailPageArticle;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Drags shorter than this distance neither page nor release the gesture to ancestors.
     */
    private final int mTouchSlop;
    private int pageWidth;
    /**
     * Scroll Y that paging snaps to; each accepted swipe moves it by one scaled visible height.
     */
    private int pagingPos1;
    /**
     * Slot labels that cycle through 1, 2 and 3 as the window shifts; they do not change which
     * tile is loaded.
     */
    private int lowImage = 1;
    private int highImage = 1;
    /**
     * The loaded window covers tile indices lowImagePosition - 1 through highImagePosition - 1.
     * Both values move together by one per shift.
     */
    private int lowImagePosition = 1;
    private int highImagePosition = 1;
    /**
     * Scroll offsets that trigger a shift: moving above lowImageY shifts the window up, moving
     * below highImageY shifts it down. maxImagePosition is the number of full tiles and caps
     * downward shifts.
     */
    private int lowImageY;
    private int highImageY;
    private int maxImagePosition;
    private ImageView imageviewlatest;
    /**
     * Set in onScrollChanged and read in ACTION_MOVE to let an outer view take a drag that would
     * push past an edge.
     */
    private boolean hitBorderTop;
    private boolean hitBorderBottom;
    /**
     * Cleared while a PDF viewer is pressed, so this view does not scroll underneath it.
     */
    private boolean scrollEnabled = true;
    /**
     * Bound to the looper of the thread that constructs the view; scrollSmooth posts to it.
     */
    private final Handler mHandler = new Handler();

    public TWXScrollableView(final Context context, final TWXDetailPageArticle twxDetailPageArticle, final TWXScrollable scrollable) {

        super(context);

        this.scrollable = scrollable;
        mContext = context;
        this.twxDetailPageArticle = twxDetailPageArticle;

        SPLIT_HEIGHT = (int) (twxDetailPageArticle.height * 2.0 / 3.0);

        pagingPos1 = 0;

        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledOverflingDistance();

        // The view starts at the top, so a downward drag is released to ancestors immediately.
        hitBorderTop = true;
        hitBorderBottom = false;

        // Both containers must exist before the task starts, because onPostExecute adds the tile
        // views to backgroundContainer.
        backgroundContainer = new TWXScrollableBackgroundContainer(context);
        interactiveContainer = new TWXScrollableInteractiveContainer(context);
        interactiveContainer.setTag("default");

        // resolve the image file in the background
        new AsyncBitmapTask().execute();

        setVerticalScrollBarEnabled(this.scrollable.isShowScrollbars());
        setHorizontalScrollBarEnabled(this.scrollable.isShowScrollbars());

        final RelativeLayout containerLayout = new RelativeLayout(mContext);
        // Both layers get the full scaled content size, so overlay coordinates line up with tile
        // coordinates.
        final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(this.scrollable.getScaledContentW(twxDetailPageArticle.scale), this.scrollable.getScaledContentH(twxDetailPageArticle.scale));
        containerLayout.addView(backgroundContainer, lps);

        containerLayout.addView(interactiveContainer, lps);
        this.addView(containerLayout, lps);
        this.setLayoutParams(lps);

        final float fullVisibleScale = this.scrollable.getFullVisibleScale();

        // Movies are tagged "movie" plus their id, which is how runAutoPlay and
        // stopMovieBecauseSoundStarted find them later.
        checkScrollableContent(scrollable, interactiveContainer, fullVisibleScale);

        class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {

                // The tap is first offered to the scrollable's own items in content coordinates;
                // for example, a tap at y=50 with scrollY 800 is checked at 850.
                boolean tapped = twxDetailPageArticle.tapCheckScrollable(scrollable, interactiveContainer, (int) event.getX(), (int) event.getY() + getScrollY());

                if (!tapped) {
                    // Only if no item took the tap is it converted to page coordinates, by adding
                    // the page offset and the scrollable's scaled origin, and passed to the
                    // page-level check.
                    final double posX = twxDetailPageArticle.offsetX + (event.getX()) + (scrollable.getX() * twxDetailPageArticle.scale);
                    final double posY = twxDetailPageArticle.offsetY + (event.getY()) + scrollable.getY() * twxDetailPageArticle.scale;
                    twxDetailPageArticle.tapCheck(posX, posY);
                }

                return super.onSingleTapConfirmed(event);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // On every down event, the view three parents up is told not to intercept, so this
                // view keeps the gesture until ACTION_MOVE hands it back.
                TWXScrollableView.this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

        }

        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureListener());

        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final float x = event.getX();
                final float y = event.getY();
                // Distances are measured from the last ACTION_DOWN position, or from the scroll
                // value onScrollChanged writes at a border.
                final int yDiff = (int) Math.abs(y - mLastTouchY);
                final int xDiff = (int) Math.abs(x - mLastTouchX);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mLastTouchX = event.getX();
                        mLastTouchY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        if (!scrollable.isEnablePaging()) {
                            break;
                        }

                        // Worked example with a scaled visible height of 600: a 350px upward swipe
                        // reaches half a page (300), so pagingPos1 goes from 0 to 600. A 200px
                        // swipe snaps back to the current page.
                        if (yDiff > mTouchSlop) {

                            if (y - mLastTouchY < 0) {
                                if (yDiff < (scrollable.getScaledH(twxDetailPageArticle.scale) / 2)) {
                                    scrollSmooth(0, pagingPos1);
                                } else {
                                    pagingPos1 += scrollable.getScaledH(twxDetailPageArticle.scale);
                                    scrollSmooth(0, pagingPos1);
                                }
                            } else if (y - mLastTouchY > 0) {
                                if (yDiff < (scrollable.getScaledH(twxDetailPageArticle.scale) / 2)) {
                                    scrollSmooth(0, pagingPos1);
                                } else {
                                    pagingPos1 -= scrollable.getScaledH(twxDetailPageArticle.scale);
                                    scrollSmooth(0, pagingPos1);
                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // A horizontal move past a third of the scaled width releases the gesture
                        // to ancestors; with a width of 900, that takes more than 300px.
                        if (xDiff > (scrollable.getScaledW(twxDetailPageArticle.scale) / 3)) {
                            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        if (yDiff > mTouchSlop) {
                            // Dragging down at the top or up at the bottom cannot scroll this view
                            // further, so the outer view may take over.
                            if ((hitBorderTop) && (y - mLastTouchY > 0)) {
                                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                            } else if ((hitBorderBottom) && (y - mLastTouchY < 0)) {
                                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                    }
                }

                // When the detector returns true, the event is consumed and the ScrollView's own
                // onTouchEvent is skipped; when it returns false, the ScrollView scrolls normally.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // With scrolling disabled, every event is refused here, so the content stays still under a
        // pressed PDF viewer.
        return scrollEnabled && super.onTouchEvent(event);
    }


    /**
     * Delegates to runScrollableAutoPlay, which starts at most one item.
     */
    public void runAutoPlay() {
        float fullVisibleScale = scrollable.getFullVisibleScale();
        runScrollableAutoPlay(scrollable, interactiveContainer, fullVisibleScale);
    }

    public void stopAutoPlay() {

    }

    /**
     * Posting defers smoothScrollTo until the current touch dispatch has returned.
     */
    private void scrollSmooth(final int scrollX, final int scrollY) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(scrollX, scrollY);
            }
        });
    }

    private void checkScrollableContent(final TWXScrollable scrollable, final RelativeLayout interactiveContainer, final float fullVisibleScale) {

        for (int i = 0; i < scrollable.getMovies().size(); i++) {

            final TWXMovie movie = scrollable.getMovies().get(i);

            final TWXMovieArea movieArea = new TWXMovieArea(this.getContext(), movie, TWXMovieArea.MovieLayoutType.SCROLLABLE, twxDetailPageArticle);
            movieArea.setTag("movie" + movie.getId());
            interactiveContainer.addView(movieArea);
        }

        // Add Webviewer
        for (int i = 0; i < scrollable.getWebviewers().size(); i++) {
            final TWXWebviewer webviewer = scrollable.getWebviewers().get(i);

            addWebViewer(interactiveContainer, webviewer);
        }
    }

    private void runScrollableAutoPlay(final TWXScrollable scrollable, final RelativeLayout interactiveContainer, final float fullVisibleScale) {

        // Only the first movie flagged for autoplay starts. Sounds are considered only when no
        // movie started, and then only the first auto sound, created with its delay.
        boolean isRunning = false;

        for (int i = 0; i < scrollable.getMovies().size(); i++) {

            if (!isRunning) {
                final TWXMovie movie = scrollable.getMovies().get(i);
                if (movie.isAutoplay()) {
                    final TWXMovieArea movieArea = interactiveContainer.findViewWithTag("movie" + movie.getId());
                    movieArea.startMovie(false);
                    isRunning = true;
                }
            }
        }

        for (int i = 0; i < scrollable.getSounds().size(); i++) {

            if (!isRunning) {
                final TWXSound sound = scrollable.getSounds().get(i);

                if (sound.isAuto()) {
                    TWXUISound.createAudio(twxDetailPageArticle, sound, (int) (sound.getDelay()));
                    isRunning = true;
                }
            }
        }
    }

    /**
     * Stops every movie except the one whose id matches; the lookup relies on the tags set in
     * checkScrollableContent.
     */
    public void stopMovieBecauseSoundStarted(int soundMovieId) {

        for (int i = 0; i < scrollable.getMovies().size(); i++) {
            final TWXMovie movie = scrollable.getMovies().get(i);

            if (movie.getId() != soundMovieId) {
                final TWXMovieArea movieArea = interactiveContainer.findViewWithTag("movie" + movie.getId());
                movieArea.stopMovie();
            }
        }
    }

    private void addWebViewer(RelativeLayout interactiveContainer, final TWXWebviewer webviewer) {
        // Model coordinates are scaled and rounded; for example, at scale 1.5, x=101 gives 151.5,
        // which rounds to 152.
        int x = (int) Math.round(twxDetailPageArticle.scale * webviewer.getX());
        int y = (int) Math.round(twxDetailPageArticle.scale * webviewer.getY());
        int width = (int) Math.round(twxDetailPageArticle.scale * webviewer.getW());
        int height = (int) Math.round(twxDetailPageArticle.scale * webviewer.getH());

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(x, y, 0, 0);

        // Any URL containing ".pdf" anywhere goes to the PDF viewer; everything else becomes a web
        // view.
        if (webviewer.getUrl().contains(".pdf")) {

            final TWXPdfViewer pdfLibrary = new TWXPdfViewer(getContext()) {

                @Override
                public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

                    // While the PDF viewer is pressed, pager paging and this view's scrolling are
                    // both disabled; both are restored on up or cancel.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager)).setPagingEnabled(false);

                        scrollEnabled = false;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager)).setPagingEnabled(true);

                        scrollEnabled = true;
                    }

                    return super.onInterceptTouchEvent(motionEvent);
                }
            };

            // The URL is resolved against the content item's local folder, and only the path part
            // is handed to the viewer.
            String src = Uri.parse(TWXFile.getWebviewUrl(webviewer.getUrl(), new File(twxDetailPageArticle.getContentItemLocalFolder()))).getPath();

            final TWXPdfHandler pdfHandler = new TWXPdfHandler(twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.article.getTitle(), twxDetailPageArticle.getContentItemId());
            // A failed init is logged and the viewer is not added to the layout.
            try {
                pdfLibrary.init(interactiveContainer, pdfHandler, src, "");
            } catch (final Exception e) {
                TWXLogger.error(e);
                return;
            }

            interactiveContainer.addView(pdfLibrary, lp);
        } else {
            final TWXUIWebview twxUIWebview = new TWXUIWebview(mContext, twxDetailPageArticle, webviewer, interactiveContainer, twxDetailPageArticle.mCustomViewContainer);
            interactiveContainer.addView(twxUIWebview.getLayout(), lp);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The bottom border is reached when t hits content height minus visible height; for
        // example, 2100 - 600 gives 1500.
        if (t <= 0) {
            hitBorderTop = true;
            mLastTouchY = t;
        } else if (t >= (scrollable.getScaledContentH(twxDetailPageArticle.scale) - (scrollable.getScaledH(twxDetailPageArticle.scale)))) {
            hitBorderBottom = true;
            mLastTouchY = t;
        } else {
            hitBorderTop = false;
            hitBorderBottom = false;
        }

        // A negative delta means scrolling up. A zero delta takes the downward branch.
        if ((t - oldt) < 0) {

            // Scroll up
            if (lowImagePosition > 1 && t < lowImageY) {

                // All three branches load the same tile, lowImagePosition - 2, and move the window
                // and its thresholds up one tile; they differ only in the new slot labels. Example
                // with SPLIT_HEIGHT 400, low=2 and lowImageY=400: scrolling to t=399 loads
                // images[0], giving low=1, high=3, lowImageY=0 and highImageY=400. Only one shift
                // happens per callback.
                if (highImage == 1) {

                    if (!imagesRendered.get(lowImagePosition - 2)) {
                        imagesRendered.set(lowImagePosition - 2, true);
                        final ImageView imageview = images.get(lowImagePosition - 2);

                        Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * (lowImagePosition - 2))).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                    }

                    // set current high image correct
                    highImage = 3;

                    lowImage = 1;
                    lowImagePosition--;
                    highImagePosition--;

                    lowImageY -= SPLIT_HEIGHT;
                    highImageY -= SPLIT_HEIGHT;

                } else if (highImage == 2) {

                    if (!imagesRendered.get(lowImagePosition - 2)) {
                        imagesRendered.set(lowImagePosition - 2, true);
                        final ImageView imageview = images.get(lowImagePosition - 2);

                        Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * (lowImagePosition - 2))).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                    }

                    // set current high image correct
                    highImage = 1;

                    lowImage = 2;
                    lowImagePosition--;
                    highImagePosition--;

                    lowImageY -= SPLIT_HEIGHT;
                    highImageY -= SPLIT_HEIGHT;

                } else if (highImage == 3) {

                    if (!imagesRendered.get(lowImagePosition - 2)) {
                        imagesRendered.set(lowImagePosition - 2, true);
                        final ImageView imageview = images.get(lowImagePosition - 2);

                        Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * (lowImagePosition - 2))).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                    }

                    // set current high image correct
                    highImage = 2;

                    lowImage = 3;
                    lowImagePosition--;
                    highImagePosition--;

                    lowImageY -= SPLIT_HEIGHT;
                    highImageY -= SPLIT_HEIGHT;
                }
            }

        } else {

            // Scroll down

            if (maxImagePosition > highImagePosition && t > highImageY) {

                // Mirrors the upward case: the tile at index highImagePosition is loaded with
                // start-y equal to its top margin. Example after the first load (low=1, high=3,
                // highImageY=400): scrolling to t=401 with five tiles loads images[3] at 1200,
                // giving low=2, high=4 and thresholds 400 and 800.
                if (lowImage == 1) {

                    if (!imagesRendered.get(highImagePosition)) {
                        imagesRendered.set(highImagePosition, true);

                        final ImageView imageview = images.get(highImagePosition);

                        Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * highImagePosition)).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                    }

                    // set current image correct
                    highImage = 1;

                    lowImage = 2;
                    lowImagePosition++;
                    highImagePosition++;

                    lowImageY += SPLIT_HEIGHT;
                    highImageY += SPLIT_HEIGHT;

                } else if (lowImage == 2) {

                    if (!imagesRendered.get(highImagePosition)) {
                        imagesRendered.set(highImagePosition, true);

                        final ImageView imageview = images.get(highImagePosition);

                        Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * highImagePosition)).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                    }

                    // set current image correct
                    highImage = 2;

                    lowImage = 3;
                    lowImagePosition++;
                    highImagePosition++;

                    lowImageY += SPLIT_HEIGHT;
                    highImageY += SPLIT_HEIGHT;

                } else if (lowImage == 3) {

                    if (!imagesRendered.get(highImagePosition)) {
                        imagesRendered.set(highImagePosition, true);

                        final ImageView imageview = images.get(highImagePosition);
                        Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * highImagePosition)).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                    }

                    // set current image correct
                    highImage = 3;

                    lowImage = 1;
                    lowImagePosition++;
                    highImagePosition++;

                    lowImageY += SPLIT_HEIGHT;
                    highImageY += SPLIT_HEIGHT;
                }
            }

        }

        // unload image from memory
        if ((lowImagePosition - 2) >= 0) {
            // This runs on every scroll callback. It clears the tile just above the window and the
            // one just below; after low=2 and high=4, that means images[0] and images[4]. Any
            // in-flight load for those tiles is cancelled first.
            final ImageView imageView = images.get(lowImagePosition - 2);
            Picasso.get().cancelRequest(imageView);
            if (imageView != null) {
                imagesRendered.set(lowImagePosition-2, false);
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
            }
        }
        // Before onPostExecute, images is empty and both guards fail, so nothing is touched.
        if (highImagePosition < images.size()) {
            final ImageView imageView = images.get(highImagePosition);
            Picasso.get().cancelRequest(imageView);
            if (imageView != null) {
                imagesRendered.set(highImagePosition, false);
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
            }
        }
    }

    /**
     * Posting defers fullScroll to the view's message queue instead of running it during the
     * caller's work.
     */
    public void scrollToTop() {
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void scrollToBottom() {
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Cancels and clears every tile, including the remainder tile that the window never manages,
     * then releases the overlays and the touch listener. System.gc only requests a collection.
     */
    public void cleanUp() {

        // Kill old images
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) != null) {
                Picasso.get().cancelRequest(images.get(i));
                images.get(i).setImageBitmap(null);
            }
        }

        if (this.imageviewlatest != null) {
            Picasso.get().cancelRequest(this.imageviewlatest);
            this.imageviewlatest.setImageBitmap(null);
        }

        if (interactiveContainer != null) {
            interactiveContainer.cleanup();
        }

        this.setOnTouchListener(null);
        System.gc();
    }

    /**
     * doInBackground only resolves the file; every view creation happens in onPostExecute on the
     * UI thread.
     */
    private class AsyncBitmapTask extends AsyncTask<Void, Void, String> {
        AsyncBitmapTask() {
            super();
        }

        @Override
        protected String doInBackground(Void... params) {

            // get imageURL
            final String fileName = scrollable.getFile();
            // Written off the UI thread but only read after onPostExecute. Until then
            // maxImagePosition is 0 and lowImagePosition is 1, so no shift in onScrollChanged can
            // load a tile.
            imageUrlFile = TWXFileLocator.getPathForUrl(fileName, twxDetailPageArticle.articleFile);

            return "OK";
        }

        @Override
        protected void onPostExecute(String result) {

            ImageView imageview;
            int height;
            int width;
            int totalheight;

            width = scrollable.getScaledContentW(twxDetailPageArticle.scale);
            totalheight = scrollable.getScaledContentH(twxDetailPageArticle.scale);

            pageWidth = width;

            // Integer division counts the full tiles only; for example, 2100 / 400 gives 5 tiles
            // with 100px left for the remainder tile.
            int amountTiles = (totalheight / SPLIT_HEIGHT);

            // create scroll layers
            for (int i = 0; i < amountTiles; i++) {

                // add image
                imageview = new ImageView(mContext);

                imageview.setLayerType(View.LAYER_TYPE_NONE, null);

                imageview.setScaleType(ImageView.ScaleType.FIT_XY);

                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pageWidth, SPLIT_HEIGHT);
                // Each tile sits at SPLIT_HEIGHT * i, which matches the start-y used when loading
                // it.
                lp.setMargins(0, (SPLIT_HEIGHT * i), 0, 0);
                imageview.setLayoutParams(lp);

                backgroundContainer.addView(imageview);

                // set image in the array
                images.add(imageview);
                imagesRendered.add(false);
            }

            double rest = (totalheight % SPLIT_HEIGHT);

            maxImagePosition = amountTiles;

            lowImageY = 0;
            highImageY = SPLIT_HEIGHT;

            // Up to three tiles are loaded at once, and highImagePosition ends at the number
            // loaded; tile 0 is requested with width_priority instead of start-y. With fewer than
            // three tiles, maxImagePosition never exceeds highImagePosition, so the window never
            // shifts.
            if (amountTiles > 0) {
                imagesRendered.set(0, true);

                imageview = images.get(0);
                Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&width_priority=true").resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                highImage = 1;
                highImagePosition = 1;
            }

            if (amountTiles > 1) {
                imagesRendered.set(1, true);

                imageview = images.get(1);
                Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + SPLIT_HEIGHT).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                highImage = 2;
                highImagePosition = 2;
            }

            if (amountTiles > 2) {
                imagesRendered.set(2, true);
                imageview = images.get(2);
                Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * 2)).resize(pageWidth, SPLIT_HEIGHT).into(imageview);
                highImage = 3;
                highImagePosition = 3;
            }

            // The leftover strip gets its own view outside images, so the scroll window never
            // clears it; only cleanUp releases it.
            if (rest > 0) {
                imageviewlatest = new ImageView(mContext);
                height = (int) rest;

                Picasso.get().load(imageUrlFile.getAbsolutePath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * amountTiles))
                        .resize(pageWidth, height).into(imageviewlatest);

                imageviewlatest.setScaleType(ImageView.ScaleType.FIT_XY);

                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pageWidth, height);
                lp.setMargins(0, (SPLIT_HEIGHT * amountTiles), 0, 0);
                imageviewlatest.setLayoutParams(lp);
                backgroundContainer.addView(imageviewlatest);
            }
        }
    }
}
