/*
 * Presents one tall page as a RecyclerView list of horizontal strips, so no single image has to
 * hold the whole page. Each strip is two thirds of the article height, except a shorter final
 * strip for any remainder. Picasso loads each strip from the page path with a start-y offset.
 * While it loads, a crop of the local thumbnail at the matching position serves as the
 * placeholder, or a transparent drawable when there is no thumbnail.
 */
package com.allalin.twixlreader.views.detail.article.uibase.longpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXPublication;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;

public class TWXLongpageAdapter extends RecyclerView.Adapter<TWXLongpageAdapter.MyViewHolder> {

	private int totalItems;
	private int splitHeight;
	private int lastVerticalHeight;
	private String path;
	private Bitmap tumbnail;
	private int pageWidth;
	private boolean isPdf;

	/**
	 * Later binds still work but get transparent placeholders.
	 */
	public void cleanUp() {
		tumbnail = null;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;
		public MyViewHolder(ImageView imgView) {
			super(imgView);
			imageView = imgView;
		}
	}

	public TWXLongpageAdapter(String path, TWXPublication twxPublication, TWXPage twxPage, TWXDetailPageArticle twxDetailPageArticle) {
		super();

		// Sizes are in scaled pixels: a page height of 2500 with article height 1500 gives
		// splitHeight 1000, two full strips and a 500-pixel remainder, so three items.
		this.pageWidth = (int)(twxPage.getWidth() * twxDetailPageArticle.scale);
		int pageHeight = (int)(twxPage.getHeight() * twxDetailPageArticle.scale);
		this.splitHeight = (int) (twxDetailPageArticle.height * 2.0/3.0);

		int fullSplits = pageHeight / splitHeight;
		this.lastVerticalHeight = pageHeight % splitHeight;

		int extraSplit = 0;
		if (lastVerticalHeight > 0) {
			extraSplit = 1;
		}
		int totalItems = fullSplits + extraSplit;

		this.path = path;
		this.totalItems = totalItems;

		this.isPdf = path.contains(".pdf");

		// The thumbnail sits beside the full page file, found by swapping its suffix for
		// _thumb1.jpg.
		File tumbnailPath;
		if (isPdf) {
			tumbnailPath = TWXFileLocator.getPathForUrl(twxPage.getFull(twxPublication.getPublicationXml()).replace("_full.pdf", "_thumb1.jpg"), twxDetailPageArticle.articleFile);
		} else {
			tumbnailPath = TWXFileLocator.getPathForUrl(twxPage.getFull(twxPublication.getPublicationXml()).replace("_full1.jpg", "_thumb1.jpg"), twxDetailPageArticle.articleFile);
		}

		if (tumbnailPath.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			int maxTextureSize = TWXDeviceKit.getMaxTextureSize();
			// The thumbnail is decoded at half size when the scaled page exceeds the maximum
			// texture size; getSplitBitmap works from the thumbnail's actual dimensions.
			if ((twxPage.getHeight() * twxDetailPageArticle.scale) > maxTextureSize
					|| (twxPage.getWidth() * twxDetailPageArticle.scale) > maxTextureSize) {
				options.inSampleSize = 2;
			}
			tumbnail = BitmapFactory.decodeFile(tumbnailPath.getAbsolutePath(), options);
		}

	}

	@Override
	@NonNull
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		ImageView imgView = new ImageView(context);
		// Default size only; onBindViewHolder replaces these params per position, which is how the
		// last strip gets its shorter height.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(pageWidth, splitHeight);
		imgView.setLayoutParams(params);
		return new MyViewHolder(imgView);
	}

	/**
	 * Maps the strip into thumbnail pixels by the smaller ratio: a 200x500 thumbnail against a
	 * 1000x1000 strip gives ratios 0.2 and 0.5, so a 200x200 region is cut at y = 200 times
	 * position.
	 */
	private Drawable getSplitBitmap(Context context, int splitHeight, int newWidth, int position) {
		Resources res;
		Bitmap bitmap;
		if (tumbnail != null) {
			int tumbnailHeight = tumbnail.getHeight();
			int tumnailWidth = tumbnail.getWidth();
			int pageWidth = newWidth;
			double ratioX = tumnailWidth / (double) pageWidth;
			int pageHeight = splitHeight;
			double ratioY = tumbnailHeight / (double) pageHeight;
			double minRatio = Math.min(ratioX, ratioY);
			pageHeight = (int)(pageHeight * minRatio);
			pageWidth = (int)(pageWidth * minRatio);
			if (pageHeight > 0 && pageWidth > 0 && tumbnail != null) {
				res = context.getResources();
				// the vertical offset uses the regular split height, not the height of this split
				bitmap = Bitmap.createBitmap(tumbnail, 0, (int)(minRatio * this.splitHeight * position), pageWidth, pageHeight);
				return new BitmapDrawable(res, bitmap);
			}
		}
		return new ColorDrawable(Color.TRANSPARENT);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

		int newSplitHeight = (position == totalItems - 1 && lastVerticalHeight > 0) ? lastVerticalHeight : splitHeight;
		int newWidth = pageWidth;
		Drawable placeHolder = getSplitBitmap(holder.imageView.getContext(), newSplitHeight, newWidth, holder.getAdapterPosition());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(newWidth, newSplitHeight);
		holder.imageView.setLayoutParams(params);

		// Offsets always step by the full splitHeight, so in the example above item 2 requests
		// start-y=2000.
		String url = path + "?start-y=" + (splitHeight * holder.getAdapterPosition());

		// With both policies, Picasso neither reads nor fills its memory cache, so each bind loads
		// the strip again.
		RequestCreator builder = Picasso.get().load(url).config(Bitmap.Config.ARGB_8888)
				.placeholder(placeHolder)
				.resize(newWidth, newSplitHeight)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
		builder.into(holder.imageView);
	}

	@Override
	public int getItemCount() {
		return totalItems;
	}
}
