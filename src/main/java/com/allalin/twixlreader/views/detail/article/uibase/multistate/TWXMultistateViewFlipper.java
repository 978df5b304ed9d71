/*
 * Shows the states of one multistate element as images in a ViewFlipper and moves between them by
 * swipe, tap action or autoplay timer. attendMultistate must be called first: it binds the model,
 * lays out the children, adds the flipper and an optional dot indicator bar to the page's
 * interactive container, and starts the first image load. Each move loads the target image into
 * the next or previous of three rotating children through an image worker task, which calls
 * postExecute with a task name that decides how the flip runs. After a flip, the movies, web
 * viewers and buttons of the shown state are rebuilt in that child's interactive layout. A double
 * tap switches between normal and fullscreen layout, and single taps are passed to the article,
 * which can route them back to tapCheck.
 */
package com.allalin.twixlreader.views.detail.article.uibase.multistate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.allalin.pdflibrary.view.TWXPdfViewer;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.handlers.TWXPdfHandler;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.TWXDetailScrollView;
import com.allalin.twixlreader.views.detail.article.bitmap.TWXDrawableLoadImageMultistateWorkerTask;
import com.allalin.twixlreader.views.detail.article.bitmap.TWXDrawableLoadPdfToImageMultistateWorkerTask;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXButton;
import com.allalin.twixlreader.views.detail.article.model.TWXMovie;
import com.allalin.twixlreader.views.detail.article.model.TWXMultistate;
import com.allalin.twixlreader.views.detail.article.model.TWXSound;
import com.allalin.twixlreader.views.detail.article.model.TWXState;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.uibase.TWXCloseableUIView;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUIButton;
import com.allalin.twixlreader.views.detail.article.uibase.TWXUISound;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXPageInteractiveContent;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageInteractiveContainer;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageScrollview;
import com.allalin.twixlreader.views.detail.article.uibase.movie.TWXMovieArea;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXUIWebview;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXUtil;

import java.io.File;
import java.util.Locale;

/**
 * Flips between three ImageView children (zero, one, two) to show the states of a multistate. Each
 * ImageView's tag holds the file path it currently shows. Nested movies, web viewers and buttons
 * are found by matching that path against each state's file or full path, so two states with the
 * same file share nested content. View tags carry the rest of the state: currentslide is the state
 * index, currentview the displayed child index, and multistatefullscreen the fullscreen flag.
 * moveAllowed serialises transitions: each transition clears it before an image task starts, and
 * postExecute sets it again, or for an animated transition the delayed step in
 * disableViewflipperOnAnimation does.
 */
public class TWXMultistateViewFlipper extends ViewFlipper {

    /**
     * The multistate id is appended to this prefix to tag the fullscreen close button, so
     * goToNormaleModeMultistate can find that button in the container and remove it.
     */
    public static final String CLOSE_BUTTON_TAG_PREFIX = "multistateCloseButton";

    /**
     * Held from the constructor and used to build the indicator dots, nested views, the close
     * button and the touch slop lookup.
     */
    private final Context context;
    /**
     * Article width and height truncated to int in attendMultistate; in fullscreen the flipper
     * takes exactly this size.
     */
    private int width;
    private int height;
    /**
     * 36 density-independent pixels converted to pixels, e.g. 72 px at density 2.0; used for the
     * bar layout in normal and fullscreen mode.
     */
    private int indicatorBarHeight;
    /**
     * The article's scroll view. onTouchEvent scrolls it by finger movement and lets it intercept
     * touches again once a vertical drag passes mTouchSlop.
     */
    private ScrollView scrollview;
    /**
     * Four times the system touch slop, e.g. a system slop of 8 px gives 32 px before vertical
     * drags are handed back to the scroll view.
     */
    private int mTouchSlop;

    private TWXDetailPageArticle twxDetailPageArticle;

    /**
     * Multistate model bound in attendMultistate; almost every method reads it, so it must be set
     * before any other call.
     */
    private TWXMultistate ms;

    /**
     * Layout that holds this flipper, its indicator bar and the fullscreen close button; nested
     * movie lookups by tag search through it.
     */
    private RelativeLayout interactiveContainer;

    /**
     * Y of the last down event that onDown accepted; onTouchEvent measures vertical drag distance
     * from it.
     */
    private float startTouchY;

    private boolean moveAllowed;
    /**
     * Set once the "start" image task reports back in postExecute; runAutoPlay schedules nothing
     * and enables no moves until then.
     */
    private boolean preloadingFinished;

    /**
     * True once runAutoPlay has run and until stopAutoPlay. postExecute("start") uses it to resume
     * autoplay that was requested before the first image was ready, and runAutoPlay uses it so
     * nested autoplay starts only on the first call.
     */
    private boolean autoplayTriggered;
    /**
     * True while the delayed rebuild from disableViewflipperOnAnimation is outstanding.
     * postExecute then leaves moveAllowed false, and runAutoPlay does the rebuild itself, which
     * matters after stopAutoPlay has removed that delayed runnable.
     */
    private boolean nestedRebuildPending;

    /**
     * Carries both the autoplay step and the delayed nested rebuild;
     * removeCallbacksAndMessages(null) in stopAutoPlay and cleanUp drops both at once.
     */
    private final Handler refresh = new Handler();

    /**
     * Receives every event passed to onTouchEvent and calls back into mListener.
     */
    private final GestureDetector mDetector;
    /**
     * Autoplay step, created at the end of attendMultistate. It calls nextMultistateState with
     * directedByInterface true, so it advances one state and does nothing while moves are blocked.
     */
    private Runnable runnable;

    /**
     * Snapshot of isUserInteractionAllowed taken in attendMultistate; only onFling reads it, while
     * onDown and onTouchEvent ask the model directly.
     */
    private boolean swipeAllowed;

    /**
     * Self reference set in attendMultistate and used by the gesture listener and helpers; it
     * stays null until then.
     */
    private TWXMultistateViewFlipper vf;

    // required constructor
    public TWXMultistateViewFlipper(Context context) {
        // Instance field initializers, mListener included, run before this body, so the detector
        // is built with a non-null listener.
        super(context);
        this.context = context;
        mDetector = new GestureDetector(context, mListener);
    }

    /**
     * Same as the single-argument constructor, for inflation from layout XML with attributes.
     */
    public TWXMultistateViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mDetector = new GestureDetector(context, mListener);
    }

    /**
     * The state chosen as initial decides which child gets the first image: child zero for state
     * 0, child one otherwise. Tags written here (multistate, currentslide, currentview,
     * multistatefullscreen) are read by every later method, and the tag on interactiveContainer
     * must not be null because it is compared with equals below.
     */
    public void attendMultistate(TWXDetailPageArticle twxDetailPageArticle, TWXMultistate ms, RelativeLayout interactiveContainer) {
        this.ms = ms;
        this.interactiveContainer = interactiveContainer;
        this.width = (int) twxDetailPageArticle.width;
        this.height = (int) twxDetailPageArticle.height;
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.vf = this;
        // Converts 36 dp to pixels with the article's screen density.
        this.indicatorBarHeight = (int) (36 * twxDetailPageArticle.screenDensity);
        this.scrollview = twxDetailPageArticle.getScrollView();
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;

        // The indicator bar is tagged "multistate" plus this id, so the bar lookups in
        // moveMultistateIndicator and the fullscreen toggles depend on this id being set first.
        setId(ms.getId());

        // Half-transparent yellow background as a visual marker when the reader settings ask to
        // show interactive elements; goToNormaleModeMultistate later sets the background to
        // transparent.
        if (TWXReaderSettings.showInteractiveElements(context)) {
            setBackgroundColor(Color.argb(125, 255, 255, 0));
        }

        this.swipeAllowed = ms.isUserInteractionAllowed();
        // Moves stay blocked until postExecute("start") runs, so a swipe or autoplay step cannot
        // start before the first image has been loaded.
        this.moveAllowed = false;
        this.autoplayTriggered = false;
        this.preloadingFinished = false;

        setTag(R.id.multistateactivity, this.context);

        // The loop has no break, so the last state whose name matches wins, unlike
        // gotoMultistateState. Example: states "A", "b", "B" with initial slide "b" give index 2;
        // no match leaves index 0.
        int initialSlideOrdinal = 0;
        for (int i = 0; i < this.ms.getStates().size(); i++) {
            TWXState state = this.ms.getStates().get(i);
            String initialSlide = this.ms.getInitialSlide();
            if (state.getName().equalsIgnoreCase(initialSlide)) {
                initialSlideOrdinal = i;
            }
        }

        // Stored before the child setup because the state read below comes from this tag.
        setTag(R.id.currentslide, initialSlideOrdinal);

        ImageView zero = (ImageView) findViewById(R.id.zero);
        ImageView one = (ImageView) findViewById(R.id.one);
        ImageView two = (ImageView) findViewById(R.id.two);

        // Left and top are rounded up and clamped at zero, width and height rounded. Example with
        // scale 0.5: x = -11 gives ceil(-5.5) = -5, clamped to 0; w = 301 gives 150.5, rounded to
        // 151.
        double left = (int) Math.max(0, Math.ceil(twxDetailPageArticle.scale * ms.getX()));
        double top = (int) Math.max(0, Math.ceil(twxDetailPageArticle.scale * ms.getY()));
        double w = (int) Math.round(twxDetailPageArticle.scale * ms.getW());
        double h = (int) Math.round(twxDetailPageArticle.scale * ms.getH());

        TWXState state = ms.getStates().get((Integer) getTag(R.id.currentslide));

        boolean zeroPosition = true;
        boolean lockViewsInPlace = false;
        // Child zero holds state 0; any other initial state goes into child one, so the zero to
        // one to two forward rotation keeps working from either start.
        if (initialSlideOrdinal == 0) {
            // PDF states are rendered at the multistate's scaled size, other images are loaded
            // with the unscaled width and height. The "start" name makes postExecute mark
            // preloading as finished instead of flipping.
            if (state.getFile().endsWith(".pdf")) {
                lockViewsInPlace = true;
                double widthAfterTapOnImage = ms.getScaledW(twxDetailPageArticle.scale);
                double heightAfterTapOnImage = ms.getScaledH(twxDetailPageArticle.scale);
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, zero, 0, widthAfterTapOnImage, heightAfterTapOnImage, lockViewsInPlace, this, "start");
                task.execute(state.getFile());
            } else {
                lockViewsInPlace = true;
                double widthAfterTapOnImage = ms.getW();
                double heightAfterTapOnImage = ms.getH();
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, zero, 0, widthAfterTapOnImage, heightAfterTapOnImage, lockViewsInPlace, this, "start");
                task.execute(state.getFile());
            }
            // The child's tag is the key that nested-content lookups match against state files, so
            // it has to be set before checkForNestedContent runs below.
            zero.setTag(state.getFile());
            setTag(R.id.currentview, 0);
            setDisplayedChild(0);
        } else {
            // Same loading as above, but into child one, which is then displayed.
            if (state.getFile().endsWith(".pdf")) {
                lockViewsInPlace = true;
                double widthAfterTapOnImage = ms.getScaledW(twxDetailPageArticle.scale);
                double heightAfterTapOnImage = ms.getScaledH(twxDetailPageArticle.scale);
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, one, 0, widthAfterTapOnImage, heightAfterTapOnImage, lockViewsInPlace, this, "start");
                task.execute(state.getFile());
            } else {
                lockViewsInPlace = true;
                double widthAfterTapOnImage = ms.getW();
                double heightAfterTapOnImage = ms.getH();
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, one, 0, widthAfterTapOnImage, heightAfterTapOnImage, lockViewsInPlace, this, "start");
                task.execute(state.getFile());
            }
            one.setTag(state.getFile());
            setDisplayedChild(1);
            setTag(R.id.currentview, 1);
        }

        // One LayoutParams instance of the scaled size is shared by all three children.
        RelativeLayout.LayoutParams rLayoutParam = new RelativeLayout.LayoutParams((int) w, (int) h);
        zero.setLayoutParams(rLayoutParam);
        one.setLayoutParams(rLayoutParam);
        two.setLayoutParams(rLayoutParam);

        // Every multistate starts in normal mode; the double tap handler flips this flag.
        setTag(R.id.multistatefullscreen, false);

        // zeroPosition stays true only for containers tagged "default" or "longpage", and is
        // passed on to getRelativeParam and the indicator bar builder.
        if (!interactiveContainer.getTag().equals("default") && !interactiveContainer.getTag().equals("longpage")) {
            zeroPosition = false;
        }

        RelativeLayout.LayoutParams rLayoutParamContainer = twxDetailPageArticle.getRelativeParam((int) left, (int) top, (int) w, (int) h, zeroPosition);

        // checkForNestedContent and runNestedAutoplay read the model from this tag and return
        // early without it, so it must be set before the call below.
        setTag(R.id.multistate, ms);
        setLayoutParams(rLayoutParamContainer);
        // Once added, getParent() returns this container, which moveMultistateIndicator relies on
        // to find the indicator bar.
        interactiveContainer.addView(this);

        // The bar is added after the flipper, so it is drawn on top of the images at the bottom
        // edge of the multistate.
        if (ms.isShowScrollViewIndicator()) {
            RelativeLayout indicatorBar = new RelativeLayout(context);
            interactiveContainer.addView(indicatorBar, showMultistateIndicatorBar((int) twxDetailPageArticle.height, initialSlideOrdinal, indicatorBar, zeroPosition));
        }

        // Builds the movies, web viewers and buttons of the initial state into the shown child's
        // interactive layout.
        checkForNestedContent();

        // Created last, after all fields it touches have been set; nothing can post it before
        // attendMultistate has run.
        runnable = new Runnable() {
            @Override
            public void run() {
                nextMultistateState(null, true, true, true);
            }
        };
    }

    /**
     * Starts autoplay for the multistate and its nested movies or sounds. If the first image is
     * not loaded yet, it only records the request, and postExecute("start") calls this method
     * again. With delay 1000 ms and interval 3000 ms, the first automatic advance comes 4000 ms
     * after the call.
     */
    public void runAutoPlay() {
        // A rebuild left pending by an animated transition, for example because stopAutoPlay
        // removed the delayed runnable, is done here before nested autoplay starts.
        if (nestedRebuildPending) {
            nestedRebuildPending = false;
            clearNestedInteractivities();
            checkForNestedContent();
        }
        // Nested autoplay runs only on the first call after attach or stopAutoPlay, so repeated
        // calls do not restart the same movie or sound.
        if (!autoplayTriggered) {
            runNestedAutoplay();
        }

        autoplayTriggered = true;
        // The timer is posted only when moves are allowed. If autoplay is on but moves are
        // blocked, as right after stopAutoPlay, this call only re-enables moves and posts nothing.
        if (ms.isAutoPlay() && moveAllowed && preloadingFinished) {
            refresh.postDelayed(runnable, ms.getDelay() + ms.getInterval());
        } else if (preloadingFinished) {
            // Without autoplay the call ends here by unblocking user moves, once the first image
            // is loaded.
            moveAllowed = true;
        }
    }

    /**
     * Blocks moves and clears autoplayTriggered so the next runAutoPlay starts nested autoplay
     * again.
     */
    public void stopAutoPlay() {
        moveAllowed = false;
        autoplayTriggered = false;
        // Removes every pending callback, the autoplay step and the delayed nested rebuild alike;
        // nestedRebuildPending can stay true, and runAutoPlay handles that case.
        refresh.removeCallbacksAndMessages(null);
    }

    /**
     * Fills indicatorBar with one round dot per state, in state order, and returns layout params
     * that place the bar across the bottom of the multistate. The dot at currentSlide gets the
     * active color. moveMultistateIndicator later recolors dot i for state i, so the order of
     * children must stay as built here.
     */
    private RelativeLayout.LayoutParams showMultistateIndicatorBar(int mstateHeight, int currentSlide, RelativeLayout indicatorBar, final boolean zeroPosition) {
        double opacity = ms.getScrollViewIndicatorOpacity();

        String activeColor = ms.getScrollViewIndicatorActiveColor();
        String inactiveColor = ms.getScrollViewIndicatorInactiveColor();
        String indicatorBarColor = ms.getScrollViewIndicatorBackgroundColor();
        // Dot diameter of 7 dp; at density 2.0 it is 14 px.
        int indicatorWidthHeight = (int) (7 * twxDetailPageArticle.screenDensity);

        // The configured opacity applies only to the bar background; the dots below are always
        // drawn fully opaque.
        indicatorBar.setBackgroundColor(TWXUtil.getColorFromStringWithOpacity(indicatorBarColor, opacity));
        indicatorBar.setGravity(Gravity.CENTER_HORIZONTAL);
        indicatorBar.setTag("multistate" + getId());

        // Same position formula as attendMultistate, so the bar lines up with the flipper's left
        // edge and width.
        int left = (int) Math.max(0, Math.ceil(twxDetailPageArticle.scale * ms.getX()));
        int top = (int) Math.max(0, Math.ceil(twxDetailPageArticle.scale * ms.getY()));
        int w = (int) Math.round(twxDetailPageArticle.scale * ms.getW());
        int h = (int) Math.round(twxDetailPageArticle.scale * ms.getH());

        // The bar is as wide as the multistate and as high as indicatorBarHeight.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(w, indicatorBarHeight);
        // Bar top is the multistate bottom minus the bar height. Example: top 100, h 400 and a 72
        // px bar give a top margin of 428.
        parms.setMargins(left, top + h - indicatorBarHeight, 0, 0);

        // Dots are laid out left to right by margin only, each two diameters after the previous
        // one, and the bar's horizontal centering places the row.
        for (int i = 0; i < ms.getStates().size(); i++) {
            ImageView myImageView = new ImageView(context);
            myImageView.setLayerType(View.LAYER_TYPE_NONE, null);

            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            // Only the initial state's dot is active at first; later changes go through
            // moveMultistateIndicator.
            if (i == currentSlide) {
                oval.getPaint().setColor(TWXUtil.getColorFromStringWithOpacity(activeColor, 1.0));
            } else {
                oval.getPaint().setColor(TWXUtil.getColorFromStringWithOpacity(inactiveColor, 1.0));
            }
            oval.setIntrinsicHeight(indicatorWidthHeight);
            oval.setIntrinsicWidth(indicatorWidthHeight);
            myImageView.setImageDrawable(oval);

            RelativeLayout.LayoutParams rLayoutParamOval = new RelativeLayout.LayoutParams(indicatorWidthHeight, indicatorWidthHeight);
            // Left margin is 2 × diameter × i and the top margin centers the dot vertically.
            // Example with a 14 px dot and a 72 px bar: dot 3 sits at left 84, top 36 - 7 = 29.
            rLayoutParamOval.setMargins(indicatorWidthHeight * 2 * i, (indicatorBarHeight / 2) - (indicatorWidthHeight / 2), 5, 5);
            indicatorBar.addView(myImageView, rLayoutParamOval);
        }

        // The caller adds the bar to the container with these params.
        return parms;
    }

    /**
     * Builds the incoming (isForward true) or outgoing animation for one transition. Style names
     * are compared in lower case. isPrevious only changes push direction, and slideFullscreen
     * decides whether the flip pivot and push distance come from the full article width or the
     * scaled multistate width.
     */
    public Animation getAnimation(String transitionStyle, final boolean isForward, final boolean isPrevious, boolean slideFullscreen) {
        ScaleAnimation flip;
        Animation retVal;
        TranslateAnimation push;

        int slidewidthAfterTapOnImage;

        // In fullscreen the children span the article width, so push and flip must use that width
        // to move a whole slide.
        if (slideFullscreen) {
            slidewidthAfterTapOnImage = (int) twxDetailPageArticle.width;
        } else {
            slidewidthAfterTapOnImage = (int) (twxDetailPageArticle.scale * ms.getW());
        }

        // Crossfade: the new child fades in while the old one fades out; the fade-in is shortened
        // to half the duration further down.
        if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("crossfade")) {
            if (isForward) {
                retVal = new AlphaAnimation(0, 1);
                retVal.setInterpolator(new AccelerateInterpolator());
            } else {
                retVal = new AlphaAnimation(1, 0);
                retVal.setInterpolator(new AccelerateInterpolator());
            }
        } else if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("curl")) {
            // Curl uses the flip animation. The outer call later sets the full duration, which
            // replaces the half set inside this recursive call, while the start offset stays. With
            // 800 ms the curl-in starts at 400 ms and runs 800 ms.
            retVal = getAnimation("flip", isForward, isPrevious, slideFullscreen);
        } else if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("flip")) {
            if (isForward) {
                // Incoming flip grows horizontally from zero width around the slide center,
                // starting half the duration late so it begins when the outgoing half ends.
                flip = new ScaleAnimation(0, 1, 1, 1, slidewidthAfterTapOnImage / 2, 1);
                // Integer division: a duration of 801 ms gives an offset of 400 ms.
                flip.setStartOffset((int) ms.getTransitionDuration() / 2);
            } else {
                // Outgoing flip shrinks the old slide to zero width around the same center.
                flip = new ScaleAnimation(1, 0, 1, 1, slidewidthAfterTapOnImage / 2, 1);
            }
            retVal = flip;
        } else if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("push")) {
            // Push moves by one slide width. Next: the new slide enters from the right and the old
            // one leaves to the left; previous: the new slide enters from the left and the old one
            // leaves to the right.
            if (isForward) {
                if (isPrevious) {
                    push = new TranslateAnimation(-slidewidthAfterTapOnImage, 0, 0, 0);
                } else {
                    push = new TranslateAnimation(slidewidthAfterTapOnImage, 0, 0, 0);
                }
            } else {
                if (isPrevious) {
                    push = new TranslateAnimation(0, slidewidthAfterTapOnImage, 0, 0);
                } else {
                    push = new TranslateAnimation(0, -slidewidthAfterTapOnImage, 0, 0);
                }
            }
            retVal = push;
        } else if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("none")) {
            // Style none keeps the child fully visible and gets duration 0 below, so the switch is
            // immediate.
            retVal = new AlphaAnimation(1, 1);
        } else {
            // Any unknown style behaves like none except for the duration, which stays the full
            // transition duration with no visible change.
            retVal = new AlphaAnimation(1, 1);
        }

        // A negative transition duration falls to the else branch and makes every animation
        // instant.
        if (ms.getTransitionDuration() >= 0) {
            if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("flip")) {
                // Both flip halves get half the duration. Example: 800 ms gives the out half 0 to
                // 400 ms and the in half 400 to 800 ms because of the start offset.
                retVal.setDuration((int) ms.getTransitionDuration() / 2);
            } else {
                retVal.setDuration((int) ms.getTransitionDuration());
            }

            // Applied after the general duration, so only the fade-in of a crossfade is shortened
            // and the fade-out keeps the full length.
            if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("crossfade") && isForward) {
                retVal.setDuration((int) ms.getTransitionDuration() / 2);
            }

            // Overrides the duration set above, so style none never animates even with a positive
            // duration.
            if (transitionStyle.toLowerCase(Locale.ENGLISH).equals("none")) {
                retVal.setDuration(0);
            }
        } else {
            // Both branches set a duration, so every returned animation has one.
            retVal.setDuration(0);
        }

        return retVal;
    }

    /**
     * Called by the image worker tasks with the name they were created with. "start" ends
     * preloading. "next", "goto" and "previous" show the child the move has just loaded. Any other
     * name, such as "goFullOrNormal", skips the flip but still runs the common tail: moves are
     * unblocked, the loading HUD is dismissed and autoplay is rescheduled.
     */
    public void postExecute(String task) {
        // First image is ready: moves are allowed from now on, and autoplay that was requested
        // earlier resumes.
        if (task.equals("start")) {
            preloadingFinished = true;

            moveAllowed = true;
            if (autoplayTriggered) {
                runAutoPlay();
            }
        } else {
            // next and goto both loaded the child after the current one in the zero, one, two
            // rotation, so showNext, which wraps from the last child to the first, displays it.
            if (task.equals("next") || task.equals("goto")) {
                setInAnimation(getAnimation(ms.getTransitionStyle(), true, false, (Boolean) getTag(R.id.multistatefullscreen)));
                setOutAnimation(getAnimation(ms.getTransitionStyle(), false, false, (Boolean) getTag(R.id.multistatefullscreen)));

                // Animations must be set before showNext for the flipper to use them on this
                // switch.
                showNext();
                // This comparison is case-sensitive, unlike getAnimation, so only the exact style
                // "none" rebuilds nested content at once; any other value waits for the delayed
                // rebuild.
                if (!ms.getTransitionStyle().equals("none")) {
                    disableViewflipperOnAnimation();
                } else {
                    checkForNestedContent();
                    runNestedAutoplay();
                }

                if (ms.isShowScrollViewIndicator()) {
                    // currentslide was already updated by the move method before its task started,
                    // so the indicator follows the new state.
                    moveMultistateIndicator((Integer) getTag(R.id.currentslide));
                }
            } else if (task.equals("previous")) {
                // previousMultistateState loaded the child before the current one, which
                // showPrevious reaches by wrapping backwards.
                setInAnimation(getAnimation(ms.getTransitionStyle(), true, true, (Boolean) getTag(R.id.multistatefullscreen)));
                setOutAnimation(getAnimation(ms.getTransitionStyle(), false, true, (Boolean) getTag(R.id.multistatefullscreen)));

                showPrevious();
                if (!ms.getTransitionStyle().equals("none")) {
                    disableViewflipperOnAnimation();
                } else {
                    checkForNestedContent();
                    runNestedAutoplay();
                }

                if (ms.isShowScrollViewIndicator()) {
                    moveMultistateIndicator((Integer) getTag(R.id.currentslide));
                }
            }

            // While an animated transition is running, disableViewflipperOnAnimation allows moves
            // again once it has ended.
            if (!nestedRebuildPending) {
                moveAllowed = true;
            }

            TWXProgressHUD.dismiss();

            // Autoplay continues unless the last state is shown and looping is off. Example: 4
            // states, current slide 3, loop false gives false, so the timer stops at the end.
            boolean loop = (!(Integer.parseInt(getTag(R.id.currentslide).toString()) == (ms.getStates().size() - 1)) || (ms.isLoop()));
            // The step is posted after interval plus duration, which is later than the 50 ms
            // margin of the delayed rebuild whenever the interval exceeds 50 ms; that rebuild is
            // what unblocks moves. Example: interval 3000, duration 800 gives unblocking at 850 ms
            // and the next step at 3800 ms.
            if (ms.isAutoPlay() && loop) {
                refresh.postDelayed(runnable, (long) (ms.getInterval() + ms.getTransitionDuration()));
            }
        }
    }

    /**
     * Empties the interactive layout of the child named by currentview. The move methods call it
     * before they change currentview, so it always clears the child that is being left; calling it
     * after the change would clear the wrong child.
     */
    private void clearNestedInteractivities() {
        // Children 0 and 1 are checked explicitly and every other value falls to child two.
        int currentView = (Integer) getTag(R.id.currentview);
        RelativeLayout currentLayoutContainer;
        String tag;

        if (currentView == 0) {
            currentLayoutContainer = (RelativeLayout) findViewById(R.id.llzerointeractive);
            tag = (String) findViewById(R.id.zero).getTag();
        } else if (currentView == 1) {
            currentLayoutContainer = (RelativeLayout) findViewById(R.id.lloneinteractive);
            tag = (String) findViewById(R.id.one).getTag();
        } else {
            currentLayoutContainer = (RelativeLayout) findViewById(R.id.lltwointeractive);
            tag = (String) findViewById(R.id.two).getTag();
        }

        // Every state whose file or full path equals the shown child's tag is handled, so states
        // sharing one file have their movies stopped together.
        int stateCount = ms.getStates().size();
        for (int i = 0; i < stateCount; i++) {
            TWXState state = ms.getStates().get(i);
            if (state.getFile().equals(tag) || state.getFull().equals(tag)) {
                for (int imageMovieIndex = 0; imageMovieIndex < state.getMovies().size(); imageMovieIndex++) {
                    TWXMovie movie = state.getMovies().get(imageMovieIndex);
                    // Movie views are found by the "movie" plus id tag set in
                    // checkForNestedContent; views already gone are skipped.
                    TWXMovieArea movieArea = (TWXMovieArea) currentLayoutContainer.findViewWithTag("movie" + movie.getId());
                    if (movieArea != null) {
                        movieArea.stopMovie();
                    }
                }
            }
        }

        // All nested views of this child are removed, including web viewers and buttons, which had
        // no stop step.
        currentLayoutContainer.removeAllViews();
    }

    /**
     * Builds the nested movies, web viewers and buttons for the shown child into that child's
     * interactive layout. Callers clear the layout first, because every call adds new views. When
     * two states share the shown file, both states' content is added.
     */
    public void checkForNestedContent() {
        int currentView = (Integer) getTag(R.id.currentview);
        //current state tag
        String tag;
        TWXMultistate multistate = (TWXMultistate) getTag(R.id.multistate);

        if (currentView == 0) {
            tag = (String) findViewById(R.id.zero).getTag();
        } else if (currentView == 2) {
            tag = (String) findViewById(R.id.two).getTag();
        } else {
            tag = (String) findViewById(R.id.one).getTag();
        }

        // Returns when the multistate tag is not set yet, which is the case before
        // attendMultistate has stored it.
        if (multistate == null) return;

        RelativeLayout currentLayoutContainer;

        // The model comes from the view tag here; attendMultistate sets it to the same object as
        // ms.
        int size = multistate.getStates().size();
        for (int i = 0; i < size; i++) {
            TWXState state = multistate.getStates().get(i);
            // A state matches by its normal file or by its fullscreen file, since in fullscreen
            // the child's tag holds the full path.
            if (state.getFile().equals(tag) || state.getFull().equals(tag)) {

                if (currentView == 0) {
                    currentLayoutContainer = (RelativeLayout) findViewById(R.id.llzerointeractive);
                } else if (currentView == 1) {
                    currentLayoutContainer = (RelativeLayout) findViewById(R.id.lloneinteractive);
                } else {
                    currentLayoutContainer = (RelativeLayout) findViewById(R.id.lltwointeractive);
                }

                // Movie areas are added without layout params and tagged "movie" plus the movie
                // id; tapCheck, clearNestedInteractivities, runNestedAutoplay and
                // stopMovieBecauseSoundStarted find them by that tag.
                for (int imageMovieIndex = 0; imageMovieIndex < state.getMovies().size(); imageMovieIndex++) {
                    TWXMovie movie = state.getMovies().get(imageMovieIndex);
                    // A new movie view is created on each rebuild rather than reused.
                    TWXMovieArea myImageView = new TWXMovieArea(getContext(), movie, TWXMovieArea.MovieLayoutType.MULTISTATE, twxDetailPageArticle);
                    myImageView.setTag("movie" + movie.getId());
                    currentLayoutContainer.addView(myImageView);
                }

                //webviews
                for (int webviewerIndex = 0; webviewerIndex < state.getWebviewers().size(); webviewerIndex++) {
                    TWXWebviewer wv = state.getWebviewers().get(webviewerIndex);

                    // Each coordinate is scaled and rounded separately. Example: scale 0.75 and x
                    // = 101 give 75.75, rounded to 76.
                    int left = (int) (Math.round(twxDetailPageArticle.scale * wv.getX()));
                    int top = (int) (Math.round(twxDetailPageArticle.scale * wv.getY()));
                    int w = (int) (Math.round(twxDetailPageArticle.scale * wv.getW()));
                    int h = (int) (Math.round(twxDetailPageArticle.scale * wv.getH()));

                    RelativeLayout.LayoutParams wvBannerParms = new RelativeLayout.LayoutParams(w, h);
                    wvBannerParms.setMargins(left, top, 0, 0);


                    // PDF detection for web viewers uses contains, unlike endsWith for state
                    // images, so a URL such as "doc.pdf?page=2" also opens the PDF viewer.
                    if (wv.getUrl().contains(".pdf")) {
                        // A PDF viewer whose touch interception also turns off paging of the
                        // article pager while a finger is down inside it, so drags in the document
                        // do not turn the page.
                        TWXPdfViewer pdfView = new TWXPdfViewer(context) {

                            @Override
                            public boolean onInterceptTouchEvent(MotionEvent ev) {
                                // Paging is turned off on down and turned on again on up or
                                // cancel; interception itself is left to the parent class.
                                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                                    final TWXDetailScrollView detailScrollView = (TWXDetailScrollView) TWXMultistateViewFlipper.this.twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager);
                                    detailScrollView.setPagingEnabled(false);
                                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                                    // Re-enables paging of the article pager when the touch ends
                                    // or is cancelled.
                                    final TWXDetailScrollView detailScrollView = (TWXDetailScrollView) TWXMultistateViewFlipper.this.twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager);
                                    detailScrollView.setPagingEnabled(true);
                                }
                                return super.onInterceptTouchEvent(ev);
                            }
                        };

                        File directory = new File(twxDetailPageArticle.getContentItemLocalFolder());
                        // The viewer URL is resolved against the content item's local folder
                        // before it is handed to the PDF viewer.
                        String url = Uri.parse(TWXFile.getWebviewUrl(wv.getUrl(), directory)).toString();

                        // The handler gets the project id, article title and content item id of
                        // this page.
                        TWXPdfHandler pdfHandler = new TWXPdfHandler(twxDetailPageArticle.getContentItemProjectId(), twxDetailPageArticle.article.getTitle(), twxDetailPageArticle.getContentItemId());
                        // A failing init is logged and the viewer is not added.
                        try {
                            pdfView.init(currentLayoutContainer, pdfHandler, url, "");
                        } catch (Exception e) {
                            TWXLogger.error(e);
                            // continue skips only this viewer; the remaining web viewers and the
                            // buttons are still built.
                            continue;
                        }

                        currentLayoutContainer.addView(pdfView, wvBannerParms);
                    } else {
                        currentLayoutContainer.addView(new TWXUIWebview(context, twxDetailPageArticle, wv, currentLayoutContainer, twxDetailPageArticle.mCustomViewContainer).getLayout(), wvBannerParms);
                    }
                }

                //buttons
                for (int buttonIndex = 0; buttonIndex < state.getButtons().size(); buttonIndex++) {
                    // Button views are created new on each rebuild, like the movies.
                    TWXButton b = state.getButtons().get(buttonIndex);
                    TWXUIButton nestedButton = new TWXUIButton(context, b, twxDetailPageArticle);

                    int left = (int) (Math.round(twxDetailPageArticle.scale * b.getX()));
                    int top = (int) (Math.round(twxDetailPageArticle.scale * b.getY()));

                    // Size comes from the button's own scaled dimensions, while the margins use
                    // the same scale-and-round rule as the web viewers.
                    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(b.getScaledW(twxDetailPageArticle.scale), b.getScaledH(twxDetailPageArticle.scale));
                    parms.setMargins(left, top, 0, 0);

                    currentLayoutContainer.addView(nestedButton, parms);
                }
            }
        }
    }

    /**
     * Starts at most one autoplay item per matching state: the first movie marked autoplay, or
     * else the first automatic sound with its configured delay. Example: movies m1 (manual), m2
     * and m3 (autoplay) and an automatic sound s1 start only m2.
     */
    private void runNestedAutoplay() {
        int currentView = (Integer) getTag(R.id.currentview);
        //current state tag
        String tag;
        TWXMultistate multistate = (TWXMultistate) getTag(R.id.multistate);

        if (currentView == 0) {
            tag = (String) findViewById(R.id.zero).getTag();
        } else if (currentView == 2) {
            tag = (String) findViewById(R.id.two).getTag();
        } else {
            tag = (String) findViewById(R.id.one).getTag();
        }

        // Returns without starting anything when the multistate tag is missing.
        if (multistate == null) {
            return;
        }

        int size = multistate.getStates().size();
        for (int i = 0; i < size; i++) {
            TWXState state = multistate.getStates().get(i);
            if (state.getFile().equals(tag) || state.getFull().equals(tag)) {
                // Reset for each matching state, so two states sharing the shown file can each
                // start one item.
                boolean playedOne = false;
                for (int imageMovieIndex = 0; imageMovieIndex < state.getMovies().size(); imageMovieIndex++) {
                    if (!playedOne) {
                        TWXMovie movie = state.getMovies().get(imageMovieIndex);
                        if (movie.isAutoplay()) {
                            // The movie is looked up in the whole interactive container, which
                            // also contains this flipper's children; checkForNestedContent must
                            // already have added it.
                            TWXMovieArea myImageView = (TWXMovieArea) interactiveContainer.findViewWithTag("movie" + movie.getId());
                            myImageView.startMovie(false);
                            playedOne = true;
                        }
                    }
                }

                // Sounds are only tried when no autoplay movie was started for this state.
                for (int i2 = 0; i2 < state.getSounds().size(); i2++) {
                    if (!playedOne) {
                        TWXSound sound = state.getSounds().get(i2);
                        if (sound.isAuto()) {
                            // The sound delay is truncated to int before it is passed.
                            TWXUISound.createAudio(twxDetailPageArticle, sound, (int) sound.getDelay());
                            playedOne = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops every nested movie of the shown state except the one whose id is currentMovie; an id
     * that matches no movie stops them all.
     */
    public void stopMovieBecauseSoundStarted(int currentMovie) {
        int currentView = (Integer) getTag(R.id.currentview);
        String tag;
        int size = ms.getStates().size();
        TWXMultistate multistate = (TWXMultistate) getTag(R.id.multistate);

        if (currentView == 0) {
            tag = (String) findViewById(R.id.zero).getTag();
        } else if (currentView == 2) {
            tag = (String) findViewById(R.id.two).getTag();
        } else {
            tag = (String) findViewById(R.id.one).getTag();
        }

        // The loop bound comes from ms while the states come from the tag; attendMultistate sets
        // both to the same model.
        for (int i = 0; i < size; i++) {
            TWXState state = multistate.getStates().get(i);
            if (state.getFile().equals(tag) || state.getFull().equals(tag)) {
                for (int i2 = 0; i2 < state.getMovies().size(); i2++) {
                    TWXMovie movie = state.getMovies().get(i2);
                    // The movie being kept is identified only by id.
                    if (movie.getId() != currentMovie) {
                        TWXMovieArea myImageView = (TWXMovieArea) interactiveContainer.findViewWithTag("movie" + movie.getId());
                        myImageView.stopMovie();
                    }
                }
            }
        }
    }

    /**
     * Jumps to the state named by the action, always animating as a forward move. The first state
     * whose name matches wins, and an unknown name jumps to state 0. The normal file is loaded
     * even in fullscreen mode.
     */
    public void gotoMultistateState(TWXAction action) {
        // Blocks re-entry until postExecute, or the delayed rebuild after an animation, unblocks
        // moves.
        if (!moveAllowed) return;

        moveAllowed = false;
        String state = action.getSlide();

        int currentView = (Integer) getTag(R.id.currentview);
        // Defaults to the first state when no name matches.
        int stateIndex = 0;
        for (int i = 0; i < ms.getStates().size(); i++) {
            TWXState s = ms.getStates().get(i);
            // Names are compared without regard to case, as in attendMultistate.
            if (s.getName().equalsIgnoreCase(state)) {
                stateIndex = i;
                break;
            }
        }

        // Must run while currentview still names the old child, so its nested content is the one
        // removed.
        clearNestedInteractivities();

        //set currentslide:
        setTag(R.id.currentslide, stateIndex);

        ImageView imageView;
        int newChild;
        // The target is always the next child in the rotation, which matches the showNext call
        // postExecute makes for "goto".
        if (currentView == 0) {
            imageView = (ImageView) findViewById(R.id.one);
            newChild = 1;
        } else if (currentView == 1) {
            imageView = (ImageView) findViewById(R.id.two);
            newChild = 2;
        } else {
            imageView = (ImageView) findViewById(R.id.zero);
            newChild = 0;
        }

        // Updated before the image task runs so checkForNestedContent and the tag lookups after
        // the flip see the new child.
        setTag(R.id.currentview, newChild);

        // PDF states are rendered at the multistate's scaled size, other images at the unscaled
        // size, as in the other move methods.
        TWXState currentState = ms.getStates().get(stateIndex);
        if (currentState.getFile().endsWith(".pdf")) {
            TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "goto");
            task.execute(currentState.getFile());
        } else {
            TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getW(), ms.getH(), true, this, "goto");
            task.execute(currentState.getFile());
        }

        // The new child's tag names the loaded file; nested content lookups depend on it.
        imageView.setTag(currentState.getFile());
    }

    /**
     * Moves one state back. Without looping the first state is a hard stop; with looping state 0
     * wraps to the last state, e.g. with 3 states from 0 to 2.
     */
    public void previousMultistateState(TWXAction action, boolean autoplay) {
        if (!moveAllowed) return;
        moveAllowed = false;

        // An action's own loop flag takes precedence over the multistate's setting.
        boolean loop = (action != null) ? action.isLoop() : ms.isLoop();
        int currentSlide = (Integer) getTag(R.id.currentslide);

        // The early return unblocks moves again, so a rejected move does not lock the flipper.
        if (currentSlide == 0 && !loop) {
            moveAllowed = true;
            return;
        }

        clearNestedInteractivities();

        ImageView imageView;
        int currentView = (Integer) getTag(R.id.currentview);
        int newChild;
        // Wraps to the last index only when looping, because the non-looping case at state 0 has
        // already returned above.
        if (currentSlide == 0) {
            currentSlide = ms.getStates().size() - 1;
        } else {
            currentSlide--;
        }

        setTag(R.id.currentslide, currentSlide);

        // Backward rotation 0 to 2, 2 to 1 and 1 to 0, which is the child showPrevious reaches in
        // postExecute.
        if (currentView == 0) {
            imageView = (ImageView) findViewById(R.id.two);
            newChild = 2;
        } else if (currentView == 2) {
            imageView = (ImageView) findViewById(R.id.one);
            newChild = 1;
        } else {
            imageView = (ImageView) findViewById(R.id.zero);
            newChild = 0;
        }

        setTag(R.id.currentview, newChild);

        TWXState currentState = ms.getStates().get(currentSlide);

        // In fullscreen with fullscreen enabled the state's full-resolution file is loaded and
        // stored as the tag; state matching accepts either file.
        if ((Boolean) getTag(R.id.multistatefullscreen) && ms.isShowFullscreen()) {
            if (currentState.getFull().endsWith(".pdf")) {
                // PDF pages are still rendered at the normal scaled multistate size in this
                // branch.
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "previous");
                task.execute(currentState.getFull());
            } else {
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getW(), ms.getH(), true, this, "previous");
                task.execute(currentState.getFull());
            }

            imageView.setTag(currentState.getFull());

        } else {
            if (currentState.getFile().endsWith(".pdf")) {
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "previous");
                task.execute(currentState.getFile());
            } else {
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getW(), ms.getH(), true, this, "previous");
                task.execute(currentState.getFile());
            }

            imageView.setTag(currentState.getFile());
        }
    }

    /**
     * Moves one state forward, wrapping to state 0 at the end only when looping. With
     * directedByInterface false the state index does not advance, so the same state is reloaded
     * into the next child.
     */
    public void nextMultistateState(TWXAction action, boolean directedByInterface, boolean inLoop, boolean autoplay) {
        if (!moveAllowed) return;

        moveAllowed = false;

        boolean loop = (action != null) ? action.isLoop() : ms.isLoop();
        int currentSlide = (Integer) getTag(R.id.currentslide);
        // Holds the last index, not the count: 4 states give 3.
        int size = ms.getStates().size() - 1;

        // True only on the last state without looping; then nothing moves and moves are unblocked
        // again at the end.
        boolean notLoop = (size == currentSlide && !loop);

        if (!notLoop) {
            clearNestedInteractivities();

            ImageView imageView;
            int currentView = (Integer) getTag(R.id.currentview);
            int newChild;

            // Wraps from the last index to 0; this is reached only when looping, since notLoop has
            // excluded the non-looping case.
            if (directedByInterface) {
                if (currentSlide == size) {
                    currentSlide = 0;
                } else {
                    currentSlide++;
                }
            }

            // Forward rotation 0 to 1, 1 to 2 and 2 to 0, matching the showNext call postExecute
            // makes for "next".
            if (currentView == 0) {
                imageView = (ImageView) findViewById(R.id.one);
                newChild = 1;
            } else if (currentView == 1) {
                imageView = (ImageView) findViewById(R.id.two);
                newChild = 2;
            } else {
                imageView = (ImageView) findViewById(R.id.zero);
                newChild = 0;
            }

            setTag(R.id.currentview, newChild);

            setTag(R.id.currentslide, currentSlide);
            TWXState currentState = ms.getStates().get(currentSlide);

            // Same choice between full and normal file as in previousMultistateState.
            if ((Boolean) getTag(R.id.multistatefullscreen) && ms.isShowFullscreen()) {
                if (currentState.getFull().endsWith(".pdf")) {
                    TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "next");
                    task.execute(currentState.getFull());
                } else {
                    TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getW(), ms.getH(), true, this, "next");
                    task.execute(currentState.getFull());
                }
                imageView.setTag(currentState.getFull());
            } else {
                if (currentState.getFile().endsWith(".pdf")) {
                    TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "next");
                    task.execute(currentState.getFile());
                } else {
                    TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, imageView, 0, ms.getW(), ms.getH(), true, this, "next");
                    task.execute(currentState.getFile());
                }
                imageView.setTag(currentState.getFile());
            }
        } else {
            // Nothing changed, so the move lock is released here instead of in postExecute.
            moveAllowed = true;
        }
    }

    /**
     * Blocks moves for the transition duration plus 50 ms, then rebuilds the nested content of the
     * now shown child and starts its autoplay. Moves are re-enabled here.
     */
    public void disableViewflipperOnAnimation() {
        long time = (long) ms.getTransitionDuration();
        // Adds a 50 ms margin so the rebuild runs after the animation has ended; a duration of 800
        // ms gives 850 ms.
        time += 50;
        moveAllowed = false;
        // Keeps postExecute, which runs right after this call, from unblocking moves before the
        // delay has passed.
        nestedRebuildPending = true;
        refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedRebuildPending = false;
                moveAllowed = true;

                // Clearing first keeps the rebuild from adding a second copy of the nested views
                // in case content was already built for this child.
                clearNestedInteractivities();
                checkForNestedContent();
                runNestedAutoplay();
            }
        }, time);
    }

    /**
     * Recolors every indicator dot: the one at currentSlide gets the active color and all others
     * the inactive color. It does nothing without the indicator setting or when the bar cannot be
     * found.
     */
    public void moveMultistateIndicator(int currentSlide) {

        if (ms.isShowScrollViewIndicator()) {
            // The bar is a sibling of the flipper, added to the same parent in attendMultistate.
            RelativeLayout container = (RelativeLayout) vf.getParent();

            RelativeLayout indicatorBar;
            // Any exception from the lookup ends the method without changing any dot.
            try {
                indicatorBar = (RelativeLayout) container.findViewWithTag("multistate" + vf.getId());
            } catch (Exception e) {
                return;
            }

            if (indicatorBar != null) {
                // Children are read as ImageViews holding ShapeDrawables, as
                // showMultistateIndicatorBar builds them; child i stands for state i.
                for (int i = 0; i < indicatorBar.getChildCount(); i++) {
                    ImageView iv = (ImageView) indicatorBar.getChildAt(i);
                    ShapeDrawable dr = (ShapeDrawable) iv.getDrawable();
                    if (i == currentSlide) {
                        //test if works like expected if not get current status
                        dr.getPaint().setColor(TWXUtil.getColorFromStringWithOpacity(ms.getScrollViewIndicatorActiveColor(), 1.0));
                        // The paint color changes in place, so the drawable is invalidated to
                        // redraw with it.
                        dr.invalidateSelf();
                    } else {
                        dr.getPaint().setColor(TWXUtil.getColorFromStringWithOpacity(ms.getScrollViewIndicatorInactiveColor(), 1.0));
                        dr.invalidateSelf();
                    }
                }
            }
        }
    }

    /**
     * Leaves fullscreen: resets the flags, reloads the current state's normal file into the
     * current child, restores the normal size and position of flipper and children, moves the bar
     * back, resets the orientation sensor and removes the close button. The "goFullOrNormal" task
     * name makes postExecute unblock moves, dismiss the HUD and reschedule autoplay without
     * flipping.
     */
    public void goToNormaleModeMultistate(RelativeLayout interactiveContainer, ImageView zero, ImageView one, ImageView two, int currentSlide, int currentView) {
        vf.setTag(R.id.multistatefullscreen, false);
        twxDetailPageArticle.isMultistateFullscreen = false;

        TWXState current = ms.getStates().get(currentSlide);
        // Moves stay blocked until the reloaded image reports back through postExecute.
        moveAllowed = false;
        // Only the autoplay step is removed; a delayed nested rebuild stays scheduled.
        refresh.removeCallbacks(runnable);

        // The normal file goes into whichever child is shown, so no flip is needed.
        if (currentView == 0) {
            if (current.getFile().endsWith(".pdf")) {
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, zero, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "goFullOrNormal");
                task.execute(current.getFile());
            } else {
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, zero, 0, ms.getW(), ms.getH(), true, this, "goFullOrNormal");
                task.execute(current.getFile());
            }
        } else if (currentView == 1) {
            if (current.getFile().endsWith(".pdf")) {
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, one, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "goFullOrNormal");
                task.execute(current.getFile());
            } else {
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, one, 0, ms.getW(), ms.getH(), true, this, "goFullOrNormal");
                task.execute(current.getFile());
            }
        } else {
            if (current.getFile().endsWith(".pdf")) {
                TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, two, 0, ms.getScaledW(twxDetailPageArticle.scale), ms.getScaledH(twxDetailPageArticle.scale), true, this, "goFullOrNormal");
                task.execute(current.getFile());
            } else {
                TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, two, 0, ms.getW(), ms.getH(), true, this, "goFullOrNormal");
                task.execute(current.getFile());
            }
        }

        // Same position formula as attendMultistate, so the flipper returns to its original place.
        int left = (int) Math.max(0, Math.ceil(twxDetailPageArticle.scale * ms.getX()));
        int top = (int) Math.max(0, Math.ceil(twxDetailPageArticle.scale * ms.getY()));
        // Width and height are truncated here but rounded in attendMultistate, so sizes can differ
        // by one pixel. Example: scale 0.5 and w = 301 give 150 here and 151 at attach.
        int w = (int) (twxDetailPageArticle.scale * ms.getW());
        int h = (int) (twxDetailPageArticle.scale * ms.getH());

        //make sure each view is at the right position
        RelativeLayout.LayoutParams rLayoutParamView = new RelativeLayout.LayoutParams(w, h);

        zero.setLayoutParams(rLayoutParamView);
        zero.setScaleType(ImageView.ScaleType.CENTER_CROP);

        one.setLayoutParams(rLayoutParamView);
        one.setScaleType(ImageView.ScaleType.CENTER_CROP);

        two.setLayoutParams(rLayoutParamView);
        two.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Margins are set directly from left and top here, instead of through getRelativeParam as
        // in attendMultistate.
        RelativeLayout.LayoutParams rLayoutParam = new RelativeLayout.LayoutParams(w, h);
        rLayoutParam.setMargins(left, top, 0, 0);
        // Clears the fullscreen background color, and with it any marker color set at attach.
        vf.setBackgroundColor(Color.TRANSPARENT);
        vf.setLayoutParams(rLayoutParam);

        //move notificationbar
        if (ms.isShowScrollViewIndicator()) {
            // Puts the bar back at the bottom edge of the normal multistate, using the same
            // formula as showMultistateIndicatorBar, and keeps it above the flipper.
            RelativeLayout indicatorBar = (RelativeLayout) interactiveContainer.findViewWithTag("multistate" + vf.getId());
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, indicatorBarHeight);
            param.setMargins(left, top + h - indicatorBarHeight, 0, 0);
            if (indicatorBar != null) {
                indicatorBar.setLayoutParams(param);
                interactiveContainer.bringChildToFront(indicatorBar);
            }
        }

        // Called on leaving fullscreen; entering fullscreen locks the rotation.
        TWXUtil.resetSensorToOrientation(twxDetailPageArticle);
        if (interactiveContainer != null) {
            // Finds the close button by the prefix plus the multistate id that the double tap
            // handler used.
            View markedView = interactiveContainer.findViewWithTag(CLOSE_BUTTON_TAG_PREFIX + String.valueOf(ms.getId()));
            if (markedView != null) {
                interactiveContainer.removeView(markedView);
            }
        }
    }

    /**
     * Scrolls the article scroll view back to its origin.
     */
    private void resetLongpagePosition() {
        twxDetailPageArticle.getScrollView().scrollTo(0, 0);
    }

    /**
     * Gesture callbacks fed by onTouchEvent: down decides whether this view takes the gesture, a
     * double tap toggles fullscreen, a confirmed single tap goes to the article and a fling moves
     * between states.
     */
    private final GestureDetector.SimpleOnGestureListener mListener = new GestureDetector.SimpleOnGestureListener() {

        // Takes the gesture only while in fullscreen or when the multistate allows interaction or
        // fullscreen. Returning false makes onTouchEvent return false for the down event, and the
        // view then gets no more events of that gesture.
        @Override
        public boolean onDown(MotionEvent e) {
            if (twxDetailPageArticle != null) {
                // The article pager is asked not to intercept, so horizontal swipes reach this
                // flipper instead of turning the page.
                if (twxDetailPageArticle.isMultistateFullscreen || ms.isUserInteractionAllowed() || ms.isShowFullscreen()) {
                    TWXDetailScrollView detailScrollView = (TWXDetailScrollView) twxDetailPageArticle.getActivity().findViewById(R.id.my_viewpager);
                    if (detailScrollView != null) {
                        detailScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    return false;
                }
            }

            // Recorded even when no article is attached.
            startTouchY = e.getY();
            return true;
        }

        // Only acts when the multistate allows fullscreen, and then toggles between normal and
        // fullscreen layout.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Tags are read from vf so the values are current at the time of the tap.
            if (ms.isShowFullscreen()) {
                ScrollView scrollview = twxDetailPageArticle.getScrollView();
                int currentSlide = (Integer) vf.getTag(R.id.currentslide);
                int currentView = (Integer) vf.getTag(R.id.currentview);
                ImageView zero = (ImageView) vf.findViewById(R.id.zero);
                ImageView one = (ImageView) vf.findViewById(R.id.one);
                ImageView two = (ImageView) vf.findViewById(R.id.two);

                if ((Boolean) vf.getTag(R.id.multistatefullscreen)) {
                    //go back to normal state
                    goToNormaleModeMultistate(interactiveContainer, zero, one, two, currentSlide, currentView);

                } else {
                    //go to fullscreen
                    moveAllowed = false;
                    // Both the move lock and the loading HUD end when the full image's task
                    // reports back to postExecute.
                    refresh.removeCallbacks(runnable);

                    int yPosition;
                    TWXProgressHUD.showMessage(translate(R.string.loading), context);

                    // In a long page the overlay is placed at the long-page scroll offset so it
                    // covers the visible area; on an article page it starts at the top.
                    if (scrollview.getParent() instanceof TWXLongpageScrollview) {
                        //longpage
                        yPosition = ((TWXLongpageScrollview) scrollview.getParent()).getScrollY() + 0;
                    } else {
                        //article page
                        yPosition = 0;
                    }

                    // The article also keeps the flag and this flipper as its fullscreen flipper.
                    vf.setTag(R.id.multistatefullscreen, true);
                    twxDetailPageArticle.isMultistateFullscreen = true;
                    twxDetailPageArticle.currentFullscreenVF = vf;

                    //make sure each view is at the right position
                    TWXState current = ms.getStates().get(currentSlide);

                    // The fit factor is the smaller of the article size divided by the scaled
                    // multistate size. Example: article 1000 × 800, scale 0.5 and multistate 400 ×
                    // 300 give factors 5 and 5.33, so 5.
                    double widthAfterTapOnImage = twxDetailPageArticle.width;
                    double heightAfterTapOnImage = twxDetailPageArticle.height;
                    double widthScaleFactor = widthAfterTapOnImage / (ms.getW() * twxDetailPageArticle.scale);
                    double heightScaleFactor = heightAfterTapOnImage / (ms.getH() * twxDetailPageArticle.scale);

                    double multistateFullscreenScaleFactor = Math.min(widthScaleFactor, heightScaleFactor);

                    // The load size is the unscaled multistate size times the fit factor; in the
                    // example 400 × 300 becomes 2000 × 1500.
                    double slidewidthAfterTapOnImage = ms.getW() * multistateFullscreenScaleFactor;
                    double slideheightAfterTapOnImage = ms.getH() * multistateFullscreenScaleFactor;


                    // All three children take the article size and FIT_CENTER scaling, so any
                    // state shown in fullscreen fits the screen with its aspect ratio kept.
                    RelativeLayout.LayoutParams rLayoutParamView = new RelativeLayout.LayoutParams((int) widthAfterTapOnImage, (int) heightAfterTapOnImage);

                    zero.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    zero.setLayoutParams(rLayoutParamView);

                    one.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    one.setLayoutParams(rLayoutParamView);

                    two.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    two.setLayoutParams(rLayoutParamView);

                    //get fullscreenimage
                    if (currentView == 0) {
                        // The full-resolution file goes into the current child at the fit size, so
                        // no flip is needed.
                        if (current.getFull().endsWith(".pdf")) {
                            TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, zero, 0, slidewidthAfterTapOnImage, slideheightAfterTapOnImage, true, vf, "goFullOrNormal");
                            task.execute(current.getFull());
                        } else {
                            TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, zero, 0, slidewidthAfterTapOnImage, slideheightAfterTapOnImage, true, vf, "goFullOrNormal");
                            task.execute(current.getFull());
                        }

                    } else if (currentView == 1) {
                        if (current.getFull().endsWith(".pdf")) {
                            TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, one, 0, slidewidthAfterTapOnImage, slideheightAfterTapOnImage, true, vf, "goFullOrNormal");
                            task.execute(current.getFull());
                        } else {
                            TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, one, 0, slidewidthAfterTapOnImage, slideheightAfterTapOnImage, true, vf, "goFullOrNormal");
                            task.execute(current.getFull());
                        }

                    } else {
                        if (current.getFull().endsWith(".pdf")) {
                            TWXDrawableLoadPdfToImageMultistateWorkerTask task = new TWXDrawableLoadPdfToImageMultistateWorkerTask(twxDetailPageArticle, two, 0, slidewidthAfterTapOnImage, slideheightAfterTapOnImage, true, vf, "goFullOrNormal");
                            task.execute(current.getFull());
                        } else {
                            TWXDrawableLoadImageMultistateWorkerTask task = new TWXDrawableLoadImageMultistateWorkerTask(twxDetailPageArticle, two, 0, slidewidthAfterTapOnImage, slideheightAfterTapOnImage, true, vf, "goFullOrNormal");
                            task.execute(current.getFull());
                        }
                    }

                    // Rotation stays locked for as long as fullscreen lasts; leaving fullscreen
                    // resets the sensor orientation.
                    TWXUtil.lockRotation(twxDetailPageArticle);

                    // The flipper takes the article size at the visible scroll offset.
                    RelativeLayout.LayoutParams rLayoutParam = new RelativeLayout.LayoutParams(width, height);
                    rLayoutParam.setMargins(0, yPosition, 0, 0);
                    vf.setLayoutParams(rLayoutParam);

                    // Fullscreen background color at full opacity.
                    vf.setBackgroundColor(TWXUtil.getColorFromStringWithOpacity(ms.getFullScreenBackgroundColor(), 1.0));
                    // Brought to front so the flipper covers its siblings in the container.
                    interactiveContainer.bringChildToFront(vf);

                    //add closing button
                    // The close button restores the slide and child that are current when it
                    // is tapped.
                    
                    ImageView closeButton = new TWXCloseableUIView(twxDetailPageArticle, 0, 0, ((int) twxDetailPageArticle.width), ((int) twxDetailPageArticle.height), yPosition);
                    closeButton.setTag(CLOSE_BUTTON_TAG_PREFIX + String.valueOf(ms.getId()));
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToNormaleModeMultistate(interactiveContainer, zero, one, two, (Integer) vf.getTag(R.id.currentslide), (Integer) vf.getTag(R.id.currentview));
                        }
                    });
                    // The close button is added after the flipper and so sits on top of it.
                    interactiveContainer.addView(closeButton);

                    //move notificationbar
                    if (ms.isShowScrollViewIndicator()) {
                        RelativeLayout indicatorBar = (RelativeLayout) interactiveContainer.findViewWithTag("multistate" + vf.getId());
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, indicatorBarHeight);
                        // The bar goes to the bottom of the fullscreen area at full width.
                        // Example: height 800, a 72 px bar and offset 0 give a top margin of 728.
                        param.setMargins(0, (height - indicatorBarHeight) + yPosition, 0, 0);
                        indicatorBar.setLayoutParams(param);
                        interactiveContainer.bringChildToFront(indicatorBar);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // The scale is a boxed Double and is unboxed in the arithmetic below.
            Double scale = twxDetailPageArticle.scale;

            // Converts the tap to article coordinates: article offset plus tap position plus the
            // scaled multistate origin. Example: offsetX 0, tap x 20, multistate x 100 and scale
            // 0.5 give 70.
            twxDetailPageArticle.tapCheck(twxDetailPageArticle.offsetX + event.getX() + ms.getX() * scale,
                    twxDetailPageArticle.offsetY + event.getY() + ms.getY() * scale);

            return true;
        }

        //scroll and move behavior
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling moves only when swiping is allowed and no move is in progress; it returns
            // true either way.
            if (swipeAllowed && moveAllowed) {
                float xdiff = e2.getX() - e1.getX();
                float ydiff = e2.getY() - e1.getY();

                // Horizontal unless the vertical distance is larger, so a perfect diagonal counts
                // as horizontal.
                if (!(Math.abs(xdiff) < Math.abs(ydiff))) {
                    doHorizontalMove(xdiff);
                }
            }
            return true;
        }
    };

    /**
     * Looks up the text for a string resource through the translation kit, e.g. for the loading
     * HUD message.
     */
    protected String translate(@StringRes int resId) {
        return TWXTranslationKit.translate(getContext(), resId);
    }

    /**
     * Handles a tap given in the multistate's scaled coordinates and returns whether it hit
     * something. For states matching the shown file it checks buttons, then movies, then sounds;
     * only the first hit acts, as later items skip once clicked is set. When nothing is hit and
     * tap-to-play-pause is on, a tap inside the multistate toggles autoplay.
     */
    public boolean tapCheck(int x, int y) {
        boolean clicked = false;
        // The shown child's tag selects which states' nested items can be hit.
        int currentView = (Integer) vf.getTag(R.id.currentview);

        // what filename is currently being looked at
        String tag;

        if (currentView == 0) {
            tag = (String) vf.findViewById(R.id.zero).getTag();
        } else if (currentView == 1) {
            tag = (String) vf.findViewById(R.id.one).getTag();
        } else {
            tag = (String) vf.findViewById(R.id.two).getTag();
        }

        Double scale = twxDetailPageArticle.scale;

        // go through all states to check for matches on tap
        for (TWXState state : ms.getStates()) {
            // Duplicate states sharing the shown file are all scanned, but clicked still limits
            // the result to one action.
            if (state.getFile().equals(tag) || state.getFull().equals(tag)) {
                // go through all buttons to check for matches on tap
                for (TWXButton button : state.getButtons()) {
                    // Item bounds are scaled by the article scale to match the tap coordinates.
                    boolean inArea = TWXUtil.tapAreaCheck(x, y, button.getX() * scale, button.getY() * scale, button.getH() * scale, button.getW() * scale);
                    if (!clicked && inArea) {
                        // Buttons with a normal image are toggled in the current child's
                        // interactive layout, found by that image's name as tag; the button
                        // actions run whether or not a view was found.
                        if (!button.getNormal().equals("")) {
                            TWXUIButton b;
                            if (currentView == 0) {
                                b = (TWXUIButton) ((RelativeLayout) findViewById(R.id.llzerointeractive)).findViewWithTag(button.getNormal());
                            } else if (currentView == 1) {
                                b = (TWXUIButton) ((RelativeLayout) findViewById(R.id.lloneinteractive)).findViewWithTag(button.getNormal());
                            } else {
                                b = (TWXUIButton) ((RelativeLayout) findViewById(R.id.lltwointeractive)).findViewWithTag(button.getNormal());
                            }
                            if (b != null) {
                                b.toggle();
                            }
                        }
                        // Runs the button's actions with its state and the multistate id.
                        twxDetailPageArticle.doActions(button, state, ms.getId());
                        clicked = true;
                    }
                }

                // go through all movies to check for matches on tap
                for (TWXMovie movie : state.getMovies()) {
                    // A tapped movie first asks the page's interactive container to stop other
                    // movies, then starts itself.
                    boolean inArea = TWXUtil.tapAreaCheck(x, y, movie.getX() * scale, movie.getY() * scale, movie.getH() * scale, movie.getW() * scale);
                    if (!clicked && inArea) {
                        // for sake of clearing, stop last movie
                        RelativeLayout container = twxDetailPageArticle.getInteractiveContainer();
                        // Only the two known container types are asked; any other container stops
                        // nothing.
                        if (container instanceof TWXPageInteractiveContent) {
                            ((TWXPageInteractiveContent)container).stopMovieBecauseSoundStarted(movie.getId());
                        } else if (container instanceof TWXLongpageInteractiveContainer) {
                            ((TWXLongpageInteractiveContainer)container).stopMovieBecauseSoundStarted(movie.getId());
                        }

                        TWXMovieArea mv;
                        if (currentView == 0) {
                            mv = (TWXMovieArea) ((RelativeLayout) findViewById(R.id.llzerointeractive)).findViewWithTag("movie" + movie.getId());
                        } else if (currentView == 1) {
                            mv = (TWXMovieArea) ((RelativeLayout) findViewById(R.id.lloneinteractive)).findViewWithTag("movie" + movie.getId());
                        } else {
                            mv = (TWXMovieArea) ((RelativeLayout) findViewById(R.id.lltwointeractive)).findViewWithTag("movie" + movie.getId());
                        }
                        // The movie view is looked up in the current child's layout by its "movie"
                        // plus id tag.
                        mv.startMovie(false);
                        clicked = true;
                    }
                }

                // go through all sounds to check for matches on tap
                for (TWXSound sound : state.getSounds()) {
                    boolean inArea = TWXUtil.tapAreaCheck(x, y, sound.getX() * scale, sound.getY() * scale, sound.getH() * scale, sound.getW() * scale);
                    if (!clicked && inArea) {
                        // A tapped sound plays with no delay, unlike autoplay sounds.
                        TWXUISound.createAudio(twxDetailPageArticle, sound, 0);
                        clicked = true;
                    }
                }
            }
        }

        // The play-pause area is the whole multistate from its own origin, checked only when no
        // nested item was hit.
        if (!clicked && ms.isTapPlayPause()) {
            boolean inArea = TWXUtil.tapAreaCheck(x, y, 0, 0, ms.getH() * scale, ms.getW() * scale);
            if (inArea) {
                // Turning autoplay off removes nothing already posted; the step in flight still
                // runs, and postExecute then stops rescheduling because autoplay is off.
                if (ms.isAutoPlay()) {
                    ms.setAutoPlay(false);
                } else {
                    ms.setAutoPlay(true);
                    if (moveAllowed) {
                        runAutoPlay();
                    }
                }
                clicked = true;
            }
        }

        return clicked;
    }

    /**
     * Negative xdiff, a leftward swipe, goes forward and positive goes back; each needs more than
     * 30 px. Example: -45 moves to the next state, 20 does nothing.
     */
    private void doHorizontalMove(float xdiff) {
        if (xdiff < 0) {
            // Raw pixels, not scaled by screen density.
            int treshold = 30;
            if ((-xdiff) > treshold) {
                nextMultistateState(null, true, false, true);
            }
        } else if (xdiff > 30) {
            // Backward swipes call previousMultistateState without an action, so the multistate's
            // own loop setting applies.
            previousMultistateState(null, false);
        }
    }

    /**
     * Touch position of the last ACTION_DOWN; only that case updates these fields.
     */
    private float mx;
    private float my;

    /**
     * Feeds every event to the gesture detector first, then manages scrolling of the article
     * scroll view. The detector's result is returned, so a down event rejected by onDown ends the
     * gesture for this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the scroll handling so the gesture callbacks see every event.
        boolean result = mDetector.onTouchEvent(event);

        if (ms != null) {
            // With interaction allowed, a vertical drag longer than mTouchSlop from the down point
            // lets the scroll view intercept again, handing vertical scrolling back to the page.
            if (ms.isUserInteractionAllowed()) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    final float startTouch = startTouchY;
                    float diff = Math.abs(event.getY() - startTouch);
                    if (diff > mTouchSlop) {
                        scrollview.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }

        // getAction is compared unmasked, so pointer events of a second finger match none of these
        // cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mx = event.getX();
                my = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();

                // The offset passed is measured from the down position, because mx and my are not
                // updated on move events.
                scrollview.scrollBy((int) (mx - curX), (int) (my - curY));

                break;
            case MotionEvent.ACTION_UP:
                curX = event.getX();
                curY = event.getY();
                scrollview.scrollBy((int)(mx - curX), (int)(my - curY));

                break;
        }

        // Returns the detector's result for every action, not the result of the scroll handling.
        return result;
    }

    /**
     * Stops all timed work and releases the nested content and bitmaps of the multistate.
     */
    public void cleanUp() {
        moveAllowed = false;
        // Drops both the autoplay step and any delayed nested rebuild.
        refresh.removeCallbacksAndMessages(null);
        // Runs while currentview still names the shown child, then the three image bitmaps are
        // cleared.
        clearNestedInteractivities();
        ((ImageView) vf.findViewById(R.id.zero)).setImageBitmap(null);
        ((ImageView) vf.findViewById(R.id.one)).setImageBitmap(null);
        ((ImageView) vf.findViewById(R.id.two)).setImageBitmap(null);
    }
}
