/*
 * Declares the realmGet$/realmSet$ accessor pairs through which Realm reads and writes a stored
 * cell style: cell size spans, background and per-side borders, separate text settings for title
 * and subtitle, cover settings, and links to its project and fonts. Every color is a String with
 * its own float opacity accessor beside it.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXCellStyleRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXCellStyleRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXCellStyleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Spans and row height are floats, so fractional values can be stored.
     */
    public float realmGet$colSpan();
    public void realmSet$colSpan(float value);
    public float realmGet$rowHeight();
    public void realmSet$rowHeight(float value);
    public float realmGet$rowSpan();
    public void realmSet$rowSpan(float value);
    /**
     * cellBackgroundColorOpacity comes before its color here, unlike the borders, where the color
     * precedes the opacity.
     */
    public float realmGet$cellBackgroundColorOpacity();
    public void realmSet$cellBackgroundColorOpacity(float value);
    public String realmGet$cellBackgroundColor();
    public void realmSet$cellBackgroundColor(String value);
    /**
     * Borders repeat the same width, color and opacity triple for each side, in the order left,
     * top, bottom, right.
     */
    public float realmGet$borderWidthLeft();
    public void realmSet$borderWidthLeft(float value);
    public String realmGet$borderColorLeft();
    public void realmSet$borderColorLeft(String value);
    public float realmGet$borderColorLeftOpacity();
    public void realmSet$borderColorLeftOpacity(float value);
    public float realmGet$borderWidthTop();
    public void realmSet$borderWidthTop(float value);
    public String realmGet$borderColorTop();
    public void realmSet$borderColorTop(String value);
    public float realmGet$borderColorTopOpacity();
    public void realmSet$borderColorTopOpacity(float value);
    public float realmGet$borderWidthBottom();
    public void realmSet$borderWidthBottom(float value);
    public String realmGet$borderColorBottom();
    public void realmSet$borderColorBottom(String value);
    public float realmGet$borderColorBottomOpacity();
    public void realmSet$borderColorBottomOpacity(float value);
    public float realmGet$borderWidthRight();
    public void realmSet$borderWidthRight(float value);
    public String realmGet$borderColorRight();
    public void realmSet$borderColorRight(String value);
    public float realmGet$borderColorRightOpacity();
    public void realmSet$borderColorRightOpacity(float value);
    /**
     * Title settings: alignment, text transforms, background, font, size, color and line height.
     * The Toc transform is a separate field from the normal one, so each can differ.
     */
    public String realmGet$titleVerticalAlignment();
    public void realmSet$titleVerticalAlignment(String value);
    public String realmGet$titleHorizontalAlignment();
    public void realmSet$titleHorizontalAlignment(String value);
    public String realmGet$titleTextTransform();
    public void realmSet$titleTextTransform(String value);
    public String realmGet$titleTocTextTransform();
    public void realmSet$titleTocTextTransform(String value);
    public float realmGet$titleBackgroundOpacity();
    public void realmSet$titleBackgroundOpacity(float value);
    public String realmGet$titleBackgroundColor();
    public void realmSet$titleBackgroundColor(String value);
    /**
     * titleFontId is a plain string, while titleFont further down is a link to a TWXCustomFont
     * record; each has its own accessor pair.
     */
    public String realmGet$titleFontId();
    public void realmSet$titleFontId(String value);
    public float realmGet$titleSize();
    public void realmSet$titleSize(float value);
    public float realmGet$titleColorOpacity();
    public void realmSet$titleColorOpacity(float value);
    public String realmGet$titleColor();
    public void realmSet$titleColor(String value);
    public float realmGet$titleLineHeight();
    public void realmSet$titleLineHeight(float value);
    /**
     * Subtitle settings mirror the title group field for field and in the same order.
     */
    public String realmGet$subtitleVerticalAlignment();
    public void realmSet$subtitleVerticalAlignment(String value);
    public String realmGet$subtitleHorizontalAlignment();
    public void realmSet$subtitleHorizontalAlignment(String value);
    public String realmGet$subtitleTextTransform();
    public void realmSet$subtitleTextTransform(String value);
    public String realmGet$subtitleTocTextTransform();
    public void realmSet$subtitleTocTextTransform(String value);
    public float realmGet$subtitleBackgroundOpacity();
    public void realmSet$subtitleBackgroundOpacity(float value);
    public String realmGet$subtitleBackgroundColor();
    public void realmSet$subtitleBackgroundColor(String value);
    public String realmGet$subtitleFontId();
    public void realmSet$subtitleFontId(String value);
    public float realmGet$subtitleSize();
    public void realmSet$subtitleSize(float value);
    public float realmGet$subtitleColorOpacity();
    public void realmSet$subtitleColorOpacity(float value);
    public String realmGet$subtitleColor();
    public void realmSet$subtitleColor(String value);
    public float realmGet$subtitleLineHeight();
    public void realmSet$subtitleLineHeight(float value);
    /**
     * Cover paddings are floats, whereas the title and subtitle paddings below are ints.
     */
    public float realmGet$coverBackgroundColorOpacity();
    public void realmSet$coverBackgroundColorOpacity(float value);
    public String realmGet$coverBackgroundColor();
    public void realmSet$coverBackgroundColor(String value);
    /**
     * coverScaling is a free string; the accepted values are not fixed by this interface.
     */
    public String realmGet$coverScaling();
    public void realmSet$coverScaling(String value);
    public float realmGet$coverPaddingTop();
    public void realmSet$coverPaddingTop(float value);
    public float realmGet$coverPaddingLeft();
    public void realmSet$coverPaddingLeft(float value);
    public float realmGet$coverPaddingBottom();
    public void realmSet$coverPaddingBottom(float value);
    public float realmGet$coverPaddingRight();
    public void realmSet$coverPaddingRight(float value);
    /**
     * The project is held both as a link and as a projectId string, each with its own accessor
     * pair.
     */
    public TWXProject realmGet$project();
    public void realmSet$project(TWXProject value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
    /**
     * Both fonts are links to TWXCustomFont records, alongside the titleFontId and subtitleFontId
     * strings above.
     */
    public TWXCustomFont realmGet$titleFont();
    public void realmSet$titleFont(TWXCustomFont value);
    public TWXCustomFont realmGet$subtitleFont();
    public void realmSet$subtitleFont(TWXCustomFont value);
    /**
     * Title paddings run top, left, bottom, right, but the subtitle paddings that follow run left,
     * top, bottom, right, so match them by name, not position.
     */
    public int realmGet$titlePaddingTop();
    public void realmSet$titlePaddingTop(int value);
    public int realmGet$titlePaddingLeft();
    public void realmSet$titlePaddingLeft(int value);
    public int realmGet$titlePaddingBottom();
    public void realmSet$titlePaddingBottom(int value);
    public int realmGet$titlePaddingRight();
    public void realmSet$titlePaddingRight(int value);
    public int realmGet$subtitlePaddingLeft();
    public void realmSet$subtitlePaddingLeft(int value);
    public int realmGet$subtitlePaddingTop();
    public void realmSet$subtitlePaddingTop(int value);
    public int realmGet$subtitlePaddingBottom();
    public void realmSet$subtitlePaddingBottom(int value);
    public int realmGet$subtitlePaddingRight();
    public void realmSet$subtitlePaddingRight(int value);
}
