/*
 * Builds and manages the interactive layer for one article page: movies, sound areas, web or PDF
 * viewers, image sequences, scrollable regions, multistate flippers and buttons, each placed by
 * the page model's scaled coordinates. render() creates these child views once, guarded by
 * contentLoaded. runAutoPlay, stopAutoPlay, checkForMovieActions and stopMovieBecauseSoundStarted
 * find those views again in two ways: by the tags set when they were created ("movie" plus id,
 * "scrollable" plus file), or by walking the direct children and branching on their type.
 * cleanUp() releases what the children hold, removes them all and clears contentLoaded, so a later
 * render() rebuilds from scratch. While an embedded PDF viewer is touched, scrolling of the
 * article and paging of the outer pager are switched off.
 */
package com.allalin.twixlreader.views.detail.article.uibase.articlescroll;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.pdflibrary.view.TWXPdfViewer;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.handlers.TWXPdfHandler;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.TWXDetailScrollView;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXButton;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXScrollable;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUIButton;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUISound;
import com.allalin.twixlreader.views.detail.article.uibase.imagesequence.TWXUIImageSequence;
import com.allalin.twixlreader.views.detail.article.uibase.movie.TWXMovieArea;
import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableHorizontalView;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableView;
import com.allalin.twixlreader.views.detail.article.uibase.scrollable.TWXScrollableZoomView;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXUIWebview;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;

import java.io.File;

public class TWXPageInteractiveContent extends RelativeLayout {

    /**
     * Set at the start of render() and cleared by cleanUp(); while it is true, render() does
     * nothing, which stops repeated calls from adding the same children twice.
     */
    public boolean contentLoaded;

    private final Context context;

    /**
     * Page model whose movies, sounds, webviewers, image sequences, scrollables, multistates and
     * buttons drive render() and the autoplay methods.
     */
    private final TWXPage page;

    /**
     * Supplies the scale, the activity, the content item ids and folder, and the custom view
     * container that the children use.
     */
    private final TWXDetailPageArticle twxDetailPageArticle;

    /**
     * Article scroll view whose scrolling is paused while a PDF viewer is touched; horizontal
     * scrollables also receive it.
     */
    private final TWXArticleScrollview scrollview;

    /**
     * Only stores its collaborators; no child view is created until render() runs.
     */
    public TWXPageInteractiveContent(TWXDetailPageArticle twxDetailPageArticle, final TWXArticleScrollview scrollview, Context context, TWXPage page) {
        super(context);
        this.context = context;
        this.page = page;
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.scrollview = scrollview;
    }

    /**
     * Children are added in a fixed order, and a view group draws later children above earlier
     * ones, so the buttons added last sit on top of every other element.
     */
    public void render() {
        if (!contentLoaded) {
            // The flag is set before anything is built, so the guard holds even if a later step
            // throws partway through.
            contentLoaded = true;

            for (int i = 0; i < page.getMovies().size(); i++) {
                TWXMovie movie = page.getMovies().get(i);
                TWXMovieArea movieView = new TWXMovieArea(getContext(), movie, TWXMovieArea.MovieLayoutType.VANILLA, twxDetailPageArticle);
                // runAutoPlay, checkForMovieActions and stopMovieBecauseSoundStarted all look this
                // view up by this tag, so it must stay "movie" followed by the id.
                movieView.setTag("movie" + movie.getId());
                addView(movieView);
                // When the reader setting for showing interactive elements is on, a
                // half-transparent cyan box is laid inside the movie area. Negative offsets are
                // clamped to zero, so a box at x = -20 is drawn at 0.
                if (TWXReaderSettings.showInteractiveElements(context)) {
                    double movieX = movie.getScaledX(twxDetailPageArticle);
                    double movieY = movie.getScaledY(twxDetailPageArticle.scale);
                    double movieW = movie.getScaledW(twxDetailPageArticle.scale);
                    double movieH = movie.getScaledH(twxDetailPageArticle.scale);
                    View k = new View(context);
                    k.setBackgroundColor(Color.CYAN);
                    k.setAlpha(0.5f);
                    LayoutParams lp = new LayoutParams((int) movieW, (int) movieH);
                    lp.setMargins(Math.max(0, (int) movieX), Math.max(0, (int) movieY), 0, 0);
                    k.setLayoutParams(lp);
                    movieView.addView(k);
                }
            }

            for (int i = 0; i < page.getSounds().size(); i++) {
                TWXSound sound = page.getSounds().get(i);
                // A sound gets only an empty view marking its area; the view is tinted green and
                // half-transparent only when interactive elements are shown, and draws nothing
                // otherwise.
                View k = new View(context);
                if (TWXReaderSettings.showInteractiveElements(context)) {
                    k.setBackgroundColor(Color.GREEN);
                    k.setAlpha(0.5f);
                }
                LayoutParams lp;
                // Width and height come from the sound's scaled size and the left and top margins
                // from its scaled position. Right and bottom margins are zero, so each element is
                // placed absolutely within this layout.
                lp = new LayoutParams(sound.getScaledW(twxDetailPageArticle.scale), sound.getScaledH(twxDetailPageArticle.scale));
                lp.setMargins(sound.getScaledX(twxDetailPageArticle), sound.getScaledY(twxDetailPageArticle.scale), 0, 0);
                k.setLayoutParams(lp);
                addView(k);
            }

            for (int i = 0; i < page.getWebviewers().size(); i++) {
                TWXWebviewer webviewer = page.getWebviewers().get(i);
                // Each coordinate is multiplied by the scale and rounded to the nearest pixel: x =
                // 101 at scale 1.5 gives 151.5, which is stored as 152.
                int scaledX = (int) Math.round(webviewer.getX() * twxDetailPageArticle.scale);
                int scaledY = (int) Math.round(webviewer.getY() * twxDetailPageArticle.scale);
                int scaledW = (int) Math.round(webviewer.getW() * twxDetailPageArticle.scale);
                int scaledH = (int) Math.round(webviewer.getH() * twxDetailPageArticle.scale);
                LayoutParams lp = twxDetailPageArticle.getRelativeParam(scaledX, scaledY, scaledW, scaledH, true);
                // URLs containing ".pdf" get an embedded PDF viewer; every other URL gets a web
                // view.
                if (webviewer.getUrl().contains(".pdf")) {
                    // While a finger is down on the viewer, the outer pager and the article scroll
                    // view are stopped, so the gesture moves the PDF content instead of turning or
                    // scrolling the page.
                    TWXPdfViewer twxPdfViewer = new TWXPdfViewer(context) {
                        @Override
                        public boolean onInterceptTouchEvent(MotionEvent event) {
                            // A touch down turns paging and scrolling off, and a touch up turns
                            // them back on.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager)).setPagingEnabled(false);
                                scrollview.setScrollEnabled(false);
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager)).setPagingEnabled(true);
                                scrollview.setScrollEnabled(true);
                            }
                            return super.onInterceptTouchEvent(event);
                        }

                        @Override
                        public boolean dispatchTouchEvent(MotionEvent event) {
                            // Up and cancel events always pass through here, even after the viewer
                            // has intercepted the gesture.
                            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                ((TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager)).setPagingEnabled(true);
                                scrollview.setScrollEnabled(true);
                            }
                            return super.dispatchTouchEvent(event);
                        }
                    };
                    // The webviewer URL is resolved against the content item's local folder, and
                    // only the path of the result is passed to the viewer.
                    Uri pdf = Uri.parse(TWXFile.getWebviewUrl(webviewer.getUrl(), new File(twxDetailPageArticle.getContentItemLocalFolder())));
                    TWXPdfHandler pdfHandler = new TWXPdfHandler(twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.article.getTitle(), twxDetailPageArticle.getContentItemId());
                    // An init failure is logged and the viewer is not added.
                    try {
                        twxPdfViewer.init(this, pdfHandler, pdf.getPath(), "");
                    } catch (Exception e) {
                        TWXLogger.error(e);
                        continue;
                    }
                    addView(twxPdfViewer, lp);
                } else {
                    // The webview wrapper supplies its own layout container, and that container is
                    // what gets added; cleanUp() later finds the TWXUIWebview by walking nested
                    // layouts.
                    TWXUIWebview webview = new TWXUIWebview(twxDetailPageArticle.getContext(), twxDetailPageArticle, webviewer, this, twxDetailPageArticle.mCustomViewContainer);
                    addView(webview.getLayout(), lp);
                }
            }

            // Each image sequence is placed by its scaled size and position, in the same way as
            // sounds and buttons.
            for (int i = 0; i < page.getImagessequences().size(); i++) {
                TWXUIImageSequence twxUIImageSequence = new TWXUIImageSequence(twxDetailPageArticle.getContext(), page.getImagessequences().get(i), twxDetailPageArticle);
                LayoutParams lp = new LayoutParams(page.getImagessequences().get(i).getScaledW(twxDetailPageArticle.scale), page.getImagessequences().get(i).getScaledH(twxDetailPageArticle.scale));
                lp.setMargins(page.getImagessequences().get(i).getScaledX(twxDetailPageArticle), page.getImagessequences().get(i).getScaledY(twxDetailPageArticle.scale), 0, 0);
                addView(twxUIImageSequence, lp);
            }

            for (int i = 0; i < page.getScrollables().size(); i++) {
                TWXScrollable scrollable = page.getScrollables().get(i);
                // A scrollable becomes a zoom view when zooming is enabled, or when the visible
                // frame is below 95% of the content in both width and height. Since && binds
                // tighter than ||, the two ratio tests form one joint condition.
                if (scrollable.isEnableZooming() || ((scrollable.getW() / scrollable.getContentW()) < 0.95d) && ((scrollable.getH() / scrollable.getContentH()) < 0.95d)) {
                    TWXScrollableZoomView scrollableView = new TWXScrollableZoomView(twxDetailPageArticle.getContext(), twxDetailPageArticle, scrollable);
                    scrollableView.setTag("scrollable" + scrollable.getFile());
                    addView(scrollableView);
                } else {
                    // Otherwise the direction with more overflow wins: a 300×400 frame over
                    // 900×500 content overflows by 600 horizontally and 100 vertically, so a
                    // horizontal view is used. A tie goes to the vertical view.
                    if ((scrollable.getContentW() - scrollable.getW()) > (scrollable.getContentH() - scrollable.getH())) {
                        final TWXScrollableHorizontalView scrollableView = new TWXScrollableHorizontalView(twxDetailPageArticle.getContext(), twxDetailPageArticle, scrollable, scrollview);
                        // The starting content offset is applied on the first global layout, after
                        // the view has been measured and laid out. The listener then removes
                        // itself, so later layouts do not jump back to that offset.
                        scrollableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Content offsets are given in page units; they are multiplied by
                                // the article scale and then truncated to int.
                                scrollableView.scrollTo((int)(scrollable.getContentX() * twxDetailPageArticle.scale), (int)(scrollable.getContentY() * twxDetailPageArticle.scale));
                                try {
                                    // If removing the listener fails, the error is only logged and
                                    // layout continues.
                                    scrollableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } catch (Exception e) {
                                    TWXLogger.error(e);
                                }
                            }
                        });
                        scrollableView.setTag("scrollable" + scrollable.getFile());
                        // Both kinds of scroll view are placed absolutely by their scaled size and
                        // position.
                        LayoutParams lp = new LayoutParams(scrollable.getScaledW(twxDetailPageArticle.scale), scrollable.getScaledH(twxDetailPageArticle.scale));
                        lp.setMargins(scrollable.getScaledX(twxDetailPageArticle), scrollable.getScaledY(twxDetailPageArticle.scale), 0, 0);
                        addView(scrollableView, lp);
                    } else {
                        // The vertical case mirrors the horizontal one, except that it is not
                        // given the article scroll view.
                        final TWXScrollableView scrollableView = new TWXScrollableView(twxDetailPageArticle.getContext(), twxDetailPageArticle, scrollable);
                        scrollableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                scrollableView.scrollTo((int)(scrollable.getContentX() * twxDetailPageArticle.scale), (int)(scrollable.getContentY() * twxDetailPageArticle.scale));
                                try {
                                    scrollableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } catch (Exception e) {
                                    TWXLogger.error(e);
                                }
                            }
                        });
                        scrollableView.setTag("scrollable" + scrollable.getFile());
                        LayoutParams lp = new LayoutParams(scrollable.getScaledW(twxDetailPageArticle.scale), scrollable.getScaledH(twxDetailPageArticle.scale));
                        lp.setMargins(scrollable.getScaledX(twxDetailPageArticle), scrollable.getScaledY(twxDetailPageArticle.scale), 0, 0);
                        addView(scrollableView, lp);
                    }
                }

            }

            for (int i = 0; i < page.getMultistates().size(); i++) {
                // The flipper is inflated without being attached. It is then handed this layout
                // through attendMultistate instead of being added here.
                TWXMultistateViewFlipper flipper = (TWXMultistateViewFlipper) LayoutInflater.from(twxDetailPageArticle.getContext()).inflate(R.layout.layout_multistate, this, false);
                flipper.attendMultistate(twxDetailPageArticle, page.getMultistates().get(i), this);
            }

            for (int i = 0; i < page.getButtons().size(); i++) {
                TWXButton button = page.getButtons().get(i);
                TWXUIButton uiButton = new TWXUIButton(twxDetailPageArticle.getContext(), button, twxDetailPageArticle);
                LayoutParams lp = new LayoutParams(button.getScaledW(twxDetailPageArticle.scale), button.getScaledH(twxDetailPageArticle.scale));
                lp.setMargins(button.getScaledX(twxDetailPageArticle), button.getScaledY(twxDetailPageArticle.scale), 0, 0);
                addView(uiButton, lp);
            }
            twxDetailPageArticle.showMovieFullScreen = true;
        }
    }

    /**
     * Starts every movie marked autoplay, found through its tag. Then it plays at most one sound:
     * the first auto sound, and only when no autoplay movie exists. For example, a page with one
     * autoplay movie and two auto sounds starts the movie and no sound. Last, each scrollable,
     * multistate and image-sequence child is told to run its own autoplay; the hidden flag goes
     * only to the movies.
     */
    public void runAutoPlay(boolean hidden) {
        boolean autoPlay = false;
        for (int i = 0; i < page.getMovies().size(); i++) {
            TWXMovie movie = page.getMovies().get(i);
            if (movie.isAutoplay()) {
                autoPlay = true;
                // A movie whose view is not found, for example before render(), is skipped, but it
                // still counts as autoplay and so still blocks the auto sound.
                TWXMovieArea movieView = (TWXMovieArea) findViewWithTag("movie" + movie.getId());
                if (movieView != null) {
                    movieView.startMovie(hidden);
                }
            }
        }
        for (int j = 0; j < page.getSounds().size(); j++) {
            if (page.getSounds().get(j).isAuto() && !autoPlay) {
                // The sound's delay is truncated to an int before it is passed on.
                TWXUISound.createAudio(twxDetailPageArticle, page.getSounds().get(j), (int ) page.getSounds().get(j).getDelay());
                autoPlay = true;
            }
        }
        // Movie areas have no branch here because the first loop already handled them.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof TWXScrollableView) {
                ((TWXScrollableView) v).runAutoPlay();
            } else if (v instanceof TWXScrollableHorizontalView) {
                ((TWXScrollableHorizontalView) v).runAutoPlay();
            } else if (v instanceof TWXScrollableZoomView) {
                ((TWXScrollableZoomView) v).runAutoPlay();
            } else if (v instanceof TWXMultistateViewFlipper) {
                ((TWXMultistateViewFlipper) v).runAutoPlay();
            } else if (v instanceof TWXUIImageSequence) {
                ((TWXUIImageSequence) v).imageSequenceView.runAutoPlay();
            }
        }
    }

    /**
     * Only the container children are stopped; direct movies and sounds started by runAutoPlay are
     * not touched here.
     */
    public void stopAutoPlay() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof TWXScrollableView) {
                ((TWXScrollableView) v).stopAutoPlay();
            } else if (v instanceof TWXScrollableHorizontalView) {
                ((TWXScrollableHorizontalView) v).stopAutoPlay();
            } else if (v instanceof TWXScrollableZoomView) {
                ((TWXScrollableZoomView) v).stopAutoPlay();
            } else if (v instanceof TWXMultistateViewFlipper) {
                ((TWXMultistateViewFlipper) v).stopAutoPlay();
            } else if (v instanceof TWXUIImageSequence) {
                ((TWXUIImageSequence) v).imageSequenceView.stopAutoPlay();
            }
        }
    }

    /**
     * Maps an action's option to a movie command: "start" and "play" both start the movie with
     * hidden set to false, while "pause", "stop" and "resume" map directly. Any other option, or a
     * movie that is not on this page, does nothing.
     */
    public void checkForMovieActions(TWXAction action) {
        // The movie id is cast to int so the tag text has the same form as the tag set in
        // render().
        TWXMovieArea movieView = (TWXMovieArea) findViewWithTag("movie" + (int) action.getMovie());
        if (movieView != null) {
            if (action.getOption().equals("start") || action.getOption().equals("play")) {
                movieView.startMovie(false);
            } else if (action.getOption().equals("pause")) {
                movieView.pauseMovie();
            } else if (action.getOption().equals("stop")) {
                movieView.stopMovie();
            } else if (action.getOption().equals("resume")) {
                movieView.resumeMovie();
            }
        }
    }

    /**
     * Stops every movie directly on this page whose tag is not "movie" plus movieid, leaving that
     * one movie playing. The same id is forwarded to multistate and scrollable containers so they
     * do the same inside them.
     */
    public void stopMovieBecauseSoundStarted(int movieid) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != null) {
                if (v instanceof TWXMovieArea) {
                    TWXMovieArea movieView = (TWXMovieArea)v;
                    if (!movieView.getTag().equals("movie" + movieid)) {
                        movieView.stopMovie();
                    }
                } else if (v instanceof TWXMultistateViewFlipper) {
                    ((TWXMultistateViewFlipper) v).stopMovieBecauseSoundStarted(movieid);
                } else if (v instanceof TWXScrollableView) {
                    ((TWXScrollableView) v).stopMovieBecauseSoundStarted(movieid);
                } else if (v instanceof TWXScrollableHorizontalView) {
                    ((TWXScrollableHorizontalView) v).stopMovieBecauseSoundStarted(movieid);
                } else if (v instanceof TWXScrollableZoomView) {
                    ((TWXScrollableZoomView) v).stopMovieBecauseSoundStarted(movieid);
                }
            }
        }
    }

    /**
     * Releases what each child holds, then removes all children and clears contentLoaded, so that
     * render() builds the page again next time.
     */
    public void cleanUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if(v != null) {
                // Page image views are passed over here, but removeAllViews below still detaches
                // them.
                if (!(v instanceof TWXPageImageView)) {
                    // Specific view types are tested before the generic ImageView and FrameLayout
                    // branches, so a subclass of either is handled by its own branch first.
                    if (v instanceof TWXMovieArea) {
                        ((TWXMovieArea) v).stopMovie();
                    } else if (v instanceof TWXMultistateViewFlipper) {
                        ((TWXMultistateViewFlipper) v).cleanUp();
                    } else if (v instanceof TWXUIImageSequence) {
                        ((TWXUIImageSequence) v).imageSequenceView.cleanUp();
                    } else if (v instanceof TWXScrollableView) {
                        ((TWXScrollableView) v).cleanUp();
                    } else if (v instanceof TWXScrollableHorizontalView) {
                        ((TWXScrollableHorizontalView) v).cleanUp();
                    } else if (v instanceof TWXScrollableZoomView) {
                        ((TWXScrollableZoomView) v).cleanUp();
                    } else if (v instanceof ImageView) {
                        ((ImageView) v).setImageBitmap(null);
                    } else if (v instanceof TWXPdfViewer) {
                        ((TWXPdfViewer) v).clear();
                        v.destroyDrawingCache();
                    } else if (v instanceof FrameLayout) {
                        // Web views sit inside a fixed nesting of FrameLayout, FrameLayout,
                        // LinearLayout and FrameLayout; only a TWXUIWebview found at exactly that
                        // depth is unloaded.
                        FrameLayout frameLayout = (FrameLayout) v;
                        for (int j = 0; j < frameLayout.getChildCount(); j++) {
                            View view = frameLayout.getChildAt(j);
                            if (view instanceof FrameLayout) {
                                FrameLayout frameLayout1 = (FrameLayout) view;
                                for (int k = 0; k < frameLayout1.getChildCount(); k++) {
                                    View view1 = frameLayout1.getChildAt(k);
                                    if (view1 instanceof LinearLayout) {
                                        LinearLayout linearLayout = (LinearLayout) view1;
                                        for (int l = 0; l < linearLayout.getChildCount(); l++) {
                                            View view2 = linearLayout.getChildAt(l);
                                            if (view2 instanceof FrameLayout) {
                                                FrameLayout frameLayout2 = (FrameLayout) view2;
                                                for (int m = 0; m < frameLayout2.getChildCount(); m++) {
                                                    View view3 = frameLayout2.getChildAt(m);
                                                    if (view3 instanceof TWXUIWebview) {
                                                        ((TWXUIWebview) view3).unloadWebview();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Children are removed only after the loop, so the child indices stay stable while the
        // loop walks them.
        removeAllViews();
        contentLoaded = false;
    }
}
