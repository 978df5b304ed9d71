/*
 * Holds one stored cell style record: grid sizing for a cell, cover scaling and padding, cell and
 * cover background colours, per-side border widths, colours and opacities, and separate text
 * styling for a title and a subtitle. Each public getter and setter forwards to a matching
 * realmGet$ or realmSet$ method, and those read or write the private field. A Realm proxy subclass
 * can override that realmGet$/realmSet$ pair, so the same public calls reach the database when the
 * object is managed. The constructor injects the proxy's object context first and then sets eight
 * of the ten opacity fields to 1. Related records are held twice, as a string id and as an object
 * reference, and nothing here keeps the two in step.
 */
package com.allalin.twixlreader.shared.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_allalin_twixlreader_shared_model_realm_TWXCellStyleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Extending RealmObject lets Realm manage instances of this class. Implementing the proxy
 * interface declares the realmGet$/realmSet$ accessors that the public methods call instead of
 * touching fields directly. New code should also go through these accessors rather than reading or
 * assigning the private fields, because direct field access would skip any override a proxy
 * subclass supplies.
 */
public class TWXCellStyle extends RealmObject
        implements com_allalin_twixlreader_shared_model_realm_TWXCellStyleRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;

    /**
     * The owning project is stored in two forms: its id string and a TWXProject reference.
     * setProjectId and setProject each write only their own field. Code that changes one must set
     * the other itself if later readers use both; otherwise the two can name different projects.
     */
    private String projectId;
    private TWXProject project;

        /**
         * Cover scaling is a free string, and the grid spans and row height are floats. Fractional
         * values such as a colSpan of 1.5 are kept exactly as given. Nothing in this class rounds,
         * bounds or validates them.
         */
        private String coverScaling;
        private float colSpan;
        private float rowSpan;
        private float rowHeight;
        /**
         * The colour is a string with its opacity in a separate float. The constructor sets
         * cellBackgroundColorOpacity to 1, so a new unmanaged style is fully opaque until a caller
         * changes it.
         */
        private String cellBackgroundColor;
        private float cellBackgroundColorOpacity;
        /**
         * The title font is stored as both a font id and a TWXCustomFont reference. Like the
         * project pair, the two are written independently and are not reconciled here.
         */
        private String titleFontId;
        private TWXCustomFont titleFont;
            /**
             * Alignment, colour, text transform and size values are stored as given. No
             * allowed-value list or range check exists for any of them in this class.
             */
            private String titleHorizontalAlignment;
            private String titleVerticalAlignment;
            private String titleColor;
            /**
             * titleColorOpacity starts at 1 from the constructor. titleBackgroundOpacity is never
             * set there, so on a new unmanaged object it keeps Java's default of 0, even though a
             * background colour may be present.
             */
            private float titleColorOpacity;
            private String titleBackgroundColor;
            private float titleBackgroundOpacity;
            private float titleSize;
            private float titleLineHeight;
            private String titleTextTransform;
            private String titleTocTextTransform;
            /**
             * Title paddings are ints, whereas cover paddings are floats. A value such as 4.5
             * therefore fits the cover paddings but must be converted by the caller before it can
             * be stored here.
             */
            private int titlePaddingTop;
            private int titlePaddingRight;
            private int titlePaddingBottom;
            private int titlePaddingLeft;
        /**
         * The subtitle block mirrors the title block field for field, with the same types: a font
         * id plus a font reference, string alignments and colours, float sizes and opacities, and
         * int paddings.
         */
        private String subtitleFontId;
        private TWXCustomFont subtitleFont;
            private String subtitleHorizontalAlignment;
            private String subtitleVerticalAlignment;
            private String subtitleColor;
            /**
             * Same defaults as the title: subtitleColorOpacity is set to 1 in the constructor, and
             * subtitleBackgroundOpacity starts at 0 on a new unmanaged object.
             */
            private float subtitleColorOpacity;
            private String subtitleBackgroundColor;
            private float subtitleBackgroundOpacity;
            private float subtitleSize;
            private float subtitleLineHeight;
            private String subtitleTextTransform;
            private String subtitleTocTextTransform;
            /**
             * Subtitle paddings are ints, matching the title paddings rather than the float cover
             * paddings.
             */
            private int subtitlePaddingTop;
            private int subtitlePaddingRight;
            private int subtitlePaddingBottom;
            private int subtitlePaddingLeft;
        /**
         * The cover background colour has its own opacity, which the constructor sets to 1.
         */
        private String coverBackgroundColor;
        private float coverBackgroundColorOpacity;
        /**
         * Cover paddings are floats, one per side, stored without any bound.
         */
        private float coverPaddingTop;
        private float coverPaddingRight;
        private float coverPaddingBottom;
        private float coverPaddingLeft;
        /**
         * Each side has its own border width, colour and opacity, so a border can differ on all
         * four edges. The widths are floats with no check for negative values.
         */
        private float borderWidthTop;
        private float borderWidthRight;
        private float borderWidthBottom;
        private float borderWidthLeft;
        private String borderColorTop;
        private String borderColorRight;
        private String borderColorBottom;
        private String borderColorLeft;
        /**
         * All four border opacities are set to 1 in the constructor, so a border colour given
         * without an opacity is fully opaque on a new unmanaged object.
         */
        private float borderColorTopOpacity;
        private float borderColorRightOpacity;
        private float borderColorBottomOpacity;
        private float borderColorLeftOpacity;

    /**
     * Creating the object does not add it to a Realm. Until a caller stores it, every value lives
     * only in the plain fields below.
     */
    public TWXCellStyle() {
        // When the instance is a Realm proxy subclass, its object context is injected before
        // anything else runs. The setter calls that follow then reach the proxy's overrides with
        // that context already in place. Moving them above this block would let a proxy receive
        // calls before it is set up.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Eight opacities default to 1: the four border sides, cell background, cover background,
        // subtitle colour and title colour. Going through the public setters instead of field
        // assignment keeps a proxy subclass in the same path. The title and subtitle background
        // opacities are left out and stay 0.
        this.setBorderColorBottomOpacity(1f);
        this.setBorderColorLeftOpacity(1f);
        this.setBorderColorRightOpacity(1f);
        this.setBorderColorTopOpacity(1f);
        this.setCellBackgroundColorOpacity(1f);
        this.setCoverBackgroundColorOpacity(1f);
        this.setSubtitleColorOpacity(1f);
        this.setTitleColorOpacity(1f);
    }

    /**
     * The call goes through realmSet$id, so on a managed object the proxy handles the change to
     * the primary key column rather than this class.
     */
    public void setId(String id) {
        this.realmSet$id(id);
    }

    public String getId() {
        return this.realmGet$id();
    }

    /**
     * Only the id string changes here; the project reference from getProject keeps its previous
     * value.
     */
    public void setProjectId(String projectId) {
        this.realmSet$projectId(projectId);
    }

    public String getProjectId() {
        return this.realmGet$projectId();
    }

    /**
     * Only the reference changes here; getProjectId still returns whatever id was set last, which
     * may name a different project.
     */
    public void setProject(TWXProject project) {
        this.realmSet$project(project);
    }

    public TWXProject getProject() {
        return this.realmGet$project();
    }

    /**
     * The string is stored as given, and no accepted set of scaling names is checked in this
     * class.
     */
    public void setCoverScaling(String coverScaling) {
        this.realmSet$coverScaling(coverScaling);
    }

    public String getCoverScaling() {
        return this.realmGet$coverScaling();
    }

    /**
     * The span is a float, so the caller decides how any fractional span is rounded when laying
     * out a grid.
     */
    public void setColSpan(float colSpan) {
        this.realmSet$colSpan(colSpan);
    }

    public float getColSpan() {
        return this.realmGet$colSpan();
    }

    public void setRowSpan(float rowSpan) {
        this.realmSet$rowSpan(rowSpan);
    }

    public float getRowSpan() {
        return this.realmGet$rowSpan();
    }

    public void setRowHeight(float rowHeight) {
        this.realmSet$rowHeight(rowHeight);
    }

    public float getRowHeight() {
        return this.realmGet$rowHeight();
    }

    /**
     * The getter sits before its setter here, unlike the other pairs, but it follows the same
     * forwarding pattern.
     */
    public String getCellBackgroundColor() {
        return this.realmGet$cellBackgroundColor();
    }

    public void setCellBackgroundColor(String cellBackgroundColor) {
        this.realmSet$cellBackgroundColor(cellBackgroundColor);
    }

    /**
     * The size is a float stored without a minimum, so 0 or a negative value is kept exactly as
     * passed.
     */
    public void setTitleSize(float titleSize) {
        this.realmSet$titleSize(titleSize);
    }

    public float getTitleSize() {
        return this.realmGet$titleSize();
    }

    public void setSubtitleSize(float subtitleSize) {
        this.realmSet$subtitleSize(subtitleSize);
    }

    public float getSubtitleSize() {
        return this.realmGet$subtitleSize();
    }

    /**
     * Line height is a separate float from size; neither one is derived from or checked against
     * the other.
     */
    public void setTitleLineHeight(float titleLineHeight) {
        this.realmSet$titleLineHeight(titleLineHeight);
    }

    public float getTitleLineHeight() {
        return this.realmGet$titleLineHeight();
    }

    public void setSubtitleLineHeight(float subtitleLineHeight) {
        this.realmSet$subtitleLineHeight(subtitleLineHeight);
    }

    public float getSubtitleLineHeight() {
        return this.realmGet$subtitleLineHeight();
    }

    /**
     * Sets only the id. getTitleFont keeps returning the previously set TWXCustomFont until
     * setTitleFont is also called.
     */
    public void setTitleFontId(String titleFontId) {
        this.realmSet$titleFontId(titleFontId);
    }

    public String getTitleFontId() {
        return this.realmGet$titleFontId();
    }

    /**
     * Sets only the reference. getTitleFontId is unchanged, so the id and the referenced font can
     * disagree.
     */
    public void setTitleFont(TWXCustomFont titleFont) {
        this.realmSet$titleFont(titleFont);
    }

    public TWXCustomFont getTitleFont() {
        return this.realmGet$titleFont();
    }

    /**
     * Sets only the subtitle font id. The TWXCustomFont reference in subtitleFont is untouched.
     */
    public void setSubtitleFontId(String subtitleFontId) {
        this.realmSet$subtitleFontId(subtitleFontId);
    }

    public String getSubtitleFontId() {
        return this.realmGet$subtitleFontId();
    }

    /**
     * Sets only the subtitle font reference. subtitleFontId keeps its earlier value.
     */
    public void setSubtitleFont(TWXCustomFont subtitleFont) {
        this.realmSet$subtitleFont(subtitleFont);
    }

    public TWXCustomFont getSubtitleFont() {
        return this.realmGet$subtitleFont();
    }

    /**
     * Alignment values are free strings. A misspelled value is stored unchanged, and any
     * interpretation happens in the code that reads it.
     */
    public void setTitleHorizontalAlignment(String titleHorizontalAlignment) {
        this.realmSet$titleHorizontalAlignment(titleHorizontalAlignment);
    }

    public String getTitleHorizontalAlignment() {
        return this.realmGet$titleHorizontalAlignment();
    }

    public void setSubtitleHorizontalAlignment(String subtitleHorizontalAlignment) {
        this.realmSet$subtitleHorizontalAlignment(subtitleHorizontalAlignment);
    }

    public String getSubtitleHorizontalAlignment() {
        return this.realmGet$subtitleHorizontalAlignment();
    }

    public void setTitleVerticalAlignment(String titleVerticalAlignment) {
        this.realmSet$titleVerticalAlignment(titleVerticalAlignment);
    }

    public String getTitleVerticalAlignment() {
        return this.realmGet$titleVerticalAlignment();
    }

    public void setSubtitleVerticalAlignment(String subtitleVerticalAlignment) {
        this.realmSet$subtitleVerticalAlignment(subtitleVerticalAlignment);
    }

    public String getSubtitleVerticalAlignment() {
        return this.realmGet$subtitleVerticalAlignment();
    }

    /**
     * The colour string and its opacity are independent. Changing the colour leaves
     * titleColorOpacity as it was, 1 by default.
     */
    public void setTitleColor(String titleColor) {
        this.realmSet$titleColor(titleColor);
    }

    public String getTitleColor() {
        return this.realmGet$titleColor();
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        this.realmSet$titleBackgroundColor(titleBackgroundColor);
    }

    public String getTitleBackgroundColor() {
        return this.realmGet$titleBackgroundColor();
    }

    /**
     * This opacity gets no default in the constructor. A new unmanaged style therefore reads 0
     * here unless a caller sets it.
     */
    public void setTitleBackgroundOpacity(float titleBackgroundOpacity) {
        this.realmSet$titleBackgroundOpacity(titleBackgroundOpacity);
    }

    public float getTitleBackgroundOpacity() {
        return this.realmGet$titleBackgroundOpacity();
    }

    /**
     * Padding setters take ints. A caller holding float values must convert them, and the
     * conversion drops any fraction; for example, (int) 7.9f stores 7.
     */
    public void setTitlePaddingTop(int titlePaddingTop) {
        this.realmSet$titlePaddingTop(titlePaddingTop);
    }

    public int getTitlePaddingTop() {
        return this.realmGet$titlePaddingTop();
    }

    public void setTitlePaddingRight(int titlePaddingRight) {
        this.realmSet$titlePaddingRight(titlePaddingRight);
    }

    public int getTitlePaddingRight() {
        return this.realmGet$titlePaddingRight();
    }

    public void setTitlePaddingBottom(int titlePaddingBottom) {
        this.realmSet$titlePaddingBottom(titlePaddingBottom);
    }

    public int getTitlePaddingBottom() {
        return this.realmGet$titlePaddingBottom();
    }

    public void setTitlePaddingLeft(int titlePaddingLeft) {
        this.realmSet$titlePaddingLeft(titlePaddingLeft);
    }

    public int getTitlePaddingLeft() {
        return this.realmGet$titlePaddingLeft();
    }

    /**
     * The subtitle colour behaves like the title colour, with subtitleColorOpacity defaulting to 1
     * and changed only through its own setter.
     */
    public void setSubtitleColor(String subtitleColor) {
        this.realmSet$subtitleColor(subtitleColor);
    }

    public String getSubtitleColor() {
        return this.realmGet$subtitleColor();
    }

    public void setSubtitleBackgroundColor(String subtitleBackgroundColor) {
        this.realmSet$subtitleBackgroundColor(subtitleBackgroundColor);
    }

    public String getSubtitleBackgroundColor() {
        return this.realmGet$subtitleBackgroundColor();
    }

    /**
     * Like the title background opacity, this starts at 0 on a new unmanaged object because the
     * constructor does not set it.
     */
    public void setSubtitleBackgroundOpacity(float subtitleBackgroundOpacity) {
        this.realmSet$subtitleBackgroundOpacity(subtitleBackgroundOpacity);
    }

    public float getSubtitleBackgroundOpacity() {
        return this.realmGet$subtitleBackgroundOpacity();
    }

    /**
     * These are int paddings like the title's, and no bound is checked on them.
     */
    public void setSubtitlePaddingTop(int subtitlePaddingTop) {
        this.realmSet$subtitlePaddingTop(subtitlePaddingTop);
    }

    public int getSubtitlePaddingTop() {
        return this.realmGet$subtitlePaddingTop();
    }

    public void setSubtitlePaddingRight(int subtitlePaddingRight) {
        this.realmSet$subtitlePaddingRight(subtitlePaddingRight);
    }

    public int getSubtitlePaddingRight() {
        return this.realmGet$subtitlePaddingRight();
    }

    public void setSubtitlePaddingBottom(int subtitlePaddingBottom) {
        this.realmSet$subtitlePaddingBottom(subtitlePaddingBottom);
    }

    public int getSubtitlePaddingBottom() {
        return this.realmGet$subtitlePaddingBottom();
    }

    public void setSubtitlePaddingLeft(int subtitlePaddingLeft) {
        this.realmSet$subtitlePaddingLeft(subtitlePaddingLeft);
    }

    public int getSubtitlePaddingLeft() {
        return this.realmGet$subtitlePaddingLeft();
    }

    /**
     * The cover colour string is paired with coverBackgroundColorOpacity, which the constructor
     * defaults to 1.
     */
    public void setCoverBackgroundColor(String coverBackgroundColor) {
        this.realmSet$coverBackgroundColor(coverBackgroundColor);
    }

    public String getCoverBackgroundColor() {
        return this.realmGet$coverBackgroundColor();
    }

    /**
     * Cover paddings accept floats, so fractional values survive here, unlike the int title and
     * subtitle paddings.
     */
    public void setCoverPaddingTop(float coverPaddingTop) {
        this.realmSet$coverPaddingTop(coverPaddingTop);
    }

    public float getCoverPaddingTop() {
        return this.realmGet$coverPaddingTop();
    }

    public void setCoverPaddingRight(float coverPaddingRight) {
        this.realmSet$coverPaddingRight(coverPaddingRight);
    }

    public float getCoverPaddingRight() {
        return this.realmGet$coverPaddingRight();
    }

    public void setCoverPaddingBottom(float coverPaddingBottom) {
        this.realmSet$coverPaddingBottom(coverPaddingBottom);
    }

    public float getCoverPaddingBottom() {
        return this.realmGet$coverPaddingBottom();
    }

    public void setCoverPaddingLeft(float coverPaddingLeft) {
        this.realmSet$coverPaddingLeft(coverPaddingLeft);
    }

    public float getCoverPaddingLeft() {
        return this.realmGet$coverPaddingLeft();
    }

    /**
     * Border widths are floats per side. A width of 0 is stored like any other value, and this
     * class does not treat it as hiding the border.
     */
    public void setBorderWidthTop(float borderWidthTop) {
        this.realmSet$borderWidthTop(borderWidthTop);
    }

    public float getBorderWidthTop() {
        return this.realmGet$borderWidthTop();
    }

    public void setBorderWidthRight(float borderWidthRight) {
        this.realmSet$borderWidthRight(borderWidthRight);
    }

    public float getBorderWidthRight() {
        return this.realmGet$borderWidthRight();
    }

    public void setBorderWidthBottom(float borderWidthBottom) {
        this.realmSet$borderWidthBottom(borderWidthBottom);
    }

    public float getBorderWidthBottom() {
        return this.realmGet$borderWidthBottom();
    }

    public void setBorderWidthLeft(float borderWidthLeft) {
        this.realmSet$borderWidthLeft(borderWidthLeft);
    }

    public float getBorderWidthLeft() {
        return this.realmGet$borderWidthLeft();
    }

    /**
     * Border colours are strings per side, each with a matching opacity accessor further down.
     */
    public void setBorderColorTop(String borderColorTop) {
        this.realmSet$borderColorTop(borderColorTop);
    }

    public String getBorderColorTop() {
        return this.realmGet$borderColorTop();
    }

    public void setBorderColorRight(String borderColorRight) {
        this.realmSet$borderColorRight(borderColorRight);
    }

    public String getBorderColorRight() {
        return this.realmGet$borderColorRight();
    }

    public void setBorderColorBottom(String borderColorBottom) {
        this.realmSet$borderColorBottom(borderColorBottom);
    }

    public String getBorderColorBottom() {
        return this.realmGet$borderColorBottom();
    }

    public void setBorderColorLeft(String borderColorLeft) {
        this.realmSet$borderColorLeft(borderColorLeft);
    }

    public String getBorderColorLeft() {
        return this.realmGet$borderColorLeft();
    }

    /**
     * A text transform and its Toc variant are separate fields. Setting titleTextTransform leaves
     * titleTocTextTransform unchanged, so each must be set on its own.
     */
    public void setTitleTextTransform(String titleTextTransform) {
        this.realmSet$titleTextTransform(titleTextTransform);
    }

    public String getTitleTextTransform() {
        return this.realmGet$titleTextTransform();
    }

    public void setSubtitleTextTransform(String subtitleTextTransform) {
        this.realmSet$subtitleTextTransform(subtitleTextTransform);
    }

    public String getSubtitleTextTransform() {
        return this.realmGet$subtitleTextTransform();
    }

    /**
     * The Toc transform is stored apart from the main transform, and no fallback from one to the
     * other exists here.
     */
    public void setTitleTocTextTransform(String titleTocTextTransform) {
        this.realmSet$titleTocTextTransform(titleTocTextTransform);
    }

    public String getTitleTocTextTransform() {
        return this.realmGet$titleTocTextTransform();
    }

    public void setSubtitleTocTextTransform(String subtitleTocTextTransform) {
        this.realmSet$subtitleTocTextTransform(subtitleTocTextTransform);
    }

    public String getSubtitleTocTextTransform() {
        return this.realmGet$subtitleTocTextTransform();
    }

    /**
     * This accessor and the seven other opacity setters below are the ones the constructor calls
     * for the default of 1. Renaming or removing one changes what a new object starts with.
     */
    public void setBorderColorBottomOpacity(float borderColorBottomOpacity) {
        this.realmSet$borderColorBottomOpacity(borderColorBottomOpacity);
    }

    public float getBorderColorBottomOpacity() {
        return this.realmGet$borderColorBottomOpacity();
    }

    public void setBorderColorLeftOpacity(float borderColorLeftOpacity) {
        this.realmSet$borderColorLeftOpacity(borderColorLeftOpacity);
    }

    public float getBorderColorLeftOpacity() {
        return this.realmGet$borderColorLeftOpacity();
    }

    public void setBorderColorRightOpacity(float borderColorRightOpacity) {
        this.realmSet$borderColorRightOpacity(borderColorRightOpacity);
    }

    public float getBorderColorRightOpacity() {
        return this.realmGet$borderColorRightOpacity();
    }

    public void setBorderColorTopOpacity(float borderColorTopOpacity) {
        this.realmSet$borderColorTopOpacity(borderColorTopOpacity);
    }

    public float getBorderColorTopOpacity() {
        return this.realmGet$borderColorTopOpacity();
    }

    /**
     * Cell background opacity is one of the eight fields the constructor sets to 1.
     */
    public void setCellBackgroundColorOpacity(float cellBackgroundColorOpacity) {
        this.realmSet$cellBackgroundColorOpacity(cellBackgroundColorOpacity);
    }

    public float getCellBackgroundColorOpacity() {
        return this.realmGet$cellBackgroundColorOpacity();
    }

    /**
     * Cover background opacity also defaults to 1 through this setter in the constructor.
     */
    public void setCoverBackgroundColorOpacity(float coverBackgroundColorOpacity) {
        this.realmSet$coverBackgroundColorOpacity(coverBackgroundColorOpacity);
    }

    public float getCoverBackgroundColorOpacity() {
        return this.realmGet$coverBackgroundColorOpacity();
    }

    /**
     * The constructor calls this setter with 1. A caller can lower the value, and nothing limits
     * it to a 0 to 1 range.
     */
    public void setSubtitleColorOpacity(float subtitleColorOpacity) {
        this.realmSet$subtitleColorOpacity(subtitleColorOpacity);
    }

    public float getSubtitleColorOpacity() {
        return this.realmGet$subtitleColorOpacity();
    }

    /**
     * This is the last of the eight setters the constructor calls with 1. Like the others, any
     * float is accepted, including values above 1.
     */
    public void setTitleColorOpacity(float titleColorOpacity) {
        this.realmSet$titleColorOpacity(titleColorOpacity);
    }

    public float getTitleColorOpacity() {
        return this.realmGet$titleColorOpacity();
    }

    /**
     * The realmGet$ methods below only return the plain field, and they are listed alphabetically
     * rather than in field order. For an unmanaged object that field is the value. A proxy
     * subclass overrides them, so the public getters return its values instead.
     */
    @Override
    public String realmGet$borderColorBottom() {
        return this.borderColorBottom;
    }

    @Override
    public float realmGet$borderColorBottomOpacity() {
        return this.borderColorBottomOpacity;
    }

    @Override
    public String realmGet$borderColorLeft() {
        return this.borderColorLeft;
    }

    @Override
    public float realmGet$borderColorLeftOpacity() {
        return this.borderColorLeftOpacity;
    }

    @Override
    public String realmGet$borderColorRight() {
        return this.borderColorRight;
    }

    @Override
    public float realmGet$borderColorRightOpacity() {
        return this.borderColorRightOpacity;
    }

    @Override
    public String realmGet$borderColorTop() {
        return this.borderColorTop;
    }

    @Override
    public float realmGet$borderColorTopOpacity() {
        return this.borderColorTopOpacity;
    }

    @Override
    public float realmGet$borderWidthBottom() {
        return this.borderWidthBottom;
    }

    @Override
    public float realmGet$borderWidthLeft() {
        return this.borderWidthLeft;
    }

    @Override
    public float realmGet$borderWidthRight() {
        return this.borderWidthRight;
    }

    @Override
    public float realmGet$borderWidthTop() {
        return this.borderWidthTop;
    }

    @Override
    public String realmGet$cellBackgroundColor() {
        return this.cellBackgroundColor;
    }

    @Override
    public float realmGet$cellBackgroundColorOpacity() {
        return this.cellBackgroundColorOpacity;
    }

    @Override
    public float realmGet$colSpan() {
        return this.colSpan;
    }

    @Override
    public String realmGet$coverBackgroundColor() {
        return this.coverBackgroundColor;
    }

    @Override
    public float realmGet$coverBackgroundColorOpacity() {
        return this.coverBackgroundColorOpacity;
    }

    @Override
    public float realmGet$coverPaddingBottom() {
        return this.coverPaddingBottom;
    }

    @Override
    public float realmGet$coverPaddingLeft() {
        return this.coverPaddingLeft;
    }

    @Override
    public float realmGet$coverPaddingRight() {
        return this.coverPaddingRight;
    }

    @Override
    public float realmGet$coverPaddingTop() {
        return this.coverPaddingTop;
    }

    @Override
    public String realmGet$coverScaling() {
        return this.coverScaling;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    /**
     * Returns the reference as held, with no lookup by projectId.
     */
    @Override
    public TWXProject realmGet$project() {
        return this.project;
    }

    @Override
    public String realmGet$projectId() {
        return this.projectId;
    }

    @Override
    public float realmGet$rowHeight() {
        return this.rowHeight;
    }

    @Override
    public float realmGet$rowSpan() {
        return this.rowSpan;
    }

    @Override
    public String realmGet$subtitleBackgroundColor() {
        return this.subtitleBackgroundColor;
    }

    @Override
    public float realmGet$subtitleBackgroundOpacity() {
        return this.subtitleBackgroundOpacity;
    }

    @Override
    public String realmGet$subtitleColor() {
        return this.subtitleColor;
    }

    @Override
    public float realmGet$subtitleColorOpacity() {
        return this.subtitleColorOpacity;
    }

    /**
     * Returns the stored font reference only; nothing here resolves it from subtitleFontId when it
     * is null.
     */
    @Override
    public TWXCustomFont realmGet$subtitleFont() {
        return this.subtitleFont;
    }

    @Override
    public String realmGet$subtitleFontId() {
        return this.subtitleFontId;
    }

    @Override
    public String realmGet$subtitleHorizontalAlignment() {
        return this.subtitleHorizontalAlignment;
    }

    @Override
    public float realmGet$subtitleLineHeight() {
        return this.subtitleLineHeight;
    }

    @Override
    public int realmGet$subtitlePaddingBottom() {
        return this.subtitlePaddingBottom;
    }

    @Override
    public int realmGet$subtitlePaddingLeft() {
        return this.subtitlePaddingLeft;
    }

    @Override
    public int realmGet$subtitlePaddingRight() {
        return this.subtitlePaddingRight;
    }

    @Override
    public int realmGet$subtitlePaddingTop() {
        return this.subtitlePaddingTop;
    }

    @Override
    public float realmGet$subtitleSize() {
        return this.subtitleSize;
    }

    @Override
    public String realmGet$subtitleTextTransform() {
        return this.subtitleTextTransform;
    }

    @Override
    public String realmGet$subtitleTocTextTransform() {
        return this.subtitleTocTextTransform;
    }

    @Override
    public String realmGet$subtitleVerticalAlignment() {
        return this.subtitleVerticalAlignment;
    }

    @Override
    public String realmGet$titleBackgroundColor() {
        return this.titleBackgroundColor;
    }

    @Override
    public float realmGet$titleBackgroundOpacity() {
        return this.titleBackgroundOpacity;
    }

    @Override
    public String realmGet$titleColor() {
        return this.titleColor;
    }

    @Override
    public float realmGet$titleColorOpacity() {
        return this.titleColorOpacity;
    }

    /**
     * Returns the title font reference as held, independent of titleFontId.
     */
    @Override
    public TWXCustomFont realmGet$titleFont() {
        return this.titleFont;
    }

    @Override
    public String realmGet$titleFontId() {
        return this.titleFontId;
    }

    @Override
    public String realmGet$titleHorizontalAlignment() {
        return this.titleHorizontalAlignment;
    }

    @Override
    public float realmGet$titleLineHeight() {
        return this.titleLineHeight;
    }

    @Override
    public int realmGet$titlePaddingBottom() {
        return this.titlePaddingBottom;
    }

    @Override
    public int realmGet$titlePaddingLeft() {
        return this.titlePaddingLeft;
    }

    @Override
    public int realmGet$titlePaddingRight() {
        return this.titlePaddingRight;
    }

    @Override
    public int realmGet$titlePaddingTop() {
        return this.titlePaddingTop;
    }

    @Override
    public float realmGet$titleSize() {
        return this.titleSize;
    }

    @Override
    public String realmGet$titleTextTransform() {
        return this.titleTextTransform;
    }

    @Override
    public String realmGet$titleTocTextTransform() {
        return this.titleTocTextTransform;
    }

    @Override
    public String realmGet$titleVerticalAlignment() {
        return this.titleVerticalAlignment;
    }

    /**
     * The realmSet$ methods below are plain assignments with no validation, defaulting or syncing
     * of paired fields. The public setters rely on a proxy subclass overriding these when the
     * object is managed.
     */
    @Override
    public void realmSet$borderColorBottom(String borderColorBottom) {
        this.borderColorBottom = borderColorBottom;
    }

    @Override
    public void realmSet$borderColorBottomOpacity(float borderColorBottomOpacity) {
        this.borderColorBottomOpacity = borderColorBottomOpacity;
    }

    @Override
    public void realmSet$borderColorLeft(String borderColorLeft) {
        this.borderColorLeft = borderColorLeft;
    }

    @Override
    public void realmSet$borderColorLeftOpacity(float borderColorLeftOpacity) {
        this.borderColorLeftOpacity = borderColorLeftOpacity;
    }

    @Override
    public void realmSet$borderColorRight(String borderColorRight) {
        this.borderColorRight = borderColorRight;
    }

    @Override
    public void realmSet$borderColorRightOpacity(float borderColorRightOpacity) {
        this.borderColorRightOpacity = borderColorRightOpacity;
    }

    @Override
    public void realmSet$borderColorTop(String borderColorTop) {
        this.borderColorTop = borderColorTop;
    }

    @Override
    public void realmSet$borderColorTopOpacity(float borderColorTopOpacity) {
        this.borderColorTopOpacity = borderColorTopOpacity;
    }

    @Override
    public void realmSet$borderWidthBottom(float borderWidthBottom) {
        this.borderWidthBottom = borderWidthBottom;
    }

    @Override
    public void realmSet$borderWidthLeft(float borderWidthLeft) {
        this.borderWidthLeft = borderWidthLeft;
    }

    @Override
    public void realmSet$borderWidthRight(float borderWidthRight) {
        this.borderWidthRight = borderWidthRight;
    }

    @Override
    public void realmSet$borderWidthTop(float borderWidthTop) {
        this.borderWidthTop = borderWidthTop;
    }

    @Override
    public void realmSet$cellBackgroundColor(String cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
    }

    /**
     * The constructor reaches this method through setCellBackgroundColorOpacity, so for a plain
     * instance this assignment is what puts the default value of 1 in place.
     */
    @Override
    public void realmSet$cellBackgroundColorOpacity(float cellBackgroundColorOpacity) {
        this.cellBackgroundColorOpacity = cellBackgroundColorOpacity;
    }

    @Override
    public void realmSet$colSpan(float colSpan) {
        this.colSpan = colSpan;
    }

    @Override
    public void realmSet$coverBackgroundColor(String coverBackgroundColor) {
        this.coverBackgroundColor = coverBackgroundColor;
    }

    @Override
    public void realmSet$coverBackgroundColorOpacity(float coverBackgroundColorOpacity) {
        this.coverBackgroundColorOpacity = coverBackgroundColorOpacity;
    }

    @Override
    public void realmSet$coverPaddingBottom(float coverPaddingBottom) {
        this.coverPaddingBottom = coverPaddingBottom;
    }

    @Override
    public void realmSet$coverPaddingLeft(float coverPaddingLeft) {
        this.coverPaddingLeft = coverPaddingLeft;
    }

    @Override
    public void realmSet$coverPaddingRight(float coverPaddingRight) {
        this.coverPaddingRight = coverPaddingRight;
    }

    @Override
    public void realmSet$coverPaddingTop(float coverPaddingTop) {
        this.coverPaddingTop = coverPaddingTop;
    }

    @Override
    public void realmSet$coverScaling(String coverScaling) {
        this.coverScaling = coverScaling;
    }

    /**
     * Assigns the id with no null or uniqueness check. Those rules from the field's annotations
     * only come into play when the object is written into a Realm.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * Assigning the reference leaves projectId untouched, which matches the public setter.
     */
    @Override
    public void realmSet$project(TWXProject project) {
        this.project = project;
    }

    /**
     * Assigning the id string leaves the project reference untouched.
     */
    @Override
    public void realmSet$projectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void realmSet$rowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
    }

    @Override
    public void realmSet$rowSpan(float rowSpan) {
        this.rowSpan = rowSpan;
    }

    @Override
    public void realmSet$subtitleBackgroundColor(String subtitleBackgroundColor) {
        this.subtitleBackgroundColor = subtitleBackgroundColor;
    }

    @Override
    public void realmSet$subtitleBackgroundOpacity(float subtitleBackgroundOpacity) {
        this.subtitleBackgroundOpacity = subtitleBackgroundOpacity;
    }

    @Override
    public void realmSet$subtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    @Override
    public void realmSet$subtitleColorOpacity(float subtitleColorOpacity) {
        this.subtitleColorOpacity = subtitleColorOpacity;
    }

    /**
     * Writes only subtitleFont. subtitleFontId is handled by its own setter.
     */
    @Override
    public void realmSet$subtitleFont(TWXCustomFont subtitleFont) {
        this.subtitleFont = subtitleFont;
    }

    @Override
    public void realmSet$subtitleFontId(String subtitleFontId) {
        this.subtitleFontId = subtitleFontId;
    }

    @Override
    public void realmSet$subtitleHorizontalAlignment(String subtitleHorizontalAlignment) {
        this.subtitleHorizontalAlignment = subtitleHorizontalAlignment;
    }

    @Override
    public void realmSet$subtitleLineHeight(float subtitleLineHeight) {
        this.subtitleLineHeight = subtitleLineHeight;
    }

    @Override
    public void realmSet$subtitlePaddingBottom(int subtitlePaddingBottom) {
        this.subtitlePaddingBottom = subtitlePaddingBottom;
    }

    @Override
    public void realmSet$subtitlePaddingLeft(int subtitlePaddingLeft) {
        this.subtitlePaddingLeft = subtitlePaddingLeft;
    }

    @Override
    public void realmSet$subtitlePaddingRight(int subtitlePaddingRight) {
        this.subtitlePaddingRight = subtitlePaddingRight;
    }

    @Override
    public void realmSet$subtitlePaddingTop(int subtitlePaddingTop) {
        this.subtitlePaddingTop = subtitlePaddingTop;
    }

    @Override
    public void realmSet$subtitleSize(float subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    @Override
    public void realmSet$subtitleTextTransform(String subtitleTextTransform) {
        this.subtitleTextTransform = subtitleTextTransform;
    }

    @Override
    public void realmSet$subtitleTocTextTransform(String subtitleTocTextTransform) {
        this.subtitleTocTextTransform = subtitleTocTextTransform;
    }

    @Override
    public void realmSet$subtitleVerticalAlignment(String subtitleVerticalAlignment) {
        this.subtitleVerticalAlignment = subtitleVerticalAlignment;
    }

    @Override
    public void realmSet$titleBackgroundColor(String titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    @Override
    public void realmSet$titleBackgroundOpacity(float titleBackgroundOpacity) {
        this.titleBackgroundOpacity = titleBackgroundOpacity;
    }

    @Override
    public void realmSet$titleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Reached from the constructor through setTitleColorOpacity with 1, the last of the eight
     * opacity defaults applied.
     */
    @Override
    public void realmSet$titleColorOpacity(float titleColorOpacity) {
        this.titleColorOpacity = titleColorOpacity;
    }

    /**
     * Writes only titleFont; titleFontId is not derived from the new reference.
     */
    @Override
    public void realmSet$titleFont(TWXCustomFont titleFont) {
        this.titleFont = titleFont;
    }

    @Override
    public void realmSet$titleFontId(String titleFontId) {
        this.titleFontId = titleFontId;
    }

    @Override
    public void realmSet$titleHorizontalAlignment(String titleHorizontalAlignment) {
        this.titleHorizontalAlignment = titleHorizontalAlignment;
    }

    @Override
    public void realmSet$titleLineHeight(float titleLineHeight) {
        this.titleLineHeight = titleLineHeight;
    }

    @Override
    public void realmSet$titlePaddingBottom(int titlePaddingBottom) {
        this.titlePaddingBottom = titlePaddingBottom;
    }

    @Override
    public void realmSet$titlePaddingLeft(int titlePaddingLeft) {
        this.titlePaddingLeft = titlePaddingLeft;
    }

    @Override
    public void realmSet$titlePaddingRight(int titlePaddingRight) {
        this.titlePaddingRight = titlePaddingRight;
    }

    @Override
    public void realmSet$titlePaddingTop(int titlePaddingTop) {
        this.titlePaddingTop = titlePaddingTop;
    }

    @Override
    public void realmSet$titleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    @Override
    public void realmSet$titleTextTransform(String titleTextTransform) {
        this.titleTextTransform = titleTextTransform;
    }

    @Override
    public void realmSet$titleTocTextTransform(String titleTocTextTransform) {
        this.titleTocTextTransform = titleTocTextTransform;
    }

    /**
     * The alignment string is stored as passed, with no normalisation of case or value.
     */
    @Override
    public void realmSet$titleVerticalAlignment(String titleVerticalAlignment) {
        this.titleVerticalAlignment = titleVerticalAlignment;
    }

}
