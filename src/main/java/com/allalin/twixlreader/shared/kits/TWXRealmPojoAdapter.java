/*
 * Turns Realm model objects (projects, content items, cell styles, custom fonts, collections and
 * collection styles) into plain pojo objects by reading each getter and passing the value to the
 * matching setter on a new pojo. The two list methods walk a RealmResults by index and hand each
 * element to the single-item converter for its type. A content item in turn converts its nested
 * cell style through the cell style converter. Every single-item converter logs through TWXLogger
 * and returns null both for null input and when any getter or setter throws. No fields are kept,
 * so the static methods can be called in any order and from any number of callers.
 */
package com.allalin.twixlreader.shared.kits;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.pojo.TWXCellStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionPojo;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.pojo.TWXCustomFontPojo;
import com.allalin.twixlreader.shared.model.pojo.TWXProjectPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCellStyle;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Stateless holder of static converters; nothing is stored between calls, so no instance or setup
 * is needed.
 */
public class TWXRealmPojoAdapter {

    /* Methods: Converting */
    public static ArrayList<TWXProjectPojo> getPojoArrayFromProjects(RealmResults<TWXProject> projects) {
        // Builds a list with one entry per project, in the order of the results. A null projects
        // argument makes size() throw inside the try, so the caller gets an empty list rather than
        // an exception.
        ArrayList<TWXProjectPojo> outputArray = new ArrayList<>();
        try {
            // The bound is read from size() on every pass, so it follows the results as they are
            // when each check runs.
            for (int counter = 0; counter < projects.size(); counter++) {
                TWXProject realmItem = projects.get(counter);
                // The converter catches its own errors and returns null for a null or failing
                // project, and that null is added as is, so the list can hold null entries but
                // keeps one entry per index.
                TWXProjectPojo pojoItem = getPojoObjectFromProjectItem(realmItem);
                outputArray.add(pojoItem);
            }
        } catch (Exception e) {
            // Only a failure in size() or get() lands here; it ends the loop, and the items added
            // so far are still returned.
            TWXLogger.error(e);
        }
        return outputArray;
    }

    /**
     * Converts at most limit content items from the start of the results, keeping their order,
     * with limit 0 meaning all of them.
     */
    public static ArrayList<TWXContentItemPojo> getPojoArrayFromContentItems(RealmResults<TWXContentItem> contentItems, int limit) {
        ArrayList<TWXContentItemPojo> outputArray = new ArrayList<>();
        // Clamps the limit to the result size: with 5 items, a limit of 0 or 10 becomes 5 and a
        // limit of 3 stays 3, while a negative limit leaves the loop empty and yields an empty
        // list. This check runs before the try, so contentItems must not be null.
        if (limit == 0 || limit > contentItems.size()) {
            limit = contentItems.size();
        }
        try {
            for (int counter = 0; counter < limit; counter++) {
                TWXContentItem realmItem = contentItems.get(counter);
                // A null from the converter, for a null item or a failed copy, is kept in the list
                // in that item's place.
                TWXContentItemPojo pojoItem = getPojoObjectFromContentItem(realmItem);
                outputArray.add(pojoItem);
            }
        } catch (Exception e) {
            // An error from reading the results ends the loop early, and the partial list built so
            // far is returned.
            TWXLogger.error(e);
        }
        return outputArray;
    }

    /* Methods: Single item conversion */
    public static TWXCellStylePojo getPojoObjectFromCellStyle(TWXCellStyle realmCellStyle) {
        // Copies a cell style field by field onto a new pojo; the title and subtitle fonts are
        // stored only as ids, never as nested font pojos.
        try {
            // A null style skips the whole copy and falls through to the null return below.
            if (realmCellStyle != null) {
                TWXCellStylePojo pojoCellStyle = new TWXCellStylePojo();
                pojoCellStyle.setId(realmCellStyle.getId());
                pojoCellStyle.setProjectId(realmCellStyle.getProjectId());

                // Layout group: cover scaling, column and row span, row height and the cell
                // background color.
                pojoCellStyle.setCoverScaling(realmCellStyle.getCoverScaling());
                pojoCellStyle.setColSpan(realmCellStyle.getColSpan());
                pojoCellStyle.setRowSpan(realmCellStyle.getRowSpan());
                pojoCellStyle.setRowHeight(realmCellStyle.getRowHeight());
                pojoCellStyle.setCellBackgroundColor(realmCellStyle.getCellBackgroundColor());

                pojoCellStyle.setTitleSize(realmCellStyle.getTitleSize());
                pojoCellStyle.setSubtitleSize(realmCellStyle.getSubtitleSize());
                pojoCellStyle.setTitleLineHeight(realmCellStyle.getTitleLineHeight());
                pojoCellStyle.setSubtitleLineHeight(realmCellStyle.getSubtitleLineHeight());
                // A missing title font is written as the literal id "empty" instead of being left
                // unset, so code reading the pojo sees that string when no font was linked.
                if (realmCellStyle.getTitleFont() != null) {
                    pojoCellStyle.setTitleFontId(realmCellStyle.getTitleFont().getId());
                } else {
                    pojoCellStyle.setTitleFontId("empty");
                }
                // Same rule for the subtitle font: no linked font gives the id "empty".
                if (realmCellStyle.getSubtitleFont() != null) {
                    pojoCellStyle.setSubtitleFontId(realmCellStyle.getSubtitleFont().getId());
                } else {
                    pojoCellStyle.setSubtitleFontId("empty");
                }
                pojoCellStyle.setTitleHorizontalAlignment(realmCellStyle.getTitleHorizontalAlignment());
                pojoCellStyle.setSubtitleHorizontalAlignment(realmCellStyle.getSubtitleHorizontalAlignment());
                pojoCellStyle.setTitleVerticalAlignment(realmCellStyle.getTitleVerticalAlignment());
                pojoCellStyle.setSubtitleVerticalAlignment(realmCellStyle.getSubtitleVerticalAlignment());

                // Title text block: color, background color with its own opacity, and padding on
                // all four sides, in the order top, right, bottom, left.
                pojoCellStyle.setTitleColor(realmCellStyle.getTitleColor());
                pojoCellStyle.setTitleBackgroundColor(realmCellStyle.getTitleBackgroundColor());
                pojoCellStyle.setTitleBackgroundOpacity(realmCellStyle.getTitleBackgroundOpacity());
                pojoCellStyle.setTitlePaddingTop(realmCellStyle.getTitlePaddingTop());
                pojoCellStyle.setTitlePaddingRight(realmCellStyle.getTitlePaddingRight());
                pojoCellStyle.setTitlePaddingBottom(realmCellStyle.getTitlePaddingBottom());
                pojoCellStyle.setTitlePaddingLeft(realmCellStyle.getTitlePaddingLeft());

                // Subtitle text block, mirroring the title block field for field.
                pojoCellStyle.setSubtitleColor(realmCellStyle.getSubtitleColor());
                pojoCellStyle.setSubtitleBackgroundColor(realmCellStyle.getSubtitleBackgroundColor());
                pojoCellStyle.setSubtitleBackgroundOpacity(realmCellStyle.getSubtitleBackgroundOpacity());
                pojoCellStyle.setSubtitlePaddingTop(realmCellStyle.getSubtitlePaddingTop());
                pojoCellStyle.setSubtitlePaddingRight(realmCellStyle.getSubtitlePaddingRight());
                pojoCellStyle.setSubtitlePaddingBottom(realmCellStyle.getSubtitlePaddingBottom());
                pojoCellStyle.setSubtitlePaddingLeft(realmCellStyle.getSubtitlePaddingLeft());

                pojoCellStyle.setCoverBackgroundColor(realmCellStyle.getCoverBackgroundColor());
                pojoCellStyle.setCoverPaddingTop(realmCellStyle.getCoverPaddingTop());
                pojoCellStyle.setCoverPaddingRight(realmCellStyle.getCoverPaddingRight());
                pojoCellStyle.setCoverPaddingBottom(realmCellStyle.getCoverPaddingBottom());
                pojoCellStyle.setCoverPaddingLeft(realmCellStyle.getCoverPaddingLeft());

                // Border widths and colors are copied per side, so each of the four sides can
                // differ.
                pojoCellStyle.setBorderWidthTop(realmCellStyle.getBorderWidthTop());
                pojoCellStyle.setBorderWidthRight(realmCellStyle.getBorderWidthRight());
                pojoCellStyle.setBorderWidthBottom(realmCellStyle.getBorderWidthBottom());
                pojoCellStyle.setBorderWidthLeft(realmCellStyle.getBorderWidthLeft());
                pojoCellStyle.setBorderColorTop(realmCellStyle.getBorderColorTop());
                pojoCellStyle.setBorderColorRight(realmCellStyle.getBorderColorRight());
                pojoCellStyle.setBorderColorBottom(realmCellStyle.getBorderColorBottom());
                pojoCellStyle.setBorderColorLeft(realmCellStyle.getBorderColorLeft());

                pojoCellStyle.setTitleTextTransform(realmCellStyle.getTitleTextTransform());
                pojoCellStyle.setSubtitleTextTransform(realmCellStyle.getSubtitleTextTransform());

                // The table of contents text transforms are separate fields from the transforms
                // just above.
                pojoCellStyle.setTitleTocTextTransform(realmCellStyle.getTitleTocTextTransform());
                pojoCellStyle.setSubtitleTocTextTransform(realmCellStyle.getSubtitleTocTextTransform());
                // Each opacity is copied as its own field apart from the color it goes with, one
                // for each border side, the cell and cover backgrounds, and the title and subtitle
                // colors.
                pojoCellStyle.setBorderColorBottomOpacity(realmCellStyle.getBorderColorBottomOpacity());
                pojoCellStyle.setBorderColorLeftOpacity(realmCellStyle.getBorderColorLeftOpacity());
                pojoCellStyle.setBorderColorRightOpacity(realmCellStyle.getBorderColorRightOpacity());
                pojoCellStyle.setBorderColorTopOpacity(realmCellStyle.getBorderColorTopOpacity());
                pojoCellStyle.setCellBackgroundColorOpacity(realmCellStyle.getCellBackgroundColorOpacity());
                pojoCellStyle.setCoverBackgroundColorOpacity(realmCellStyle.getCoverBackgroundColorOpacity());
                pojoCellStyle.setSubtitleColorOpacity(realmCellStyle.getSubtitleColorOpacity());
                pojoCellStyle.setTitleColorOpacity(realmCellStyle.getTitleColorOpacity());

                return pojoCellStyle;
            }
        } catch (Exception e) {
            // Any getter or setter that throws abandons the partly filled pojo; the caller
            // receives null, the same result as for null input.
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * Copies a content item's own fields, its project id, and its cell style, which is both
     * recorded by id and converted into a nested pojo.
     */
    public static TWXContentItemPojo getPojoObjectFromContentItem(TWXContentItem realmContentItem) {
        try {
            // A null item skips the copy and returns null below.
            if (realmContentItem != null) {
                TWXContentItemPojo pojoContentItem = new TWXContentItemPojo();
                pojoContentItem.setId(realmContentItem.getId());
                pojoContentItem.setName(realmContentItem.getName());
                pojoContentItem.setTitle(realmContentItem.getTitle());
                pojoContentItem.setAuthor(realmContentItem.getAuthor());
                pojoContentItem.setCategory(realmContentItem.getCategory());
                pojoContentItem.setTagline(realmContentItem.getTagline());
                pojoContentItem.setArticleUrl(realmContentItem.getArticleUrl());
                pojoContentItem.setStatus(realmContentItem.getStatus());
                pojoContentItem.setSharingText(realmContentItem.getSharingText());
                pojoContentItem.setTargetContentItemId(realmContentItem.getTargetContentItemId());
                // Boolean flags are read through the isX getters and written through the matching
                // setters.
                pojoContentItem.setIsFree(realmContentItem.isFree());
                pojoContentItem.setMostRecent(realmContentItem.isMostRecent());
                pojoContentItem.setProductIdentifier(realmContentItem.getProductIdentifier());
                pojoContentItem.setContentSize(realmContentItem.getContentSize());
                pojoContentItem.setContentVersion(realmContentItem.getContentVersion());
                pojoContentItem.setLastVisit(realmContentItem.getLastVisit());
                pojoContentItem.setShowInToc(realmContentItem.isShowInToc());
                pojoContentItem.setShowInBrowse(realmContentItem.isShowInBrowse());
                pojoContentItem.setShowInDetail(realmContentItem.isShowInDetail());
                pojoContentItem.setIsFavourite(realmContentItem.isFavourite());
                pojoContentItem.setCoverImageUrl(realmContentItem.getCoverImageUrl());
                pojoContentItem.setTocImageUrl(realmContentItem.getTocImageUrl());
                pojoContentItem.setHasContent(realmContentItem.isHasContent());
                pojoContentItem.setContentData(realmContentItem.getContentData());
                pojoContentItem.setContentUrlString(realmContentItem.getContentUrlString());
                pojoContentItem.setContentType(realmContentItem.getContentType());
                pojoContentItem.setTargetCollectionId(realmContentItem.getTargetCollectionId());
                pojoContentItem.setContentTemplate(realmContentItem.getContentTemplate());
                pojoContentItem.setCreatedOn(realmContentItem.getCreatedOn());
                pojoContentItem.setUpdatedOn(realmContentItem.getUpdatedOn());
                pojoContentItem.setPublishedOn(realmContentItem.getPublishedOn());

                // The project object is dereferenced here, so an item whose project is null
                // throws, is logged, and the whole conversion returns null instead of a partial
                // pojo.
                pojoContentItem.setProjectId(realmContentItem.getProject().getId());
                // Collection and cell style are copied as ids, unlike the project, which is read
                // through its object.
                pojoContentItem.setCollectionId(realmContentItem.getCollectionId());
                pojoContentItem.setCellStyleId(realmContentItem.getCellStyleId());

                // The nested conversion returns null for a missing or failing style, so the pojo's
                // cell style can be null even when a cell style id was copied just above.
                pojoContentItem.setCellStyle(getPojoObjectFromCellStyle(realmContentItem.getCellStyle()));

                pojoContentItem.setDiskUsage(realmContentItem.getDiskUsage());
                pojoContentItem.setSortOrder(realmContentItem.getSortOrder());

                // Display texts for the cell and for the table of contents are kept as four
                // separate fields.
                pojoContentItem.setTitleText(realmContentItem.getTitleText());
                pojoContentItem.setSubtitleText(realmContentItem.getSubtitleText());
                pojoContentItem.setTocTitleText(realmContentItem.getTocTitleText());
                pojoContentItem.setTocSubtitleText(realmContentItem.getTocSubtitleText());

                pojoContentItem.setPurchaseTitle(realmContentItem.getPurchaseTitle());
                pojoContentItem.setPurchaseInfo(realmContentItem.getPurchaseInfo());

                pojoContentItem.setCoverImageUrlOffline(realmContentItem.getCoverImageUrl());
                pojoContentItem.setSearchTitleText(realmContentItem.getSearchTitleText());
                pojoContentItem.setSearchSubtitleText(realmContentItem.getSearchSubtitleText());

                return pojoContentItem;
            }
        } catch (Exception e) {
            // A failure anywhere in this copy, including the project lookup, yields null for the
            // whole item.
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * Copies a project's settings onto a new pojo. Fonts and the search cell and collection styles
     * are kept as ids only, with no lookup of the objects they name.
     */
    public static TWXProjectPojo getPojoObjectFromProjectItem(TWXProject realmProjectItem) {
        try {
            // A null project skips the copy and returns null below.
            if (realmProjectItem != null) {
                TWXProjectPojo pojoProjectItem = new TWXProjectPojo();
                pojoProjectItem.setId(realmProjectItem.getId());
                pojoProjectItem.setAccountName(realmProjectItem.getAccountName());
                pojoProjectItem.setName(realmProjectItem.getName());
                pojoProjectItem.setSortName(realmProjectItem.getSortName());
                pojoProjectItem.setMode(realmProjectItem.getMode());
                pojoProjectItem.setEtag(realmProjectItem.getEtag());
                pojoProjectItem.setFavourite(realmProjectItem.getFavourite());
                pojoProjectItem.setTitle(realmProjectItem.getTitle());
                pojoProjectItem.setApplicationIdentifier(realmProjectItem.getApplicationIdentifier());
                pojoProjectItem.setSubscriptionType(realmProjectItem.getSubscriptionType());
                pojoProjectItem.setSummary(realmProjectItem.getSummary());
                pojoProjectItem.setLogoUrl(realmProjectItem.getLogoUrl());
                pojoProjectItem.setNavBarForegroundColor(realmProjectItem.getNavBarForegroundColor());
                pojoProjectItem.setNavBarBackgroundColor(realmProjectItem.getNavBarBackgroundColor());
                pojoProjectItem.setNavBarTintColor(realmProjectItem.getNavBarTintColor());
                pojoProjectItem.setAppTintColor(realmProjectItem.getAppTintColor());
                pojoProjectItem.setSupportEmail(realmProjectItem.getSupportEmail());
                pojoProjectItem.setPromptForAppStoreRating(realmProjectItem.isPromptForAppStoreRating());
                pojoProjectItem.setAllowSocialSharing(realmProjectItem.getAllowSocialSharing());
                pojoProjectItem.setGoogleAnalyticsKey(realmProjectItem.getGoogleAnalyticsKey());
                pojoProjectItem.setSupportedOrientations(realmProjectItem.getSupportedOrientations());
                // Entitlement settings: URL and its style, whether they are required, auto logout,
                // login and logout titles and the stored token.
                pojoProjectItem.setEntitlementsUrl(realmProjectItem.getEntitlementsUrl());
                pojoProjectItem.setEntitlementsUrlStyle(realmProjectItem.getEntitlementsUrlStyle());
                pojoProjectItem.setEntitlementsRequired(realmProjectItem.isEntitlementsRequired());
                pojoProjectItem.setEntitlementsAutoLogout(realmProjectItem.isEntitlementsAutoLogout());
                pojoProjectItem.setEntitlementsLoginTitle(realmProjectItem.getEntitlementsLoginTitle());
                pojoProjectItem.setEntitlementsLogoutTitle(realmProjectItem.getEntitlementsLogoutTitle());
                pojoProjectItem.setEntitlementToken(realmProjectItem.getEntitlementToken());

                // Font ids are copied exactly as the getters return them, with no "empty"
                // substitution as in the cell style converter.
                pojoProjectItem.setTitleFontId(realmProjectItem.getTitleFontId());
                pojoProjectItem.setActionsFontId(realmProjectItem.getActionsFontId());
                pojoProjectItem.setTitleFontSize(realmProjectItem.getTitleFontSize());
                pojoProjectItem.setActionsFontSize(realmProjectItem.getActionsFontSize());

                // Reload and offline settings sit beside the privacy policy fields and the login
                // and logout descriptions.
                pojoProjectItem.setNextFullReload(realmProjectItem.getNextFullReload());
                pojoProjectItem.setOfflineMode(realmProjectItem.isOfflineMode());
                pojoProjectItem.setPrivacyPolicyButtonTitle(realmProjectItem.getPrivacyPolicyButtonTitle());
                pojoProjectItem.setPrivacyPolicyUrl(realmProjectItem.getPrivacyPolicyUrl());
                pojoProjectItem.setKeepAllDataOffline(realmProjectItem.getKeepAllDataOffline());
                pojoProjectItem.setEntitlementsLoginDescription(realmProjectItem.getEntitlementsLoginDescription());
                pojoProjectItem.setEntitlementsLogoutDescription(realmProjectItem.getEntitlementsLogoutDescription());

                pojoProjectItem.setSearchCellStyleId(realmProjectItem.getSearchCellStyleId());
                pojoProjectItem.setSearchCollectionStyleId(realmProjectItem.getSearchCollectionStyleId());
                // Hamburger menu flag and its width and height are copied as three separate
                // values.
                pojoProjectItem.setUseHamburgerMenu(realmProjectItem.isUseHamburgerMenu());
                pojoProjectItem.setHamburgerMenuWidth(realmProjectItem.getHamburgerMenuWidth());
                pojoProjectItem.setHamburgerMenuHeight(realmProjectItem.getHamburgerMenuHeight());

                pojoProjectItem.setAllowCollectionDownload(realmProjectItem.allowCollectionDownload());
                pojoProjectItem.setOwner(realmProjectItem.getOwner());

                return pojoProjectItem;
            }
        } catch (Exception e) {
            // On failure the caller gets null, the same result as for a null project.
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * Copies the six scalar fields of a custom font; nothing else is read from the font object.
     */
    public static TWXCustomFontPojo getPojoObjectFromFontItem(TWXCustomFont realmCustomFontItem) {
        try {
            if (realmCustomFontItem != null) {
                TWXCustomFontPojo pojoCustomFontItem = new TWXCustomFontPojo();
                pojoCustomFontItem.setId(realmCustomFontItem.getId());
                pojoCustomFontItem.setProjectId(realmCustomFontItem.getProjectId());
                pojoCustomFontItem.setName(realmCustomFontItem.getName());
                pojoCustomFontItem.setFontType(realmCustomFontItem.getFontType());
                pojoCustomFontItem.setResolvedName(realmCustomFontItem.getResolvedName());
                pojoCustomFontItem.setChecksum(realmCustomFontItem.getChecksum());

                return pojoCustomFontItem;
            }
        } catch (Exception e) {
            // Any exception in the copy gives null, matching the null-input result.
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * Copies a collection's fields; its style appears only as collectionStyleId and is not
     * converted here.
     */
    public static TWXCollectionPojo getPojoObjectFromCollectionItem(TWXCollection realmCollectionItem) {
        try {
            if (realmCollectionItem != null) {
                TWXCollectionPojo pojoCollectionItem = new TWXCollectionPojo();
                pojoCollectionItem.setId(realmCollectionItem.getId());
                pojoCollectionItem.setName(realmCollectionItem.getName());
                pojoCollectionItem.setTitle(realmCollectionItem.getTitle());
                // Flags for free, most recent, root and entitlement requirement are copied as four
                // separate booleans.
                pojoCollectionItem.setIsFree(realmCollectionItem.isFree());
                pojoCollectionItem.setMostRecent(realmCollectionItem.isMostRecent());
                pojoCollectionItem.setIsRoot(realmCollectionItem.isRoot());
                pojoCollectionItem.setRequiresEntitlements(realmCollectionItem.isRequiresEntitlements());
                pojoCollectionItem.setProductIdentifier(realmCollectionItem.getProductIdentifier());
                pojoCollectionItem.setSortMode(realmCollectionItem.getSortMode());

                // Both the current and the previous open mode are copied, so the pojo carries the
                // two values side by side.
                pojoCollectionItem.setOpenCollectionAs(realmCollectionItem.getOpenCollectionAs());
                pojoCollectionItem.setPreviousOpenCollectionAs(realmCollectionItem.getPreviousOpenCollectionAs());

                pojoCollectionItem.setCollectionStyleId(realmCollectionItem.getCollectionStyleId());

                pojoCollectionItem.setProjectId(realmCollectionItem.getProjectId());
                pojoCollectionItem.setSortOrder(realmCollectionItem.getSortOrder());

                pojoCollectionItem.setPurchaseTitle(realmCollectionItem.getPurchaseTitle());
                pojoCollectionItem.setPurchaseInfo(realmCollectionItem.getPurchaseInfo());

                // Offline and hamburger menu flags are copied last and do not depend on the fields
                // above.
                pojoCollectionItem.setIsOffline(realmCollectionItem.isOffline());
                pojoCollectionItem.setIsHamburgerMenu(realmCollectionItem.isHamburgerMenu());

                return pojoCollectionItem;
            }
        } catch (Exception e) {
            // Any exception in the copy gives null, matching the null-input result.
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * Copies a collection style's column count, swipe and scrollbar flags, padding, spacing,
     * scroll direction and colors.
     */
    public static TWXCollectionStylePojo getPojoObjectFromCollectionStyleItem(TWXCollectionStyle realmCollectionStyleItem) {
        try {
            if (realmCollectionStyleItem != null) {
                TWXCollectionStylePojo pojoCollectionStyleItem = new TWXCollectionStylePojo();
                pojoCollectionStyleItem.setId(realmCollectionStyleItem.getId());
                pojoCollectionStyleItem.setProjectId(realmCollectionStyleItem.getProjectId());
                pojoCollectionStyleItem.setNumberOfColumns(realmCollectionStyleItem.getNumberOfColumns());
                pojoCollectionStyleItem.setAllowSwipingInDetailView(realmCollectionStyleItem.getAllowSwipingInDetailView());
                pojoCollectionStyleItem.setShowScrollbars(realmCollectionStyleItem.getShowScrollbars());
                // Padding is copied per side in the order top, right, bottom, left, then
                // horizontal and vertical spacing.
                pojoCollectionStyleItem.setPaddingTop(realmCollectionStyleItem.getPaddingTop());
                pojoCollectionStyleItem.setPaddingRight(realmCollectionStyleItem.getPaddingRight());
                pojoCollectionStyleItem.setPaddingBottom(realmCollectionStyleItem.getPaddingBottom());
                pojoCollectionStyleItem.setPaddingLeft(realmCollectionStyleItem.getPaddingLeft());
                pojoCollectionStyleItem.setSpacingHorizontal(realmCollectionStyleItem.getSpacingHorizontal());
                pojoCollectionStyleItem.setSpacingVertical(realmCollectionStyleItem.getSpacingVertical());
                pojoCollectionStyleItem.setScrollDirection(realmCollectionStyleItem.getScrollDirection());
                pojoCollectionStyleItem.setBackgroundColor(realmCollectionStyleItem.getBackgroundColor());
                pojoCollectionStyleItem.setTextColor(realmCollectionStyleItem.getTextColor());

                return pojoCollectionStyleItem;
            }
        } catch (Exception e) {
            // Any exception in the copy gives null, matching the null-input result.
            TWXLogger.error(e);
        }
        return null;
    }
}
