/*
 * Renders one page of a locally stored file into an image view through Picasso rather than an
 * AsyncTask. execute maps the URL to a local path with TWXFileLocator and appends the page number
 * as a query. It then picks a bitmap config by transparency and resizes to the requested box. On
 * success or error, the weakly held multistate flipper is told that this state type finished.
 */
package com.allalin.twixlreader.views.detail.article.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;
import java.lang.ref.WeakReference;

public class TWXDrawableLoadPdfToImageMultistateWorkerTask
{
    private final WeakReference<ImageView> imageViewReference;
    private final double width;
    private final double height;
    private final int pageNumber;
    private final boolean transparency;
    private final WeakReference<TWXMultistateViewFlipper> flipperReference;
    private final String type;
    private final TWXDetailPageArticle twxDetailPageArticle;

    public TWXDrawableLoadPdfToImageMultistateWorkerTask(TWXDetailPageArticle twxDetailPageArticle, ImageView imageView, final int page, final double width, final double height, final boolean transparency, final TWXMultistateViewFlipper flipper, final String type)
    {
        imageViewReference = new WeakReference<>(imageView);
        this.twxDetailPageArticle = twxDetailPageArticle;
        this.pageNumber = page;
        this.width = width;
        this.height = height;
        this.transparency = transparency;
        this.flipperReference = new WeakReference<>(flipper);
        this.type = type;
    }

    /**
     * Takes varargs like AsyncTask.execute so callers can invoke it the same way; only url[0] is
     * used. Picasso's into must be called from the main thread.
     */
    public void execute(String... url)
    {
        File destination = TWXFileLocator.getPathForUrl(url[0], twxDetailPageArticle.articleFile);
        // For example, a local path /data/a.pdf and page 3 give the request string
        // /data/a.pdf?page=3.
        RequestCreator rq = Picasso.get().load(destination.getPath()+"?page="+ pageNumber);
        // ARGB_8888 keeps an alpha channel for transparent pages; RGB_565 has no alpha and uses
        // half the memory per pixel.
        if (transparency)
        {
            rq.config(Bitmap.Config.ARGB_8888);
        }
        else
        {
            rq.config(Bitmap.Config.RGB_565);
        }
        // The double sizes are truncated to int (e.g. 320.9 becomes 320); centerInside scales the
        // page to fit inside that box while keeping its aspect ratio.
        rq.resize((int)width, (int)height).centerInside().into(imageViewReference.get(), new Callback()
        {
            @Override
            public void onSuccess()
            {
                if(flipperReference.get() != null)
                {
                    flipperReference.get().postExecute(type);
                }
            }

            @Override
            public void onError(Exception e)
            {
                if(flipperReference.get() != null)
                {
                    flipperReference.get().postExecute(type);
                }
            }
        });
    }

}
