/*
 * Describes one content item and derives where its content lives on disk, how it is served, and
 * whether it is downloaded, queued, purchased or valid. Every path is built from
 * TWXContentRepository.localPath, the target id from getTargetId and a "v" plus content version
 * folder, so items pointing at the same target share storage. The content type string selects the
 * file name, the zip suffix, the URL and the download checks. Most accessors are plain; the
 * methods after the search text accessors combine the fields with the file kit, the download
 * queues and the purchase stores.
 */
package com.allalin.twixlreader.shared.model.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.twixlreader.shared.categories.TWXString;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.queues.TWXHighPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXLowPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;

import java.io.File;
import java.util.Date;
import java.util.UUID;

public class TWXContentItemPojo {
    /**
     * The index.json file marks a rendered package and is probed by validationErrors; index.html
     * is the page that localURL and validationErrors expect in the version folder.
     */
    private static final String PACKAGE_INFO_FILE = "index.json";
    private static final String PACKAGE_HTML_FILE = "index.html";

    private String id = null;
    private String name = null;
    private String title = null;
    private String author = null;
    private String category = null;
    private String tagline = null;
    private String articleUrl = null;
    private String status = null;
    private String sharingText = null;
    private String targetContentItemId = null;
    private boolean isFree = false;
    private boolean isMostRecent = false;
    private String productIdentifier = null;
    private long contentSize;
    /**
     * Part of the on-disk folder name, so changing the version moves the item to a new folder,
     * e.g. version 3 gives ".../v3".
     */
    private long contentVersion;
    private Date lastVisit = null;
    private boolean showInToc = false;
    private boolean showInBrowse = false;
    private boolean showInDetail = false;
    private boolean isFavourite = false;
    private String coverImageUrl = null;
    private String tocImageUrl = null;
    private boolean hasContent = false;
    private String contentData = null;
    private String contentUrlString = null;
    private String contentType = null;
    private String targetCollectionId;
    private String contentTemplate = null;

    /**
     * Timestamps default to 0; publishedOn is compared with TWXDateKit.getUnixTimestamp, so it
     * must use that same unit.
     */
    private long createdOn = 0;
    private long updatedOn = 0;
    private long publishedOn = 0;
    private String projectId;
    private String collectionId;
    private String cellStyleId;
    /**
     * The resolved style object is kept beside its id and is not looked up or kept in sync with
     * cellStyleId by this class.
     */
    private TWXCellStylePojo cellStyle;
    /**
     * Filled by updateDiskUsage from the size of the current version folder.
     */
    private long diskUsage;
    private long sortOrder;
    private String titleText;
    private String subtitleText;
    private String tocTitleText;
    private String tocSubtitleText;
    private String purchaseTitle;
    private String purchaseInfo;
    private String coverImageUrlOffline;
    private String searchTitleText;
    private String searchSubtitleText;


    public void setId(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getTitle() {
        return title;
    }


    public void setAuthor(String author) {
        this.author = author;
    }


    public String getAuthor() {
        return author;
    }


    public void setCategory(String category) {
        this.category = category;
    }


    public String getCategory() {
        return category;
    }


    public void setTagline(String tagline) {
        this.tagline = tagline;
    }


    public String getTagline() {
        return tagline;
    }


    public void setArticleUrl(String url) {
        this.articleUrl = url;
    }


    public String getArticleUrl() {
        return articleUrl;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public String getStatus() {
        return status;
    }


    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }


    public String getSharingText() {
        return sharingText;
    }


    public String getTargetContentItemId() {
        return targetContentItemId;
    }


    public void setTargetContentItemId(String targetContentItemId) {
        this.targetContentItemId = targetContentItemId;
    }


    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }


    public boolean isFree() {
        return this.isFree;
    }


    public void setMostRecent(boolean isMostRecent) {
        this.isMostRecent = isMostRecent;
    }


    public boolean isMostRecent() {
        return this.isMostRecent;
    }


    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }


    public String getProductIdentifier() {
        return productIdentifier;
    }


    public void setContentSize(long numberOfBytes) {
        this.contentSize = numberOfBytes;
    }


    public long getContentSize() {
        return this.contentSize;
    }


    public void setContentVersion(long version) {
        this.contentVersion = version;
    }


    public long getContentVersion() {
        return this.contentVersion;
    }


    public void setLastVisit(Date lastVisit) {
        this.lastVisit = lastVisit;
    }


    public Date getLastVisit() {
        return lastVisit;
    }


    public void setShowInToc(boolean shouldShow) {
        this.showInToc = shouldShow;
    }


    public boolean isShowInToc() {
        return this.showInToc;
    }


    public boolean isShowInBrowse() {
        return showInBrowse;
    }


    public void setShowInBrowse(boolean showInBrowse) {
        this.showInBrowse = showInBrowse;
    }


    public void setShowInDetail(boolean shouldShow) {
        this.showInDetail = shouldShow;
    }


    public boolean isShowInDetail() {
        return this.showInDetail;
    }


    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }


    public boolean isFavourite() {
        return isFavourite;
    }


    public void setCoverImageUrl(String url) {
        this.coverImageUrl = url;
    }


    public String getCoverImageUrl() {
        return coverImageUrl;
    }


    /**
     * Adds a size parameter set to the larger of width and height, unless the URL already has one.
     * For 300 by 200, size becomes 300.0, rounds to 300 and "size=300" is added. An existing size
     * parameter is left unchanged.
     */
    public String getCoverImageUrl(int width, int height) {
        String coverImageUrl = this.getCoverImageUrl();

        double size = Math.max(width, height);

        if (!TWXString.hasQueryParameter(coverImageUrl, "size")) {
            coverImageUrl = TWXString.addQueryParameter(coverImageUrl, "size", Long.valueOf(Math.round(size)));
        }

        return coverImageUrl;
    }


    public String getTocImageUrl() {
        return tocImageUrl;
    }


    public void setTocImageUrl(String url) {
        tocImageUrl = url;
    }


    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }


    public boolean isHasContent() {
        return hasContent;
    }


    public void setContentData(String data) {
        this.contentData = data;
    }


    public String getContentData() {
        return contentData;
    }


    public void setContentUrlString(String url) {
        this.contentUrlString = url;
    }


    public String getContentUrlString() {
        return contentUrlString;
    }


    public void setContentType(String type) {
        this.contentType = type;
    }


    public String getContentType() {
        return contentType;
    }


    public void setTargetCollectionId(String id) {
        this.targetCollectionId = id;
    }


    public String getTargetCollectionId() {
        return targetCollectionId;
    }


    public void setContentTemplate(String templateName) {
        contentTemplate = templateName;
    }


    public String getContentTemplate() {
        return contentTemplate;
    }


    public void setCreatedOn(long timestamp) {
        this.createdOn = timestamp;
    }


    public long getCreatedOn() {
        return this.createdOn;
    }


    public void setUpdatedOn(long timestamp) {
        this.updatedOn = timestamp;
    }


    public long getUpdatedOn() {
        return this.updatedOn;
    }


    public void setPublishedOn(long timestamp) {
        this.publishedOn = timestamp;
    }


    public long getPublishedOn() {
        return this.publishedOn;
    }


    public void setProjectId(String id) {
        this.projectId = id;
    }


    public String getProjectId() {
        return this.projectId;
    }


    public void setCollectionId(String id) {
        this.collectionId = id;
    }


    public String getCollectionId() {
        return this.collectionId;
    }


    public void setCellStyleId(String id) {
        this.cellStyleId = id;
    }


    public String getCellStyleId() {
        return this.cellStyleId;
    }


    public void setCellStyle(TWXCellStylePojo style) {
        this.cellStyle = style;
    }


    public TWXCellStylePojo getCellStyle() {
        return this.cellStyle;
    }


    public void setDiskUsage(long bytes) {
        this.diskUsage = bytes;
    }


    public long getDiskUsage() {
        return this.diskUsage;
    }


    public void setSortOrder(long aNumber) {
        sortOrder = aNumber;
    }


    public long getSortOrder() {
        return sortOrder;
    }


    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }


    public String getTitleText() {
        return this.titleText;
    }


    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }


    public String getSubtitleText() {
        return this.subtitleText;
    }


    public void setTocTitleText(String titleText) {
        this.tocTitleText = titleText;
    }


    public String getTocTitleText() {
        return this.tocTitleText;
    }


    public void setTocSubtitleText(String subtitleText) {
        this.tocSubtitleText = subtitleText;
    }


    public String getTocSubtitleText() {
        return this.tocSubtitleText;
    }


    public void setPurchaseTitle(String titleText) {
        this.purchaseTitle = titleText;
    }


    public String getPurchaseTitle() {
        return this.purchaseTitle;
    }


    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }


    public String getPurchaseInfo() {
        return this.purchaseInfo;
    }


    public void setCoverImageUrlOffline(String url) {
        this.coverImageUrlOffline = url;
    }


    public String getCoverImageUrlOffline() {
        return coverImageUrlOffline;
    }


    public String getSearchTitleText() {
        return searchTitleText;
    }


    public void setSearchTitleText(String searchTitleText) {
        this.searchTitleText = searchTitleText;
    }


    public String getSearchSubtitleText() {
        return searchSubtitleText;
    }


    public void setSearchSubtitleText(String searchSubtitleText) {
        this.searchSubtitleText = searchSubtitleText;
    }

    /* Returns the folder where the content for this contentItem should
     * be stored locally.
     */
    public String localFolder(Context context) {
        // Builds root/targetId/vVersion, e.g. root, target "abc" and version 3 give "root/abc/v3";
        // the folder is not created here.
        String rootFolder = TWXContentRepository.localPath(context);
        String version = "v" + this.getContentVersion();
        return rootFolder + "/" + this.getTargetId() + "/" + version;
    }


    /**
     * Joins a relative name onto the version folder with a slash, e.g. "index.json" gives
     * "root/abc/v3/index.json".
     */
    public String localFolderPath(String pathComponent, Context context) {
        String folder = this.localFolder(context);
        return folder + "/" + pathComponent;
    }


    /* Returns the path where the contents of this content item should be
     * located on the disk.
     */
    public String localPath(Context context) {
        // The content type must be non-null because equals is called on it directly. Only pdf,
        // image and movie get a file name appended; every other type returns the version folder
        // itself.
        String type = this.getContentType();
        String prefix = this.localFolder(context);

        if (type.equals("pdf")) {
            prefix = prefix + "/content.pdf";
        } else if (type.equals("image")) {
            prefix = prefix + "/content.jpg";
        } else if (type.equals("movie")) {
            prefix = prefix + "/movie.mp4";
        }

        return prefix;
    }


    /**
     * Gives a fresh random folder beside the version folders under the target id, so separate
     * calls never return the same path; nothing is created on disk.
     */
    public String localTempPath(Context context) {
        String prefix = TWXContentRepository.localPath(context);
        String folderName = prefix + "/"
                + this.getTargetId() + "/"
                + UUID.randomUUID().toString();

        return folderName;
    }


    /**
     * pdf, image and movie map straight to their media file path; any other type gets ".zip" added
     * to the version folder path, e.g. "root/abc/v3.zip".
     */
    public String zipPath(Context context) {
        String type = this.getContentType();
        String prefix = this.localPath(context);

        if (!(type.equals("pdf") || type.equals("image") || type.equals("movie"))) {
            prefix = prefix + ".zip";
        }

        return prefix;
    }


    /* Returns the URL where the contents of this ContentItem should be
     * loaded from a local browser.
     */
    public String localURL(Context context) {
        // Starts from index.html inside the version folder, the same place localFolder gives. pdf
        // switches to the local content.pdf, while webviewer and online-article return contentData
        // instead of any local path. Other types, image and movie included, keep the index.html
        // path.
        String type = this.getContentType();
        String folder = TWXContentRepository.localPath(context)
                + "/" + this.getTargetId()
                + "/v" + this.getContentVersion()
                + "/" + TWXContentItemPojo.PACKAGE_HTML_FILE;

        if (type.equals("pdf")) {
            folder = this.localPath(context);
        }

        if (type.equals("webviewer")) {
            folder = this.getContentData();
        }

        if (type.equals("online-article")) {
            folder = this.getContentData();
        }

        return folder;
    }


    /**
     * These types are counted as packaged; movie and webviewer are not, even though movie gets a
     * local file in localPath.
     */
    public boolean isPackaged() {
        String type = this.getContentType();

        return type.equals("pdf")
                || type.equals("article")
                || type.equals("indesign-article")
                || type.equals("image")
                || type.equals("embedded-webviewer");
    }


    /**
     * If the local path is missing, the item is not downloaded. For the listed types the path must
     * also pass TWXFileKit.hasFiles, while any other type counts as downloaded as soon as the path
     * exists.
     */
    public boolean isDownloaded(Context context) {
        String path = this.localPath(context);
        String type = this.getContentType();

        if (TWXFileKit.fileExists(path)) {
            if (type.equals("article") || type.equals("indesign-article") || type.equals("pdf") || type.equals("image") || type.equals("embedded-webviewer") || type.equals("movie")) {
                return TWXFileKit.hasFiles(path);
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * Every priority checks the high queue. "low" also checks the low queue, "offline" also checks
     * the offline queue, and any other value falls back to the high queue alone. Queues are keyed
     * by target id, so items sharing a target report the same state.
     */
    public boolean isDownloading(String priority) {
        if (priority.equals("high")) {
            return TWXHighPriorityDownloadQueue.isInQueue(getTargetId());
        } else if (priority.equals("low")) {
            return TWXHighPriorityDownloadQueue.isInQueue(getTargetId())
                    || TWXLowPriorityDownloadQueue.isInQueue(getTargetId());
        } else if (priority.equals("offline")) {
            return TWXHighPriorityDownloadQueue.isInQueue(getTargetId())
                    || TWXOfflineDownloadQueue.isInQueue(getTargetId());
        } else {
            return TWXHighPriorityDownloadQueue.isInQueue(getTargetId());
        }
    }


    /**
     * A missing type counts as highlightable; only placeholder, webviewer and embedded-webviewer
     * are excluded.
     */
    public boolean isHighlightable() {
        String type = this.getContentType();

        if (type == null) {
            return true;
        }

        return !(type.equals("placeholder")
                || type.equals("webviewer")
                || type.equals("embedded-webviewer"));
    }


    /**
     * Compares the status ignoring case and expects a non-null status.
     */
    public boolean isPublished() {
        return this.getStatus().equalsIgnoreCase("published");
    }


    /**
     * Checks three sources in order and stops at the first match: the free flag, the in-app
     * purchase kit, and then the purchase registry in TWXPreferences, all keyed by the product
     * identifier.
     */
    public boolean isPurchased(Context context) {
        if (this.isFree) {
            return true;
        }

        if (TWXInAppPurchasesKit.productIdentiferIsPurchased(this.getProductIdentifier())) {
            return true;
        }

        return TWXPreferences.isRegisteredAsPurchase(this.getProductIdentifier(), context);
    }


    /**
     * A published item whose publishedOn is later than now reads "Scheduled"; e.g. with now at
     * 1000 and publishedOn at 1060 it shows Scheduled. Every other case returns the stored status
     * with its original casing.
     */
    public String getFormattedStatus() {
        String status;
        if (this.getStatus().equalsIgnoreCase("published")) {
            long now = TWXDateKit.getUnixTimestamp();
            if (this.getPublishedOn() > now) {
                status = "Scheduled";
            } else {
                status = this.getStatus();
            }
        } else {
            status = this.getStatus();
        }

        return status;
    }


    /**
     * Deletes the parent of the version folder, which is the whole target id folder, so every
     * version and temp folder goes. Then it recreates an empty folder for the current version.
     */
    public void clearDiskCache(Context context) {
        String localFolder = this.localFolder(context);
        String parentFolder = new File(localFolder).getParent();
        TWXFileKit.deleteItem(parentFolder);
        TWXFileKit.createDirectory(this.localFolder(context));
    }

    public void updateDiskUsage(Context context) {
        String localFolder = this.localFolder(context);
        // Measures only the current version folder, not sibling versions or temp folders.
        this.setDiskUsage(TWXFileKit.fileSize(localFolder));
    }

    /**
     * Only runs its checks when index.json exists. In that case it reports a missing template name
     * first, then a missing index.html. It returns null when no package info is present or both
     * checks pass.
     */
    public String validationErrors(Context context) {
        String pathToIndexJson = this.localFolderPath(TWXContentItemPojo.PACKAGE_INFO_FILE, context);
        String pathToIndexHtml = this.localFolderPath(TWXContentItemPojo.PACKAGE_HTML_FILE, context);

        if (TWXFileKit.fileExists(pathToIndexJson)) {
            if (TextUtils.isEmpty(contentTemplate)) {
                return "Failed to determine template";
            } else if (!TWXFileKit.fileExists(pathToIndexHtml)) {
                return "Failed to render template";
            }
        }

        return null;
    }


    /* Returns the target content item id when assigned,
     * otherwise it refers back to itself.
     */
    public String getTargetId() {
        if ((this.getTargetContentItemId() != null) && !this.getTargetContentItemId().isEmpty()) {
            return this.getTargetContentItemId();
        } else {
            return this.getId();
        }
    }
}
