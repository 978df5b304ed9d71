/*
 * Hosts a web overlay on an article page: a full-page RelativeLayout with a tinted background
 * holding the overlay webview's layout and a close view at the action's scaled popup rectangle.
 * The constructor builds the progress dialog, sizes the popup, creates the webview, registers it
 * with the article page and turns paging off. cleanup() blanks the page when the overlay goes
 * away.
 */
package com.allalin.twixlreader.views.detail.article.uibase.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.TWXDetailScrollView;
import com.allalin.twixlreader.views.detail.article.model.TWXAction;
import com.allalin.twixlreader.views.detail.article.model.TWXWebviewer;
import com.allalin.twixlreader.views.detail.article.uibase.TWXCloseableUIView;
import com.allalin.twixlreader.views.detail.article.util.TWXUtil;

/**
 * Overlay view hosting a web overlay webview and its close view
 */
public class TWXUIWeboverlay extends RelativeLayout {

    final TWXTMWeboverlayWebview wv;
    final TWXCloseableUIView closeview;
    final ScrollView scrollview;

    public TWXUIWeboverlay(final Context context,
                           TWXDetailPageArticle detailPageArticle, TWXAction action,
                           boolean startPlaying, int topMargin) {
        super(context);

        this.scrollview = detailPageArticle.getScrollView();
        detailPageArticle.getResources();

        // Setup progress dialog for web links
        final ProgressDialog progressDialogWeboverlay = new ProgressDialog(
                context);

        progressDialogWeboverlay.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialogWeboverlay.setMessage(TWXTranslationKit.translate(context, R.string.loading));
        progressDialogWeboverlay.setCancelable(true);

        // Popup coordinates are scaled by the page scale and truncated; for example, a scale of
        // 0.5 and popup X of 1 give (int)0.5 = 0.
        int x = (int) (detailPageArticle.scale * action.getPopupX());
        int y = (int) (detailPageArticle.scale * action.getPopupY());
        int w = (int) (detailPageArticle.scale * action.getPopupW());
        int h = (int) (detailPageArticle.scale * action.getPopupH());

        // A popup at the origin fills the whole page, so the action's width and height are
        // ignored; an origin reached by truncation counts as well.
        if (x == 0 && y == 0) {
            w = (int) detailPageArticle.width;
            h = (int) detailPageArticle.height;
        }

        // Setup weboverlay close view
        this.closeview = new TWXCloseableUIView(detailPageArticle, x, y, w, h, 0);

        // The webview decides touch blocking from the action, not from this model.
        TWXWebviewer model = new TWXWebviewer();
        model.setUserInteractionAllowed(true);

        // Setup weboverlay webview
        this.wv = new TWXTMWeboverlayWebview(detailPageArticle
                .getContext(), detailPageArticle, model, action,
                progressDialogWeboverlay, closeview, detailPageArticle.mCustomViewContainer);

        // The article page keeps this reference, and the webview's hide() sets it back to null.
        detailPageArticle.mWeboverlay = this.wv;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) detailPageArticle.width,
                (int) detailPageArticle.height);

        params.setMargins(0, topMargin, 0, 0);

        // An empty colour string falls back to white at alpha 125 of 255; otherwise the action's
        // colour and opacity are combined.
        if (action.getBackgroundColor().equals("")) {
            // Default to semi-transparent white
            this.setBackgroundColor(Color.argb(125, 255, 255, 255));
        } else {
            this.setBackgroundColor(TWXUtil
                    .getColorFromStringWithOpacity(
                            action.getBackgroundColor(),
                            action.getBackgroundOpacity()));
        }

        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(w,
                h);

        // Unlike the overlay itself, the webview's position adds the article page's offsets to the
        // scaled popup origin.
        viewParams.setMargins((int) (x + detailPageArticle.offsetX), (int) (y + detailPageArticle.offsetY), 0, 0);

        this.addView(wv.getLayout(), viewParams);
        this.addView(closeview);
        this.setLayoutParams(params);

        detailPageArticle.isWeboverlayShown = true;

        // The pager lookup may find nothing, in which case paging is left as it was.
        TWXDetailScrollView root = ((TWXDetailScrollView) detailPageArticle.getActivity()
                .findViewById(R.id.my_viewpager));
        if (root != null)
            root.setPagingEnabled(false);

    }

    /**
     * Loading about:blank replaces the page and ends its scripts and media; the webview is not
     * destroyed.
     */
    public void cleanup() {
        if (this.wv != null) {
            this.wv.loadUrl("about:blank");
        }
    }
}
