/*
 * Runs a PDF text search off the UI thread and delivers all of its matches at once to a listener.
 * Each call to search sets the start page and cancels any earlier task that has not finished. It
 * then starts a SearchAsync that sets the keywords on this same search object and records the page
 * index and sentence of every match. The resulting list is handed to the listener on the UI
 * thread.
 */
package com.allalin.pdflibrary.models;

import android.os.AsyncTask;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Pause;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFTextSearch;

import java.util.ArrayList;
import java.util.List;

public class TWXSearchPdf extends PDFTextSearch {
    public interface SearchPdfListener {
        void onListLoaded(List<TWXPdfSearchItem> searchItems);
    }

    private static class SearchAsync extends AsyncTask<String, TWXPdfSearchItem, List<TWXPdfSearchItem>> {
        final TWXSearchPdf search;
        final SearchPdfListener listener;

        SearchAsync(TWXSearchPdf search, SearchPdfListener listener) {
            this.listener = listener;
            this.search = search;
        }

        @Override
        protected List<TWXPdfSearchItem> doInBackground(String... params) {
            List<TWXPdfSearchItem> searchItems = new ArrayList<>();
            try {
                search.setKeyWords(params[0]);
                while (search.findNext()) {
                    TWXPdfSearchItem item = new TWXPdfSearchItem();
                    item.setPageNumber(search.getMatchPageIndex());
                    item.setMatchSentence(search.getMatchSentence());
                    searchItems.add(item);
                }
                search.release();
            } catch (PDFException e) {
                e.printStackTrace();
            }
            return searchItems;
        }

        @Override
        protected void onPostExecute(List<TWXPdfSearchItem> pdfSearchItems) {
            super.onPostExecute(pdfSearchItems);
            listener.onListLoaded(pdfSearchItems);
        }
    }

    private SearchPdfListener listener;
    private SearchAsync async;

    public TWXSearchPdf(PDFDoc doc, Pause pause, SearchPdfListener listener) throws PDFException {
        super(doc, pause);
        this.listener = listener;
    }

    public void search(String textSearch, int startPage) throws PDFException {
        setStartPage(startPage);
        // A finished task or the absence of any task needs no cancelling; cancel(true) also
        // interrupts a task that is still running.
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED) {
            async.cancel(true);
        }
        async = new SearchAsync(this, listener);
        async.execute(textSearch);
    }
}
