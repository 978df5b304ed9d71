/*
 * Builds a horizontally scrolling article region. A RelativeLayout sized to the scrollable's
 * content at the page scale stacks two layers: a background container, filled asynchronously with
 * the region's image or first PDF page, and above it an interactive container holding movie areas
 * and web or PDF viewers. Background bitmaps wider or taller than 2048 pixels are cut into
 * 1000-pixel tiles positioned by margins. Touches go through a gesture detector that claims the
 * gesture from the ancestor three levels up, hands it back on a clear vertical drag, and passes
 * taps the scrollable does not handle to the page; onTouchEvent also pans the vertical ScrollView
 * passed in. Auto play and movie stopping find the views built here by their "movie" tags.
 */
package com.allalin.twixlreader.views.detail.article.uibase.scrollable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.allalin.pdflibrary.view.TWXPdfViewer;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.handlers.TWXPdfHandler;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TWXScrollableHorizontalView extends HorizontalScrollView implements Target {

    /**
     * Upper layer of the content: movie areas and web viewers are added here, and auto play and
     * stopMovieBecauseSoundStarted look movies up in it by tag.
     */
    public final TWXScrollableInteractiveContainer interactiveContainer;
    /**
     * Lower layer that receives the single ImageView or the tile ImageViews from the background
     * load, always added on the UI thread.
     */
    private final TWXScrollableBackgroundContainer backgroundContainer;
    private final TWXScrollable scrollable;
    /**
     * Bound to the looper of the thread that constructs the view, so scrollSmooth posts run on
     * that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Taken from the system overfling distance; the touch listener treats a vertical travel of
     * more than four times this value as a vertical drag.
     */
    private final int mTouchSlop;
    private final Context mContext;
    private final TWXDetailPageArticle twxDetailPageArticle;
    /**
     * Touch-down point used by onTouchEvent; each move scrolls the vertical ScrollView by the
     * whole distance from this point.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Cleared while a PDF viewer receives a touch and set again on up or cancel.
     */
    private boolean scrollEnabled = true;
    /**
     * Set only on ACTION_DOWN, so dy during later moves is the total vertical travel of the
     * gesture, not the step since the last move.
     */
    private float mLastTouchY;
    /**
     * Vertical ScrollView panned from onTouchEvent while this view is dragged.
     */
    private ScrollView scrollView;

    public TWXScrollableHorizontalView(Context context, final TWXDetailPageArticle twxDetailPageArticle, TWXScrollable scrollable, ScrollView scrollView) {
        super(context);

        this.scrollable = scrollable;
        this.scrollView = scrollView;
        mContext = context;
        this.twxDetailPageArticle = twxDetailPageArticle;

        mTouchSlop = ViewConfiguration.get(context).getScaledOverflingDistance();

        backgroundContainer = new TWXScrollableBackgroundContainer(context);
        interactiveContainer = new TWXScrollableInteractiveContainer(context);
        interactiveContainer.setTag("default");

        // Starts the background load before the layers are attached; results arrive later through
        // onBitmapLoaded or the decode thread, and both need backgroundContainer, which is why the
        // containers are created first.
        addContentToScrollable();

        setVerticalScrollBarEnabled(scrollable.isShowScrollbars());
        setHorizontalScrollBarEnabled(scrollable.isShowScrollbars());
        RelativeLayout mainCont = new RelativeLayout(mContext);

        // One LayoutParams sized to the scaled content is shared by both layers, their holder and
        // this view, so the two layers cover the same area and overlay each other at the origin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scrollable.getScaledContentW(twxDetailPageArticle.scale), scrollable.getScaledContentH(twxDetailPageArticle.scale));

        mainCont.addView(backgroundContainer, layoutParams);
        mainCont.addView(interactiveContainer, layoutParams);

        addView(mainCont, layoutParams);
        setLayoutParams(layoutParams);
        // Movie areas and web viewers are added once here, with the tags that
        // runScrollableAutoPlay and stopMovieBecauseSoundStarted rely on.
        checkScrollableContent(scrollable, interactiveContainer, scrollable.getFullVisibleScale());

        class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * First asks the page whether the tap hit something inside the scrollable, in content
             * coordinates (touch x 50 with scrollX 300 gives 350). If not, it converts to page
             * coordinates as offsetX plus touch x plus the scrollable's x times scale, e.g. 10 +
             * 50 + 100 * 2 = 260, and lets the page handle the tap.
             */
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (!twxDetailPageArticle.tapCheckScrollable(scrollable, interactiveContainer, (int) e.getX() + getScrollX(), (int) e.getY() + getScrollY())) {
                    double moveX = twxDetailPageArticle.offsetX + (double) e.getX() + (scrollable.getX() * twxDetailPageArticle.scale);
                    double moveY = twxDetailPageArticle.offsetY + (double) e.getY() + (scrollable.getY() * twxDetailPageArticle.scale);

                    twxDetailPageArticle.tapCheck(moveX, moveY);
                }

                return super.onSingleTapConfirmed(e);
            }

            /**
             * Stops the view three parents up from intercepting, so the horizontal drag stays
             * here; returning true keeps the detector tracking the gesture so a single tap can be
             * confirmed.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                TWXScrollableHorizontalView.this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }

        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureListener());
        View.OnTouchListener gestureListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                float eventX = event.getX();
                float eventY = event.getY();
                // Measured from the down point rather than the previous move, so the test below
                // applies to the total vertical travel.
                int dy = (int) Math.abs(eventY - mLastTouchY);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If mTouchSlop were 6, a vertical travel over 24 pixels would let the
                        // ancestor intercept again and take over the vertical scroll.
                        if (dy > mTouchSlop * 4) {
                            TWXScrollableHorizontalView.this.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }

                // The detector only watches: onTouchEvent must see the down point too.
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                // still runs and scrolls horizontally.
                return false;
            }
        };
        setOnTouchListener(gestureListener);
    }

    /**
     * On each move, scrolls the vertical ScrollView by the distance from the down point to the
     * current point: a down at y 400 and a move at y 370 scroll it by 30, and that whole offset is
     * applied again on every later move event. The event then goes to HorizontalScrollView for the
     * horizontal scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                scrollView.scrollBy((int) (touchDownX - moveX), (int) (touchDownY - moveY));
                break;
            case MotionEvent.ACTION_UP:
                break;

        }

        return super.onTouchEvent(ev);
    }

    /**
     * Picasso callback for the PDF page load. If either side of the scaled content exceeds 2048,
     * the bitmap is tiled; otherwise one ImageView of size w by h is added. The views are created
     * here and attached to backgroundContainer through runOnUiThread.
     */
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

        if (bitmap != null) {

            final float startScale = scrollable.getFullVisibleScale();
            int w = scrollable.getScaledContentW(twxDetailPageArticle.scale);
            int h = scrollable.getScaledContentH(twxDetailPageArticle.scale);

            // Either side over 2048 selects tiling, e.g. 3000 by 1500 is tiled while 2000 by 2000
            // is shown as one view.
            if (w > 2048 || h > 2048) {


                RelativeLayout.LayoutParams main = new RelativeLayout.LayoutParams(w, h);
                main.setMargins(0, 0, 0, 0);

                RelativeLayout rl = new RelativeLayout(mContext);

                rl.setLayoutParams(main);

                final ArrayList<View> bigviews = superglue(bitmap, scrollable, startScale);
                try {
                    // The Thread object only serves as a Runnable for runOnUiThread and is never
                    // started, so the body runs on the UI thread.
                    twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                        public void run() {

                            for (View v : bigviews) {
                                backgroundContainer.addView(v);
                            }
                        }
                    }));
                } catch (Exception e) {
                    TWXLogger.error(e);
                }

            } else {
                final RelativeLayout.LayoutParams lp_ivBackground = new RelativeLayout.LayoutParams(w, h);
                lp_ivBackground.setMargins(0, 0, 0, 0);
                final ImageView ivbackground = new ImageView(mContext);
                ivbackground.setLayerType(View.LAYER_TYPE_NONE, null);
                ivbackground.setImageBitmap(bitmap);
                try {
                    twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                        public void run() {
                            backgroundContainer.addView(ivbackground, lp_ivBackground);

                        }
                    }));
                } catch (Exception e) {
                    TWXLogger.error(e);
                }
            }
        }
    }

    /**
     * A failed load is only logged, and the background stays empty.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        TWXLogger.error(e);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /**
     * Files ending in ".pdf" load through Picasso with this view as the Target. Any other file is
     * decoded on a new thread, scaled to the content size, then tiled or wrapped as in
     * onBitmapLoaded. A missing or undecodable file is logged and leaves no background.
     */
    private void addContentToScrollable() {

        if (scrollable.getFile().endsWith(".pdf")) {
            int w = scrollable.getScaledContentW(twxDetailPageArticle.scale);
            int h = scrollable.getScaledContentH(twxDetailPageArticle.scale);

            File file = TWXFileLocator.getPathForUrl(scrollable.getFile(), twxDetailPageArticle.articleFile);

            // centerInside with resize fits the page within w by h and keeps its aspect ratio, so
            // the delivered bitmap can be smaller than w by h on one side.
            Picasso.get().load(file.getPath() + "?page=" + 0).centerInside().resize(w, h).into(this);
        } else {
            new Thread() {
                public void run() {

                    // Read on the worker thread; used only for the tile sizes and positions if the
                    // bitmap gets tiled.
                    final float startScale = scrollable.getFullVisibleScale();


                    Bitmap bitmap = null;

                    FileInputStream ins = null;
                    try {
                        File file = TWXFileLocator.getPathForUrl(scrollable.getFile(), twxDetailPageArticle.articleFile);
                        ins = new FileInputStream(file);
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        options.inPurgeable = true;
                        options.inMutable = true;

                        bitmap = BitmapFactory.decodeStream(ins, null, options);
                    } catch (IOException e) {
                        TWXLogger.error(e.toString());
                    } finally {
                        if (ins != null) {
                            try {
                                ins.close();
                            } catch (IOException e) {
                                TWXLogger.error(e.toString());
                            }
                        }
                    }

                    // A failed open or decode leaves bitmap null, and the thread ends without
                    // adding any background.
                    if (bitmap == null) {
                        return;
                    }

                    int w = scrollable.getScaledContentW(twxDetailPageArticle.scale);
                    int h = scrollable.getScaledContentH(twxDetailPageArticle.scale);

                    // Stretched to exactly w by h without keeping the aspect ratio, before the
                    // size test.
                    Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, w, h, true);

                    if (w > 2048 || h > 2048) {

                        RelativeLayout.LayoutParams main = new RelativeLayout.LayoutParams(w, h);
                        main.setMargins(0, 0, 0, 0);

                        RelativeLayout rl = new RelativeLayout(mContext);

                        rl.setLayoutParams(main);

                        try {
                            final ArrayList<View> bigviews = superglue(bitmapScaled, scrollable, startScale);
                            twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                                public void run() {

                                    for (View v : bigviews) {

                                        backgroundContainer.addView(v);
                                    }
                                }
                            }));
                        } catch (Exception e) {
                            TWXLogger.error(e);
                        }

                    } else {
                        final RelativeLayout.LayoutParams lp_ivBackground = new RelativeLayout.LayoutParams(w, h);
                        lp_ivBackground.setMargins(0, 0, 0, 0);
                        final ImageView ivbackground = new ImageView(mContext);
                        ivbackground.setLayerType(View.LAYER_TYPE_NONE, null);
                        ivbackground.setImageBitmap(bitmapScaled);
                        twxDetailPageArticle.getActivity().runOnUiThread(new Thread(new Runnable() {
                            public void run() {
                                backgroundContainer.addView(ivbackground, lp_ivBackground);

                            }
                        }));
                    }
                }
            }.start();
        }
    }

    /**
     * Cuts the bitmap into tiles of at most 1000 by 1000, indexed by column j and row i, with the
     * last column and row taking the remainder. For 2500 by 1200 this gives 3 columns and 2 rows,
     * and tile (2,1) is 500 by 200 at 2000,1000. Each tile becomes an ImageView whose size and
     * top-left margin are multiplied by startScale, so at 0.5 that tile is 250 by 100 at 1000,500.
     */
    private ArrayList<View> superglue(Bitmap original, TWXScrollable scrollable, float startScale) {

        int split = 1000;

        int taille_carreH = split;
        int taille_carreW = split;

        int modulo1 = original.getWidth() % taille_carreW;
        int modulo2 = original.getHeight() % taille_carreH;

        int nbCarrH = (int) Math.ceil((double) original.getHeight() / taille_carreH);
        int nbCarrW = (int) Math.ceil((double) original.getWidth() / taille_carreW);

        // A remainder of 0 means the last tile is a full one: a width of 2000 gives 2 columns with
        // modulo1 set to 1000, not 0.
        if (modulo1 == 0) {
            modulo1 = taille_carreW;
        }

        if (modulo2 == 0) {
            modulo2 = taille_carreH;
        }

        int i = 0, j = 0;

        int taille_carre_offset_h = 0;
        int taille_carre_offset_w = 0;

        Bitmap[][] tabObjects = new Bitmap[nbCarrW][nbCarrH];

        int myx, myy, mytaille_carreW, mytaille_carreH;
        for (j = 0; j < nbCarrW; j++) {
            for (i = 0; i < nbCarrH; i++) {
                myx = 0;
                myy = 0;
                mytaille_carreW = 0;
                mytaille_carreH = 0;

                if (j == nbCarrW - 1 && i == nbCarrH - 1) {
                    mytaille_carreW = modulo1;
                    mytaille_carreH = modulo2;
                    myx = j * taille_carreW;
                    myy = i * taille_carreH;
                } else if (j == nbCarrW - 1) {
                    mytaille_carreW = modulo1;
                    mytaille_carreH = taille_carreH;
                    myx = j * taille_carreW;
                    myy = i * taille_carreH;
                } else if (i == nbCarrH - 1) {
                    mytaille_carreW = taille_carreW;
                    mytaille_carreH = modulo2;
                    myx = j * taille_carreW;
                    myy = i * taille_carreH;
                } else {
                    mytaille_carreW = taille_carreW;
                    mytaille_carreH = taille_carreH;
                    myx = j * taille_carreW;
                    myy = i * taille_carreH;
                }

                // A tile that cannot be cut stays null, is logged and shown as an alert in debug
                // mode, and is skipped in the second pass, leaving a gap.
                try {
                    tabObjects[j][i] = Bitmap.createBitmap(original, myx,
                            myy, mytaille_carreW, mytaille_carreH);
                } catch (Exception e) {
                    if (TWXDebugKit.isDebugMode()) {
                        TWXAlerter.showError("WRONG DEMENTIONS X:" + myx + " Y:" + myy + " WIDTH:" + mytaille_carreW + " HEIGHT:" + mytaille_carreH + " BITMAP WIDTH:" + original.getWidth() + " BITMAP HEIGHT:" + original.getHeight() + " MESSAGE:" + e.getMessage(), getContext());
                    }

                    TWXLogger.error("WRONG DEMENTIONS X:" + myx + " Y:" + myy + " WIDTH:" + mytaille_carreW + " HEIGHT:" + mytaille_carreH + " BITMAP WIDTH:" + original.getWidth() + " BITMAP HEIGHT:" + original.getHeight() + " MESSAGE:" + e.getMessage());
                }

            }
        }

        ArrayList<View> list = new ArrayList<View>();
        for (j = 0; j < nbCarrW; j++) {
            for (i = 0; i < nbCarrH; i++) {
                taille_carre_offset_h = i * split;
                taille_carre_offset_w = j * split;

                Bitmap bitmap = tabObjects[j][i];
                if (bitmap != null) {
                    ImageView iv = new ImageView(mContext);
                    iv.setLayerType(View.LAYER_TYPE_NONE, null);
                    iv.setImageBitmap(bitmap);
                    // The offsets come from the fixed 1000-pixel grid, not from the previous
                    // tiles' sizes, so tiles line up edge to edge after scaling.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(bitmap.getWidth() * startScale), Math.round(bitmap.getHeight() * startScale));
                    params.setMargins(Math.round(taille_carre_offset_w * startScale), Math.round(taille_carre_offset_h * startScale), 0, 0);
                    iv.setLayoutParams(params);
                    list.add(iv);
                }
            }

        }

        return list;

    }

    /*
     * AUTO PLAY
     */

    public void runAutoPlay() {
        // Uses the scrollable's full-visible scale; what starts is decided in
        // runScrollableAutoPlay.
        float startScale = scrollable.getFullVisibleScale();
        runScrollableAutoPlay(scrollable, interactiveContainer, startScale);
    }

    public void stopAutoPlay() {
    }

    /**
     * Posted to mHandler, so the smooth scroll runs after the message being handled, for example
     * after a pending layout.
     */
    private void scrollSmooth(final int x, final int y) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(x, y);
            }
        });
    }

    /**
     * Adds one TWXMovieArea per movie, tagged "movie" plus its id, then one viewer per web viewer
     * through addWebViewer, both into the given layout.
     */
    private void checkScrollableContent(final TWXScrollable scrollable, RelativeLayout layout, float startScale) {

        for (int movieCount = 0; movieCount < scrollable.getMovies().size(); movieCount++) {

            TWXMovie twxMovie = scrollable.getMovies().get(movieCount);

            TWXMovieArea mva = new TWXMovieArea(getContext(), twxMovie, TWXMovieArea.MovieLayoutType.SCROLLABLE, twxDetailPageArticle);
            mva.setTag("movie" + twxMovie.getId());
            layout.addView(mva);

        }

        for (int webviewCount = 0; webviewCount < scrollable.getWebviewers().size(); webviewCount++) {

            TWXWebviewer twxWebviewer = scrollable.getWebviewers().get(webviewCount);

            addWebViewer(layout, twxWebviewer);
        }
    }

    /*
     * AUTO PLAY
     */

    private void runScrollableAutoPlay(TWXScrollable scrollable, RelativeLayout layout, float startScale) {

        // Starts at most one element: the first movie marked autoplay, or, if there is none, the
        // first sound marked auto, with its delay. Once something starts, the flag skips every
        // later movie and sound.
        boolean stopRemainingElements = false;
        for (int movieCount = 0; movieCount < scrollable.getMovies().size(); movieCount++) {

            if (!stopRemainingElements) {

                TWXMovie twxMovie = scrollable.getMovies().get(movieCount);

                if (twxMovie.isAutoplay()) {

                    // Found by the tag set in checkScrollableContent; a movie without a matching
                    // area would give null here.
                    TWXMovieArea mva = (TWXMovieArea) layout.findViewWithTag("movie" + twxMovie.getId());
                    mva.startMovie(false);
                    stopRemainingElements = true;
                }
            }
        }

        for (int i = 0; i < scrollable.getSounds().size(); i++) {

            if (!stopRemainingElements) {

                TWXSound sound = scrollable.getSounds().get(i);

                if (sound.isAuto()) {

                    int delay = (int) sound.getDelay();
                    TWXUISound.createAudio(twxDetailPageArticle, sound, delay);
                    stopRemainingElements = true;
                }
            }
        }
    }

    /**
     * Stops every movie area whose movie id differs from soundToStart, so only a movie with that
     * id keeps playing. The lookup depends on the tags from checkScrollableContent.
     */
    public void stopMovieBecauseSoundStarted(int soundToStart) {

        for (int movieCount = 0; movieCount < scrollable.getMovies().size(); movieCount++) {
            TWXMovie twxMovie = scrollable.getMovies().get(movieCount);

            if (twxMovie.getId() != soundToStart) {

                TWXMovieArea mva = (TWXMovieArea) interactiveContainer.findViewWithTag("movie" + twxMovie.getId());
                mva.stopMovie();

            }
        }
    }

    /**
     * Places the viewer at the web viewer's rectangle times the page scale, e.g. x 100 at scale
     * 1.5 gives a left margin of 150; Math.round on a double returns long, hence the int casts.
     * URLs that contain ".pdf" anywhere get a TWXPdfViewer, and all others get a TWXUIWebview
     * layout.
     */
    private void addWebViewer(RelativeLayout layout, final TWXWebviewer webviewer) {

        int x = (int) Math.round(twxDetailPageArticle.scale * webviewer.getX());
        int y = (int) Math.round(twxDetailPageArticle.scale * webviewer.getY());
        int w = (int) Math.round(twxDetailPageArticle.scale * webviewer.getW());
        int h = (int) Math.round(twxDetailPageArticle.scale * webviewer.getH());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);

        if (webviewer.getUrl().contains(".pdf")) {

            TWXPdfViewer pdf = new TWXPdfViewer(getContext()) {

                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {

                    int action = ev.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        TWXDetailScrollView pager = ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager));
                        pager.setPagingEnabled(false);
                        scrollEnabled = false;
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        TWXDetailScrollView pager = ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager));
                        pager.setPagingEnabled(true);
                        scrollEnabled = true;
                    }
                    return super.onInterceptTouchEvent(ev);
                }
            };

            // The viewer URL is resolved against the content item's local folder, and only the
            // path part of the result is passed to the PDF viewer.
            File file = new File(twxDetailPageArticle.getContentItemLocalFolder());
            String url = TWXFile.getWebviewUrl(webviewer.getUrl(), file);
            String localUrl = Uri.parse(url).getPath();

            TWXPdfHandler handler = new TWXPdfHandler(twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.article.getTitle(), twxDetailPageArticle.getContentItemId());
            // If init fails, the error is logged and the viewer is not added.
            try {
                pdf.init(layout, handler, localUrl, "");
            } catch (Exception e) {
                TWXLogger.error(e);
                return;
            }

            layout.addView(pdf, params);

        } else {

            TWXUIWebview uiWebview = new TWXUIWebview(mContext, twxDetailPageArticle, webviewer, layout, twxDetailPageArticle.mCustomViewContainer);
            View uiWebviewerLayout = uiWebview.getLayout();

            layout.addView(uiWebviewerLayout, params);
        }
    }

    /**
     * Posted so it runs after layout. HorizontalScrollView.fullScroll treats any direction other
     * than FOCUS_RIGHT as toward the left edge, so this scrolls to the start.
     */
    public void scrollToTop() {
        post(new Runnable() {
            public void run() {
                fullScroll(HorizontalScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Posted so it runs after layout; FOCUS_RIGHT scrolls to the right edge of the content.
     */
    public void scrollToBottom() {
        post(new Runnable() {
            public void run() {
                fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    public void cleanUp() {

        // ImageViews placed directly in the container or nested one level inside RelativeLayout
        // children have their bitmaps cleared before all views are removed.
        for (int i = 0; i < backgroundContainer.getChildCount(); i++) {

            View v = backgroundContainer.getChildAt(i);

            if (v instanceof ImageView) {
                ((ImageView) v).setImageBitmap(null);
            }

            if (v instanceof RelativeLayout) {

                RelativeLayout relativeLayout = (RelativeLayout) v;

                for (int j = 0; j < relativeLayout.getChildCount(); j++) {
                    View rv = relativeLayout.getChildAt(j);

                    if (rv instanceof ImageView) {
                        ImageView imageView = (ImageView) rv;
                        imageView.setImageBitmap(null);
                    }
                }
            }
        }

        // After the bitmaps are cleared, all children are detached and the touch listener is
        // dropped together with its gesture detector; System.gc only requests a collection.
        removeAllViews();
        removeAllViewsInLayout();
        setOnTouchListener(null);
        System.gc();

    }


}
