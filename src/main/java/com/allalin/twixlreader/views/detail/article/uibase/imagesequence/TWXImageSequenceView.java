/*
 * Shows a numbered series of frames as one image that changes either as the user drags
 * horizontally or on a timed autoplay driven by a Handler. Both paths only move the frame index:
 * onScroll turns the summed drag distance into an index, and the posted Runnable steps it by one.
 * renderImageSequence then loads the matching file whenever the index differs from the last one
 * drawn. Frames are decoded from disk into one shared Bitmap that later decodes reuse where the
 * decoder accepts it. Tapping can toggle autoplay, and cleanUp cancels pending frames and drops
 * the bitmap.
 */
package com.allalin.twixlreader.views.detail.article.uibase.imagesequence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXImageSequence;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TWXImageSequenceView extends AppCompatImageView {
    final Context context;
    private final TWXImageSequence imageSequence;
    private final TWXDetailPageArticle twxDetailPageArticle;
    private GestureDetector mGestureDetector;
    private Runnable runnable;
    /**
     * Drag distance in pixels summed by onScroll, kept between 0 and count*step-1 so that dividing
     * by step yields a frame index.
     */
    private double totalX = 0;
    /**
     * Frame that should be shown; previousImage is the last one loaded, and renderImageSequence
     * does nothing while the two match.
     */
    private int image = 0;
    private int previousImage = 0;
    private final Handler	refresh		= new Handler();
    /**
     * True while an autoplay chain is scheduled; it stops runAutoPlay from posting a second chain
     * and decides whether a tap stops or starts playback.
     */
    private boolean autoplayTriggered = false;

    public TWXImageSequenceView(Context context, TWXDetailPageArticle twxDetailPageArticle, AttributeSet attrs, TWXImageSequence imageSequence) {
        super(context, attrs);

        this.imageSequence      = imageSequence;
        this.context            = context;
        this.twxDetailPageArticle   = twxDetailPageArticle;

        init(twxDetailPageArticle);
    }

    private void init(TWXDetailPageArticle twxDetailPageArticle) {
        GestureListener gestureListener = new GestureListener();
        this.mGestureDetector           = new GestureDetector(getContext(), gestureListener,null, true);
        analyticsSend                   = false;


        Drawable imageDrawable = TWXFile.loadImage(imageSequence.getFirstImageUrl(), twxDetailPageArticle.articleFile);
        setImageDrawable(imageDrawable);

        setScaleType(ImageView.ScaleType.FIT_CENTER);

        this.scrollview                 = twxDetailPageArticle.getScrollView();

        // Reverse sequences start at the last frame, with totalX at the top of its range so
        // dragging counts down: W 1000 and count 10 give totalX 999 and image 9.
        if (imageSequence.isReverse()) {
            totalX = ((int) imageSequence.getW() / imageSequence.getCount())*imageSequence.getCount()-1;
            image = imageSequence.getCount()-1;
            previousImage = imageSequence.getCount()-1;
        }

        runnable = new Runnable() {
            @Override
            public void run() {

                int end = imageSequence.getCount()-1;

                // Each tick moves one frame; with loop on, stepping past either end wraps (9 to 0
                // forward for ten frames) and the chain keeps reposting itself until stopped.
                if (imageSequence.isReverse()) {
                    image--;
                } else {
                    image++;
                }

                if (imageSequence.isLoop()) {

                    if (image > end) {
                        image = 0;
                    }
                    else if (image < 0) {
                        image = end;
                    }

                    renderImageSequence();
                    refresh.postDelayed(runnable, (long) imageSequence.getInterval());

                } else {

                    // Without loop the index leaves the range after the final frame, so the chain
                    // ends and the flag is cleared to let a later runAutoPlay start again.
                    if (image <= end && image >= 0 )  {
                        renderImageSequence();
                        refresh.postDelayed(runnable, (long) imageSequence.getInterval());
                    } else {
                        autoplayTriggered = false;
                    }
                }
            }
        };
    }

    private ScrollView scrollview;
    private boolean analyticsSend = false;

    public void runAutoPlay() {
        if (imageSequence.isAutoPlay() && !autoplayTriggered) {
            autoplayTriggered = true;
            int end = imageSequence.getCount()-1;
            // An index outside the range means a non-looping run finished; parking it at -1, or at
            // count in reverse, makes the first tick land on frame 0 or the last frame.
            if (image > end || image < 0) {
                image = imageSequence.isReverse() ? end + 1 : -1;
            }
            refresh.postDelayed(runnable, (long) (imageSequence.getDelay() + imageSequence.getInterval()));
        }
    }

    public void stopAutoPlay() {
        autoplayTriggered = false;
        refresh.removeCallbacks(runnable);
    }

    public void cleanUp() {
        refresh.removeCallbacks(runnable);
        setImageBitmap(null);
    }

    /**
     * The null check covers setImageBitmap(null) from cleanUp.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        Drawable d = getDrawable();
        if (d!=null)
            d.setDither(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Swiping claims the whole gesture: the scroll view may not intercept, the detector sets
        // image in onScroll, and each MOVE renders it, so the detector must run first.
        if (imageSequence.isAllowSwiping()) {

            if (scrollview!=null) {
                scrollview.requestDisallowInterceptTouchEvent(true);
            }

            boolean ret = mGestureDetector.onTouchEvent(event);

            switch (event.getAction()&MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (!analyticsSend) {
                        analyticsSend = true;
                    }

                    renderImageSequence();

                    break;
            }

            return ret;
        }
        else if (imageSequence.isAutoPlay() && imageSequence.isTapPlayPause()) {
            return mGestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void renderImageSequence() {

        if (image != previousImage) {

            previousImage = image;

            // File names pad the index to three digits, so 7 gives basepath_007.format, 42 gives
            // 042 and 123 stays 123.
            String imageString = "";
            if (image < 10) {
                imageString = "00" + image;
            } else if (image < 100) {
                imageString = "0" + image;
            } else {
                imageString = "" + image;
            }

            try {
                File image = TWXFileLocator.getPathForUrl(imageSequence.getBasepath() + "_" + imageString + "." + imageSequence.getFormat(), twxDetailPageArticle.articleFile);
                // The decoded frame is left in bBitmap rather than returned.
                loadImageFromSD(false, image);
                setImageBitmap(bBitmap);
            } catch (Exception e) {
                TWXLogger.error(e.toString());
            }
        }
    }

    /**
     * Null until the first frame is decoded; afterwards its inBitmap points at bBitmap so later
     * frames can reuse that pixel buffer.
     */
    private BitmapFactory.Options mBitmapOptions = null;
    private Bitmap bBitmap;

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here keeps the detector tracking the gesture, which it needs to
            // report scrolls and confirmed taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!imageSequence.isTapPlayPause()) {
                return super.onSingleTapConfirmed(e);
            }
            if (autoplayTriggered) {
                stopAutoPlay();
            } else {
                runAutoPlay();
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Only while autoplay is off. For W 1000 and 10 frames, step is 100 and end 999, so
            // totalX 250 maps to frame 2.
            if (!imageSequence.isAutoPlay()) {

                int step = (int) imageSequence.getW() / imageSequence.getCount();
                int end = imageSequence.getCount() * step-1;

                if (imageSequence.isReverse()) {
                    // distanceX is positive when the finger moves left, so in reverse the same
                    // drag moves the index the other way.
                    distanceX *= -1;
                }

                if (imageSequence.isLoop()) {
                    if ( totalX + distanceX > end) {
                        totalX = 0;
                    } else if ( totalX + distanceX < 0) {
                        totalX = end;
                    } else {
                        totalX += distanceX;
                    }
                } else {
                    if ( totalX + distanceX > end) {
                        totalX = end;
                    } else if ( totalX + distanceX < 0) {
                        totalX = 0;
                    } else {
                        totalX += distanceX;
                    }
                }

                image = (int) (totalX / step);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void loadImageFromAssets(boolean avoidInBitmap, InputStream is)
    {
        // Tries to decode into the previous bitmap; if the decoder rejects it with
        // IllegalArgumentException, it retries along the path that allocates a new buffer.
        if(mBitmapOptions != null && !avoidInBitmap)
        {
            mBitmapOptions.inBitmap = bBitmap;
            try {
                bBitmap = BitmapFactory.decodeStream(is, null, mBitmapOptions);
            } catch (IllegalArgumentException ie) {
                loadImageFromAssets(true, is);
            }
        }
        else
        {
            // Reads only the dimensions, allocates an ARGB_8888 bitmap of that size, then decodes
            // the pixels into it at full resolution through inBitmap.
            mBitmapOptions = new BitmapFactory.Options();
            mBitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, mBitmapOptions);
            bBitmap = Bitmap.createBitmap(mBitmapOptions.outWidth, mBitmapOptions.outHeight, Bitmap.Config.ARGB_8888);
            mBitmapOptions.inJustDecodeBounds = false;
            mBitmapOptions.inBitmap = bBitmap;
            mBitmapOptions.inSampleSize = 1;
            mBitmapOptions.inScaled = false;
            mBitmapOptions.inPurgeable = true;

            BitmapFactory.decodeStream(is, null, mBitmapOptions);
        }
    }

    private void loadImageFromSD(boolean avoidInBitmap, File imgFile)
    {
        try
        {
            // Same reuse-then-fallback scheme as loadImageFromAssets, except each pass reopens the
            // file, so the bounds read and the pixel read are separate.
            if(mBitmapOptions != null && !avoidInBitmap)
            {
                mBitmapOptions.inBitmap = bBitmap;
                try {
                    bBitmap = decodeFile(imgFile);
                } catch (IllegalArgumentException ie) {
                    loadImageFromSD(true, imgFile);
                }
            }
            else
            {
                mBitmapOptions = new BitmapFactory.Options();
                mBitmapOptions.inJustDecodeBounds = true;
                decodeFile(imgFile);
                bBitmap = Bitmap.createBitmap(mBitmapOptions.outWidth, mBitmapOptions.outHeight, Bitmap.Config.ARGB_8888);
                mBitmapOptions.inJustDecodeBounds = false;
                mBitmapOptions.inBitmap = bBitmap;
                mBitmapOptions.inSampleSize = 1;
                mBitmapOptions.inScaled = false;
                mBitmapOptions.inPurgeable = true;

                decodeFile(imgFile);
            }
        }
        catch(Exception ex)
        {
            TWXLogger.error("loadImageFromSD " + ex.toString());
        }
    }

    private Bitmap decodeFile(File imgFile) throws IOException
    {
        // A new stream per call, closed even when decoding throws; decoding follows whatever
        // mBitmapOptions holds at that moment.
        FileInputStream fis = new FileInputStream(imgFile);
        try {
            return BitmapFactory.decodeStream(fis, null, mBitmapOptions);
        } finally {
            fis.close();
        }
    }
}
