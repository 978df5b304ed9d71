/*
 * Connects the PDF viewer's callbacks to the reader app. Share requests go to the navigator only
 * when a content item id is set, link clicks open through the navigator with the project id and
 * title, and library exceptions are logged; the toolbar, bookmark, page, overview and search
 * callbacks do nothing. The three constructor values are the only state, and they are written to
 * and read back from a Parcel in the same order so the handler can be passed between Android
 * components.
 */
package com.allalin.twixlreader.shared.handlers;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.Bookmark;
import com.zaltero.sdk.pdf.PDFDoc;
import com.zaltero.sdk.pdf.PDFPage;
import com.allalin.pdflibrary.handler.TWXPdfIHandler;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.core.TWXLogger;

public class TWXPdfHandler implements TWXPdfIHandler {

    private final String projectId;
    private final String title;
    private final String contentItemId;

    public TWXPdfHandler(String projectId, String title, String contentItemId) {
        this.projectId = projectId;
        this.title = title;
        this.contentItemId = contentItemId;
    }

    @Override
    public void onOpenToolbar(Context context) {

    }

    @Override
    public void onCloseToolbar(Context context) {

    }

    @Override
    public void onShareButtonClicked(Context context, PDFDoc pdfDoc, String filePath, String text) {
        // A null or empty content item id means there is nothing to share, so the tap is ignored.
        if (this.contentItemId != null && !this.contentItemId.isEmpty()) {
            TWXNavigator.navigateToShare(this.contentItemId, context, filePath);
        }
    }

    @Override
    public void onBookmarkPressed(Context context, Bookmark bookmark) {

    }

    @Override
    public void onPagePressed(Context context, PDFPage pdfPage) {

    }

    @Override
    public void onPageChanged(Context context, PDFPage pdfPage) {

    }

    @Override
    public void onOverviewPressed(Context context) {

    }

    @Override
    public void onSearchTextUpdate(Context context, String s) {

    }

    @Override
    public void onPDFException(PDFException e, Context context) {
        TWXLogger.error("PDF_LIBRARY_EXCEPTION", e);
    }

    @Override
    public void onLinkClicked(String url, Context context) {
        // The cast assumes the viewer passes an Activity; any other Context throws
        // ClassCastException here.
        TWXNavigator.onLoadUrl(url, projectId, false, title, (Activity) context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel, or the fields would be
        // swapped when the handler is rebuilt.
        dest.writeString(this.projectId);
        dest.writeString(this.title);
        dest.writeString(this.contentItemId);
    }

    public static final Parcelable.Creator<TWXPdfHandler> CREATOR = new Parcelable.Creator<TWXPdfHandler>() {
        @Override
        public TWXPdfHandler createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads map to projectId, title
            // and contentItemId in the order they were written.
            return new TWXPdfHandler(source.readString(), source.readString(), source.readString());
        }

        @Override
        public TWXPdfHandler[] newArray(int size) {
            return new TWXPdfHandler[size];
        }
    };
}
