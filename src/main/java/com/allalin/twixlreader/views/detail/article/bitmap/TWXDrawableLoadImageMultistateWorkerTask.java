/*
 * Loads an image off the UI thread and shows it in a multistate flipper's image view.
 * doInBackground passes the URL and the article's file to TWXFile.loadImage. onPostExecute then
 * sets the drawable on the view and calls the flipper's postExecute with this task's state type.
 * The view and flipper are held weakly, so a discarded view is not kept alive while loading runs.
 */
package com.allalin.twixlreader.views.detail.article.bitmap;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.util.TWXFile;

import java.lang.ref.WeakReference;

public class TWXDrawableLoadImageMultistateWorkerTask extends AsyncTask<String, Void, Drawable>
{
    /**
     * Weak references: either target may be collected before onPostExecute runs, so each is read
     * and checked for null before use.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final WeakReference<TWXMultistateViewFlipper> flipperReference;
    private final String type;
    private final TWXDetailPageArticle twxDetailPageArticle;

    public TWXDrawableLoadImageMultistateWorkerTask(TWXDetailPageArticle twxDetailPageArticle, ImageView imageView, final int page, final double width, final double height, final boolean solidBackground, final TWXMultistateViewFlipper flipper, final String type)
    {
        imageViewReference = new WeakReference<>(imageView);
        flipperReference = new  WeakReference<>(flipper);
        this.type = type;
        this.twxDetailPageArticle = twxDetailPageArticle;
    }

    @Override
    protected Drawable doInBackground(String... params)
    {
        String url = params[0];
        // An empty URL skips loading and returns null, which onPostExecute treats as nothing to
        // show.
        if(!url.equals(""))
        {
            return TWXFile.loadImage(url, twxDetailPageArticle.articleFile);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Drawable drawable)
    {
        if(imageViewReference.get() != null && drawable != null)
        {
            // The referent is read again into a local because it can be cleared between the check
            // above and this read; only this local is used.
            ImageView imageView = imageViewReference.get();
            if (imageView != null)
            {
                imageView.setImageDrawable(drawable);

                // The flipper is notified only after a drawable was actually set; a null drawable
                // or a cleared view leaves it un-notified.
                if(flipperReference.get() != null)
                {
                    flipperReference.get().postExecute(type);
                }
            }
        }
    }

}
