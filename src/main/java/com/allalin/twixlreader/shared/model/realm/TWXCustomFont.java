/*
 * Stores a project's custom font as a Realm object and manages the matching font file on disk. The
 * file location is derived from the font's id and fontType under the repository's fonts directory.
 * persistFont writes Base64 data there, isDownloaded checks for it and getTypeface loads from it,
 * so all three work on the same path. The name field is indexed for lookups by name.
 */
package com.allalin.twixlreader.shared.model.realm;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class TWXCustomFont extends RealmObject {

    @Required
    @PrimaryKey
    private String id;
    private String projectId;
    private TWXProject project;
    @Index
    private String name;
    private String fontType;
    private String resolvedName;
    private String checksum;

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

    public void setProject(TWXProject project) {
        this.project = project;
    }

    public TWXProject getProject() {
        return project;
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

    public String getResolvedName() {
        return resolvedName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * Builds fontsPath + "/" + id + "." + fontType, so for id "abc" and fontType "ttf" the path
     * ends in "/abc.ttf". A null fontType is concatenated as the text "null".
     */
    public String getFontPath(Context context) {
        return TWXContentRepository.fontsPath(context) + "/" + getId() + "." + getFontType();
    }

    public Typeface getTypeface(Context context) {
        return TWXFontKit.getFontFromPath(getFontPath(context));
    }

    /**
     * Ensures the fonts directory exists first. It writes only when no file is at the path yet and
     * data is non-empty, so an existing file is kept as is even if the new data differs.
     */
    public void persistFont(Context context, String data) {

        String path = getFontPath(context);
        TWXFileKit.createDirectory(TWXContentRepository.fontsPath(context));
        if (!TWXFileKit.fileExists(path) && !TextUtils.isEmpty(data)) {
            // Base64 decoding with flag 0 (default) throws on malformed input. That and any write
            // error are logged with the font id and swallowed, so the caller is not told and must
            // check isDownloaded afterwards.
            try {
                TWXFileKit.writeBytesToFile(path, Base64.decode(data, 0));
            } catch (Exception ex) {
                TWXLogger.error("Failed to persist font: " + getId(), ex);
            }
        }
    }

    /**
     * True whenever any file exists at the path, regardless of the checksum field or the file's
     * contents.
     */
    public boolean isDownloaded(Context context) {
        return TWXFileKit.fileExists(getFontPath(context));
    }
}
