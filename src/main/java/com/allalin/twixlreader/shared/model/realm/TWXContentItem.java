/*
 * Stores one content item as a Realm record and works out where its downloaded files live, whether
 * they are present, and whether the item can be shown, bought or deleted. When targetContentItemId
 * is non-empty, the item borrows another item's storage: getTargetId, localFolder and localURL
 * resolve that other item, and every path is built as base/targetId/vVersion. Each public getter
 * and setter goes through the realmGet$/realmSet$ pair, so the same code works for plain and
 * Realm-managed instances. postProcess renders index.json through a Mustache template into
 * index.html, and validationErrors checks the result afterwards.
 */
package com.allalin.twixlreader.shared.model.realm;

import android.content.Context;
import android.text.TextUtils;

import com.github.mustachejava.DefaultMustacheFactory;
import com.github.mustachejava.Mustache;
import com.github.mustachejava.MustacheFactory;
import com.allalin.twixlreader.shared.categories.TWXString;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXInAppPurchasesKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.queues.TWXHighPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXLowPriorityDownloadQueue;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_allalin_twixlreader_shared_model_realm_TWXContentItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Realm model class whose public accessors delegate to realmGet$/realmSet$ rather than touching
 * fields, because Realm's generated proxy overrides those methods to read and write the database
 * for managed objects. Code that needs a field value should call the accessor, not read the field,
 * or it will see stale data on a managed instance.
 */
public class TWXContentItem extends RealmObject
        implements com_allalin_twixlreader_shared_model_realm_TWXContentItemRealmProxyInterface {
    @PrimaryKey
    @Required
    private String id;
    private String name;
    private String title;
    private String author;
    private String category;
    private String tagline;
    private String articleUrl;
    private String status;
    private String sharingText;
    /**
     * When non-empty, names another item whose downloaded files, content version and content size
     * this item reuses; an empty string is treated the same as null.
     */
    private String targetContentItemId;
    private boolean isFree;
    private boolean isMostRecent;
    private String productIdentifier;
    /**
     * Size reported for the content, read by getRealContentSize from whichever item owns the
     * files.
     */
    private long contentSize;
    /**
     * Appears in the folder name as "v" plus this value, so a new version is stored in a new
     * folder beside older ones.
     */
    private long contentVersion;
    private Date lastVisit;
    private boolean showInToc;
    private boolean showInBrowse;
    private boolean showInDetail;
    private boolean isFavourite;
    private String coverImageUrl;
    private String tocImageUrl;
    private boolean hasContent;
    /**
     * For webviewer and online-article types, localURL returns this value directly as the address
     * to open.
     */
    private String contentData;
    private String contentUrlString;
    private String contentType;
    private String targetCollectionId;
    private TWXCollection targetCollection;
    /**
     * Base name of an HTML template file in the repository's templates folder, used by postProcess
     * with ".html" appended.
     */
    private String contentTemplate;
    /**
     * Indexed so that queries sorting or filtering on creation time stay fast.
     */
    @Index
    private long createdOn;
    @Index
    private long updatedOn;
    /**
     * Compared in getFormattedStatus against TWXDateKit.getUnixTimestamp, so it must use the same
     * time unit as that call.
     */
    private long publishedOn;
    @Index
    private String projectId;
    private TWXProject project;
    @Index
    private String collectionId;
    private TWXCollection collection;
    private String cellStyleId;
    private TWXCellStyle cellStyle;
    /**
     * Filled by updateDiskUsage from the measured size of the item's local version folder.
     */
    private long diskUsage;
    @Index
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
    private String searchMetadata;

    /**
     * When Realm builds a managed proxy subclass, this call attaches the proxy to its Realm
     * context before any accessor runs; plain instances skip it.
     */
    public TWXContentItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the primary key; Realm does not allow the key of an already managed object to be
     * changed.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public String getAuthor() {
        return realmGet$author();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setTagline(String tagline) {
        realmSet$tagline(tagline);
    }

    public String getTagline() {
        return realmGet$tagline();
    }

    public void setArticleUrl(String articleUrl) {
        realmSet$articleUrl(articleUrl);
    }

    public String getArticleUrl() {
        return realmGet$articleUrl();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setSharingText(String sharingText) {
        realmSet$sharingText(sharingText);
    }

    public String getSharingText() {
        return realmGet$sharingText();
    }

    public String getTargetContentItemId() {
        return realmGet$targetContentItemId();
    }

    public void setTargetContentItemId(String targetContentItemId) {
        realmSet$targetContentItemId(targetContentItemId);
    }

    /**
     * The setter and getter names differ from the field name, but both reach the isFree column
     * through the realm accessors.
     */
    public void setIsFree(boolean isFree) {
        realmSet$isFree(isFree);
    }

    public boolean isFree() {
        return realmGet$isFree();
    }

    /**
     * Writes the isMostRecent column even though the method is named setMostRecent.
     */
    public void setMostRecent(boolean mostRecent) {
        realmSet$isMostRecent(mostRecent);
    }

    public boolean isMostRecent() {
        return realmGet$isMostRecent();
    }

    public void setProductIdentifier(String productIdentifier) {
        realmSet$productIdentifier(productIdentifier);
    }

    public String getProductIdentifier() {
        return realmGet$productIdentifier();
    }

    public void setContentSize(long contentSize) {
        realmSet$contentSize(contentSize);
    }

    public long getContentSize() {
        return realmGet$contentSize();
    }

    public void setContentVersion(long contentVersion) {
        realmSet$contentVersion(contentVersion);
    }

    public long getContentVersion() {
        return realmGet$contentVersion();
    }

    public void setLastVisit(Date lastVisit) {
        realmSet$lastVisit(lastVisit);
    }

    public Date getLastVisit() {
        return realmGet$lastVisit();
    }

    public void setShowInToc(boolean showInToc) {
        realmSet$showInToc(showInToc);
    }

    public boolean isShowInToc() {
        return realmGet$showInToc();
    }

    public boolean isShowInBrowse() {
        return realmGet$showInBrowse();
    }

    public void setShowInBrowse(boolean showInBrowse) {
        realmSet$showInBrowse(showInBrowse);
    }

    public void setShowInDetail(boolean showInDetail) {
        realmSet$showInDetail(showInDetail);
    }

    public boolean isShowInDetail() {
        return realmGet$showInDetail();
    }

    public void setIsFavourite(boolean isFavourite) {
        realmSet$isFavourite(isFavourite);
    }

    public boolean isFavourite() {
        return realmGet$isFavourite();
    }

    public void setCoverImageUrl(String coverImageUrl) {
        realmSet$coverImageUrl(coverImageUrl);
    }

    public String getCoverImageUrl() {
        return realmGet$coverImageUrl();
    }

    /**
     * Adds a "size" query parameter equal to the larger of the two dimensions, unless the URL
     * already carries one. For example, width 300 and height 450 append size=450, while a URL that
     * already has size=200 comes back unchanged.
     */
    public String getCoverImageUrl(int width, int height) {
        String url = getCoverImageUrl();
        double dimension = Math.max(width, height);

        if (!TWXString.hasQueryParameter(url, "size")) {
            url = TWXString.addQueryParameter(url, "size", Long.valueOf(Math.round(dimension)));
        }

        return url;
    }

    public String getTocImageUrl() {
        return realmGet$tocImageUrl();
    }

    public void setTocImageUrl(String tocImageUrl) {
        realmSet$tocImageUrl(tocImageUrl);
    }

    public void setHasContent(boolean hasContent) {
        realmSet$hasContent(hasContent);
    }

    /**
     * Reads the stored hasContent flag only; whether files exist on disk is decided by
     * isDownloaded.
     */
    public boolean isHasContent() {
        return realmGet$hasContent();
    }

    public void setContentData(String contentData) {
        realmSet$contentData(contentData);
    }

    public String getContentData() {
        return realmGet$contentData();
    }

    public void setContentUrlString(String contentUrlString) {
        realmSet$contentUrlString(contentUrlString);
    }

    public String getContentUrlString() {
        return realmGet$contentUrlString();
    }

    public void setContentType(String contentType) {
        realmSet$contentType(contentType);
    }

    public String getContentType() {
        return realmGet$contentType();
    }

    public void setTargetCollectionId(String targetCollectionId) {
        realmSet$targetCollectionId(targetCollectionId);
    }

    public String getTargetCollectionId() {
        return realmGet$targetCollectionId();
    }

    public void setTargetCollection(TWXCollection targetCollection) {
        realmSet$targetCollection(targetCollection);
    }

    public TWXCollection getTargetCollection() {
        return realmGet$targetCollection();
    }

    public void setContentTemplate(String contentTemplate) {
        realmSet$contentTemplate(contentTemplate);
    }

    public String getContentTemplate() {
        return realmGet$contentTemplate();
    }

    public void setCreatedOn(long createdOn) {
        realmSet$createdOn(createdOn);
    }

    public long getCreatedOn() {
        return realmGet$createdOn();
    }

    public void setUpdatedOn(long updatedOn) {
        realmSet$updatedOn(updatedOn);
    }

    public long getUpdatedOn() {
        return realmGet$updatedOn();
    }

    public void setPublishedOn(long publishedOn) {
        realmSet$publishedOn(publishedOn);
    }

    public long getPublishedOn() {
        return realmGet$publishedOn();
    }

    public void setProjectId(String projectId) {
        realmSet$projectId(projectId);
    }

    public String getProjectId() {
        return realmGet$projectId();
    }

    public void setProject(TWXProject project) {
        realmSet$project(project);
    }

    public TWXProject getProject() {
        return realmGet$project();
    }

    public void setCollectionId(String collectionId) {
        realmSet$collectionId(collectionId);
    }

    public String getCollectionId() {
        return realmGet$collectionId();
    }

    public void setCollection(TWXCollection collection) {
        realmSet$collection(collection);
    }

    public TWXCollection getCollection() {
        return realmGet$collection();
    }

    public void setCellStyleId(String cellStyleId) {
        realmSet$cellStyleId(cellStyleId);
    }

    public String getCellStyleId() {
        return realmGet$cellStyleId();
    }

    public void setCellStyle(TWXCellStyle cellStyle) {
        realmSet$cellStyle(cellStyle);
    }

    public TWXCellStyle getCellStyle() {
        return realmGet$cellStyle();
    }

    public void setDiskUsage(long diskUsage) {
        realmSet$diskUsage(diskUsage);
    }

    public long getDiskUsage() {
        return realmGet$diskUsage();
    }

    public void setSortOrder(long sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    public long getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setTitleText(String titleText) {
        realmSet$titleText(titleText);
    }

    public String getTitleText() {
        return realmGet$titleText();
    }

    public void setSubtitleText(String subtitleText) {
        realmSet$subtitleText(subtitleText);
    }

    public String getSubtitleText() {
        return realmGet$subtitleText();
    }

    public void setTocTitleText(String tocTitleText) {
        realmSet$tocTitleText(tocTitleText);
    }

    public String getTocTitleText() {
        return realmGet$tocTitleText();
    }

    public void setTocSubtitleText(String tocSubtitleText) {
        realmSet$tocSubtitleText(tocSubtitleText);
    }

    public String getTocSubtitleText() {
        return realmGet$tocSubtitleText();
    }

    public void setPurchaseTitle(String purchaseTitle) {
        realmSet$purchaseTitle(purchaseTitle);
    }

    public String getPurchaseTitle() {
        return realmGet$purchaseTitle();
    }

    public void setPurchaseInfo(String purchaseInfo) {
        realmSet$purchaseInfo(purchaseInfo);
    }

    public String getPurchaseInfo() {
        return realmGet$purchaseInfo();
    }

    public void setCoverImageUrlOffline(String coverImageUrlOffline) {
        realmSet$coverImageUrlOffline(coverImageUrlOffline);
    }

    public String getCoverImageUrlOffline() {
        return realmGet$coverImageUrlOffline();
    }

    public String getSearchTitleText() {
        return realmGet$searchTitleText();
    }

    public void setSearchTitleText(String searchTitleText) {
        realmSet$searchTitleText(searchTitleText);
    }

    public String getSearchSubtitleText() {
        return realmGet$searchSubtitleText();
    }

    public void setSearchSubtitleText(String searchSubtitleText) {
        realmSet$searchSubtitleText(searchSubtitleText);
    }

    public String getSearchMetadata() {
        return realmGet$searchMetadata();
    }

    public void setSearchMetadata(String searchMetadata) {
        realmSet$searchMetadata(searchMetadata);
    }

    /*
    --------------------------------------------------------------------------------
    Content download and resolution
    --------------------------------------------------------------------------------
     */

    public String localFolder(Context context) {
        // Builds the version folder for the content: the repository base path, then the target id,
        // then "v" plus the version. If a target item is named and found, its id and version are
        // used; if it is not found, the folder falls back to the target id and this item's own
        // version. Example: base ".../content", target "a1" at version 3 gives
        // ".../content/a1/v3".
        String path = TWXContentRepository.localPath(context);
        String targetId = getTargetId();
        long contentVersion = getContentVersion();

        if (getTargetContentItemId() != null && !getTargetContentItemId().isEmpty()) {
            // Opens the default Realm only for this lookup and closes it straight afterwards. Each
            // getDefaultInstance call must be matched by a close, or the instance stays open.
            Realm realm = Realm.getDefaultInstance();

            TWXContentItem ci = TWXContentRepository.contentItemById(getTargetContentItemId(), context, realm);
            if (null != ci) {
                contentVersion = ci.getContentVersion();
                targetId = ci.getId();
            }

            TWXContentRepository.closeRealm(realm);
        }

        return path + "/" + targetId + "/v" + contentVersion;
    }

    /**
     * Joins a file name onto localFolder, so it also follows any target item.
     */
    public String localFolderPath(String filename, Context context) {
        return localFolder(context) + "/" + filename;
    }

    /**
     * Content type must be non-null, since equals is called on it. pdf, image and movie map to
     * fixed file names inside the version folder; any other type returns the folder itself. The
     * comparisons are case-sensitive.
     */
    public String localPath(Context context) {
        String contentType = getContentType();
        String path = localFolder(context);

        if (contentType.equals("pdf")) {
            path = path + "/content.pdf";
        } else if (contentType.equals("image")) {
            path = path + "/content.jpg";
        } else if (contentType.equals("movie")) {
            path = path + "/movie.mp4";
        }

        return path;
    }

    /**
     * A random UUID makes each call return a new path under the target id folder but outside any
     * version folder. This lets a download be staged without touching the current version.
     */
    public String localTempPath(Context context) {
        return TWXContentRepository.localPath(context) + "/" + getTargetId() + "/" + UUID.randomUUID().toString();
    }

    /**
     * Single-file types reuse their file path directly; every other type gets the version folder
     * plus ".zip". For example, an article at ".../a1/v3" yields ".../a1/v3.zip".
     */
    public String zipPath(Context context) {
        String contentType = getContentType();
        String path = localPath(context);

        if (contentType.equals("pdf") || contentType.equals("image") || contentType.equals("movie")) {
            return path;
        }

        return path + ".zip";
    }

    /**
     * Resolves the target id and version the same way localFolder does and defaults to index.html
     * in that version folder. pdf switches to localPath, which resolves the target again on its
     * own. webviewer and online-article return contentData as is, so those URLs may point off the
     * device.
     */
    public String localURL(Context context) {
        String contentType = getContentType();
        String targetId = getTargetId();
        long contentVersion = getContentVersion();

        if (getTargetContentItemId() != null && !getTargetContentItemId().isEmpty()) {
            Realm realm = Realm.getDefaultInstance();

            TWXContentItem ci = TWXContentRepository.contentItemById(getTargetContentItemId(), context, realm);
            if (null != ci) {
                contentVersion = ci.getContentVersion();
                targetId = ci.getId();
            }

            TWXContentRepository.closeRealm(realm);
        }

        String path = TWXContentRepository.localPath(context) + "/" + targetId + "/v" + contentVersion + "/index.html";

        if (contentType.equals("pdf")) {
            path = localPath(context);
        } else if (contentType.equals("webviewer")) {
            path = getContentData();
        } else if (contentType.equals("online-article")) {
            path = getContentData();
        }

        return path;
    }

    /**
     * Lists the types whose content arrives as a downloadable package; the content type must be
     * non-null.
     */
    public boolean isPackaged() {
        String contentType = getContentType();

        return contentType.equals("pdf") || contentType.equals("article") || contentType.equals("indesign-article") || contentType.equals("image") || contentType.equals("embedded-webviewer");
    }

    /**
     * An item that owns its files can always be deleted. A referencing item first counts the
     * related items, returned by the repository for the shared target id, whose collection is
     * offline. Deletion is allowed only when at most one such item exists. Example: two offline
     * collections holding items that point at "a1" give a count of 2, so this returns false. Each
     * related item must have a collection, since isOffline is called on it without a check.
     */
    public boolean mayBeDeleted(Context context) {
        if (getTargetId().equals(getId())) {
            return true;
        }

        // Verify that not another article that references this content is in an offline collection
        Realm realm = Realm.getDefaultInstance();

        RealmResults<TWXContentItem> cis = TWXContentRepository.contentItemsByTargetId(getTargetId(), context, realm);
        Integer numberOfRelatedOfflineArticles = 0;

        if (cis.size() > 0) {
            for (int i = 0; i < cis.size(); i++) {
                TWXContentItem relatedItem = cis.get(i);
                TWXCollection col = relatedItem.getCollection();

                if (col.isOffline()) {
                    numberOfRelatedOfflineArticles++;
                }
            }
        }

        TWXContentRepository.closeRealm(realm);

        return numberOfRelatedOfflineArticles <= 1;
    }

    /**
     * The path from localPath must exist first. For the listed types, the path must also satisfy
     * TWXFileKit.hasFiles. Any other type counts as downloaded as soon as the path exists.
     */
    public boolean isDownloaded(Context context) {
        String path = localPath(context);
        String contentType = getContentType();

        if (!TWXFileKit.fileExists(path)) {
            return false;
        }

        if (contentType.equals("article") || contentType.equals("indesign-article") || contentType.equals("pdf") ||
                contentType.equals("image") || contentType.equals("embedded-webviewer") || contentType.equals("movie")) {
            return TWXFileKit.hasFiles(path);
        }

        return true;
    }

    /**
     * Queues are checked by target id, so items sharing one target report the same state. "high"
     * checks only the high-priority queue. "low" and "offline" also accept a match in the
     * high-priority queue. Any other value behaves like "high". queue must be non-null.
     */
    public boolean isDownloading(String queue) {
        if (queue.equals("high")) {
            return TWXHighPriorityDownloadQueue.isInQueue(getTargetId());
        }

        if (queue.equals("low")) {
            return (TWXHighPriorityDownloadQueue.isInQueue(getTargetId()) || TWXLowPriorityDownloadQueue.isInQueue(getTargetId()));
        }

        if (queue.equals("offline")) {
            return (TWXHighPriorityDownloadQueue.isInQueue(getTargetId()) || TWXOfflineDownloadQueue.isInQueue(getTargetId()));
        }

        return TWXHighPriorityDownloadQueue.isInQueue(getTargetId());
    }

    /**
     * A null content type counts as highlightable; placeholder, webviewer and embedded-webviewer
     * never are.
     */
    public boolean isHighlightable() {
        String contentType = getContentType();

        if (contentType == null) {
            return true;
        }

        return !(contentType.equals("placeholder") || contentType.equals("webviewer") || contentType.equals("embedded-webviewer"));
    }

    /**
     * Case-insensitive, so "Published" also matches; the status must be non-null.
     */
    public boolean isPublished() {
        return getStatus().equalsIgnoreCase("published");
    }

    /**
     * Checks in order, stopping at the first true: the free flag, a purchase known to the in-app
     * purchase kit, then a purchase registered in local preferences.
     */
    public boolean isPurchased(Context context) {
        if (realmGet$isFree()) {
            return true;
        }

        if (TWXInAppPurchasesKit.productIdentiferIsPurchased(getProductIdentifier())) {
            return true;
        }

        return TWXPreferences.isRegisteredAsPurchase(getProductIdentifier(), context);
    }

    /**
     * A published item whose publish time is still ahead of now shows as "Scheduled". Example:
     * publishedOn 2000 with a current timestamp of 1000 gives "Scheduled". Otherwise the raw
     * status string is returned.
     */
    public String getFormattedStatus() {
        if (getStatus().equalsIgnoreCase("published") && getPublishedOn() > TWXDateKit.getUnixTimestamp()) {
            return "Scheduled";
        }

        return getStatus();
    }

    /**
     * Renders index.json in the version folder through the item's template into index.html in the
     * same folder. It returns silently when either the JSON file or the template file is missing.
     * Errors are logged rather than thrown, and a failed render removes the partial output, so
     * validationErrors can later report the failure.
     */
    public void postProcess(Context context, Realm realm) {
        String contentFile = localFolderPath("index.json", context);
        String templatePath = TWXContentRepository.templatesPath(context);
        String contentTemplate = getContentTemplate();
        File templateFile = new File(templatePath + "/" + contentTemplate + ".html");

        if (!TWXFileKit.fileExists(contentFile) || !TWXFileKit.fileExists(templateFile.toString())) {
            return;
        }

        TWXLogger.debug("Post processing content item: " + getId());

        String outputFile = localFolderPath("index.html", context);
        Writer writer = null;
        boolean rendered = false;

        try {
            JSONObject jsonObject = TWXFileKit.readJsonObjectFromFile(contentFile);
            Iterator<?> keys = jsonObject.keys();
            // The output file is opened before the JSON is examined, so a JSON error raised after
            // this point leaves a file that the finally block must delete.
            writer = new OutputStreamWriter(new FileOutputStream(new File(outputFile)));
            Map<String, String> jsonMap = new HashMap<>();

            // Copies only top-level string values; numbers, booleans, objects and arrays are
            // skipped. The first entry of "image_urls" is also exposed as "cover_image_url". If
            // "image_urls" is not an array, getJSONArray throws JSONException and the render is
            // abandoned.
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object objectForKey = jsonObject.get(key);
                if (objectForKey instanceof String) {
                    jsonMap.put(key, (String) objectForKey);
                }

                if (key.equalsIgnoreCase("image_urls")) {
                    JSONArray array = jsonObject.getJSONArray("image_urls");
                    if (array.length() > 0) {
                        String image = array.getString(0);
                        jsonMap.put("cover_image_url", image);
                    }
                }
            }

            // Item fields are written after the JSON keys, so they replace any JSON entries with
            // the same names; null item values are stored as null.
            jsonMap.put("title", getTitle());
            jsonMap.put("tagline", getTagline());
            jsonMap.put("author", getAuthor());
            jsonMap.put("category", getCategory());
            jsonMap.put("article_url", getArticleUrl());

            // A new factory is built on every call, so compiled templates are not reused between
            // calls. The item name is passed as the template name.
            MustacheFactory mf = new DefaultMustacheFactory();
            Mustache mustache = mf.compile(new FileReader(templateFile), getName());
            mustache.execute(writer, jsonMap);

            // rendered is set only after a successful flush, so any exception before this point
            // leads to deletion of the output file.
            writer.flush();
            rendered = true;
        } catch (FileNotFoundException e) {
            TWXLogger.error(e);
        } catch (JSONException e) {
            TWXLogger.error(e);
        } catch (IOException e) {
            TWXLogger.error(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    TWXLogger.error(e);
                }

                // Deletes the incomplete index.html. When the writer was never created, no output
                // file was opened and nothing needs deleting.
                if (!rendered) {
                    new File(outputFile).delete();
                }
            }
        }
    }

    /**
     * Deletes the parent of the version folder, which is the target id folder with every version
     * and temporary path under it. It then recreates an empty folder for the current version.
     * Items sharing the same target lose their files too.
     */
    public void clearDiskCache(Context context) {
        TWXFileKit.deleteItem(new File(localFolder(context)).getParent());
        TWXFileKit.createDirectory(localFolder(context));
    }

    /**
     * Measures the current version folder. On a managed object, Realm requires this setter to run
     * inside a write transaction.
     */
    public void updateDiskUsage(Context context) {
        setDiskUsage(TWXFileKit.fileSize(localFolder(context)));
    }

    /**
     * Returns null when nothing is wrong. The checks run only when index.json exists: a missing
     * template name or a missing rendered index.html produces a message.
     */
    public String validationErrors(Context context) {
        String contentFile = localFolderPath("index.json", context);
        String htmlFile = localFolderPath("index.html", context);

        if (TWXFileKit.fileExists(contentFile)) {
            if (TextUtils.isEmpty(realmGet$contentTemplate())) {
                return "Failed to determine template";
            }

            if (!TWXFileKit.fileExists(htmlFile)) {
                return "Failed to render template";
            }
        }

        return null;
    }

    /**
     * Joins project name, collection name, the word "detail" and the item name, for example
     * "P/C/detail/N". Both project and collection must be set.
     */
    public String analyticsName() {
        return this.getProject().getName() + "/" + this.getCollection().getName() + "/detail/" + this.getName();
    }

    /**
     * Returns the referenced item's id when one is set and non-empty, otherwise this item's own
     * id. The download queues, path builders and deletion checks all key on this value.
     */
    public String getTargetId() {
        if (this.getTargetContentItemId() != null && !this.getTargetContentItemId().isEmpty()) {
            return this.getTargetContentItemId();
        }

        return this.getId();
    }

    /**
     * Reports the size of whichever item owns the files. When the referenced item cannot be found
     * in the default Realm, the result is 0.
     */
    public long getRealContentSize(Context context) {
        long size = 0;

        if (this.getTargetId().equals(this.getId())) {
            size = realmGet$contentSize();
        } else {
            Realm realm = Realm.getDefaultInstance();
            TWXContentItem referencedContentItem = TWXContentRepository.contentItemById(this.getTargetId(), context, realm);

            if (null != referencedContentItem) {
                size = referencedContentItem.getContentSize();
            }

            TWXContentRepository.closeRealm(realm);
        }

        return size;
    }

    /**
     * Raw field readers behind the public getters. On a managed object, Realm's proxy overrides
     * these to read the database, so the field values here matter only for unmanaged instances.
     */
    @Override
    public String realmGet$articleUrl() {
        return articleUrl;
    }

    @Override
    public String realmGet$author() {
        return author;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public TWXCellStyle realmGet$cellStyle() {
        return cellStyle;
    }

    @Override
    public String realmGet$cellStyleId() {
        return cellStyleId;
    }

    @Override
    public TWXCollection realmGet$collection() {
        return collection;
    }

    @Override
    public String realmGet$collectionId() {
        return collectionId;
    }

    @Override
    public String realmGet$contentData() {
        return contentData;
    }

    @Override
    public long realmGet$contentSize() {
        return contentSize;
    }

    @Override
    public String realmGet$contentTemplate() {
        return contentTemplate;
    }

    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$contentUrlString() {
        return contentUrlString;
    }

    @Override
    public long realmGet$contentVersion() {
        return contentVersion;
    }

    @Override
    public String realmGet$coverImageUrl() {
        return coverImageUrl;
    }

    @Override
    public String realmGet$coverImageUrlOffline() {
        return coverImageUrlOffline;
    }

    @Override
    public long realmGet$createdOn() {
        return createdOn;
    }

    @Override
    public long realmGet$diskUsage() {
        return diskUsage;
    }

    @Override
    public boolean realmGet$hasContent() {
        return hasContent;
    }

    /**
     * Primary key read used by getTargetId and the repository lookups.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isFavourite() {
        return isFavourite;
    }

    @Override
    public boolean realmGet$isFree() {
        return isFree;
    }

    @Override
    public boolean realmGet$isMostRecent() {
        return isMostRecent;
    }

    @Override
    public Date realmGet$lastVisit() {
        return lastVisit;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$productIdentifier() {
        return productIdentifier;
    }

    @Override
    public TWXProject realmGet$project() {
        return project;
    }

    @Override
    public String realmGet$projectId() {
        return projectId;
    }

    @Override
    public long realmGet$publishedOn() {
        return publishedOn;
    }

    @Override
    public String realmGet$purchaseInfo() {
        return purchaseInfo;
    }

    @Override
    public String realmGet$purchaseTitle() {
        return purchaseTitle;
    }

    @Override
    public String realmGet$searchMetadata() {
        return searchMetadata;
    }

    @Override
    public String realmGet$searchSubtitleText() {
        return searchSubtitleText;
    }

    @Override
    public String realmGet$searchTitleText() {
        return searchTitleText;
    }

    @Override
    public String realmGet$sharingText() {
        return sharingText;
    }

    @Override
    public boolean realmGet$showInBrowse() {
        return showInBrowse;
    }

    @Override
    public boolean realmGet$showInDetail() {
        return showInDetail;
    }

    @Override
    public boolean realmGet$showInToc() {
        return showInToc;
    }

    @Override
    public long realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$subtitleText() {
        return subtitleText;
    }

    @Override
    public String realmGet$tagline() {
        return tagline;
    }

    @Override
    public TWXCollection realmGet$targetCollection() {
        return targetCollection;
    }

    @Override
    public String realmGet$targetCollectionId() {
        return targetCollectionId;
    }

    @Override
    public String realmGet$targetContentItemId() {
        return targetContentItemId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$titleText() {
        return titleText;
    }

    @Override
    public String realmGet$tocImageUrl() {
        return tocImageUrl;
    }

    @Override
    public String realmGet$tocSubtitleText() {
        return tocSubtitleText;
    }

    @Override
    public String realmGet$tocTitleText() {
        return tocTitleText;
    }

    @Override
    public long realmGet$updatedOn() {
        return updatedOn;
    }

    /**
     * Raw field writers behind the public setters. On a managed object, the proxy overrides these
     * to write the database, which Realm allows only inside a write transaction.
     */
    @Override
    public void realmSet$articleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    @Override
    public void realmSet$author(String author) {
        this.author = author;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$cellStyle(TWXCellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    @Override
    public void realmSet$cellStyleId(String cellStyleId) {
        this.cellStyleId = cellStyleId;
    }

    @Override
    public void realmSet$collection(TWXCollection collection) {
        this.collection = collection;
    }

    @Override
    public void realmSet$collectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public void realmSet$contentData(String contentData) {
        this.contentData = contentData;
    }

    @Override
    public void realmSet$contentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    @Override
    public void realmSet$contentTemplate(String contentTemplate) {
        this.contentTemplate = contentTemplate;
    }

    @Override
    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void realmSet$contentUrlString(String contentUrlString) {
        this.contentUrlString = contentUrlString;
    }

    @Override
    public void realmSet$contentVersion(long contentVersion) {
        this.contentVersion = contentVersion;
    }

    @Override
    public void realmSet$coverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    @Override
    public void realmSet$coverImageUrlOffline(String coverImageUrlOffline) {
        this.coverImageUrlOffline = coverImageUrlOffline;
    }

    @Override
    public void realmSet$createdOn(long createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public void realmSet$diskUsage(long diskUsage) {
        this.diskUsage = diskUsage;
    }

    @Override
    public void realmSet$hasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    /**
     * Writes the primary key field; on a managed proxy, Realm's override refuses to change an
     * existing key.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    @Override
    public void realmSet$isFree(boolean isFree) {
        this.isFree = isFree;
    }

    @Override
    public void realmSet$isMostRecent(boolean isMostRecent) {
        this.isMostRecent = isMostRecent;
    }

    @Override
    public void realmSet$lastVisit(Date lastVisit) {
        this.lastVisit = lastVisit;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$productIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    @Override
    public void realmSet$project(TWXProject project) {
        this.project = project;
    }

    @Override
    public void realmSet$projectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void realmSet$publishedOn(long publishedOn) {
        this.publishedOn = publishedOn;
    }

    @Override
    public void realmSet$purchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public void realmSet$purchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    @Override
    public void realmSet$searchMetadata(String searchMetadata) {
        this.searchMetadata = searchMetadata;
    }

    @Override
    public void realmSet$searchSubtitleText(String searchSubtitleText) {
        this.searchSubtitleText = searchSubtitleText;
    }

    @Override
    public void realmSet$searchTitleText(String searchTitleText) {
        this.searchTitleText = searchTitleText;
    }

    @Override
    public void realmSet$sharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    @Override
    public void realmSet$showInBrowse(boolean showInBrowse) {
        this.showInBrowse = showInBrowse;
    }

    @Override
    public void realmSet$showInDetail(boolean showInDetail) {
        this.showInDetail = showInDetail;
    }

    @Override
    public void realmSet$showInToc(boolean showInToc) {
        this.showInToc = showInToc;
    }

    @Override
    public void realmSet$sortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$subtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    @Override
    public void realmSet$tagline(String tagline) {
        this.tagline = tagline;
    }

    @Override
    public void realmSet$targetCollection(TWXCollection targetCollection) {
        this.targetCollection = targetCollection;
    }

    @Override
    public void realmSet$targetCollectionId(String targetCollectionId) {
        this.targetCollectionId = targetCollectionId;
    }

    @Override
    public void realmSet$targetContentItemId(String targetContentItemId) {
        this.targetContentItemId = targetContentItemId;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$titleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void realmSet$tocImageUrl(String tocImageUrl) {
        this.tocImageUrl = tocImageUrl;
    }

    @Override
    public void realmSet$tocSubtitleText(String tocSubtitleText) {
        this.tocSubtitleText = tocSubtitleText;
    }

    @Override
    public void realmSet$tocTitleText(String tocTitleText) {
        this.tocTitleText = tocTitleText;
    }

    /**
     * updatedOn is indexed, so on a managed object a write here also updates that index.
     */
    @Override
    public void realmSet$updatedOn(long updatedOn) {
        this.updatedOn = updatedOn;
    }
}
