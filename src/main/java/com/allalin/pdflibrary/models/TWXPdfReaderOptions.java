/*
 * Holds a PDF viewer's settings plus a lazily opened PDFDoc, and is passed between Android
 * components as a Parcelable. getDoc opens the file on first use and sets the view mode and, if
 * none was given, the title; isTwoUp() throws until then and getTitle() while no title is set.
 * writeToParcel writes every setting except the document and then releases it, so the next getDoc
 * on that instance opens the file again. Errors from the PDF library go to the TWXPdfIHandler,
 * which is parcelled with the rest.
 */
package com.allalin.pdflibrary.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.PDFDoc;
import com.allalin.pdflibrary.R;
import com.allalin.pdflibrary.handler.TWXPdfIHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TWXPdfReaderOptions implements Parcelable {

    /**
     * Recreates instances through the Parcel constructor, whose read order must match
     * writeToParcel field for field.
     */
    public static final Creator<TWXPdfReaderOptions> CREATOR = new Creator<TWXPdfReaderOptions>() {
        @Override
        public TWXPdfReaderOptions createFromParcel(Parcel in) {
            return new TWXPdfReaderOptions(in);
        }

        @Override
        public TWXPdfReaderOptions[] newArray(int size) {
            return new TWXPdfReaderOptions[size];
        }
    };
    private final String path;
    private String title;
    private TWXPdfIHandler handler;
    /**
     * Opened by getDoc, cleared after parcelling, and never written to the parcel.
     */
    private PDFDoc doc;
    //toolbar
    private boolean toolbarVisible = true;
    private int toolbarColor;
    private int toolbarTextColor;
    private int toolbarIconTintColor;

    private boolean toolbarSearchButtonVisible = true;
    private boolean toolbarShareButtonVisible = true;
    private boolean toolbarOverviewButtonVisible = true;
    private boolean toolbarTableOfContentVisibe = true;
    //doc
    private int backgroundColor;


    /**
     * Null means the view mode is not yet decided from the document, so isTwoUp() refuses to
     * answer.
     */
    private Boolean isTwoUp;
    private String password = "";

    private int focusBackground;
    /**
     * Zero-based index of the focused page, which the page adapter highlights together with its
     * spread partner.
     */
    private int page;
    /**
     * Starts true and turns false only when a load attempt fails, so it reports true before any
     * document has been opened.
     */
    private boolean docInited = true;
    private float titleSize;
    private String titleTypefacePath;

    /**
     * Colours come from the library's resources here, so setters called later override them; a
     * null title is derived by getDoc from the document.
     */
    public TWXPdfReaderOptions(Context context, String path, String title, String password) {
        this.path = path;
        this.title = title;
        this.password = password;

        this.toolbarColor = context.getResources().getColor(R.color.toolbarColor);
        this.backgroundColor = context.getResources().getColor(R.color.background);
        this.focusBackground = context.getResources().getColor(R.color.focusColor);
        this.toolbarTextColor = context.getResources().getColor(R.color.textToolbar);
        this.toolbarIconTintColor = context.getResources().getColor(R.color.textToolbar);

    }

    protected TWXPdfReaderOptions(Parcel in) {
        path = in.readString();
        title = in.readString();
        toolbarVisible = in.readByte() != 0;
        toolbarColor = in.readInt();
        toolbarTextColor = in.readInt();
        toolbarIconTintColor = in.readInt();
        toolbarSearchButtonVisible = in.readByte() != 0;
        toolbarShareButtonVisible = in.readByte() != 0;
        toolbarOverviewButtonVisible = in.readByte() != 0;
        toolbarTableOfContentVisibe = in.readByte() != 0;
        backgroundColor = in.readInt();
        byte tmpIsTwoUp = in.readByte();
        // One byte for three states: 0 restores null, 1 true, and any other value, 2 as written,
        // false.
        isTwoUp = tmpIsTwoUp == 0 ? null : tmpIsTwoUp == 1;
        password = in.readString();
        focusBackground = in.readInt();
        page = in.readInt();
        docInited = in.readByte() != 0;
        titleSize = in.readFloat();
        titleTypefacePath = in.readString();
        // readParcelable works only because TWXPdfIHandler is Parcelable; the interface's class
        // loader resolves the concrete handler class.
        handler = (TWXPdfIHandler) in.readParcelable(TWXPdfIHandler.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeByte((byte) (toolbarVisible ? 1 : 0));
        dest.writeInt(toolbarColor);
        dest.writeInt(toolbarTextColor);
        dest.writeInt(toolbarIconTintColor);
        dest.writeByte((byte) (toolbarSearchButtonVisible ? 1 : 0));
        dest.writeByte((byte) (toolbarShareButtonVisible ? 1 : 0));
        dest.writeByte((byte) (toolbarOverviewButtonVisible ? 1 : 0));
        dest.writeByte((byte) (toolbarTableOfContentVisibe ? 1 : 0));
        dest.writeInt(backgroundColor);
        dest.writeByte((byte) (isTwoUp == null ? 0 : isTwoUp ? 1 : 2));
        dest.writeString(password);
        dest.writeInt(focusBackground);
        dest.writeInt(page);
        dest.writeByte((byte) (docInited ? 1 : 0));
        dest.writeFloat(titleSize);
        dest.writeString(titleTypefacePath);
        dest.writeParcelable(handler, flags);

        // After writing, the document is released and cleared so a later getDoc reopens it from
        // path; a release failure goes to the handler with a null context.
        try {
            if (doc != null) doc.release();
            doc = null;
        } catch (PDFException e) {
            getHandler().onPDFException(e, null);
        }
    }

    public PDFDoc getDoc() {
        if (this.doc == null) {
            try {
                // Set before the attempt so success leaves it true; either exception sets it false
                // and doc stays null, so the next call retries. An IOException is only printed,
                // not passed to the handler.
                docInited = true;
                initDoc();
            } catch (PDFException e) {
                docInited = false;
                getHandler().onPDFException(e, null);
            } catch (IOException e) {
                docInited = false;
                e.printStackTrace();
            }
            // IF TITLE IS NULL TRY GETTING IT ONCE MORE AFTER INITING THE DOC
            if (title == null && docInited) {
                try {
                    this.title = TWXPdfDocHelper.getTitle(doc, path);
                } catch (PDFException e) {
                    getHandler().onPDFException(e, null);
                }
            }
            // IF ISTOW PAGE IS NULL TRY OPENING IT ONCE MORE AFTER INITING THE DOC
            if (isTwoUp == null && docInited) {
                try {
                    isTwoUp = TWXPdfDocHelper.getOptimalViewMode(this.doc) == TWXPdfDocHelper.VIEWMODE_TWO_UP;
                } catch (PDFException e) {
                    getHandler().onPDFException(e, null);
                }
            }
        }
        return doc;
    }

    public boolean isTwoUp() {
        if (this.isTwoUp == null) {
            throw new RuntimeException("INITIALIZE DOC before getting the thow up");
        }
        return isTwoUp;
    }

    /**
     * The whole file is read into memory and that copy is loaded with the password, then released
     * whether or not the load succeeded; a failure there propagates before the kept document is
     * opened from path with the same password.
     */
    private void initDoc() throws PDFException, IOException {

        File file = new File(path);

        byte[] docbyte = new byte[(int) file.length()];
        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
        try {
            buf.read(docbyte, 0, docbyte.length);
        } finally {
            buf.close();
        }

        PDFDoc tempDoc = new PDFDoc(docbyte);
        try {
            tempDoc.load(password.getBytes());
        } finally {
            tempDoc.release();
        }
        doc = new PDFDoc(path);
        doc.load(password.getBytes());
        // TWXPdfDocHelper answers two-up from a PageLayout containing "TwoPage", or, without
        // PageLayout, for an even page count of at least two with every page portrait.
        this.isTwoUp = TWXPdfDocHelper.getOptimalViewMode(doc) == TWXPdfDocHelper.VIEWMODE_TWO_UP;
    }

    public String getPath() {
        return path;
    }

    /**
     * Throws when no title was passed and getDoc has not yet derived one.
     */
    public String getTitle() {
        if (this.title == null) {
            throw new RuntimeException("First initialize the doc before getting the title");
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TWXPdfIHandler getHandler() {
        return handler;
    }

    public void setHandler(TWXPdfIHandler handler) {
        this.handler = handler;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public void setToolbarVisible(boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public boolean isToolbarSearchButtonVisible() {
        return toolbarSearchButtonVisible;
    }

    public void setToolbarSearchButtonVisible(boolean toolbarSearchButtonVisible) {
        this.toolbarSearchButtonVisible = toolbarSearchButtonVisible;
    }

    public boolean isToolbarShareButtonVisible() {
        return toolbarShareButtonVisible;
    }

    public void setToolbarShareButtonVisible(boolean toolbarShareButtonVisible) {
        this.toolbarShareButtonVisible = toolbarShareButtonVisible;
    }

    public boolean isToolbarOverviewButtonVisible() {
        return toolbarOverviewButtonVisible;
    }

    public void setToolbarOverviewButtonVisible(boolean toolbarOverviewButtonVisible) {
        this.toolbarOverviewButtonVisible = toolbarOverviewButtonVisible;
    }

    public boolean isToolbarTableOfContentVisibe() {
        return toolbarTableOfContentVisibe;
    }

    public void setToolbarTableOfContentVisibe(boolean toolbarTableOfContentVisibe) {
        this.toolbarTableOfContentVisibe = toolbarTableOfContentVisibe;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getFocusBackground() {
        return focusBackground;
    }

    public void setFocusBackground(int focusBackground) {
        this.focusBackground = focusBackground;
    }

    public int getToolbarTextColor() {
        return toolbarTextColor;
    }

    public void setToolbarTextColor(int toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
    }

    /**
     * Both adapters also place this value in their thumbnail URIs.
     */
    public String getPassword() {
        return password;
    }

    public int getToolbarIconTintColor() {
        return toolbarIconTintColor;
    }

    public void setToolbarIconTintColor(int toolbarIconTintColor) {
        this.toolbarIconTintColor = toolbarIconTintColor;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isDocInited() {
        return docInited;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public String getTitleTypefacePath() {
        return titleTypefacePath;
    }

    public void setTitleTypefacePath(String titleTypefacePath) {
        this.titleTypefacePath = titleTypefacePath;
    }
}
