/*
 * Builds and manages the interactive layer of one page in a long-page article. It is a
 * RelativeLayout whose children are movies, sound areas, web or PDF viewers, image sequences,
 * scrollables, multistates and buttons, each placed from the page model at the article's scale.
 * render fills the layer once, and cleanup empties it and clears the loaded flag so a later render
 * can rebuild it. runAutoPlay, stopAutoPlay, checkForMovieActions and stopMovieBecauseSoundStarted
 * then act on the built children, finding them by tag or by their runtime type. Lookups by tag
 * need render to have run first.
 */
package com.allalin.twixlreader.views.detail.article.uibase.longpage;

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
import com.allalin.twixlreader.views.detail.article.model.TWXImageSequence;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXMultistate;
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

public class TWXLongpageInteractiveContainer extends RelativeLayout {
    private final TWXPage page;
    private final Context context;
    private final TWXDetailPageArticle twxDetailPageArticle;
    private final TWXLongpageScrollview scrollview;
    /**
     * Set by render and cleared by cleanup, so repeated render calls add no duplicate children
     * between those two points.
     */
    private boolean contentLoaded;

    public TWXLongpageInteractiveContainer(Context context, TWXPage twxPage, TWXLongpageScrollview scrollview, TWXDetailPageArticle twxDetailPageArticle) {
        super(context);
        this.page = twxPage;
        this.context = context;
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.scrollview = scrollview;
    }

    /**
     * Adds all interactive children for the page in a fixed order: movies, sounds, webviewers,
     * image sequences, scrollables, multistates, buttons. Later children are added later, so they
     * sit above earlier ones in the RelativeLayout's drawing order. It does nothing when the
     * content is already loaded.
     */
    public void render(){
        if (!contentLoaded) {
            contentLoaded = true;
            for (int i = 0; i < page.getMovies().size(); i++) {
                TWXMovie movie = page.getMovies().get(i);
                TWXMovieArea movieView = new TWXMovieArea(getContext(), movie, TWXMovieArea.MovieLayoutType.VANILLA, twxDetailPageArticle);
                // This tag is the only link between a movie model and its view: runAutoPlay,
                // checkForMovieActions and stopMovieBecauseSoundStarted all build the same "movie"
                // + id string to find or skip it.
                movieView.setTag("movie" + movie.getId());
                // The movie area is added without layout params, unlike most other children here.
                addView(movieView);
                //Its interactive area
                if (TWXReaderSettings.showInteractiveElements(context)) {
                    double x = movie.getScaledX(twxDetailPageArticle);
                    double y = movie.getScaledY(twxDetailPageArticle.scale);
                    double w = movie.getScaledW(twxDetailPageArticle.scale);
                    double h = movie.getScaledH(twxDetailPageArticle.scale);
                    View rect = new View(context);
                    rect.setBackgroundColor(Color.CYAN);
                    rect.setAlpha(0.5f);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);
                    // Negative positions are clamped to zero, so an area at x = -20 is drawn from
                    // the left edge; width and height are not reduced to match.
                    layoutParams.setMargins(Math.max(0, (int) x), Math.max(0, (int) y), 0, 0);
                    rect.setLayoutParams(layoutParams);
                    movieView.addView(rect);
                }
            }

            // Each sound gets only a plain View sized and placed at its scaled area; no listener
            // or audio is attached here, and it stays transparent unless showInteractiveElements
            // tints it green at half alpha.
            for (int i = 0; i < page.getSounds().size(); i++) {
                TWXSound sound = page.getSounds().get(i);
                View view = new View(context);
                if (TWXReaderSettings.showInteractiveElements(context)) {
                    view.setBackgroundColor(Color.GREEN);
                    view.setAlpha(0.5f);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sound.getScaledW(twxDetailPageArticle.scale), sound.getScaledH(twxDetailPageArticle.scale));
                // X is scaled with the whole article object, while Y, width and height take only
                // the scale factor; the same split recurs for image sequences, scrollables and
                // buttons.
                layoutParams.setMargins(sound.getScaledX(twxDetailPageArticle), sound.getScaledY(twxDetailPageArticle.scale), 0, 0);
                view.setLayoutParams(layoutParams);
                addView(view);
            }

            //webviewers aka webviews
            for (int i = 0; i < page.getWebviewers().size(); i++) {
                TWXWebviewer webviewer = page.getWebviewers().get(i);
                // Webviewer coordinates are scaled here with rounding, for example x = 101 at
                // scale 1.5 gives 151.5, rounded to 152, and then passed to getRelativeParam.
                int x = (int) Math.round(webviewer.getX() * twxDetailPageArticle.scale);
                int y = (int) Math.round(webviewer.getY() * twxDetailPageArticle.scale);
                int width = (int) Math.round(webviewer.getW() * twxDetailPageArticle.scale);
                int height = (int) Math.round(webviewer.getH() * twxDetailPageArticle.scale);
                RelativeLayout.LayoutParams layoutParams = twxDetailPageArticle.getRelativeParam(x, y, width, height, false);

                // Any URL containing ".pdf" anywhere, not only at the end, takes the PDF viewer
                // path.
                if (webviewer.getUrl().contains(".pdf")) {

                    // The anonymous subclass only adjusts scrolling around a touch and returns the
                    // parent's decision, so which view handles the gesture is unchanged.
                    TWXPdfViewer pdfViewer = new TWXPdfViewer(context) {
                        @Override
                        public boolean onInterceptTouchEvent(MotionEvent ev) {
                            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                                // On touch down both the article pager and the long-page scroll
                                // view are stopped, so a drag inside the PDF does not also page or
                                // scroll the article.
                                final TWXDetailScrollView pager = (TWXDetailScrollView) TWXLongpageInteractiveContainer.this.twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager);
                                pager.setPagingEnabled(false);
                                TWXLongpageInteractiveContainer.this.scrollview.setScrollEnabled(false);
                            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                                // Paging and scrolling are re-enabled on both up and cancel;
                                // without the cancel case an interrupted gesture would leave them
                                // switched off.
                                final TWXDetailScrollView pager = (TWXDetailScrollView) TWXLongpageInteractiveContainer.this.twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager);
                                pager.setPagingEnabled(true);
                                TWXLongpageInteractiveContainer.this.scrollview.setScrollEnabled(true);
                            }

                            return super.onInterceptTouchEvent(ev);
                        }
                    };

                    // The webviewer URL is resolved against the content item's local folder, and
                    // Uri.getPath keeps only the path part, so any scheme or query is dropped
                    // before the path is handed to the viewer.
                    Uri uri = Uri.parse(TWXFile.getWebviewUrl(webviewer.getUrl(), new File(twxDetailPageArticle.getContentItemLocalFolder())));
                    String url = uri.getPath();

                    TWXPdfHandler pdfHandler = new TWXPdfHandler(twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.article.getTitle(), twxDetailPageArticle.getContentItemId());
                    // A failed init is logged and the viewer is not added.
                    try {
                        pdfViewer.init(this, pdfHandler, url, "");
                    } catch (Exception e) {
                        TWXLogger.error(e);
                        // Skips to the next webviewer, so the failed viewer never reaches addView.
                        continue;
                    }
                    addView(pdfViewer, layoutParams);
                } else {
                    // A non-PDF webviewer is added through the layout that TWXUIWebview returns,
                    // not the TWXUIWebview itself; cleanup relies on that nesting to find and
                    // unload it.
                    TWXUIWebview uiWebview = new TWXUIWebview(twxDetailPageArticle.getContext(), twxDetailPageArticle, webviewer, this, twxDetailPageArticle.mCustomViewContainer);
                    addView(uiWebview.getLayout(), layoutParams);
                }
            }

            for (int i = 0; i < page.getImagessequences().size(); i++) {
                TWXUIImageSequence imageSequenceView = new TWXUIImageSequence(twxDetailPageArticle.getContext(), page.getImagessequences().get(i), twxDetailPageArticle);
                // The image sequence is looked up from the page list again for each measurement;
                // all refer to the same index i.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(page.getImagessequences().get(i).getScaledW(twxDetailPageArticle.scale), page.getImagessequences().get(i).getScaledH(twxDetailPageArticle.scale));
                layoutParams.setMargins(page.getImagessequences().get(i).getScaledX(twxDetailPageArticle), page.getImagessequences().get(i).getScaledY(twxDetailPageArticle.scale), 0, 0);
                addView(imageSequenceView, layoutParams);
            }

            for (int i = 0; i < page.getScrollables().size(); i++) {
                TWXScrollable scrollable = page.getScrollables().get(i);
                // The zoom view is chosen when zooming is enabled or when both the visible width
                // and height are below 95% of the content size. For example, w = 300 with contentW
                // = 1000 and h = 200 with contentH = 800 both fall below 0.95, so the zoom view is
                // used even without zooming enabled.
                if (scrollable.isEnableZooming() || (scrollable.getW() / scrollable.getContentW() < 0.95 && scrollable.getH() / scrollable.getContentH() < 0.95)) {
                    TWXScrollableZoomView twxScrollableZoomView = new TWXScrollableZoomView(twxDetailPageArticle.getContext(), twxDetailPageArticle, scrollable);
                    twxScrollableZoomView.setTag("scrollable" + scrollable.getFile());
                    // Added without explicit layout params, unlike the horizontal and vertical
                    // branches below.
                    addView(twxScrollableZoomView);
                } else if (scrollable.getContentW() - scrollable.getW() > scrollable.getContentH() - scrollable.getH()) {
                    // Only the horizontal view receives the long-page scroll view.
                    final TWXScrollableHorizontalView twxScrollableView = new TWXScrollableHorizontalView(twxDetailPageArticle.getContext(), twxDetailPageArticle, scrollable, scrollview);
                    twxScrollableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // The initial offset waits for the first layout pass, when the view
                            // and its content have sizes. For example, contentX = 40 at scale 2
                            // scrolls to 80.
                            twxScrollableView.scrollTo((int) (scrollable.getContentX() * twxDetailPageArticle.scale), (int) (scrollable.getContentY() * twxDetailPageArticle.scale));
                            try {
                                // Removing the listener after the first call keeps later layout
                                // passes from jumping the view back to its start offset; any
                                // failure to remove it is only logged.
                                twxScrollableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } catch (Exception e) {
                                TWXLogger.error(e);
                            }
                        }
                    });
                    twxScrollableView.setTag("scrollable" + scrollable.getFile());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scrollable.getScaledW(twxDetailPageArticle.scale), scrollable.getScaledH(twxDetailPageArticle.scale));
                    layoutParams.setMargins(scrollable.getScaledX(twxDetailPageArticle), scrollable.getScaledY(twxDetailPageArticle.scale), 0, 0);
                    addView(twxScrollableView, layoutParams);
                } else {
                    final TWXScrollableView twxScrollableView = new TWXScrollableView(twxDetailPageArticle.getContext(), twxDetailPageArticle, scrollable);
                    twxScrollableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Same one-time initial scroll as the horizontal branch, for the
                            // vertical scrollable.
                            twxScrollableView.scrollTo((int) (scrollable.getContentX() * twxDetailPageArticle.scale), (int) (scrollable.getContentY() * twxDetailPageArticle.scale));
                            try {
                                twxScrollableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } catch (Exception e) {
                                TWXLogger.error(e);
                            }
                        }
                    });
                    twxScrollableView.setTag("scrollable" + scrollable.getFile());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scrollable.getScaledW(twxDetailPageArticle.scale), scrollable.getScaledH(twxDetailPageArticle.scale));
                    layoutParams.setMargins(scrollable.getScaledX(twxDetailPageArticle), scrollable.getScaledY(twxDetailPageArticle.scale), 0, 0);
                    addView(twxScrollableView, layoutParams);
                }
            }

            for (int i = 0; i < page.getMultistates().size(); i++) {
                // The flipper is inflated with attachToRoot false, so it is not added here;
                // attendMultistate receives this container along with the model.
                TWXMultistateViewFlipper ui = (TWXMultistateViewFlipper) LayoutInflater.from(twxDetailPageArticle.getContext()).inflate(R.layout.layout_multistate, this, false);
                ui.attendMultistate(twxDetailPageArticle, page.getMultistates().get(i), this);
            }

            for (int i = 0; i < page.getButtons().size(); i++) {
                TWXButton b = page.getButtons().get(i);
                TWXUIButton tui = new TWXUIButton(twxDetailPageArticle.getContext(), b, twxDetailPageArticle);
                // Buttons are added last, so they are drawn above every other interactive element
                // on the page.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(b.getScaledW(twxDetailPageArticle.scale), b.getScaledH(twxDetailPageArticle.scale));
                layoutParams.setMargins(b.getScaledX(twxDetailPageArticle), b.getScaledY(twxDetailPageArticle.scale), 0, 0);
                addView(tui, layoutParams);
            }
            // Set only on the first render after construction or cleanup, once every child has
            // been added.
            twxDetailPageArticle.showMovieFullScreen = true;
        }
    }

    /**
     * Starts autoplay for this page. Autoplay movies are started first, and a sound starts only if
     * no movie autoplayed. Because the flag is set after the first sound, at most one auto sound
     * starts: with two auto sounds and no autoplay movies, only the first is created, with its
     * delay cast to int.
     */
    public void runAutoPlay(boolean firstPage) {
        boolean autoplay = false;
        for (int i = 0; i < page.getMovies().size(); i++) {
            TWXMovie movie = page.getMovies().get(i);
            if (movie.isAutoplay()) {
                // Relies on the tag set in render, so render must have run before this call.
                TWXMovieArea movieArea = (TWXMovieArea) findViewWithTag("movie" + movie.getId());
                movieArea.startMovie(firstPage);
                autoplay = true;
            }
        }
        for (int i = 0; i < page.getSounds().size(); i++) {
            if (page.getSounds().get(i).isAuto() && !autoplay) {
                TWXUISound.createAudio(twxDetailPageArticle, page.getSounds().get(i), (int) page.getSounds().get(i).getDelay());
                autoplay = true;
            }
        }

        // run autoplay in child views
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are checked. A child takes the first matching branch, and any
            // other type, such as buttons or movie areas, is left alone.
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
     * Applies a movie action to the movie area on this page whose tag matches. The movie number is
     * cast to int so the tag text is an integer, for example 7 gives "movie7". A missing area or
     * an unrecognised option does nothing, and "start" and "play" both start without the
     * first-page flag.
     */
    public void checkForMovieActions(TWXAction action) {
        TWXMovieArea movieArea = (TWXMovieArea) findViewWithTag("movie" + (int) action.getMovie());
        if (movieArea != null) {
            if (action.getOption().equals("start") || action.getOption().equals("play")) {
                movieArea.startMovie(false);
            } else if (action.getOption().equals("pause")) {
                movieArea.pauseMovie();
            } else if (action.getOption().equals("stop")) {
                movieArea.stopMovie();
            } else if (action.getOption().equals("resume")) {
                movieArea.resumeMovie();
            }
        }
    }

    /**
     * Stops every movie on the page except the one tagged with the given id, and passes the id on
     * to multistates and scrollables so they apply the same rule to their own content.
     */
    public void stopMovieBecauseSoundStarted(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);

            if (v != null) {
                // stop all other videos embedded on page
                if (v instanceof TWXMovieArea) {
                    TWXMovieArea mArea = (TWXMovieArea) v;
                    // A direct movie area is left playing only when its tag equals "movie" + id;
                    // every other one is stopped.
                    if (!mArea.getTag().equals("movie" + id)) {
                        mArea.stopMovie();
                    }
                } else if (v instanceof TWXMultistateViewFlipper) {
                    ((TWXMultistateViewFlipper) v).stopMovieBecauseSoundStarted(id);
                } else if (v instanceof TWXScrollableView) {
                    ((TWXScrollableView) v).stopMovieBecauseSoundStarted(id);
                } else if (v instanceof TWXScrollableHorizontalView) {
                    ((TWXScrollableHorizontalView) v).stopMovieBecauseSoundStarted(id);
                } else if (v instanceof TWXScrollableZoomView) {
                    ((TWXScrollableZoomView) v).stopMovieBecauseSoundStarted(id);
                }
            }
        }
    }

    /**
     * Mirrors the child dispatch in runAutoPlay, but calls stop on the same five container types.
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
     * Stops movies, releases child resources, then removes every child and clears the loaded flag,
     * so the next render rebuilds the whole layer. The else-if chain gives each child one action,
     * taken from the first type that matches.
     */
    public void cleanup() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof TWXMovieArea) {
                ((TWXMovieArea) v).stopMovie();
            } else if (v instanceof TWXScrollableView) {
                ((TWXScrollableView) v).cleanUp();
            } else if (v instanceof TWXScrollableHorizontalView) {
                ((TWXScrollableHorizontalView) v).cleanUp();
            } else if (v instanceof TWXScrollableZoomView) {
                ((TWXScrollableZoomView) v).cleanUp();
            } else if (v instanceof ImageView) {
                ((ImageView) v).setImageBitmap(null);
            } else if (v instanceof TWXMultistateViewFlipper) {
                ((TWXMultistateViewFlipper) v).cleanUp();
            } else if (v instanceof TWXUIImageSequence) {
                ((TWXUIImageSequence) v).imageSequenceView.cleanUp();
            } else if (v instanceof TWXPdfViewer) {
                ((TWXPdfViewer) v).clear();
                // The PDF viewer is cleared and its drawing cache dropped before removeAllViews
                // detaches it.
                v.destroyDrawingCache();
            } else if (v instanceof FrameLayout) {
                // web views sit nested inside the layout returned by TWXUIWebview.getLayout()
                FrameLayout frameLayout = (FrameLayout) v;
                // The walk expects exactly FrameLayout, FrameLayout, LinearLayout, FrameLayout,
                // then TWXUIWebview. A webview at any other depth is not unloaded, though it is
                // still removed below.
                for (int j = 0; j < frameLayout.getChildCount(); j++) {
                    View v2 = frameLayout.getChildAt(j);
                    if (v2 instanceof FrameLayout) {
                        FrameLayout frameLayout2 = (FrameLayout) v2;
                        for (int k = 0; k < frameLayout2.getChildCount(); k++) {
                            View v3 = frameLayout2.getChildAt(k);
                            if (v3 instanceof LinearLayout) {
                                LinearLayout linearLayout = (LinearLayout) v3;
                                for (int l = 0; l < linearLayout.getChildCount(); l++) {
                                    View v4 = linearLayout.getChildAt(l);
                                    if (v4 instanceof FrameLayout) {
                                        FrameLayout frameLayout3 = (FrameLayout) v4;
                                        for (int m = 0; m < frameLayout3.getChildCount(); m++) {
                                            View v5 = frameLayout3.getChildAt(m);
                                            if (v5 instanceof TWXUIWebview) {
                                                ((TWXUIWebview) v5).unloadWebview();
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
        // Removal comes only after every child has been stopped or released, because the loop
        // above needs the children still attached to find them.
        removeAllViews();
        // Clearing the flag last lets render fill the layer again with fresh views.
        contentLoaded = false;
    }
}
