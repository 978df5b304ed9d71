/*
 * Shows a two-state image button: the normal image at first, and each toggle call swaps between
 * the normal and click images, choosing by the model's visibility flag and then flipping that
 * flag. PDF images are rendered by Picasso at the button's scaled size, while other images go
 * through TWXDrawableLoadImageWorkerTask with the unscaled size. When the reader settings show
 * interactive elements, a translucent magenta background marks the button's area.
 */
package com.allalin.twixlreader.views.detail.article.uibase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.bitmap.TWXDrawableLoadImageWorkerTask;
import com.allalin.twixlreader.views.detail.article.model.TWXButton;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;

@SuppressLint("NewApi")
public class TWXUIButton extends AppCompatImageView {
	final Context mContext;
	private final TWXButton mButton;
	private final TWXDetailPageArticle mDetailPage;
    private File normalFile;
    private File clickFile;
	
	@SuppressWarnings("deprecation")
	public TWXUIButton(Context context, TWXButton twxButton, TWXDetailPageArticle detailPage) {
		super(context);

		mContext = context;
		mButton = twxButton;
		mDetailPage = detailPage;
		
		// The model is reset before toggle first reads its visibility flag.
		mButton.reset();

        setLayerType(View.LAYER_TYPE_NONE, null);

		// Alpha 125 of 255 makes the marker roughly half transparent, so the image stays visible
		// through it.
		if(TWXReaderSettings.showInteractiveElements(context))
			setBackgroundColor(Color.argb(125, 255, 0, 255));
		
		if(!mButton.getNormal().equals("")){
			// PDF images are rendered through Picasso with "?page=0", resized to the scaled button
			// size. clickFile is set here, and toggle's PDF branch for the click image sets it
			// too before using it.
			if(mButton.getNormal().endsWith(".pdf")){


                normalFile = TWXFileLocator.getPathForUrl(mButton.getNormal(), detailPage.articleFile);
                clickFile = TWXFileLocator.getPathForUrl(mButton.getClick(), detailPage.articleFile);

                Picasso.get()
                    .load(normalFile.getPath() + "?page=0")
                    .resize(twxButton.getScaledW(mDetailPage.scale), twxButton.getScaledH(mDetailPage.scale))
                    .centerInside()
                    .into(this);


			} else {
				// Non-PDF images get the raw model width and height; the task receives the
				// scale-independent size, unlike the Picasso path.
				new TWXDrawableLoadImageWorkerTask(mDetailPage, TWXUIButton.this, 0, mButton.getW(), mButton.getH(), true).execute(mButton.getNormal());
			}
		}
		
		// The tag is the normal image path and stays unset for buttons without a normal image.
		if(!mButton.getNormal().equals(""))
			setTag(mButton.getNormal());		
	}

    public void toggle() {
        // Toggling needs both images; a missing click or normal image leaves the button unchanged.
        if (mButton == null || mButton.getClick() == null || mButton.getClick().equals("") || mButton.getNormal().equals("")) {
            return;
        }

        // Loads the image that is not currently shown; the model flag is flipped only at the end,
        // so the next call loads the other one.
        if (mButton.normalIsVisible()) {
            if (mButton.getClick().endsWith(".pdf")) {
                clickFile = TWXFileLocator.getPathForUrl(mButton.getClick(), mDetailPage.articleFile);
                Picasso.get()
                    .load(clickFile.getPath() + "?page=0")
                    .resize(mButton.getScaledW(mDetailPage.scale), mButton.getScaledH(mDetailPage.scale))
                    .centerInside()
                    .into(this);
            } else {
                new TWXDrawableLoadImageWorkerTask(mDetailPage, TWXUIButton.this, 0, mButton.getW(), mButton.getH(), true).execute(mButton.getClick());
            }
        } else {
            if (mButton.getNormal().endsWith(".pdf")) {
                // normalFile was set in the constructor under the same condition, a non-empty
                // normal path ending in .pdf, which the guard above ensures.
                Picasso.get()
                    .load(normalFile.getPath() + "?page=0")
                    .resize(mButton.getScaledW(mDetailPage.scale), mButton.getScaledH(mDetailPage.scale))
                    .centerInside()
                    .into(this);
            } else {
                new TWXDrawableLoadImageWorkerTask(mDetailPage, TWXUIButton.this, 0, mButton.getW(), mButton.getH(), true).execute(mButton.getNormal());
            }
        }

        // Flips right after the load is requested; the image itself arrives asynchronously.
        mButton.toggle();
    }
}
