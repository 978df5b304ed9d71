/*
 * Holds the display style of one grid cell as plain mutable properties: its span and row height,
 * its background, the title and subtitle text styles, the cover area and a border for each side.
 * Each property has only a getter and a setter that store and return the value as given, with no
 * checks, conversions or links between properties. Colors are kept as strings, each with a
 * separate float opacity, and spacing is kept per side as top, right, bottom and left.
 */
package com.allalin.twixlreader.shared.model.pojo;

public class TWXCellStylePojo {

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

	public void setCoverScaling(String coverScaling) {
		this.coverScaling = coverScaling;
	}

	public String getCoverScaling() {
		return coverScaling;
	}

	/**
	 * Spans are floats, so a fractional value such as 1.5 is stored as is; this setter neither
	 * rounds nor bounds it, and 0 or a negative value is kept too.
	 */
	public void setColSpan(float colSpan) {
		this.colSpan = colSpan;
	}

	public float getColSpan() {
		return colSpan;
	}

	public void setRowSpan(float rowSpan) {
		this.rowSpan = rowSpan;
	}

	public float getRowSpan() {
		return rowSpan;
	}

	/**
	 * Stored apart from rowSpan; this class never multiplies the two or derives one from the
	 * other.
	 */
	public void setRowHeight(float rowHeight) {
		this.rowHeight = rowHeight;
	}

	public float getRowHeight() {
		return rowHeight;
	}

	/**
	 * Returns the color string untouched; its opacity is a separate property,
	 * cellBackgroundColorOpacity, so the two are read separately.
	 */
	public String getCellBackgroundColor() {
		return cellBackgroundColor;
	}

	public void setCellBackgroundColor(String cellBackgroundColor) {
		this.cellBackgroundColor = cellBackgroundColor;
	}

	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}

	public float getTitleSize() {
		return titleSize;
	}

	public void setSubtitleSize(float subtitleSize) {
		this.subtitleSize = subtitleSize;
	}

	public float getSubtitleSize() {
		return subtitleSize;
	}

	public void setTitleLineHeight(float titleLineHeight) {
		this.titleLineHeight = titleLineHeight;
	}

	public float getTitleLineHeight() {
		return titleLineHeight;
	}

	public void setSubtitleLineHeight(float subtitleLineHeight) {
		this.subtitleLineHeight = subtitleLineHeight;
	}

	public float getSubtitleLineHeight() {
		return subtitleLineHeight;
	}

	/**
	 * Stores a font id string, not a font object; an id that was never set reads back as null.
	 */
	public void setTitleFontId(String titleFontId) {
		this.titleFontId = titleFontId;
	}

	public String getTitleFontId() {
		return titleFontId;
	}

	public void setSubtitleFontId(String subtitleFontId) {
		this.subtitleFontId = subtitleFontId;
	}

	public String getSubtitleFontId() {
		return subtitleFontId;
	}

	public void setTitleHorizontalAlignment(String titleHorizontalAlignment) {
		this.titleHorizontalAlignment = titleHorizontalAlignment;
	}

	public String getTitleHorizontalAlignment() {
		return titleHorizontalAlignment;
	}

	public void setSubtitleHorizontalAlignment(String subtitleHorizontalAlignment) {
		this.subtitleHorizontalAlignment = subtitleHorizontalAlignment;
	}

	public String getSubtitleHorizontalAlignment() {
		return subtitleHorizontalAlignment;
	}

	public void setTitleVerticalAlignment(String titleVerticalAlignment) {
		this.titleVerticalAlignment = titleVerticalAlignment;
	}

	public String getTitleVerticalAlignment() {
		return titleVerticalAlignment;
	}

	public void setSubtitleVerticalAlignment(String subtitleVerticalAlignment) {
		this.subtitleVerticalAlignment = subtitleVerticalAlignment;
	}

	public String getSubtitleVerticalAlignment() {
		return subtitleVerticalAlignment;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleBackgroundColor(String titleBackgroundColor) {
		this.titleBackgroundColor = titleBackgroundColor;
	}

	public String getTitleBackgroundColor() {
		return titleBackgroundColor;
	}

	/**
	 * Unlike the color opacities, this one has no initializer, so it reads 0 rather than 1.0f when
	 * never set.
	 */
	public void setTitleBackgroundOpacity(float titleBackgroundOpacity) {
		this.titleBackgroundOpacity = titleBackgroundOpacity;
	}

	public float getTitleBackgroundOpacity() {
		return titleBackgroundOpacity;
	}

	/**
	 * Title and subtitle paddings are ints, while cover paddings and border widths are floats;
	 * passing a float here needs an explicit cast, which truncates 2.5 to 2.
	 */
	public void setTitlePaddingTop(int titlePaddingTop) {
		this.titlePaddingTop = titlePaddingTop;
	}

	public int getTitlePaddingTop() {
		return titlePaddingTop;
	}

	public void setTitlePaddingRight(int titlePaddingRight) {
		this.titlePaddingRight = titlePaddingRight;
	}

	public int getTitlePaddingRight() {
		return titlePaddingRight;
	}

	public void setTitlePaddingBottom(int titlePaddingBottom) {
		this.titlePaddingBottom = titlePaddingBottom;
	}

	public int getTitlePaddingBottom() {
		return titlePaddingBottom;
	}

	public void setTitlePaddingLeft(int titlePaddingLeft) {
		this.titlePaddingLeft = titlePaddingLeft;
	}

	public int getTitlePaddingLeft() {
		return titlePaddingLeft;
	}

	public void setSubtitleColor(String subtitleColor) {
		this.subtitleColor = subtitleColor;
	}

	public String getSubtitleColor() {
		return subtitleColor;
	}

	public void setSubtitleBackgroundColor(String subtitleBackgroundColor) {
		this.subtitleBackgroundColor = subtitleBackgroundColor;
	}

	public String getSubtitleBackgroundColor() {
		return subtitleBackgroundColor;
	}

	/**
	 * Like the title background opacity, this defaults to 0 when never set.
	 */
	public void setSubtitleBackgroundOpacity(float subtitleBackgroundOpacity) {
		this.subtitleBackgroundOpacity = subtitleBackgroundOpacity;
	}

	public float getSubtitleBackgroundOpacity() {
		return subtitleBackgroundOpacity;
	}

	public void setSubtitlePaddingTop(int subtitlePaddingTop) {
		this.subtitlePaddingTop = subtitlePaddingTop;
	}

	public int getSubtitlePaddingTop() {
		return subtitlePaddingTop;
	}

	public void setSubtitlePaddingRight(int subtitlePaddingRight) {
		this.subtitlePaddingRight = subtitlePaddingRight;
	}

	public int getSubtitlePaddingRight() {
		return subtitlePaddingRight;
	}

	public void setSubtitlePaddingBottom(int subtitlePaddingBottom) {
		this.subtitlePaddingBottom = subtitlePaddingBottom;
	}

	public int getSubtitlePaddingBottom() {
		return subtitlePaddingBottom;
	}

	public void setSubtitlePaddingLeft(int subtitlePaddingLeft) {
		this.subtitlePaddingLeft = subtitlePaddingLeft;
	}

	public int getSubtitlePaddingLeft() {
		return subtitlePaddingLeft;
	}

	public void setCoverBackgroundColor(String coverBackgroundColor) {
		this.coverBackgroundColor = coverBackgroundColor;
	}

	public String getCoverBackgroundColor() {
		return coverBackgroundColor;
	}

	/**
	 * Cover paddings take floats, so 2.5 is kept exactly, unlike the int text paddings.
	 */
	public void setCoverPaddingTop(float coverPaddingTop) {
		this.coverPaddingTop = coverPaddingTop;
	}

	public float getCoverPaddingTop() {
		return coverPaddingTop;
	}

	public void setCoverPaddingRight(float coverPaddingRight) {
		this.coverPaddingRight = coverPaddingRight;
	}

	public float getCoverPaddingRight() {
		return coverPaddingRight;
	}

	public void setCoverPaddingBottom(float coverPaddingBottom) {
		this.coverPaddingBottom = coverPaddingBottom;
	}

	public float getCoverPaddingBottom() {
		return coverPaddingBottom;
	}

	public void setCoverPaddingLeft(float coverPaddingLeft) {
		this.coverPaddingLeft = coverPaddingLeft;
	}

	public float getCoverPaddingLeft() {
		return coverPaddingLeft;
	}

	/**
	 * Each side has its own width, color and opacity; setting one side leaves the other three
	 * unchanged.
	 */
	public void setBorderWidthTop(float borderWidthTop) {
		this.borderWidthTop = borderWidthTop;
	}

	public float getBorderWidthTop() {
		return borderWidthTop;
	}

	public void setBorderWidthRight(float borderWidthRight) {
		this.borderWidthRight = borderWidthRight;
	}

	public float getBorderWidthRight() {
		return borderWidthRight;
	}

	public void setBorderWidthBottom(float borderWidthBottom) {
		this.borderWidthBottom = borderWidthBottom;
	}

	public float getBorderWidthBottom() {
		return borderWidthBottom;
	}

	public void setBorderWidthLeft(float borderWidthLeft) {
		this.borderWidthLeft = borderWidthLeft;
	}

	public float getBorderWidthLeft() {
		return borderWidthLeft;
	}

	public void setBorderColorTop(String borderColorTop) {
		this.borderColorTop = borderColorTop;
	}

	public String getBorderColorTop() {
		return borderColorTop;
	}

	public void setBorderColorRight(String borderColorRight) {
		this.borderColorRight = borderColorRight;
	}

	public String getBorderColorRight() {
		return borderColorRight;
	}

	public void setBorderColorBottom(String borderColorBottom) {
		this.borderColorBottom = borderColorBottom;
	}

	public String getBorderColorBottom() {
		return borderColorBottom;
	}

	public void setBorderColorLeft(String borderColorLeft) {
		this.borderColorLeft = borderColorLeft;
	}

	public String getBorderColorLeft() {
		return borderColorLeft;
	}

	/**
	 * The Toc variants are separate fields, so setting titleTextTransform does not change
	 * titleTocTextTransform.
	 */
	public void setTitleTextTransform(String titleTextTransform) {
		this.titleTextTransform = titleTextTransform;
	}

	public String getTitleTextTransform() {
		return titleTextTransform;
	}

	public void setSubtitleTextTransform(String subtitleTextTransform) {
		this.subtitleTextTransform = subtitleTextTransform;
	}

	public String getSubtitleTextTransform() {
		return subtitleTextTransform;
	}

	public void setTitleTocTextTransform(String titleTocTextTransform) {
		this.titleTocTextTransform = titleTocTextTransform;
	}

	public String getTitleTocTextTransform() {
		return titleTocTextTransform;
	}

	public void setSubtitleTocTextTransform(String subtitleTocTextTransform) {
		this.subtitleTocTextTransform = subtitleTocTextTransform;
	}

	public String getSubtitleTocTextTransform() {
		return subtitleTocTextTransform;
	}

    /**
     * No range check is made: a value above 1 or below 0 is stored as given.
     */
    public void setBorderColorBottomOpacity(float borderColorBottomOpacity) {
        this.borderColorBottomOpacity = borderColorBottomOpacity;
    }

    public float getBorderColorBottomOpacity() {
        return borderColorBottomOpacity;
    }

    public void setBorderColorLeftOpacity(float borderColorLeftOpacity) {
        this.borderColorLeftOpacity = borderColorLeftOpacity;
    }

    public float getBorderColorLeftOpacity() {
        return borderColorLeftOpacity;
    }

    public void setBorderColorRightOpacity(float borderColorRightOpacity) {
        this.borderColorRightOpacity = borderColorRightOpacity;
    }

    public float getBorderColorRightOpacity() {
        return borderColorRightOpacity;
    }

    public void setBorderColorTopOpacity(float borderColorTopOpacity) {
        this.borderColorTopOpacity = borderColorTopOpacity;
    }

    public float getBorderColorTopOpacity() {
        return borderColorTopOpacity;
    }

    public void setCellBackgroundColorOpacity(float cellBackgroundColorOpacity) {
        this.cellBackgroundColorOpacity = cellBackgroundColorOpacity;
    }

    public float getCellBackgroundColorOpacity() {
        return cellBackgroundColorOpacity;
    }

    public void setCoverBackgroundColorOpacity(float coverBackgroundColorOpacity) {
        this.coverBackgroundColorOpacity = coverBackgroundColorOpacity;
    }

    public float getCoverBackgroundColorOpacity() {
        return coverBackgroundColorOpacity;
    }

    public void setSubtitleColorOpacity(float subtitleColorOpacity) {
        this.subtitleColorOpacity = subtitleColorOpacity;
    }

    public float getSubtitleColorOpacity() {
        return subtitleColorOpacity;
    }

    public void setTitleColorOpacity(float titleColorOpacity) {
        this.titleColorOpacity = titleColorOpacity;
    }

    public float getTitleColorOpacity() {
        return titleColorOpacity;
    }

    /**
     * Identifier strings start as null until their setters are called.
     */
    private String id;
	private String projectId;
	private String coverScaling;
	/**
	 * colSpan, rowSpan and rowHeight have no initializer and start at 0.
	 */
	private float colSpan;
	private float rowSpan;
	private float rowHeight;
	private String cellBackgroundColor;
    /**
     * Starts at 1.0f, so a style that sets cellBackgroundColor but never this opacity reports 1.0f
     * for it.
     */
    private float cellBackgroundColorOpacity = 1.0f;
	/**
	 * Text sizes and line heights are floats that start at 0 when never set.
	 */
	private float titleSize;
	private float subtitleSize;
	private float titleLineHeight;
	private float subtitleLineHeight;
	private String titleFontId;
	private String subtitleFontId;
	/**
	 * Alignments are free-form strings; any string, including an unrecognized one, is stored.
	 */
	private String titleHorizontalAlignment;
	private String subtitleHorizontalAlignment;
	private String titleVerticalAlignment;
	private String subtitleVerticalAlignment;
	private String titleColor;
    /**
     * Like every opacity that goes with a text, cell, cover or border color, this starts at 1.0f.
     */
    private float titleColorOpacity = 1.0f;
	private String titleBackgroundColor;
	/**
	 * Starts at 0, not 1.0f: a title background color set without its opacity reads back with
	 * opacity 0.
	 */
	private float titleBackgroundOpacity;
	/**
	 * Text paddings are ints starting at 0.
	 */
	private int titlePaddingTop;
	private int titlePaddingRight;
	private int titlePaddingBottom;
	private int titlePaddingLeft;
	private String subtitleColor;
    private float subtitleColorOpacity = 1.0f;
	private String subtitleBackgroundColor;
	/**
	 * Also starts at 0, matching titleBackgroundOpacity rather than the color opacities.
	 */
	private float subtitleBackgroundOpacity;
	private int subtitlePaddingTop;
	private int subtitlePaddingRight;
	private int subtitlePaddingBottom;
	private int subtitlePaddingLeft;
	private String coverBackgroundColor;
    private float coverBackgroundColorOpacity = 1.0f;
	/**
	 * Cover paddings are floats starting at 0.
	 */
	private float coverPaddingTop;
	private float coverPaddingRight;
	private float coverPaddingBottom;
	private float coverPaddingLeft;
	/**
	 * Border widths are floats starting at 0, per side.
	 */
	private float borderWidthTop;
	private float borderWidthRight;
	private float borderWidthBottom;
	private float borderWidthLeft;
	/**
	 * Each border color string is paired with its own opacity field, which starts at 1.0f.
	 */
	private String borderColorTop;
    private float borderColorTopOpacity = 1.0f;
	private String borderColorRight;
    private float borderColorRightOpacity = 1.0f;
	private String borderColorBottom;
    private float borderColorBottomOpacity = 1.0f;
	private String borderColorLeft;
    private float borderColorLeftOpacity = 1.0f;
	/**
	 * Text transforms are free-form strings, null until set.
	 */
	private String titleTextTransform;
	private String subtitleTextTransform;
	private String titleTocTextTransform;
	private String subtitleTocTextTransform;
}
