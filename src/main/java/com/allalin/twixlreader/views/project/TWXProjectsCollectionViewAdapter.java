/*
 * Builds and fills the rows of a project list in a RecyclerView, with the layout fixed once by the
 * isTablet flag: a square grid cell with a centred logo above two centred text lines, or a
 * full-width 64-unit row with a small logo at the left, two text lines beside it and a bottom
 * divider. onCreateViewHolder assembles the views in code and gives them ids, MyViewHolder finds
 * them by those ids, and onBindViewHolder writes a project's name, summary, logo and opacity into
 * them. The list and the opacity flag are read at each bind, so a swap through updateProjects only
 * affects rows bound afterwards.
 */
package com.allalin.twixlreader.views.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.categories.TWXString;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.pojo.TWXProjectPojo;
import com.allalin.twixlreader.views.base.TWXBoldLabel;
import com.allalin.twixlreader.views.base.TWXBorderView;
import com.allalin.twixlreader.views.base.TWXLabel;

import java.util.ArrayList;

public final class TWXProjectsCollectionViewAdapter extends RecyclerView.Adapter<TWXProjectsCollectionViewAdapter.MyViewHolder> {

    final Context context;
    private final boolean isTablet;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<TWXProjectPojo> projects;
    /**
     * When true, rows of non-favourite projects are dimmed at bind time; when false every row is
     * fully opaque.
     */
    private boolean changeOpacityWithFavorite;

    public TWXProjectsCollectionViewAdapter(ArrayList<TWXProjectPojo> projects, Context context, boolean isTablet, boolean changeOpacityWithFavorite) {
        this.projects = projects;
        this.context = context;
        this.isTablet = isTablet;
        this.changeOpacityWithFavorite = changeOpacityWithFavorite;
    }

    /**
     * Only replaces the reference and flag; nothing here notifies the RecyclerView, so rows
     * already on screen keep their content until they are rebound.
     */
    public void updateProjects(ArrayList<TWXProjectPojo> projects, boolean changeOpacityWithFavorite) {
        this.changeOpacityWithFavorite = changeOpacityWithFavorite;
        this.projects = projects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tablet cells are squares a quarter of the portrait width, so four fit across; phone rows
        // span the full width and are 64 scaled units tall.
        RelativeLayout layout = new RelativeLayout(context);
        if (isTablet)
            layout.setLayoutParams(new RelativeLayout.LayoutParams(TWXDeviceKit.getScreenWidthPortrait(context) / 4, TWXDeviceKit.getScreenWidthPortrait(context) / 4));
        else
            layout.setLayoutParams(new RelativeLayout.LayoutParams(TWXDeviceKit.getScreenWidthPortrait(context), TWXPixelKit.scaledPixel(64, context)));

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.my_image_view);
        // With a scaled width W, the logo is W/4-16 wide, leaving 8 on each side with its left
        // margin, and runs from 32 down to W/4-80; for W = 800 the cell is 200 and the logo 184 by
        // 88, ending at 120.
        if (isTablet) {
            RelativeLayout.LayoutParams layoutParams = TWXPixelKit.layoutWithScaledSize(TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 16, TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 112, context);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            TWXPixelKit.setScaledMargins(layoutParams, 8, 32, 0, 0, context);
            imageView.setLayoutParams(layoutParams);

        } else {
            // A 48 by 48 logo at offset 8,8 occupies 8 to 56 of the 64-unit row.
            RelativeLayout.LayoutParams layoutParams = TWXPixelKit.layoutWithScaledSize(48, 48, context);
            TWXPixelKit.setScaledMargins(layoutParams, 8, 8, 0, 0, context);
            imageView.setLayoutParams(layoutParams);
        }

        TWXBoldLabel boldLabel = new TWXBoldLabel(context, "");
        boldLabel.setId(R.id.my_title);
        boldLabel.setMaxLines(1);
        boldLabel.setSingleLine(true);
        boldLabel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        boldLabel.setGravity(Gravity.CENTER);
        if (isTablet) {
            RelativeLayout.LayoutParams layoutParamsBoldLabel = new RelativeLayout.LayoutParams(-1, -2);
            // Top margin W/4-56 puts the title under the logo: with W = 800 the logo ends at 120,
            // the title starts at 144 and the subtitle at 168.
            TWXPixelKit.setScaledMargins(layoutParamsBoldLabel, 8, TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 56, 8, 0, context);
            layoutParamsBoldLabel.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boldLabel.setLayoutParams(layoutParamsBoldLabel);

        } else {
            boldLabel.setGravity(Gravity.START);
            RelativeLayout.LayoutParams layoutParamsBoldLabel = new RelativeLayout.LayoutParams(-1, -2);
            // Left margin 72 clears the 8 margin plus 48 logo with 16 to spare; title at 12 from
            // the top, subtitle at 32.
            TWXPixelKit.setScaledMargins(layoutParamsBoldLabel, 72, 8 * 1.5f, 0, 0, context);
            boldLabel.setLayoutParams(layoutParamsBoldLabel);
        }
        TWXLabel textViewSubtitle = new TWXLabel(context, "");
        textViewSubtitle.setId(R.id.my_subtitle);
        textViewSubtitle.setTextSize(TWXFontKit.scaledFontSize(0.9f));
        textViewSubtitle.setTextColor(-7829368);
        textViewSubtitle.setMaxLines(1);
        textViewSubtitle.setSingleLine(true);
        textViewSubtitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textViewSubtitle.setGravity(Gravity.CENTER);
        if (isTablet) {
            RelativeLayout.LayoutParams layoutParamsTextViewSubtitle = new RelativeLayout.LayoutParams(-1, -2);
            TWXPixelKit.setScaledMargins(layoutParamsTextViewSubtitle, 8, TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 32, 8, 0, context);
            layoutParamsTextViewSubtitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewSubtitle.setLayoutParams(layoutParamsTextViewSubtitle);

        } else {
            textViewSubtitle.setGravity(Gravity.START);
            RelativeLayout.LayoutParams layoutParamsTextViewSubtitle = new RelativeLayout.LayoutParams(-1, -2);
            TWXPixelKit.setScaledMargins(layoutParamsTextViewSubtitle, 72, 32, 0, 0, context);
            textViewSubtitle.setLayoutParams(layoutParamsTextViewSubtitle);
        }
        layout.addView(imageView);
        layout.addView(boldLabel);
        layout.addView(textViewSubtitle);

        // Only phone rows get the divider, a 1-unit strip whose top margin of 63 makes it the last
        // unit of the 64-unit row.
        if (!isTablet) {
            TWXBorderView borderView = new TWXBorderView(context);
            borderView.setBackgroundColor(TWXColorKit.parseColor("EEEEEE"));
            RelativeLayout.LayoutParams layoutParamsTextView = TWXPixelKit.layoutWithScaledSize(TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context), 1, context);
            TWXPixelKit.setScaledMargins(layoutParamsTextView, 0, 63, 0, 0, context);
            borderView.setLayoutParams(layoutParamsTextView);
            layout.addView(borderView);
        }

        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            TWXProjectPojo project = projects.get(position);
            holder.title.setText(project.getName());
            holder.subtitle.setText(project.getSummary());
            String logoUrl = project.getLogoUrl();
            // A size parameter already in the URL is kept; otherwise the larger of the image
            // view's layout width and height is requested, so params of 184 by 88 give size=184.
            if (!TWXString.hasQueryParameter(logoUrl, "size")) {
                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                logoUrl = TWXString.addQueryParameter(logoUrl, "size", Math.max(layoutParams.width, layoutParams.height));
            }
            // fit() resizes to the measured view size and centerInside keeps the whole logo
            // visible without cropping.
            Picasso.get().load(logoUrl).fit().centerInside().into(holder.imageView);

            if(changeOpacityWithFavorite) {
                if (!project.getFavourite())
                    holder.view.setAlpha(0.3f);
                else
                    holder.view.setAlpha(1f);
            }else {
                // Alpha is set in every branch because holders are recycled; a holder dimmed to
                // 0.3 for one project would otherwise stay dimmed when rebound to another.
                holder.view.setAlpha(1f);
            }
        } catch (Exception e) {
            // Any failure while binding, such as a position past the end of a swapped list, is
            // only logged; the holder then keeps what it last displayed.
            TWXLogger.error(e);
        }
    }

    @Override
    public int getItemCount() {
        return (null != projects ? projects.size() : 0);
    }

    /**
     * Holds the root view, whose alpha binding changes, and the three children found by the ids
     * set in onCreateViewHolder; if those ids diverge the fields come back null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TWXBoldLabel title;
        public final TWXLabel subtitle;
        public final ImageView imageView;
        public final View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            this.title = (TWXBoldLabel) view.findViewById(R.id.my_title);
            this.subtitle = (TWXLabel) view.findViewById(R.id.my_subtitle);
            this.imageView = (ImageView) view.findViewById(R.id.my_image_view);
        }


    }
}
