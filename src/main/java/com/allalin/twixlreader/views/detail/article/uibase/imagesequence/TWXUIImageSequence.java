/*
 * Wraps a TWXImageSequenceView in a RelativeLayout that fills its parent and exposes it so callers
 * can start, stop and clean up playback on the inner view.
 */
package com.allalin.twixlreader.views.detail.article.uibase.imagesequence;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXImageSequence;

public class TWXUIImageSequence extends RelativeLayout {

    public final TWXImageSequenceView imageSequenceView;

    public TWXUIImageSequence(Context context, TWXImageSequence twxImageSequence, TWXDetailPageArticle twxDetailPageArticle) {
        super(context);

        // Attributes are null because the view is built in code.
        this.imageSequenceView  = new TWXImageSequenceView(context, twxDetailPageArticle, null, twxImageSequence);

        LayoutParams imageViewParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        addView(imageSequenceView, imageViewParams);
    }
}
