/*
 * Shows a long page as a RecyclerView driven by TWXLongpageAdapter and a LinearLayoutManager. Each
 * constructor resolves the full-page file path and wires up the adapter the same way. cleanUp()
 * forwards to the adapter, and absolute scrollTo requests are turned into relative scrolls.
 */
package com.allalin.twixlreader.views.detail.article.uibase.longpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;
import com.allalin.twixlreader.views.detail.article.model.TWXPublication;
import com.allalin.twixlreader.views.detail.article.util.TWXFileLocator;

import java.io.File;

public class TWXlongPageRecyclerView extends RecyclerView {
    private TWXLongpageAdapter adapter;
    public LinearLayoutManager manager;
    /**
     * Last coordinates requested through scrollTo, starting at 0,0.
     */
    int lastx = 0, lasty = 0;

    public TWXlongPageRecyclerView(Context context, TWXPage page, TWXPublication publication, TWXDetailPageArticle pageArticle) {
        super(context);
        init(page, publication, pageArticle);
    }

    public TWXlongPageRecyclerView(Context context, @Nullable AttributeSet attrs, TWXPage page, TWXPublication publication, TWXDetailPageArticle pageArticle) {
        super(context, attrs);
        init(page, publication, pageArticle);
    }

    public TWXlongPageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle, TWXPage page, TWXPublication publication, TWXDetailPageArticle pageArticle) {
        super(context, attrs, defStyle);
        init(page, publication, pageArticle);
    }

    private void init(TWXPage page, TWXPublication publication, TWXDetailPageArticle pageArticle) {
        // Resolved on the calling thread during construction.
        File imageUrlFile = TWXFileLocator.getPathForUrl(page.getFull(publication.getPublicationXml()), pageArticle.articleFile);

        adapter = new TWXLongpageAdapter(imageUrlFile.getPath(), publication, page, pageArticle);
        manager = new LinearLayoutManager(getContext());
        setAdapter(adapter);
        setLayoutManager(manager);
    }

    public void cleanUp() {
        adapter.cleanUp();
    }
    /**
     * Converts an absolute request into a delta from the last requested position: scrollTo(0,500)
     * then scrollTo(0,300) scrolls by 500, then by -200. Scrolling done by other means does not
     * update lastx or lasty.
     */
    @Override
    public void scrollTo(int x, int y) {
        scrollBy(x - lastx, y - lasty);
        lastx = x; lasty = y;
    }
}
