package com.allalin.twixlreader.views.detail.article.uibase;

import android.annotation.SuppressLint;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;

@SuppressLint("ViewConstructor")
public class TWXCloseableUIView extends AppCompatImageView {
	final int FULLSCREEN_MARGIN = 10;
	/**
	 * Field initializers run after super(), so getResources is usable here and the size is set
	 * before the constructor body uses it.
	 */
	final int closeButtonDimension = this.getResources().getDimensionPixelSize(R.dimen.closeButtonDimension);

	public TWXCloseableUIView(TWXDetailPageArticle mDetailPage, int x, int y, int width, int height, int statusBarHeight) {
		super(mDetailPage.getContext());
		RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(closeButtonDimension, closeButtonDimension);
		setImageDrawable(mDetailPage.getContext().getResources().getDrawable(R.mipmap.webpopupclose));
		setTag("closeview");
		setOnClickListener(mDetailPage);

		// Option for popups filling the entire screen (height/width)
		int availableWidth = (int) ((mDetailPage.width - mDetailPage.offsetX) - width);
		int availableHeight = (int) ((mDetailPage.height - mDetailPage.offsetY) - height);

		if (availableWidth < closeButtonDimension && availableHeight < closeButtonDimension) {
			// Widget is as large as the screen, leave a margin and place the button in the top left
			closeButtonLayoutParams.setMargins(FULLSCREEN_MARGIN, statusBarHeight + FULLSCREEN_MARGIN, 0, 0);
		} else if (availableWidth < closeButtonDimension) {
			// Too large in width, place the button near the left edge, just above the widget
			closeButtonLayoutParams.setMargins((closeButtonDimension / 2), (int) (y + mDetailPage.offsetY) - closeButtonDimension, 0, 0);
		} else if (availableHeight < closeButtonDimension) {
			// Too large in height, place the button near the top edge, just left of the widget
			closeButtonLayoutParams.setMargins((int) (x + mDetailPage.offsetX) - closeButtonDimension, (closeButtonDimension / 2), 0, 0);
		} else {
			// Center the button on the top left corner of the widget
			closeButtonLayoutParams.setMargins((int) (x + mDetailPage.offsetX - (closeButtonDimension / 2)), (int) (y + mDetailPage.offsetY - (closeButtonDimension / 2)), 0, 0);
		}

		// The margins only take effect when this view is added to a RelativeLayout.
		setLayoutParams(closeButtonLayoutParams);
	}
}
