/*
 * Loads one article page as a bitmap into this image view through Picasso, from a local file
 * resolved for the page's full-size asset. render() starts an asynchronous load unless an earlier
 * load succeeded. Its success branch, its error branch and its already-loaded branch all report to
 * the optional ArticleLoadingListener, so a caller can wait for that notice before going on.
 * reset() clears the picture and cancels any pending request, so the next render() fetches the
 * page again.
 */
package com.allalin.twixlreader.views.detail.article.uibase.articlescroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;

public class TWXPageImageView extends AppCompatImageView {

    /**
     * Set only by a successful load and cleared by reset() or by a failed load; while it is true,
     * render() skips the request and only notifies the listener.
     */
    public boolean imageLoaded = false;

    private TWXPage page;

    private ImageView mImageView;

    private TWXDetailPageArticle twxDetailPageArticle;

    public TWXPageImageView(Context context, TWXPage page, TWXDetailPageArticle twxDetailPageArticle) {
        super(context);
        this.page = page;
        // The view draws without an offscreen hardware or software layer.
        setLayerType(View.LAYER_TYPE_NONE, null);
        // Holds a reference to this same view, which is used as the Picasso target when requests
        // are cancelled and when the image is cleared.
        this.mImageView = this;
        this.twxDetailPageArticle = twxDetailPageArticle;
    }

    public void render(final ArticleLoadingListener articleLoadingListener) {
        if (!imageLoaded) {
            File uri = TWXFileLocator.getPathForUrl(this.page.getFull(twxDetailPageArticle.publicationsettings.getPublicationXml()), twxDetailPageArticle.articleFile);
            // Any request still pending for this view is cancelled before a new one starts, so an
            // older load cannot land on top of the newer one.
            Picasso.get().cancelRequest(mImageView);
            // Page numbers are one-based strings, while the index placed in the URI is zero-based,
            // so page "3" is requested as "2".
            String pdfPageIndex = Integer.toString(Integer.parseInt(this.page.getNumber()) - 1);
            // Paths containing ".pdf" are loaded with the page index added as a query parameter
            // and decoded as RGB_565, which uses two bytes per pixel and has no alpha; other files
            // are loaded as they are.
            if (uri.getPath().contains(".pdf")) {
                Picasso
                        .get()
                        .load(uri + "?page=" + pdfPageIndex)
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .centerInside()
                        .into(this, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageLoaded = true;
                                if (articleLoadingListener != null) {
                                    articleLoadingListener.articleLoaded();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failure still notifies the listener, and imageLoaded stays
                                // false so that the next render() tries the load again.
                                imageLoaded = false;
                                if (articleLoadingListener != null) {
                                    articleLoadingListener.articleLoaded();
                                }
                            }
                        });
            } else {
                Picasso
                        .get()
                        .load(uri)
                        .fit()
                        .centerInside()
                        .into(this, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageLoaded = true;
                                if (articleLoadingListener != null) {
                                    articleLoadingListener.articleLoaded();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                imageLoaded = false;
                                if (articleLoadingListener != null) {
                                    articleLoadingListener.articleLoaded();
                                }
                            }
                        });
            }
        } else {
            // Already loaded: there is nothing to fetch, so the listener is told straight away.
            if (articleLoadingListener != null) {
                articleLoadingListener.articleLoaded();
            }
        }
    }

    public TWXPage getPage() {
        return page;
    }

    /**
     * Clears both the bitmap and the drawable, marks the page as not loaded and cancels any
     * request in flight, so a late result cannot fill the view again or fire its callback.
     */
    public void reset() {
        mImageView.setImageBitmap(null);
        mImageView.setImageDrawable(null);
        imageLoaded = false;
        Picasso.get().cancelRequest(mImageView);
    }

    /**
     * Called when a render() call finishes, whether the image loaded, failed or was already
     * present.
     */
    public interface ArticleLoadingListener {
        void articleLoaded();
    }

}
