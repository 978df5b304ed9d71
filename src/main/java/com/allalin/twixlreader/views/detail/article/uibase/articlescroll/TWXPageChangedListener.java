package com.allalin.twixlreader.views.detail.article.uibase.articlescroll;

/**
 * Told when an article scroll view settles on another page.
 */
public interface TWXPageChangedListener {

    void onPageChanged(int index);
}
