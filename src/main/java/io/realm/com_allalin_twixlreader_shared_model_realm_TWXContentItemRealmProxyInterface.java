/*
 * Declares the realmGet$/realmSet$ accessor pairs for a stored content item: its texts for browse,
 * toc and search, cover and content URLs, dates, sizes, purchase details, display flags, and links
 * to its project, collection, cell style and target collection.
 */
package io.realm;

import com.allalin.twixlreader.shared.model.realm.TWXCellStyle;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import java.util.Date;

/**
 * Generated RealmProxy interface for io.realm.com_allalin_twixlreader_shared_model_realm_TWXContentItemRealmProxy.
 *
 * @see io.realm.com_allalin_twixlreader_shared_model_realm_TWXContentItemRealmProxy
 */
public interface com_allalin_twixlreader_shared_model_realm_TWXContentItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$subtitleText();
    public void realmSet$subtitleText(String value);
    public String realmGet$sharingText();
    public void realmSet$sharingText(String value);
    /**
     * contentSize and diskUsage further down are both longs, kept as separate fields.
     */
    public long realmGet$contentSize();
    public void realmSet$contentSize(long value);
    /**
     * lastVisit is a Date, but publishedOn, createdOn and updatedOn below are longs, so the two
     * kinds of time need different handling.
     */
    public Date realmGet$lastVisit();
    public void realmSet$lastVisit(Date value);
    /**
     * The cover URL has an offline variant beside it; the two are independent fields.
     */
    public String realmGet$coverImageUrlOffline();
    public void realmSet$coverImageUrlOffline(String value);
    public String realmGet$coverImageUrl();
    public void realmSet$coverImageUrl(String value);
    public String realmGet$tocImageUrl();
    public void realmSet$tocImageUrl(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public long realmGet$publishedOn();
    public void realmSet$publishedOn(long value);
    public long realmGet$createdOn();
    public void realmSet$createdOn(long value);
    public long realmGet$updatedOn();
    public void realmSet$updatedOn(long value);
    public String realmGet$contentTemplate();
    public void realmSet$contentTemplate(String value);
    /**
     * collectionId, cellStyleId and targetCollectionId each sit beside a matching link accessor,
     * so an id and its link are set separately.
     */
    public String realmGet$collectionId();
    public void realmSet$collectionId(String value);
    public String realmGet$contentUrlString();
    public void realmSet$contentUrlString(String value);
    public String realmGet$articleUrl();
    public void realmSet$articleUrl(String value);
    public String realmGet$purchaseTitle();
    public void realmSet$purchaseTitle(String value);
    public String realmGet$purchaseInfo();
    public void realmSet$purchaseInfo(String value);
    public String realmGet$tagline();
    public void realmSet$tagline(String value);
    /**
     * Title text exists in several variants: title, titleText, tocTitleText and searchTitleText
     * are separate fields.
     */
    public String realmGet$titleText();
    public void realmSet$titleText(String value);
    public String realmGet$tocTitleText();
    public void realmSet$tocTitleText(String value);
    public String realmGet$tocSubtitleText();
    public void realmSet$tocSubtitleText(String value);
    public long realmGet$diskUsage();
    public void realmSet$diskUsage(long value);
    public String realmGet$cellStyleId();
    public void realmSet$cellStyleId(String value);
    public String realmGet$targetCollectionId();
    public void realmSet$targetCollectionId(String value);
    public TWXCollection realmGet$targetCollection();
    public void realmSet$targetCollection(TWXCollection value);
    public long realmGet$contentVersion();
    public void realmSet$contentVersion(long value);
    public String realmGet$productIdentifier();
    public void realmSet$productIdentifier(String value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    /**
     * targetContentItemId is only a string; unlike targetCollection, no link accessor goes with
     * it.
     */
    public String realmGet$targetContentItemId();
    public void realmSet$targetContentItemId(String value);
    /**
     * status is a String here, whereas the analytics records keep an int status.
     */
    public String realmGet$status();
    public void realmSet$status(String value);
    public boolean realmGet$isFavourite();
    public void realmSet$isFavourite(boolean value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public long realmGet$sortOrder();
    public void realmSet$sortOrder(long value);
    public String realmGet$searchTitleText();
    public void realmSet$searchTitleText(String value);
    public String realmGet$searchSubtitleText();
    public void realmSet$searchSubtitleText(String value);
    public String realmGet$searchMetadata();
    public void realmSet$searchMetadata(String value);
    public boolean realmGet$isMostRecent();
    public void realmSet$isMostRecent(boolean value);
    /**
     * The showIn flags are independent booleans, so one item can appear in any mix of browse, toc
     * and detail views.
     */
    public boolean realmGet$showInBrowse();
    public void realmSet$showInBrowse(boolean value);
    public boolean realmGet$showInToc();
    public void realmSet$showInToc(boolean value);
    public boolean realmGet$showInDetail();
    public void realmSet$showInDetail(boolean value);
    public boolean realmGet$hasContent();
    public void realmSet$hasContent(boolean value);
    /**
     * contentData is stored as one string; its format is not fixed by this interface.
     */
    public String realmGet$contentData();
    public void realmSet$contentData(String value);
    public TWXProject realmGet$project();
    public void realmSet$project(TWXProject value);
    public String realmGet$projectId();
    public void realmSet$projectId(String value);
    public TWXCollection realmGet$collection();
    public void realmSet$collection(TWXCollection value);
    public TWXCellStyle realmGet$cellStyle();
    public void realmSet$cellStyle(TWXCellStyle value);
}
