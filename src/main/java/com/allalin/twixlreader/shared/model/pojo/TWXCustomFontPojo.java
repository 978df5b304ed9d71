/*
 * Records a project font and manages its file in the repository fonts folder. The file name is the
 * font id plus its type as the extension, and getTypeface, persistFont and isDownloaded all use
 * that one path. persistFont decodes Base64 data into a file once and leaves an existing file
 * alone, so a font must be persisted before getTypeface can load it from disk.
 */
package com.allalin.twixlreader.shared.model.pojo;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;

public class TWXCustomFontPojo {

    private String id = null;
    private String projectId = null;
    private String name = null;
    private String fontType = null;
    /**
     * Both values are stored only; no method here reads them, and the checksum plays no part in
     * deciding whether to rewrite the file.
     */
    private String resolvedName = null;
    private String checksum = null;


    public void setId(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }


    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }


    public String getProjectId() {
        return projectId;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }


    public void setFontType(String fontType) {
        this.fontType = fontType;
    }


    public String getFontType() {
        return fontType;
    }


    public void setResolvedName(String resolvedName) {
        this.resolvedName = resolvedName;
    }


    public String getResolvedName()
    {
        return resolvedName;
    }


    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }


    public String getChecksum() {
        return checksum;
    }

    /* Returns the path where the font file should be
     * located on the disk.
     */
    public String getFontPath(Context context) {
        // Joins fonts folder, id and type, e.g. id "f1" with type "ttf" gives "fonts/f1.ttf"; a
        // null type becomes the text "null".
        String rootFolder = TWXContentRepository.fontsPath(context);
        return rootFolder + "/" + this.getId() + "." + this.getFontType();
    }


    public Typeface getTypeface(Context context) {
        String path = this.getFontPath(context);
        return TWXFontKit.getFontFromPath(path);
    }


    /**
     * Creates the fonts folder first so the write has a directory. It writes only when the file is
     * absent and the data is non-empty, so an existing file is never replaced. Decode or write
     * failures are logged with the font id and not thrown, which leaves isDownloaded false.
     */
    public void persistFont(Context context, String fontData) {
        String path = this.getFontPath(context);
        String fontsPath = TWXContentRepository.fontsPath(context);
        TWXFileKit.createDirectory(fontsPath);

        if (!TWXFileKit.fileExists(path) && !TextUtils.isEmpty(fontData)) {
            try {
                byte[] data = Base64.decode(fontData, Base64.DEFAULT);
                TWXFileKit.writeBytesToFile(path, data);
            } catch (Exception e) {
                String fontId = this.getId();
                TWXLogger.error("Failed to persist font: " + fontId, e);
            }
        }
    }


    /**
     * Existence of the file alone counts as downloaded; its content is not checked.
     */
    public boolean isDownloaded(Context context) {
        String path = getFontPath(context);

        return TWXFileKit.fileExists(path);
    }
}
