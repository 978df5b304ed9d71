// Stand-in for the PDF SDK's text search (com.zaltero.sdk.pdf.PDFTextSearch): finds the key words
// in the text PDFBox extracts from each page, from the start page on, case-insensitively.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.common.Pause;

import org.apache.pdfbox.text.PDFTextStripper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PDFTextSearch {
    private NativeDocument document;
    private final Map<Integer, String> pageTexts = new HashMap<>();
    private int startPage;
    private String keyWords;
    private int pageIndex;
    private int offset;
    private int matchPageIndex = -1;
    private String matchSentence;

    public PDFTextSearch(PDFDoc doc, Pause pause) throws PDFException {
        if (doc == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        document = doc.nativeDocument();
    }

    private NativeDocument document() throws PDFException {
        if (document == null) {
            throw new PDFException(PDFError.HANDLER_ERROR);
        }
        return document;
    }

    public void setStartPage(int pageIndex) throws PDFException {
        document();
        startPage = pageIndex;
        restart();
    }

    public void setKeyWords(String keyWords) throws PDFException {
        document();
        if (keyWords == null || keyWords.trim().isEmpty()) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        this.keyWords = keyWords.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        restart();
    }

    private void restart() {
        pageIndex = Math.max(startPage, 0);
        offset = 0;
        matchPageIndex = -1;
        matchSentence = null;
    }

    /**
     * Moves to the next match; false when there is none left.
     */
    public boolean findNext() throws PDFException {
        NativeDocument doc = document();
        if (keyWords == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        int pageCount;
        synchronized (doc) {
            pageCount = doc.document().getNumberOfPages();
        }
        while (pageIndex < pageCount) {
            String text = pageText(doc, pageIndex);
            int found = text.toLowerCase(Locale.ROOT).indexOf(keyWords, offset);
            if (found >= 0) {
                matchPageIndex = pageIndex;
                matchSentence = sentenceAround(text, found, found + keyWords.length());
                offset = found + keyWords.length();
                return true;
            }
            pageIndex++;
            offset = 0;
        }
        matchPageIndex = -1;
        matchSentence = null;
        return false;
    }

    public int getMatchPageIndex() throws PDFException {
        document();
        return matchPageIndex;
    }

    public String getMatchSentence() throws PDFException {
        document();
        return matchSentence;
    }

    public void release() throws PDFException {
        document();
        document = null;
        pageTexts.clear();
    }

    /**
     * The page's text with every run of white space made one space, so that key words match
     * across line breaks.
     */
    private String pageText(NativeDocument doc, int index) throws PDFException {
        String text = pageTexts.get(index);
        if (text == null) {
            try {
                synchronized (doc) {
                    PDFTextStripper stripper = new PDFTextStripper();
                    stripper.setStartPage(index + 1);
                    stripper.setEndPage(index + 1);
                    text = stripper.getText(doc.document());
                }
            } catch (IOException e) {
                throw new PDFException(PDFError.FORMAT_ERROR, e);
            }
            text = text.replaceAll("\\s+", " ").trim();
            pageTexts.put(index, text);
        }
        return text;
    }

    private static String sentenceAround(String text, int start, int end) {
        int from = start;
        while (from > 0 && !endsSentence(text, from - 1)) {
            from--;
        }
        int to = end;
        while (to < text.length() && !endsSentence(text, to)) {
            to++;
        }
        if (to < text.length()) {
            to++;
        }
        return text.substring(from, to).trim();
    }

    private static boolean endsSentence(String text, int index) {
        char c = text.charAt(index);
        return (c == '.' || c == '!' || c == '?')
                && (index + 1 == text.length() || Character.isWhitespace(text.charAt(index + 1)));
    }
}
