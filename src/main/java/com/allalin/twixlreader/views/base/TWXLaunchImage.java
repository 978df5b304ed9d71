/*
 * A full-screen image view that fills a RelativeLayout parent and loads the launch drawable
 * through Picasso over a black background.
 */
package com.allalin.twixlreader.views.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;

public final class TWXLaunchImage extends AppCompatImageView {

    public TWXLaunchImage(Context context) {
        super(context);
        // The fixed resource id lets other code find this view by id.
        setId(R.id.my_image_view);
        setBackgroundColor(Color.BLACK);
        // CENTER_CROP scales the image to cover the view and trims the overflow, so no black bars
        // remain once it loads.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Picasso.get().load(R.drawable.launch_image).into(this);
    }
}
