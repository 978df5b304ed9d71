/*
 * Shows one scrollable, zoomable region of an article page inside the page's outer scroll view.
 * Building the view loads the region's image, splits large bitmaps into tiles and adds them to
 * childContainer on the UI thread. A PDF page arrives through Picasso into this view as a Target;
 * an image file is decoded on a background thread. Movie areas and web viewers go into
 * interactiveContainer, which lies over the image. Touches pass through the scale and tap
 * detectors and then the drag handling, which moves mPosX/mPosY through checkForBorderMove; onDraw
 * then applies mScaleFactor and those offsets to the children. setScrollable must run before any
 * border check, and runAutoPlay needs the movie areas that checkScrollableContent has already
 * tagged.
 */
package com.allalin.twixlreader.views.detail.article.uibase.scrollable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.allalin.pdflibrary.view.TWXPdfViewer;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.handlers.TWXPdfHandler;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements Picasso's Target so that a rendered PDF page is delivered to onBitmapLoaded.
 */
public class TWXScrollableZoomView extends ScrollView implements Target {
    private final Handler mHandler;
    /**
     * Holds this same instance, so invalidating it repeats this view's own invalidate.
     */
    private final TWXScrollableZoomView ThirdScrollableLayout;
    private final Context mContext;
    private final GestureDetector mTapDetector;
    /**
     * Marks that no pointer is tracked; it is set on cancel and when a pointer lookup fails.
     */
    private final int INVALID_POINTER_ID = -1;
    public RelativeLayout interactiveContainer;
    /**
     * Translation of the content in view pixels, applied in onDraw. It stays at zero or below
     * while the zoomed content is wider than the viewport.
     */
    private float mPosX;
    private float mPosY;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Focal point of the last pinch. The value -1 means no focus, and onDraw then keeps the
     * dragged mPosX/mPosY instead of recomputing them.
     */
    private float mFocusX;
    private float mFocusY;
    /**
     * Drag distance summed since the last ACTION_UP, used only for the paging snap.
     */
    private float totalY, totalX;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Zoom multiplier on top of baseScale; their product is the totalScale used in bounds checks
     * and tap mapping.
     */
    private double mScaleFactor = 1.f;
    private double baseScale;
    private TWXScrollable scrollable;
    /**
     * Written by onDraw as the zoomed content size minus the viewport size. A negative value means
     * the content is smaller and is centred; getCorrectX/YFromEvent read it.
     */
    private double deltaWidth;
    private double deltaHeight;
    private TWXDetailPageArticle twxDetailPageArticle;
    private RelativeLayout childContainer;
    /**
     * Counts move events for checkBigMoves; every fifth call evaluates the accumulated movement
     * and resets it to 0.
     */
    private int touchCounter = 0;
    private ScrollView scrollview;
    /**
     * Movement accepted by checkLeftRight/checkTopBottom since the last evaluation in
     * checkBigMoves.
     */
    private double bigMoveX = 0;
    private double bigMoveY = 0;
    /**
     * Decides whether the next double tap zooms fully in or fully out; every handled double tap
     * flips it.
     */
    private boolean doubleTapZoomIn = true;
    /**
     * Used as the lower clamp of mScaleFactor during a pinch.
     */
    private float mMaxScaleFactor;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Fixed model of the region. init passes it to setScrollable, so scrollable refers to the same
     * object.
     */
    private final TWXScrollable s;
    /**
     * Set true on the first move event and never read here.
     */
    private boolean analyticsSend;

    public TWXScrollableZoomView(Context context, TWXDetailPageArticle twxDetailPageArticle, TWXScrollable scrollable) {
        super(context);

        this.s = scrollable;

        this.mContext = context;
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.ThirdScrollableLayout = this;

        // Both detectors must exist before init, because init installs the touch listener that
        // calls onTouchEvent, and onTouchEvent feeds every event to them.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.mTapDetector = new GestureDetector(mContext, new TapListener());

        this.mHandler = new Handler();

        analyticsSend = false;

        init();
    }

    private void init() {
        // This local value shadows the baseScale field; setScrollable is what writes the field.
        float baseScale = this.s.getFullVisibleScale();
        this.setScrollable(this.s, baseScale);
        // The article's outer scroll view, whose interception is switched for each touch below.
        scrollview = twxDetailPageArticle.getScrollView();

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Interception is blocked while the detectors see the event. It is then
                    // allowed again only when onTouchEvent returned true, which happens on a
                    // handled tap or a HIT at a border, so the outer page can take over the
                    // scroll.
                    scrollview.requestDisallowInterceptTouchEvent(true);
                    boolean gestureResult = onTouchEvent(event);
                    scrollview.requestDisallowInterceptTouchEvent(!gestureResult);
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
                // Returning true keeps the rest of the gesture stream coming to this view even
                // after an exception.
                return true; // indicate event was handled
            }
        });

        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);


        RelativeLayout placeholderRelativeLayout = new RelativeLayout(mContext);



        this.childContainer = new RelativeLayout(mContext);

        // Full scaled content size. The same params object sizes both containers and is passed
        // when the wrapper is added to this view.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(this.s.getScaledContentW(twxDetailPageArticle.scale), this.s.getScaledContentH(twxDetailPageArticle.scale));
        contentParams.setMargins(0, 0, 0, 0);

        this.childContainer.setTag("scrollablecontainer");
        this.childContainer.setLayoutParams(contentParams);

        // Same size as childContainer and added after it, so movies and web viewers lie above the
        // image tiles.
        this.interactiveContainer = new RelativeLayout(mContext);
        this.interactiveContainer.setTag("interactivecontainer");
        this.interactiveContainer.setLayoutParams(contentParams);

        addContentToScrollable();

        // Viewport size and position of the region on the page, in page pixels.
        RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(this.s.getScaledW(twxDetailPageArticle.scale), this.s.getScaledH(twxDetailPageArticle.scale));
        int topmargin = this.s.getScaledY(twxDetailPageArticle.scale);

        // These names alias the same objects; setMargins below changes relativeparams itself.
        RelativeLayout.LayoutParams placeholderParams = relativeparams;
        RelativeLayout.LayoutParams childContainerParams = contentParams;

        // getScaledX takes the article object, while the other getters take its scale.
        placeholderParams.setMargins(this.s.getScaledX(twxDetailPageArticle), topmargin, 0, 0);
        this.setLayoutParams(placeholderParams);

        placeholderRelativeLayout.addView(this.childContainer);
        placeholderRelativeLayout.addView(this.interactiveContainer);

        // A ScrollView holds a single child, so one wrapper carries both containers.
        this.addView(placeholderRelativeLayout, childContainerParams);

        // With zero deltas this leaves an in-range offset alone or snaps it to the far edge; see
        // checkLeftRight.
        this.checkForBorderMove(0f, 0f);
        invalidate();

        // Runs after the containers exist; the movie tags it sets are what runAutoPlay and
        // stopMovieBecauseSoundStarted look up.
        this.checkScrollableContent(this.s, this.interactiveContainer, baseScale);

    }

    /**
     * Picasso callback for the PDF path. Content up to 2048 pixels in both dimensions gets one
     * ImageView; anything larger is cut into tiles by superglue.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        if (bitmap != null) {
            final float baseScale = this.s.getFullVisibleScale();
            final int totalWidth = this.s.getScaledContentW(twxDetailPageArticle.scale);
            final int totalHeight = this.s.getScaledContentH(twxDetailPageArticle.scale);

            //if totalwidth & totalheight <= 2048 an android standard image view can render it...
            if ((totalWidth <= 2048) && (totalHeight <= 2048)) {

                final RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(totalWidth, totalHeight);
                relativeparams.setMargins(0, 0, 0, 0);

                final ImageView ivbackground = new ImageView(mContext);

                ivbackground.setLayerType(View.LAYER_TYPE_NONE, null);
                ivbackground.setImageBitmap(bitmap);

                if (twxDetailPageArticle.getActivity() != null) {
                    // The Thread is only passed as a Runnable and is not started, so its body runs
                    // on the UI thread. With no activity the bitmap is never added.
                    twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            childContainer.addView(ivbackground, relativeparams);
                        }
                    }));
                }
            } else {

                final RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(totalWidth, totalHeight);
                relativeparams.setMargins(0, 0, 0, 0);
                RelativeLayout placeHolder = new RelativeLayout(mContext);
                placeHolder.setLayoutParams(relativeparams);

                // Tiles are built on the calling thread; only the addView calls are moved to the
                // UI thread.
                final ArrayList<View> bigviews = superglue(bitmap, TWXScrollableZoomView.this.s, baseScale);

                if (twxDetailPageArticle.getActivity() != null) {
                    twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                        @Override
                        public void run() {

                            for (View iv : bigviews) {
                                childContainer.addView(iv);
                            }

                        }
                    }));
                }
            }

        }

    }

    /**
     * Picks how to load the content by file suffix: a path ending in ".pdf" goes through Picasso,
     * and any other file is decoded directly.
     */
    private void addContentToScrollable() {
        if (this.s.getFile().endsWith(".pdf")) {
            int totalWidth = this.s.getScaledContentW(twxDetailPageArticle.scale);
            int totalHeight = this.s.getScaledContentH(twxDetailPageArticle.scale);

            File contents = TWXFileLocator.getPathForUrl(this.s.getFile(), twxDetailPageArticle.articleFile);
            // The page index 0 is appended as a query, and the result is resized to the content
            // size. into(this) hands the bitmap to onBitmapLoaded.
            Picasso.get()
                    .load(contents.getPath() + "?page=" + 0)
                    .centerInside()
                    .resize(totalWidth, totalHeight)
                    .into(this);
        } else {
            // Decoding and scaling a whole image runs off the UI thread; only adding the tile
            // views goes back to it.
            new Thread() {
                public void run() {

                    Bitmap bitmap = null;
                    float baseScale = TWXScrollableZoomView.this.s.getFullVisibleScale();
                    try {
                        File file = TWXFileLocator.getPathForUrl(TWXScrollableZoomView.this.s.getFile(), twxDetailPageArticle.articleFile);

                        FileInputStream stream = new FileInputStream(file);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPurgeable = true;
                        options.inMutable = true;
                        // decodeStream returns null for data it cannot decode, which the check
                        // below catches just as it catches an IOException.
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                        stream.close();
                    } catch (IOException ioe) {
                        TWXLogger.error(ioe.toString());
                    }

                    // With no bitmap the region simply stays without a background.
                    if (bitmap == null) {
                        return;
                    }

                    // Scale the bitmap to the scaled content size.
                    bitmap = Bitmap.createScaledBitmap(bitmap, TWXScrollableZoomView.this.s.getScaledContentW(twxDetailPageArticle.scale), TWXScrollableZoomView.this.s.getScaledContentH(twxDetailPageArticle.scale), true /*filter*/);

                    final ArrayList<View> bigviews = superglue(bitmap, TWXScrollableZoomView.this.s, baseScale);

                    if (twxDetailPageArticle.getActivity() != null) {
                        twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                            @Override
                            public void run() {

                                for (View iv : bigviews) {
                                    childContainer.addView(iv);
                                }
                            }
                        }));
                    }
                }
            }.start();
        }
    }


    /**
     * Needs the tagged movie areas created in init, because runScrollableAutoPlay finds them by
     * tag.
     */
    public void runAutoPlay() {
        float baseScale = this.s.getFullVisibleScale();
        runScrollableAutoPlay(this.s, interactiveContainer, baseScale);
    }

    public void stopAutoPlay() {

    }

    /**
     * Stops every movie whose id differs from soundId; a movie whose id equals soundId keeps
     * playing. Each area is found by the tag "movie" plus the id, as set in
     * checkScrollableContent.
     */
    public void stopMovieBecauseSoundStarted(int soundId) {
        for (int i = 0; i < this.s.getMovies().size(); i++) {
            TWXMovie movieView = this.s.getMovies().get(i);
            if (movieView.getId() != soundId) {
                TWXMovieArea area = (TWXMovieArea) interactiveContainer.findViewWithTag("movie" + movieView.getId());
                area.stopMovie();
            }
        }
    }

    /**
     * Cuts the bitmap into 1000 by 1000 tiles, with narrower tiles in the last column and row.
     * Example: a 2500x1800 bitmap gives 3 by 2 tiles with modW 500 and modH 800, so tile (2,1)
     * starts at (2000,1000) and is 500x800. Each tile view is sized and offset by baseScale; with
     * 0.5, tile (1,0) sits at margin (500,0) with size 500x500.
     */
    private ArrayList<View> superglue(Bitmap bitmap, TWXScrollable s, float baseScale) {

        int numItemsW = 1000;
        int numItemsH = 1000;

        int modW = bitmap.getWidth() % numItemsW;
        int modH = bitmap.getHeight() % numItemsH;

        int numTilesX = (int) Math.ceil(bitmap.getWidth() / (double) numItemsW);
        int numTilesY = (int) Math.ceil(bitmap.getHeight() / (double) numItemsH);

        // An exact multiple leaves a remainder of 0, so the edge tiles are set back to full size.
        // For 2000 wide, modW becomes 1000 and the last tile covers 1000..2000.
        if (modH == 0) {
            modH = numItemsH;
        }
        if (modW == 0) {
            modW = numItemsW;
        }

        // Indexed [column][row]; the two loops below walk it in the same order.
        Bitmap[][] bitmaps = new Bitmap[numTilesX][numTilesY];

        for (int x = 0; x < numTilesX; x++) {
            for (int y = 0; y < numTilesY; y++) {
                // Corner tile first, because it is both the last column and the last row and needs
                // both remainders.
                if ((x == (numTilesX - 1)) && (y == (numTilesY - 1))) {
                    bitmaps[x][y] = Bitmap.createBitmap(bitmap, x * numItemsW, y * numItemsH, modW, modH);
                } else if (x == (numTilesX - 1)) {
                    bitmaps[x][y] = Bitmap.createBitmap(bitmap, x * numItemsW, y * numItemsH, modW, numItemsH);
                } else if (y == (numTilesY - 1)) {
                    bitmaps[x][y] = Bitmap.createBitmap(bitmap, x * numItemsW, y * numItemsH, numItemsW, modH);
                } else {
                    bitmaps[x][y] = Bitmap.createBitmap(bitmap, x * numItemsW, y * numItemsH, numItemsW, numItemsH);
                }

            }
        }

        ArrayList<View> bigview = new ArrayList<>();

        for (int x = 0; x < numTilesX; x++) {
            for (int y = 0; y < numTilesY; y++) {
                Bitmap bmp = bitmaps[x][y];

                if (bmp != null) {
                    ImageView background = new ImageView(mContext);
                    background.setLayerType(View.LAYER_TYPE_NONE, null);
                    background.setImageBitmap(bmp);
                    RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(Math.round(bmp.getWidth() * baseScale), Math.round(bmp.getHeight() * baseScale));
                    relativeparams.setMargins(Math.round((x * numItemsW) * baseScale), Math.round((y * numItemsH) * baseScale), 0, 0);
                    background.setLayoutParams(relativeparams);
                    bigview.add(background);
                }
            }
        }

        return bigview;

    }

    /**
     * Adds one movie area per movie, tagged by id, and one viewer per web viewer to the container,
     * in list order.
     */
    private void checkScrollableContent(TWXScrollable scrollable, RelativeLayout renderContainer, float baseScale) {

        //existance of movies

        for (int i = 0; i < scrollable.getMovies().size(); i++) {
            TWXMovie movie = scrollable.getMovies().get(i);

            TWXMovieArea movieView = new TWXMovieArea(getContext(), movie, TWXMovieArea.MovieLayoutType.SCROLLABLE, twxDetailPageArticle);
            movieView.setTag("movie" + movie.getId());
            renderContainer.addView(movieView);
        }

        for (int i = 0; i < scrollable.getWebviewers().size(); i++) {
            addWebViewer(renderContainer, scrollable.getWebviewers().get(i));
        }

    }

    /**
     * Starts at most one item. The first movie marked autoplay wins; only if no movie started is
     * the first sound marked auto played, with its delay cast to int.
     */
    private void runScrollableAutoPlay(TWXScrollable scrollable, RelativeLayout renderContainer, float baseScale) {

        boolean alreadyHadAutoPlay = false;

        for (int i = 0; i < scrollable.getMovies().size(); i++) {
            if (!alreadyHadAutoPlay) {
                TWXMovie movie = scrollable.getMovies().get(i);
                if (movie.isAutoplay()) {
                    TWXMovieArea movieArea = (TWXMovieArea) renderContainer.findViewWithTag("movie" + movie.getId());
                    movieArea.startMovie(false);
                    alreadyHadAutoPlay = true;
                }
            }
        }

        for (int i = 0; i < scrollable.getSounds().size(); i++) {
            if (!alreadyHadAutoPlay) {
                TWXSound soundView = scrollable.getSounds().get(i);
                if (soundView.isAuto()) {
                    TWXUISound.createAudio(twxDetailPageArticle, soundView, (int) soundView.getDelay());
                    alreadyHadAutoPlay = true;
                }
            }
        }
    }

    /**
     * The viewer's x, y, w and h are in unscaled article units and are multiplied by the article
     * scale. With scale 0.5 and x 200 the left margin is 100. They are placed relative to the
     * content container, so they move and zoom with it.
     */
    private void addWebViewer(RelativeLayout renderContainer, TWXWebviewer webviewer) {
        int indentLeft = (int) Math.round(twxDetailPageArticle.scale * webviewer.getX());
        int indentTop = (int) Math.round(twxDetailPageArticle.scale * webviewer.getY());

        int vWidth = (int) Math.round(twxDetailPageArticle.scale * webviewer.getW());
        int vHeight = (int) Math.round(twxDetailPageArticle.scale * webviewer.getH());

        RelativeLayout.LayoutParams relativeparams = new RelativeLayout.LayoutParams(vWidth, vHeight);
        relativeparams.setMargins(indentLeft, indentTop, 0, 0);

        // A URL that contains ".pdf" anywhere gets a PDF viewer; every other URL gets the web
        // view.
        if (webviewer.getUrl().contains(".pdf")) {
            TWXPdfViewer pdfViewer = new TWXPdfViewer(getContext());
            File localFile = new File(twxDetailPageArticle.getContentItemLocalFolder());
            // The URL is resolved against the content item's local folder, and only the path part
            // of the resulting URI goes to the viewer.
            Uri uri = Uri.parse(TWXFile.getWebviewUrl(webviewer.getUrl(), localFile));
            String path = uri.getPath();
            TWXPdfHandler pdfHandler = new TWXPdfHandler(twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.article.getTitle(), twxDetailPageArticle.getContentItemId());

            try {
                // If init throws, the error is logged and nothing is added for this viewer.
                pdfViewer.init(renderContainer, pdfHandler, path, "");
            } catch (Exception e) {
                TWXLogger.error(e);
                return;
            }

            renderContainer.addView(pdfViewer, relativeparams);

        } else {

            TWXUIWebview uiWebview = new TWXUIWebview(mContext, twxDetailPageArticle, webviewer, renderContainer, twxDetailPageArticle.mCustomViewContainer);
            renderContainer.addView(uiWebview.getLayout(), relativeparams);
        }

    }


    /**
     * Every event reaches the scale detector. A result of true from the tap detector ends handling
     * at once, and so does a HIT from checkBigMoves; all other paths return false, which keeps the
     * outer scroll view from intercepting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        boolean result = mTapDetector.onTouchEvent(ev);
        if (result) {
            return true;
        }

        final int action = ev.getAction();
        float x = 0;
        float y = 0;
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();

                mLastTouchX = x;
                mLastTouchY = y;
                // Tracks the first pointer by id, so later moves read the same finger even if
                // pointer indices shift.
                mActivePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!analyticsSend) {
                    analyticsSend = true;

                }

                try {
                    // findPointerIndex gives -1 for an id no longer in the event, and reading with
                    // it throws, which ends handling with false.
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    x = ev.getX(pointerIndex);
                    y = ev.getY(pointerIndex);

                } catch (Exception e) {
                    return false;
                }

                // Only move if the ScaleGestureDetector isn't processing a gesture.
                if (!mScaleDetector.isInProgress()) {
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    totalX += dx;
                    totalY += dy;

                    // The -1 sentinel makes onDraw keep the mPosX/mPosY just dragged instead of
                    // recomputing them from an old pinch focus.
                    mFocusX = -1.0f;
                    mFocusY = -1.0f;

                    // True when a non-zero delta was refused at a border on either axis.
                    boolean check = checkForBorderMove(dx, dy);

                    HitCheckStatus hitCheck = checkBigMoves(check);

                    // Returning here skips updating mLastTouchX/Y, so the next move's delta is
                    // measured from the last point that was stored.
                    if (hitCheck == HitCheckStatus.HIT) {
                        return true;
                    }

                    invalidate();

                }

                mLastTouchX = x;
                mLastTouchY = y;

                break;

            case MotionEvent.ACTION_UP: {
                // Paging snaps the drag to steps of half the unscaled scrollable size. With getW()
                // 1000 the step is 500. totalX -700 leaves a remainder of 200, below the half step
                // of 250, so xPos is 200. The Y branch uses the same signs.
                if (this.scrollable.isEnablePaging()) {
                    float scrollX = (float) (this.scrollable.getW() / 2.0);
                    float xPos;
                    if (totalX < 0) {
                        if (-totalX % scrollX < (scrollX / 2.0f)) {
                            xPos = -totalX % scrollX;
                        } else {
                            xPos = -(scrollX - (-totalX % scrollX));
                        }
                    } else {
                        // Positive drags mirror the negative case. With step 500, totalX 300 is at
                        // least 250, so xPos is 500 - 300 = 200.
                        if (totalX % scrollX < (scrollX / 2.0f)) {
                            xPos = -(totalX % scrollX);
                        } else {
                            xPos = scrollX - (totalX % scrollX);
                        }
                    }

                    float scrollY = (float) (this.scrollable.getH() / 2.0);
                    float yPos;
                    if (totalY < 0) {
                        if (-totalY % scrollY < (scrollY / 2.0f)) {
                            yPos = -totalY % scrollY;
                        } else {
                            yPos = -(scrollY - (-totalY % scrollY));
                        }
                    } else {
                        if (totalY % scrollY < (scrollY / 2.0f)) {
                            yPos = -(totalY % scrollY);
                        } else {
                            yPos = scrollY - (totalY % scrollY);
                        }
                    }

                    // Calls the private float overload below, which eases the offset in over 250
                    // ms.
                    scrollBy(xPos, yPos);
                }

                // Totals and big-move sums start fresh for each gesture.
                totalY = 0;
                totalX = 0;

                bigMoveX = 0;
                bigMoveY = 0;

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;

                break;
            }

            case MotionEvent.ACTION_POINTER_UP:

                try {
                    // Extracts the index of the pointer that lifted from the packed action value.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);

                    if (pointerId == mActivePointerId) {
                        // Hands tracking to the other of the first two pointers and resets the
                        // last position to it, so the next move does not jump by the distance
                        // between the fingers.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = ev.getX(newPointerIndex);
                        mLastTouchY = ev.getY(newPointerIndex);
                        mActivePointerId = ev.getPointerId(newPointerIndex);

                    }
                } catch (Exception e) {
                    mActivePointerId = INVALID_POINTER_ID;
                }
                break;
        }

        return false;

    }

    /**
     * The first four calls after a reset only count and return COUNTING. The fifth returns HIT
     * when under 1 pixel of X and under 10 of Y were accepted and the current delta was refused at
     * a border, meaning the drag is pushing against an edge. Otherwise it clears the sums and
     * returns NOHIT.
     */
    private HitCheckStatus checkBigMoves(boolean check) {
        if (touchCounter == 4) {
            touchCounter = 0;

            double bigMoveXGther = bigMoveX;
            double bigMoveYGther = bigMoveY;

            if (bigMoveXGther < 0) {
                bigMoveXGther = -bigMoveXGther;
            }

            if (bigMoveYGther < 0) {
                bigMoveYGther = -bigMoveYGther;
            }

            if ((bigMoveXGther < 1) && (bigMoveYGther < 10) && check) {

                return HitCheckStatus.HIT;
            }

            bigMoveX = 0;
            bigMoveY = 0;
            return HitCheckStatus.NOHIT;

        } else {
            touchCounter += 1;
            return HitCheckStatus.COUNTING;
        }
    }

    /**
     * Both axes are checked before the result is combined, so each axis updates its offset even
     * when the other refused its delta.
     */
    public boolean checkForBorderMove(float dx, float dy) {
        double totalScale = mScaleFactor * baseScale;

        boolean checkleftrightbool = checkLeftRight(dx, totalScale);
        boolean checktopbottombool = checkTopBottom(dy, totalScale);
        if (checkleftrightbool) {
            return true;
        }
        return checktopbottombool;
    }

    /**
     * A delta is accepted when the new left offset stays at or below 0 and the right edge stays
     * beyond the viewport. Example: zoomed width 1500, viewport 1000, mPosX -400: dx -50 gives an
     * edge at 1050, which is accepted; dx -150 gives 950, so mPosX stays and true is returned.
     */
    private boolean checkLeftRight(float dx, double totalScale) {
        double totalContentW = this.scrollable.getScaledContentW(twxDetailPageArticle.scale) * totalScale;

        // Check bounds of views. If not within bounds, ignore event.
        if ((mPosX + dx) <= 0) {
            if ((mPosX + totalContentW) + dx > this.scrollable.getScaledW(twxDetailPageArticle.scale)) {
                bigMoveX += dx;

                //keep moving in the same direction
                mPosX += dx;
                return false;
            }
        }

        // A refused non-zero delta leaves the offset unchanged; only a zero delta falls through to
        // the clamp below.
        if (dx != 0) {
            return true;
        }

        // Snaps to the right-hand limit. For content narrower than the viewport this is positive,
        // and onDraw then sets the offset back to 0.
        mPosX = -(float) (totalContentW - this.scrollable.getScaledW(twxDetailPageArticle.scale));
        return false;
    }

    /**
     * Same rule as checkLeftRight on the vertical axis, using the scaled content and viewport
     * heights.
     */
    private boolean checkTopBottom(float dy, double totalScale) {
        double totalContentH = this.scrollable.getScaledContentH(twxDetailPageArticle.scale) * totalScale;

        // Check bounds of views. If not within bounds, ignore event.
        if ((mPosY + dy) <= 0) {
            if ((mPosY + totalContentH) + dy > this.scrollable.getScaledH(twxDetailPageArticle.scale)) {
                //keep moving in the same direction
                mPosY += dy;
                bigMoveY += dy;

                return false;
            }
        }

        if (dy != 0) {
            return true;
        }

        mPosY = -(float) (totalContentH - this.scrollable.getScaledH(twxDetailPageArticle.scale));
        return false;
    }


    /**
     * Lays out each visible child with its margins and measured size multiplied by mScaleFactor,
     * ignoring the l, t, r and b passed in.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                child.layout((int) (lp.leftMargin * mScaleFactor), (int) (lp.topMargin * mScaleFactor), (int) ((lp.leftMargin
                                + child.getMeasuredWidth()) * mScaleFactor),
                        (int) ((lp.topMargin + child.getMeasuredHeight()) * mScaleFactor));
            }
        }
    }

    /**
     * Scales each child about its top-left corner by mScaleFactor, then sets its translation.
     * Content smaller than the viewport is centred: width 800 in a 1000 viewport gives deltaWidth
     * -200 and translation 100. For larger content, a pinch focus sets the offset as a share of
     * the excess: focus 250 of 1000 with excess 600 gives -150.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);

            if (view.getVisibility() != GONE) {
                view.setPivotX(0f);
                view.setPivotY(0f);
                float scaleFactor = (float) mScaleFactor;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                double totalScale = mScaleFactor * baseScale;

                float relativeFocusX = mFocusX / this.scrollable.getScaledW(twxDetailPageArticle.scale);
                float relativeFocusY = mFocusY / this.scrollable.getScaledH(twxDetailPageArticle.scale);

                double totalContentW = this.scrollable.getScaledContentW(twxDetailPageArticle.scale) * totalScale;

                deltaWidth = totalContentW - this.scrollable.getScaledW(twxDetailPageArticle.scale);

                if (deltaWidth < 0) {
                    view.setTranslationX(-(float) (deltaWidth / 2));
                    mPosX = 0f;
                } else {

                    if ((mFocusX != -1.0f) && this.scrollable.isEnableZooming()) {
                        mPosX = -(float) deltaWidth * relativeFocusX;
                    }
                    view.setTranslationX(mPosX);
                }

                double totalContentH = this.scrollable.getScaledContentH(twxDetailPageArticle.scale) * totalScale;

                deltaHeight = totalContentH - this.scrollable.getScaledH(twxDetailPageArticle.scale);

                if (deltaHeight < 0) {
                    view.setTranslationY(-(float) (deltaHeight / 2));
                    mPosY = 0f;
                } else {

                    // Vertically the focus is used only when its relative value is not 0.0, with
                    // no zoom-enabled check as on the X side.
                    if (mFocusY != -1.0f && (relativeFocusY != 0.0f)) {
                        mPosY = -(float) deltaHeight * relativeFocusY;
                    }
                    view.setTranslationY(mPosY);

                }

            }


        }
    }

    /**
     * Maps a tap to content coordinates, takes it as a fraction of the content height, and applies
     * that fraction to the excess at unzoomed scaled size. A fraction of 0.5 with content 2000 and
     * viewport 1000 gives -500.
     */
    private float getNewPosY(float cY) {
        float percentage = (float) getCorrectYFromEvent(cY, baseScale * mScaleFactor) / this.scrollable.getScaledContentH(twxDetailPageArticle.scale);
        return -(this.scrollable.getScaledContentH(twxDetailPageArticle.scale) - this.scrollable.getScaledH(twxDetailPageArticle.scale)) * percentage;
    }

    /**
     * Same mapping as getNewPosY on the horizontal axis.
     */
    private float getNewPosX(float cX) {
        float percentage = (float) getCorrectXFromEvent(cX, baseScale * mScaleFactor) / this.scrollable.getScaledContentW(twxDetailPageArticle.scale);
        float pos = -(this.scrollable.getScaledContentW(twxDetailPageArticle.scale) - this.scrollable.getScaledW(twxDetailPageArticle.scale)) * percentage;
        return pos;
    }

    /**
     * Makes mScaleFactor times baseScale equal 1; with baseScale 0.25 the factor becomes 4.
     */
    private void zoomFullyIn() {
        mScaleFactor = 1.0 / this.baseScale;
    }

    /**
     * Returns to the full-visible scale that init passed to setScrollable as the starting factor.
     */
    private void zoomFullyOut() {
        mScaleFactor = this.scrollable.getFullVisibleScale();
    }

    /**
     * Converts a view Y into content units by undoing the translation and the total scale. When
     * zooming is on and the content is taller, mPosY is subtracted. When it is shorter, check is
     * half the negative gap: deltaHeight -200 gives check -100, so y 150 at scale 0.5 maps to (150
     * - 100) / 0.5 = 100. Without zooming, check is 1 and the first formula is always used.
     */
    private int getCorrectYFromEvent(float event_y, double totalScale) {
        //now we also need correct values if view is smaller than bounds... so on top we dont wanna other values...
        float check;
        if (this.scrollable.isEnableZooming()) {
            check = Math.round(deltaHeight / 2);

        } else {
            check = 1;
        }

        if (check > 0) {
            return (int) Math.round((event_y - mPosY) / (totalScale));
        }
        return (int) Math.round((event_y + check) / (totalScale));
    }

    /**
     * Same mapping as getCorrectYFromEvent on the horizontal axis, using deltaWidth and mPosX.
     */
    private int getCorrectXFromEvent(float event_x, double totalScale) {
        //now we also need correct values if view is smaller than bounds... so on top we dont wanna other values...
        float check;
        if (this.scrollable.isEnableZooming()) {
            check = Math.round(deltaWidth / 2);
        } else {
            check = 1;
        }
        if (check > 0) {
            return (int) Math.round((event_x - mPosX) / (totalScale));
        }
        return (int) Math.round((event_x + check) / (totalScale));
    }

    /**
     * The start offset uses mScaleFactor before it is replaced; at construction that is 1.0, so
     * contentX 100 gives mPosX -100. The factor, baseScale and the lower pinch clamp all become
     * baseScale.
     */
    public void setScrollable(TWXScrollable s, float baseScale) {
        this.scrollable = s;

        mPosX = -(int) (s.getContentX() * mScaleFactor);
        mPosY = -(int) (s.getContentY() * mScaleFactor);

        this.mScaleFactor = baseScale;
        this.baseScale = baseScale;

        this.mMaxScaleFactor = baseScale;

        invalidate();
    }

    /**
     * Each frame computes the eased total offset so far and passes only the increment to
     * checkForBorderMove, so the increments sum to the target unless a border refuses them. Frames
     * repost on the handler until 250 ms have passed; the last frame uses t = 250, where easeOut
     * returns the full target.
     */
    private void scrollBy(float toX, float toY) {
        final float destX = toX;
        final float destY = toY;

        final long startTime = System.currentTimeMillis();

        mHandler.post(new Runnable() {
            final float durationMs = 250;
            float old_x = 0;
            float old_y = 0;

            @Override
            public void run() {
                long tNow = System.currentTimeMillis();
                float t = Math.min(durationMs, tNow - startTime);
                float dx = easeOut(t, destX, durationMs);
                float dy = easeOut(t, destY, durationMs);

                float new_dx = dx - old_x;
                float new_dy = dy - old_y;

                checkForBorderMove(new_dx, new_dy);

                ThirdScrollableLayout.invalidate();
                invalidate();

                old_x = dx;
                old_y = dy;

                if (t < durationMs) {
                    mHandler.post(this);
                }
            }
        });
    }

    /**
     * Clears the image of every ImageView found one level inside a RelativeLayout child of this
     * view, then removes all children.
     */
    public void cleanUp() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View innerLayoutchild = this.getChildAt(i);
            if (innerLayoutchild instanceof RelativeLayout) {
                RelativeLayout innerLayout = (RelativeLayout) innerLayoutchild;
                for (int j = 0; j < innerLayout.getChildCount(); j++) {
                    View innerChild = innerLayout.getChildAt(j);
                    if (innerChild instanceof ImageView) {
                        ImageView iv = (ImageView) innerChild;
                        iv.setImageBitmap(null);
                    }
                }
            }
        }

        this.removeAllViews();
        this.removeAllViewsInLayout();
    }

    /**
     * Cubic ease-out: start times ((t/d - 1) cubed + 1). It gives 0 at t 0, 0.875 of start at half
     * the duration and start at t = d.
     */
    private float easeOut(float time, float start, float duration) {
        return start * ((time = time / duration - 1) * time * time + 1);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    /**
     * Multiplies the zoom by each step's factor and clamps it between mMaxScaleFactor and 1 /
     * baseScale; with baseScale 0.5 the range is 0.5 to 2. Returning true makes the detector
     * measure the next factor from this event.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if (TWXScrollableZoomView.this.scrollable.isEnableZooming()) {
                mScaleFactor *= detector.getScaleFactor();

                // Don't let the object get too small or too large.
                mScaleFactor = Math.max(mMaxScaleFactor, Math.min(mScaleFactor, 1 / baseScale));

                mFocusX = detector.getFocusX();
                mFocusY = detector.getFocusY();

                checkForBorderMove(0, 0);
                ThirdScrollableLayout.invalidate();
                invalidate();
            }

            return true;
        }

    }

    /**
     * Result of checkBigMoves: HIT hands the drag to the outer scroll view, NOHIT keeps it here,
     * and COUNTING means no evaluation was made yet.
     */
    private enum HitCheckStatus {
        HIT,
        NOHIT,
        COUNTING
    }

    /**
     * A double tap toggles between full zoom-in and full zoom-out, but only when zooming is
     * enabled. Zoom-in computes the new offset from the tap before the scale changes, so the
     * mapping uses the current scale.
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (TWXScrollableZoomView.this.scrollable.isEnableZooming()) {
                if (doubleTapZoomIn) {
                    mPosX = getNewPosX(e.getX());
                    mPosY = getNewPosY(e.getY());

                    zoomFullyIn();
                } else {
                    zoomFullyOut();
                }

                doubleTapZoomIn = !doubleTapZoomIn;

                // The -1 focus keeps onDraw from overwriting the offset just computed from the
                // tap.
                mFocusX = -1.0f;
                mFocusY = -1.0f;

                checkForBorderMove(0, 0);
                invalidate();
            }
            return super.onDoubleTap(e);
        }

        /**
         * Maps the tap into content coordinates and asks the article for a hit inside this
         * region's container. On a miss it forwards page coordinates: article offset plus tap
         * position plus the region's origin times the article scale.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            double totalScale = baseScale * mScaleFactor;
            int x = getCorrectXFromEvent(e.getX(), totalScale);
            int y = getCorrectYFromEvent(e.getY(), totalScale);

            RelativeLayout innerContainer = (RelativeLayout) ThirdScrollableLayout.findViewWithTag("scrollablecontainer");

            boolean hitCheck = twxDetailPageArticle.tapCheckScrollable(scrollable, innerContainer, x, y);
            if (!hitCheck) {
                twxDetailPageArticle.tapCheck((twxDetailPageArticle.offsetX + e.getX()) + (TWXScrollableZoomView.this.s.getX() * twxDetailPageArticle.scale), (twxDetailPageArticle.offsetY + e.getY()) + (TWXScrollableZoomView.this.s.getY() * twxDetailPageArticle.scale));

            }
            return true;
        }

    }
}
