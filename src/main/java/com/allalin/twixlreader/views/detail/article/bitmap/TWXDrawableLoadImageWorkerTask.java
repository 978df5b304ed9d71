/*
 * Loads an image drawable on a background thread and sets it on an image view once finished.
 * doInBackground resolves the URL against the article's file through TWXFile.loadImage.
 * onPostExecute applies the result only if both the drawable and the weakly held view still exist.
 */
package com.allalin.twixlreader.views.detail.article.bitmap;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;

import java.lang.ref.WeakReference;

public class TWXDrawableLoadImageWorkerTask extends AsyncTask<String, Void, Drawable>
{
    private final WeakReference<ImageView> imageViewReference;
    private final TWXDetailPageArticle twxDetailPageArticle;

    /**
     * Only the view and the article are kept; the page, size and background arguments are not
     * stored.
     */
    public TWXDrawableLoadImageWorkerTask(TWXDetailPageArticle twxDetailPageArticle, ImageView imageView, final int page, final double width, final double height, final boolean solidBackground)
    {
        imageViewReference = new WeakReference<>(imageView);
        this.twxDetailPageArticle = twxDetailPageArticle;
    }

    @Override
    protected Drawable doInBackground(String... params)
    {
        String url = params[0];
        // An empty URL yields null without touching the file, so the view keeps whatever it showed
        // before.
        if(!url.equals(""))
        {
            return TWXFile.loadImage(url, twxDetailPageArticle.articleFile);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Drawable drawable)
    {
        if(imageViewReference != null && drawable != null)
        {
            ImageView imageView = imageViewReference.get();
            // The view may have been collected while loading ran; in that case the drawable is
            // dropped.
            if (imageView != null)
            {
                imageView.setImageDrawable(drawable);
            }
        }
    }

}
