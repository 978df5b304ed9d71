/*
 * Builds and fills the rows of a project list in a RecyclerView, choosing once from the isTablet
 * flag between a square grid cell with a centred logo over two centred text lines and a full-width
 * 64-unit row with a small left logo, two text lines and a bottom divider. onCreateViewHolder
 * creates the views in code with fixed ids, MyViewHolder finds them by those ids, and
 * onBindViewHolder sets each project's name, summary and logo. The project list is read at each
 * bind, so replacing it through updateProjects only affects rows bound afterwards.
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

public final class TWXProjectsCollectionViewAdapter_ extends RecyclerView.Adapter<TWXProjectsCollectionViewAdapter_.MyViewHolder> {

    final Context context;
    private final boolean isTablet;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<TWXProjectPojo> projects;

    public TWXProjectsCollectionViewAdapter_(ArrayList<TWXProjectPojo> projects, Context context, boolean isTablet) {
        this.projects = projects;
        this.context = context;
        this.isTablet = isTablet;
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so visible rows keep
     * their content until rebound.
     */
    public void updateProjects(ArrayList<TWXProjectPojo> projects) {
        this.projects = projects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout layout = new RelativeLayout(context);
        // Tablet cells are squares a quarter of the portrait width, four across; phone rows are
        // full width and 64 scaled units tall.
        if (isTablet)
            layout.setLayoutParams(new RelativeLayout.LayoutParams(TWXDeviceKit.getScreenWidthPortrait(context) / 4, TWXDeviceKit.getScreenWidthPortrait(context) / 4));
        else
            layout.setLayoutParams(new RelativeLayout.LayoutParams(TWXDeviceKit.getScreenWidthPortrait(context), TWXPixelKit.scaledPixel(64, context)));

        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.my_image_view);
        if (isTablet) {
            // For a scaled width W the logo is W/4-16 wide, centred with 8 on each side, and runs
            // from 32 to W/4-80; with W = 800 that is 184 by 88, ending at 120.
            RelativeLayout.LayoutParams layoutParams = TWXPixelKit.layoutWithScaledSize(TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 16, TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 112, context);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            TWXPixelKit.setScaledMargins(layoutParams, 8, 32, 0, 0, context);
            imageView.setLayoutParams(layoutParams);

        } else {
            // A 48 by 48 logo at offset 8,8 fills 8 to 56 of the 64-unit row.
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
            // Top margin W/4-56 places the title below the logo, at 144 when W = 800, with the
            // subtitle following at 168.
            TWXPixelKit.setScaledMargins(layoutParamsBoldLabel, 8, TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context) / 4 - 56, 8, 0, context);
            layoutParamsBoldLabel.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boldLabel.setLayoutParams(layoutParamsBoldLabel);

        } else {
            // Replaces the centred gravity set above so phone text starts at the leading edge.
            boldLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParamsBoldLabel = new RelativeLayout.LayoutParams(-1, -2);
            // Left margin 72 clears the 8 margin and 48 logo with 16 to spare; the title starts 16
            // from the top and the subtitle at 40.
            TWXPixelKit.setScaledMargins(layoutParamsBoldLabel, 72, 16, 0, 0, context);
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
            textViewSubtitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParamsTextViewSubtitle = new RelativeLayout.LayoutParams(-1, -2);
            TWXPixelKit.setScaledMargins(layoutParamsTextViewSubtitle, 72, 40, 0, 0, context);
            textViewSubtitle.setLayoutParams(layoutParamsTextViewSubtitle);
        }
        layout.addView(imageView);
        layout.addView(boldLabel);
        layout.addView(textViewSubtitle);

        // Only phone rows get the divider, a 1-unit strip with top margin 63, so it fills the last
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
            // Every logo request carries size=256, independent of the image view's own dimensions,
            // and Picasso loads it without a resize step, so the view's own scaling decides how it
            // fits.
            String queryParameterWithSize = TWXString.addQueryParameter(logoUrl, "size", 256);
            Picasso.get().load(queryParameterWithSize).into(holder.imageView);

        } catch (Exception e) {
            // Any failure while binding, such as a position beyond a swapped list, is only logged
            // and the recycled holder keeps what it last showed.
            TWXLogger.error(e);
        }
    }

    @Override
    public int getItemCount() {
        return (null != projects ? projects.size() : 0);
    }

    /**
     * Caches the three children by the ids assigned in onCreateViewHolder; if those ids change on
     * one side only, these fields come back null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TWXBoldLabel title;
        public final TWXLabel subtitle;
        public final ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            this.title = (TWXBoldLabel) view.findViewById(R.id.my_title);
            this.subtitle = (TWXLabel) view.findViewById(R.id.my_subtitle);
            this.imageView = (ImageView) view.findViewById(R.id.my_image_view);
        }
    }
}
