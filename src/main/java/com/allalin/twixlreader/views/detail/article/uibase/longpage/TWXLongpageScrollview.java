/*
 * Shows one tall page in a vertically scrolling view by stacking three layers in one
 * RelativeLayout: a decoded thumbnail, full-resolution horizontal strips loaded through Picasso,
 * and an interactive overlay. render() must run first. It decodes the thumbnail, starts
 * AsyncBitmapTask to build the strip views and load the first three, and renders the overlay. As
 * the scroll offset crosses the edges of a window of loaded strips, onScrollChanged moves that
 * window one strip per call, loading the strip that enters it and blanking the strips just outside
 * it. cleanup() releases every strip and resets the window so render() can build it again.
 */
package com.allalin.twixlreader.views.detail.article.uibase.longpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXPublication;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TWXLongpageScrollview extends ScrollView {
    // Data for Picasso implementation
    private List<ImageView> images = new ArrayList<>();
    private List<Boolean> imagesRendered = new ArrayList<>();
    /**
     * lowImage and highImage are labels that cycle through 1, 2 and 3. They only choose which
     * branch of onScrollChanged runs, and each branch does the same load and shift. pageWidth is
     * the scaled page width, set in onPostExecute.
     */
    private int lowImage = 1, highImage = 1, pageWidth;
    /**
     * 1-based window bounds: strips at indices lowImagePosition-1 through highImagePosition-1 are
     * the ones kept loaded. lowImageY and highImageY are the scroll offsets whose crossing shifts
     * the window, and maxImagePosition is the count of full strips.
     */
    private int lowImagePosition = 1, highImagePosition = 1, lowImageY, highImageY, maxImagePosition;
    /**
     * imageviewlatest holds the leftover strip shorter than SPLIT_HEIGHT. It is not in images, so
     * the scroll window never recycles it.
     */
    private ImageView imageviewlatest, thumbImageView;
    private Context context;
    private int SPLIT_HEIGHT;
    private File imageUrlFile;
    private TWXPage longpage;
    private TWXPublication twxPublication;
    private TWXDetailPageArticle twxDetailPageArticle;
    private TWXLongpageBackgroundContainer backgroundContainer;
    public TWXLongpageInteractiveContainer interactiveContainer;

    /**
     * scrollingToTop and scrollingToBottom are set by scrollToTop and scrollToBottom so that
     * strips passed over during the jump are not loaded. isRendered guards render, onScrollChanged
     * and cleanup.
     */
    private boolean scrollEnabled = true, scrollingToTop = false, scrollingToBottom = false, isRendered = false;

    public TWXLongpageScrollview(Context context, TWXPage longpage, TWXDetailPageArticle twxDetailPageArticle, TWXPublication twxPublication) {
        super(context);

        this.longpage = longpage;
        this.context = context;
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.twxPublication = twxPublication;

        this.thumbImageView = new ImageView(context);
        this.backgroundContainer = new TWXLongpageBackgroundContainer(context);
        this.interactiveContainer = new TWXLongpageInteractiveContainer(context, longpage, this, twxDetailPageArticle);
        this.interactiveContainer.setTag("longpage");

        RelativeLayout container = new RelativeLayout(context);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);

        // Strip height in scaled pixels, truncated to an int: an article height of 1000 gives 666.
        this.SPLIT_HEIGHT = (int) (twxDetailPageArticle.height  * 2d / 3d);

        // Offsets are rounded and applied as equal margins on both sides, so the view's size is
        // the article size less twice each offset; a width of 1024 with offsetX 12 gives 1000.
        int offsetX = (int) Math.round(twxDetailPageArticle.offsetX);
        int offsetY = (int) Math.round(twxDetailPageArticle.offsetY);
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(
                (int)twxDetailPageArticle.width  - (offsetX * 2),
                (int)twxDetailPageArticle.height   - (offsetY * 2)
        );
        scrollLayoutParams.setMargins(offsetX, offsetY, offsetX, offsetY);
        this.setLayoutParams(scrollLayoutParams);

        // Content height is the scaled page height. All three layers share this size, so overlay
        // coordinates line up with the strips.
        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(
                (int)twxDetailPageArticle.width  - (offsetX * 2),
                (int) Math.round(longpage.getHeight() * twxDetailPageArticle.scale)
        );

        // Add order sets stacking: thumbnail at the bottom, strips above it, interactive content
        // on top.
        container.addView(this.thumbImageView, containerLayout);
        container.addView(this.backgroundContainer, containerLayout);
        container.addView(this.interactiveContainer, containerLayout);
        this.addView(container, containerLayout);

        this.setBackgroundColor(0);

        // A touch listener runs before onTouchEvent, so taps still reach the detector while
        // scrolling is disabled.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureListener());
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    public boolean isScrollEnabled() { return this.scrollEnabled; }
    public void setScrollEnabled(boolean scrollEnabled) { this.scrollEnabled = scrollEnabled; }

    /**
     * With scrolling disabled the event is reported unhandled and super is skipped, so no drag or
     * fling starts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) { return this.scrollEnabled && super.onTouchEvent(ev); }

    /**
     * Never intercepts, so touches over children reach them first; the view scrolls only from
     * sequences that arrive at its own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    // Startup
    public void render() {
        // Runs once until cleanup clears the flag. The flag is set before the async task starts,
        // so a repeated call during loading does not start a second task.
        if (!isRendered) {
            isRendered = true;

            // The thumbnail path comes from the full-page name with "_full.pdf" replaced by
            // "_thumb1.jpg", resolved against the article file. If that file is missing, the
            // bottom layer stays empty.
            File thumbImage = TWXFileLocator.getPathForUrl(
                    this.longpage.getFull(this.twxPublication.getPublicationXml()).replace("_full.pdf", "_thumb1.jpg"),
                    twxDetailPageArticle.articleFile
            );

            if (thumbImage.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();

                // If the scaled page exceeds the device's max texture size on either axis, the
                // thumbnail is decoded at half width and half height.
                int maxSize = TWXDeviceKit.getMaxTextureSize();
                if (longpage.getHeight() * twxDetailPageArticle.scale > maxSize || longpage.getWidth() * twxDetailPageArticle.scale > maxSize) {
                    options.inSampleSize = 2;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(thumbImage.getAbsolutePath(), options);
                this.thumbImageView.setImageBitmap(bitmap);
            }

            // Until onPostExecute runs, the lists are empty and maxImagePosition is 0, so
            // onScrollChanged neither shifts the window nor clears any strip.
            new TWXLongpageScrollview.AsyncBitmapTask().execute();

            this.interactiveContainer.render();
        }
    }

    public void runAutoPlay(boolean force) {
        this.interactiveContainer.runAutoPlay(force);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (isRendered) {
            // Upward scroll: once t goes above lowImageY while strips remain above the window,
            // load the strip just above it (index lowImagePosition-2) and move the window and both
            // thresholds up one strip. Each call moves at most one strip, so a long jump is
            // followed over several scroll events.
            if (t - oldt < 0) {
                if(lowImagePosition > 1 && t < lowImageY) {
                    // The three branches differ only in the new labels: highImage goes 1 to 3, 2
                    // to 1 and 3 to 2.
                    if (highImage == 1) {
                        boolean shouldRenderLowImage = true;
                        // During scrollToTop, loading is skipped while lowImagePosition is above
                        // 4, so only strips near the top are fetched. The flag clears on the step
                        // that starts at position 2, the last upward step.
                        if (scrollingToTop) {
                            if (lowImagePosition > 4) {
                                shouldRenderLowImage = false;
                            }
                            if (lowImagePosition == 2) {
                                scrollingToTop = false;
                            }
                        }
                        if (shouldRenderLowImage) {
                            // start-y is the strip's index times SPLIT_HEIGHT, the same value as
                            // its top margin; index 2 with a 600 strip gives start-y=1200. The
                            // bitmap is decoded as RGB_565 and resized to the strip's box.
                            if (!imagesRendered.get(lowImagePosition - 2)) {
                                imagesRendered.set(lowImagePosition - 2, true);
                                ImageView imageView = images.get(lowImagePosition - 2);
                                Picasso.get()
                                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * (lowImagePosition - 2)))
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(pageWidth, SPLIT_HEIGHT)
                                        .into(imageView);
                            }
                        }
                        // Example with SPLIT_HEIGHT 600, window 2..4 and thresholds 600/1200:
                        // scrolling above 600 loads index 0, giving window 1..3 with thresholds
                        // 0/600.
                        highImage = 3;
                        lowImage = 1;
                        lowImagePosition--;
                        highImagePosition--;
                        lowImageY -= SPLIT_HEIGHT;
                        highImageY -= SPLIT_HEIGHT;
                    } else if (highImage == 2) {
                        boolean shouldRenderLowImage = true;
                        if (scrollingToTop) {
                            if (lowImagePosition > 4) {
                                shouldRenderLowImage = false;
                            }
                            if (lowImagePosition == 2) {
                                scrollingToTop = false;
                            }
                        }
                        if (shouldRenderLowImage) {
                            if (!imagesRendered.get(lowImagePosition - 2)) {
                                imagesRendered.set(lowImagePosition - 2, true);
                                ImageView imageView = images.get(lowImagePosition - 2);
                                Picasso.get()
                                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * (lowImagePosition - 2)))
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(pageWidth, SPLIT_HEIGHT)
                                        .into(imageView);
                            }
                        }
                        highImage = 1;
                        lowImage = 2;
                        lowImagePosition--;
                        highImagePosition--;
                        lowImageY -= SPLIT_HEIGHT;
                        highImageY -= SPLIT_HEIGHT;
                    } else if (highImage == 3) {
                        boolean shouldRenderLowImage = true;
                        if (scrollingToTop) {
                            if (lowImagePosition > 4) {
                                shouldRenderLowImage = false;
                            }
                            if (lowImagePosition == 2) {
                                scrollingToTop = false;
                            }
                        }
                        if (shouldRenderLowImage) {
                            if (!imagesRendered.get(lowImagePosition - 2)) {
                                imagesRendered.set(lowImagePosition - 2, true);
                                ImageView imageView = images.get(lowImagePosition - 2);
                                Picasso.get()
                                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * (lowImagePosition - 2)))
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(pageWidth, SPLIT_HEIGHT)
                                        .into(imageView);
                            }
                        }
                        highImage = 2;
                        lowImage = 3;
                        lowImagePosition--;
                        highImagePosition--;
                        lowImageY -= SPLIT_HEIGHT;
                        highImageY -= SPLIT_HEIGHT;
                    }
                }
            } else {
                // Downward scroll (zero change included): once t passes highImageY while full
                // strips remain below the window, load images[highImagePosition] and shift
                // everything down one strip. Example with SPLIT_HEIGHT 600: the initial window
                // 1..3 with highImageY 600 loads index 3 (start-y=1800) past offset 600, giving
                // window 2..4 with thresholds 600/1200.
                if((maxImagePosition > highImagePosition) && (t > highImageY)) {
                    if (lowImage == 1) {
                        boolean shouldRenderLowImage = true;
                        // During scrollToBottom, loading is skipped while more than 3 strips lie
                        // below highImagePosition. The flag clears on the step that starts at
                        // maxImagePosition-1, the last downward step.
                        if (scrollingToBottom) {
                            if ((maxImagePosition - highImagePosition) > 3) {
                                shouldRenderLowImage = false;
                            }
                            if (highImagePosition == (maxImagePosition - 1)) {
                                scrollingToBottom = false;
                            }
                        }
                        if (shouldRenderLowImage) {
                            if (!imagesRendered.get(highImagePosition)) {
                                imagesRendered.set(highImagePosition, true);
                                ImageView imageView = images.get(highImagePosition);
                                Picasso.get()
                                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * highImagePosition))
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(pageWidth, SPLIT_HEIGHT)
                                        .into(imageView);
                            }
                        }
                        // Labels rotate as in the upward branches: lowImage goes 1 to 2, 2 to 3
                        // and 3 to 1.
                        highImage = 1;
                        lowImage = 2;
                        lowImagePosition++;
                        highImagePosition++;
                        lowImageY += SPLIT_HEIGHT;
                        highImageY += SPLIT_HEIGHT;
                    } else if (lowImage == 2) {
                        boolean shouldRenderLowImage = true;
                        if (scrollingToBottom) {
                            if ((maxImagePosition - highImagePosition) > 3) {
                                shouldRenderLowImage = false;
                            }
                            if (highImagePosition == (maxImagePosition - 1)) {
                                scrollingToBottom = false;
                            }
                        }

                        if (shouldRenderLowImage) {
                            if (!imagesRendered.get(highImagePosition)) {
                                imagesRendered.set(highImagePosition, true);
                                ImageView imageView = images.get(highImagePosition);
                                Picasso.get()
                                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * highImagePosition))
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(pageWidth, SPLIT_HEIGHT)
                                        .into(imageView);
                            }
                        }

                        highImage = 2;
                        lowImage = 3;
                        lowImagePosition++;
                        highImagePosition++;
                        lowImageY += SPLIT_HEIGHT;
                        highImageY += SPLIT_HEIGHT;
                    } else if (lowImage == 3) {
                        boolean shouldRenderLowImage = true;
                        if (scrollingToBottom) {
                            if ((maxImagePosition - highImagePosition) > 3) {
                                shouldRenderLowImage = false;
                            }
                            if (highImagePosition == (maxImagePosition - 1)) {
                                scrollingToBottom = false;
                            }
                        }
                        if (shouldRenderLowImage) {
                            if (!imagesRendered.get(highImagePosition)) {
                                imagesRendered.set(highImagePosition, true);
                                ImageView imageView = images.get(highImagePosition);
                                Picasso.get()
                                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * highImagePosition))
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(pageWidth, SPLIT_HEIGHT)
                                        .into(imageView);
                            }
                        }

                        highImage = 3;
                        lowImage = 1;
                        lowImagePosition++;
                        highImagePosition++;
                        lowImageY += SPLIT_HEIGHT;
                        highImageY += SPLIT_HEIGHT;
                    }
                }
            }

            // Runs after every scroll event, whether or not the window moved. It blanks the strip
            // just above the window and the one just below it, cancelling any pending load and
            // clearing the flag so the strip can be requested again. This keeps bitmaps only in
            // and near the window.
            if(lowImagePosition -2 >= 0) {
                ImageView imageView = images.get(lowImagePosition - 2);
                Picasso.get().cancelRequest(imageView);
                imagesRendered.set(lowImagePosition - 2, false);
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
            }

            if(highImagePosition < images.size()) {
                ImageView imageView = images.get(highImagePosition);
                Picasso.get().cancelRequest(imageView);
                imagesRendered.set(highImagePosition, false);
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
            }
        }
    }

    /**
     * The flag is set at once, but fullScroll is posted to a later UI pass; the flag limits strip
     * loading while the jump's scroll events arrive.
     */
    public void scrollToTop() {
        scrollingToTop = true;
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Same as scrollToTop, for the bottom edge.
     */
    public void scrollToBottom() {
        scrollingToBottom = true;
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    // Cleanup

    public void cleanup() {
        // Does nothing before render. Requests are cancelled before views are blanked and removed,
        // so a load that finishes later cannot fill a detached view. lowImageY and highImageY are
        // not reset here; the next onPostExecute sets them.
        if (isRendered) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null) {
                    Picasso.get().cancelRequest(images.get(i));
                    images.get(i).setImageBitmap(null);
                    backgroundContainer.removeView(images.get(i));
                }
            }
            images.clear();
            imagesRendered.clear();
            if (imageviewlatest != null) {
                Picasso.get().cancelRequest(imageviewlatest);
                imageviewlatest.setImageBitmap(null);
                backgroundContainer.removeView(imageviewlatest);
            }
            lowImage = 1;
            highImage = 1;
            lowImagePosition = 1;
            highImagePosition = 1;
            maxImagePosition = 0;
            this.cleanupInteractiveContent();

            isRendered = false;
        }
    }

    public void cleanupInteractiveContent() {
        this.interactiveContainer.cleanup();
    }

    public void stopAutoPlay() {
        this.interactiveContainer.stopAutoPlay();
    }

    // ASyncTask
    private class AsyncBitmapTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the UI thread and only resolves the full-page file. It stores the file in a
            // shared field that onPostExecute and onScrollChanged read afterwards.
            imageUrlFile = TWXFileLocator.getPathForUrl(longpage.getFull(twxPublication.getPublicationXml()), twxDetailPageArticle.articleFile);
            return "OK";
        }

        @Override
        protected void onPostExecute(String string) {
            // Runs on the UI thread. Example: a scaled height of 2000 with SPLIT_HEIGHT 600 gives
            // 3 full strips at tops 0, 600 and 1200, plus a 200 leftover at 1800.
            pageWidth = (int) (longpage.getWidth() * twxDetailPageArticle.scale);
            int pageHeight = (int) (longpage.getHeight() * twxDetailPageArticle.scale);

            // Integer division: a page shorter than one strip yields no full strips and is shown
            // only through the leftover view.
            int totalPages = pageHeight / SPLIT_HEIGHT;
            for (int i = 0; i < totalPages; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayerType(View.LAYER_TYPE_NONE, null);
                // FIT_XY stretches each decoded bitmap to fill exactly its strip box.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams imageviewLayout = new RelativeLayout.LayoutParams(pageWidth, SPLIT_HEIGHT);
                imageviewLayout.setMargins(0, i * SPLIT_HEIGHT, 0, 0);
                imageView.setLayoutParams(imageviewLayout);
                backgroundContainer.addView(imageView);

                images.add(imageView);
                imagesRendered.add(false);
            }
            double extraHeight = pageHeight % SPLIT_HEIGHT;

            // Initial window: lowImagePosition 1 with thresholds 0 and SPLIT_HEIGHT;
            // highImagePosition rises to the number of strips preloaded, up to 3.
            maxImagePosition = totalPages;
            lowImageY = 0;
            highImageY = SPLIT_HEIGHT;
            if(totalPages > 0) {
                imagesRendered.set(0, true);
                Picasso.get()
                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true")
                        .config(Bitmap.Config.RGB_565)
                        .resize(pageWidth, SPLIT_HEIGHT)
                        .into(images.get(0));
            }
            if(totalPages > 1){
                Picasso.get()
                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT))
                        .config(Bitmap.Config.RGB_565)
                        .resize(pageWidth, SPLIT_HEIGHT)
                        .into(images.get(1));
                highImage = 2;
                highImagePosition = 2;
            }
            if(totalPages > 2) {
                imagesRendered.set(2, true);
                Picasso.get()
                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * 2))
                        .config(Bitmap.Config.RGB_565)
                        .resize(pageWidth, SPLIT_HEIGHT)
                        .into(images.get(2));
                highImage = 3;
                highImagePosition = 3;
            }
            // The leftover strip is loaded once at offset totalPages * SPLIT_HEIGHT and resized to
            // the remaining height.
            if (extraHeight > 0) {
                imageviewlatest = new ImageView(context);
                Picasso.get()
                        .load(imageUrlFile.getPath() + "?handle_by_twixl=true&start-y=" + (SPLIT_HEIGHT * totalPages))
                        .config(Bitmap.Config.RGB_565)
                        .resize(pageWidth, (int) extraHeight)
                        .into(imageviewlatest);
                imageviewlatest.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams imageviewLayout = new RelativeLayout.LayoutParams(pageWidth, (int) extraHeight);
                imageviewLayout.setMargins(0, totalPages * SPLIT_HEIGHT, 0, 0);
                imageviewlatest.setLayoutParams(imageviewLayout);
                backgroundContainer.addView(imageviewlatest);
            }
        }
    }

    // GestureListener class / public tap check
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Converts the tap to article coordinates by adding the margins on both axes and the
            // current scroll offset to y.
            twxDetailPageArticle.tapCheck((double) e.getX() + twxDetailPageArticle.offsetX,(double) (e.getY() + getScrollY()) + twxDetailPageArticle.offsetY);
            return super.onSingleTapConfirmed(e);
        }

    }
}
