/*
 * Defines the callbacks a PDF viewer uses to report user actions and document events: sharing,
 * bookmarks, search text, page taps and changes, links, errors, the overview and the toolbar
 * opening or closing.
 */
package com.allalin.pdflibrary.handler;

import android.content.Context;
import android.os.Parcelable;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.Bookmark;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;

/**
 * Extending Parcelable lets an implementation be carried inside an Intent or Bundle.
 */
public interface TWXPdfIHandler extends Parcelable {

    void onShareButtonClicked(Context context, PDFDoc pdfDoc, String fileName, String jpegName);
    void onBookmarkPressed(Context context, Bookmark bookmark);
    void onSearchTextUpdate(Context context, String text);
    void onPagePressed(Context context, PDFPage page);
    void onLinkClicked(String uri, Context context);
    void onPageChanged(Context context, PDFPage page);
    void onPDFException(PDFException exception, Context context);
    void onOverviewPressed(Context context);
    void onOpenToolbar(Context context);
    void onCloseToolbar(Context context);
}
