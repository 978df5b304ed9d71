/*
 * Abstract callback that subclasses implement to receive search results and to release resources.
 */
package com.zaltero.sdk.pdf;

public abstract class SearchCallback {

    public abstract int retrieveSearchResult(String context, int search_flag, String resultlist, int pageIndex, int start_word_idx);

    public abstract void release();
}
