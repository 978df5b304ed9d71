// Stands in for the distribution platform's server: reads the folder of sample content that the
// local stand-in (PlatformServer) serves, and derives every reply value from the files in it
// (ids from folder names, sizes, versions and checksums from the bytes, dates from item.json or
// the files' times). The folder is read again on every request, so edits show at once.
package com.allalin.platformstub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Layout of the folder:
 * <pre>
 * users.json                                  entitlement sign-in and reviewer accounts
 * pages/...                                   static pages (served under /pages/)
 * projects/&lt;projectId&gt;/
 *   project.json                              project fields (title, colours, flags...)
 *   cell-styles.json, collection-styles.json  arrays of styles (optional)
 *   durations.json                            array of subscription durations (optional)
 *   logo.png                                  project logo
 *   fonts/&lt;fontId&gt;.ttf|otf                   custom fonts
 *   templates/&lt;name&gt;.html                    Mustache content templates
 *   collections/&lt;NN&gt;-&lt;collectionId&gt;/collection.json
 *     items/&lt;NN&gt;-&lt;itemId&gt;/
 *       item.json                             item fields (title, author, publishedOn...)
 *       cover.png                             cover image
 *       content.pdf | content.jpg | movie.mp4 | article/ | publication/
 *       | weblink.txt | webviewer.txt | online-article.txt
 * </pre>
 * Ids are global in the app's store: give every project, style, collection and item its own id,
 * and no project id that is part of another one.
 */
final class SampleContent {

    /** Entry times in built archives, so that the same folder always gives the same bytes. */
    private static final LocalDateTime ZIP_ENTRY_TIME = LocalDateTime.of(2020, 1, 1, 0, 0);
    private static final Pattern ORDERED_NAME = Pattern.compile("^(\\d+)-(.+)$");

    private final File root;
    private final Map<String, byte[]> zipCache = new ConcurrentHashMap<>();

    SampleContent(File root) {
        this.root = root;
    }

    File root() {
        return root;
    }

    // region - Projects

    List<String> projectIds() {
        List<String> ids = new ArrayList<>();
        for (File dir : sortedChildren(new File(root, "projects"))) {
            if (new File(dir, "project.json").isFile()) {
                ids.add(dir.getName());
            }
        }
        return ids;
    }

    /** Null when no such project folder exists. */
    Project project(String projectId, String baseUrl) throws IOException {
        if (projectId == null || !safeName(projectId)) {
            return null;
        }
        File dir = new File(new File(root, "projects"), projectId);
        if (!new File(dir, "project.json").isFile()) {
            return null;
        }
        return new Project(projectId, dir, baseUrl);
    }

    Map<String, Object> users() throws IOException {
        File file = new File(root, "users.json");
        if (!file.isFile()) {
            return null;
        }
        return Json.parseObject(readText(file));
    }

    final class Project {
        final String id;
        final File dir;
        final String baseUrl;
        final Map<String, Object> project;
        final List<Object> fonts = new ArrayList<>();
        final List<Object> cellStyles = new ArrayList<>();
        final List<Object> collectionStyles = new ArrayList<>();
        final List<Object> collections = new ArrayList<>();
        final List<Object> durations = new ArrayList<>();
        final List<Item> items = new ArrayList<>();

        Project(String id, File dir, String baseUrl) throws IOException {
            this.id = id;
            this.dir = dir;
            this.baseUrl = baseUrl;

            for (File font : sortedChildren(new File(dir, "fonts"))) {
                String ext = extension(font.getName());
                if (ext.equals("ttf") || ext.equals("otf")) {
                    fonts.add(fontJson(font));
                }
            }
            for (Map<String, Object> json : jsonArrayFile(new File(dir, "cell-styles.json"))) {
                cellStyles.add(withDefaults(json, cellStyleDefaults()));
            }
            if (cellStyles.isEmpty()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", id + "-cell");
                cellStyles.add(withDefaults(json, cellStyleDefaults()));
            }
            for (Map<String, Object> json : jsonArrayFile(new File(dir, "collection-styles.json"))) {
                collectionStyles.add(withDefaults(json, collectionStyleDefaults()));
            }
            if (collectionStyles.isEmpty()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", id + "-collection");
                collectionStyles.add(withDefaults(json, collectionStyleDefaults()));
            }
            for (Map<String, Object> json : jsonArrayFile(new File(dir, "durations.json"))) {
                Map<String, Object> defaults = new LinkedHashMap<>();
                defaults.put("title", "");
                defaults.put("summary", "");
                defaults.put("productIdentifier", null);
                defaults.put("duration", 1L);
                durations.add(withDefaults(json, defaults));
            }
            project = projectJson();
            readCollections();
        }

        private Map<String, Object> projectJson() throws IOException {
            Map<String, Object> json = Json.parseObject(readText(new File(dir, "project.json")));
            String title = json.get("title") instanceof String ? (String) json.get("title") : id;
            Map<String, Object> defaults = new LinkedHashMap<>();
            defaults.put("name", title);
            defaults.put("sortName", title);
            defaults.put("title", title);
            defaults.put("sortTitle", title);
            defaults.put("summary", "");
            defaults.put("accountName", "");
            defaults.put("owner", "me");
            defaults.put("logoUrl", logoFile() != null ? baseUrl + "logos/" + id + ".png" : null);
            defaults.put("applicationIdentifier", null);
            defaults.put("mode", "production");
            defaults.put("supportEmail", null);
            defaults.put("privacyPolicyButtonTitle", null);
            defaults.put("privacyPolicyUrl", null);
            defaults.put("searchCellStyleId", ((Map<?, ?>) cellStyles.get(0)).get("id"));
            defaults.put("searchCollectionStyleId", ((Map<?, ?>) collectionStyles.get(0)).get("id"));
            defaults.put("subscriptionType", "none");
            defaults.put("navBarBackgroundColor", "FFFFFF");
            defaults.put("navBarForegroundColor", "000000");
            defaults.put("navBarTintColor", "007AFF");
            defaults.put("appTintColor", "007AFF");
            defaults.put("supportedOrientations", "both");
            defaults.put("titleFontId", null);
            defaults.put("actionsFontId", null);
            defaults.put("titleFontSize", 1.0);
            defaults.put("actionsFontSize", 1.0);
            defaults.put("entitlementsUrl", "");
            defaults.put("entitlementsUrlStyle", "query");
            defaults.put("entitlementsRequired", false);
            defaults.put("entitlementsAutoLogout", false);
            defaults.put("entitlementsLoginTitle", "Sign in");
            defaults.put("entitlementsLogoutTitle", "Sign out");
            defaults.put("entitlementsLoginDescription", "");
            defaults.put("entitlementsLogoutDescription", "");
            defaults.put("promptForAppStoreRating", false);
            defaults.put("allowSocialSharing", true);
            defaults.put("useHamburgerMenu", false);
            defaults.put("offlineMode", false);
            defaults.put("allowCollectionDownload", false);
            defaults.put("keepAllDataOffline", false);
            defaults.put("hamburgerMenuWidth", 0.0);
            defaults.put("hamburgerMenuHeight", 0.0);
            Map<String, Object> project = new LinkedHashMap<>();
            project.put("id", id);
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                project.put(entry.getKey(), json.containsKey(entry.getKey()) ? json.get(entry.getKey()) : entry.getValue());
            }
            // Site-relative URLs in the files point at this server.
            for (String key : new String[] {"entitlementsUrl", "privacyPolicyUrl", "logoUrl"}) {
                project.put(key, absolute((String) project.get(key)));
            }
            return project;
        }

        private void readCollections() throws IOException {
            List<File> collectionDirs = sortedChildren(new File(dir, "collections"));
            boolean rootNamed = false;
            List<Map<String, Object>> read = new ArrayList<>();
            for (File collectionDir : collectionDirs) {
                Map<String, Object> json = jsonObjectFile(new File(collectionDir, "collection.json"));
                rootNamed |= Boolean.TRUE.equals(json.get("isRoot"));
                read.add(json);
            }
            for (int i = 0; i < collectionDirs.size(); i++) {
                File collectionDir = collectionDirs.get(i);
                String collectionId = orderedName(collectionDir)[1];
                Map<String, Object> json = read.get(i);
                String name = json.get("name") instanceof String ? (String) json.get("name") : collectionId;
                Map<String, Object> defaults = new LinkedHashMap<>();
                defaults.put("name", name);
                defaults.put("title", name);
                defaults.put("isFree", true);
                // Without an isRoot in any collection.json, the first collection is the root.
                defaults.put("isRoot", !rootNamed && i == 0);
                defaults.put("isMostRecent", false);
                defaults.put("requiresEntitlements", false);
                defaults.put("isHamburgerMenu", false);
                defaults.put("productIdentifier", null);
                defaults.put("purchaseTitle", null);
                defaults.put("purchaseInfo", null);
                defaults.put("sortMode", "");
                defaults.put("openCollectionAs", "browse");
                defaults.put("collectionStyleId", ((Map<?, ?>) collectionStyles.get(0)).get("id"));
                json.put("id", collectionId);
                // The app keeps these itself: the user's offline choice and the previous mode;
                // sortOrder is the position in the reply.
                json.remove("isOffline");
                json.remove("previousOpenCollectionAs");
                json.remove("sortOrder");
                collections.add(withDefaults(json, defaults));

                for (File itemDir : sortedChildren(new File(collectionDir, "items"))) {
                    items.add(new Item(this, collectionId, itemDir));
                }
            }
            for (Item item : items) {
                item.resolveTarget();
            }
        }

        Map<String, Object> withDefaults(Map<String, Object> json, Map<String, Object> defaults) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", json.get("id"));
            out.put("projectId", id);
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                out.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                if (!entry.getKey().equals("projectId")) {
                    out.put(entry.getKey(), entry.getValue());
                }
            }
            return out;
        }

        Item item(String itemId) {
            for (Item item : items) {
                if (item.id.equals(itemId)) {
                    return item;
                }
            }
            return null;
        }

        File logoFile() {
            File logo = new File(dir, "logo.png");
            return logo.isFile() ? logo : null;
        }

        String absolute(String url) {
            if (url != null && url.startsWith("/")) {
                return baseUrl + url.substring(1);
            }
            return url;
        }

        /** The reply of application/{projectId}, in the order the app imports it. */
        Map<String, Object> applicationReply(Object entitlements) throws IOException {
            List<Object> itemJson = new ArrayList<>();
            for (Item item : items) {
                itemJson.add(item.json());
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("project", project);
            reply.put("fonts", fonts);
            reply.put("cellStyles", cellStyles);
            reply.put("collectionStyles", collectionStyles);
            reply.put("collections", collections);
            reply.put("items", itemJson);
            reply.put("durations", durations);
            reply.put("entitlements", entitlements);
            return reply;
        }

        /** Entry name to bytes: custom-fonts/ and content-templates/ of the resource archive. */
        Map<String, byte[]> resourceEntries() throws IOException {
            Map<String, byte[]> entries = new LinkedHashMap<>();
            for (File font : sortedChildren(new File(dir, "fonts"))) {
                String ext = extension(font.getName());
                if (ext.equals("ttf") || ext.equals("otf")) {
                    entries.put("custom-fonts/" + font.getName(), Files.readAllBytes(font.toPath()));
                }
            }
            for (File template : sortedChildren(new File(dir, "templates"))) {
                if (extension(template.getName()).equals("html")) {
                    entries.put("content-templates/" + template.getName(), Files.readAllBytes(template.toPath()));
                }
            }
            return entries;
        }

        private Map<String, Object> fontJson(File font) throws IOException {
            byte[] bytes = Files.readAllBytes(font.toPath());
            String[] names = FontNames.read(bytes);
            String fontId = baseName(font.getName());
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", fontId);
            json.put("projectId", id);
            json.put("name", names[0] != null ? names[0] : fontId);
            json.put("fontType", extension(font.getName()));
            json.put("resolvedName", names[1] != null ? names[1] : fontId);
            json.put("checksum", hex(digest("SHA-1", bytes)));
            return json;
        }
    }

    // endregion

    // region - Items

    final class Item {
        final Project project;
        final String id;
        final String collectionId;
        final File dir;
        final long sortOrder;
        final Map<String, Object> fields;
        /** What this item's own folder holds: a file, a folder to pack, a link text, or nothing. */
        String contentType;
        File content;
        String fileName;
        String link;
        /** The item whose files this one shows: itself, or its targetContentItemId. */
        Item target = this;

        Item(Project project, String collectionId, File dir) throws IOException {
            this.project = project;
            this.collectionId = collectionId;
            this.dir = dir;
            String[] ordered = orderedName(dir);
            this.sortOrder = ordered[0] == null ? 0 : Long.parseLong(ordered[0]);
            this.id = ordered[1];
            this.fields = jsonObjectFile(new File(dir, "item.json"));

            if (isFile("content.pdf")) {
                use("pdf", "content.pdf", "content.pdf");
            } else if (isFile("content.jpg")) {
                use("image", "content.jpg", "content.jpg");
            } else if (isFile("movie.mp4")) {
                use("movie", "movie.mp4", "movie.mp4");
            } else if (new File(dir, "article").isDirectory()) {
                use("article", "article", "content.zip");
            } else if (new File(dir, "publication").isDirectory()) {
                use("indesign-article", "publication", "content.zip");
            } else if (isFile("weblink.txt")) {
                useLink("weblink", "weblink.txt");
            } else if (isFile("webviewer.txt")) {
                useLink("webviewer", "webviewer.txt");
            } else if (isFile("online-article.txt")) {
                useLink("online-article", "online-article.txt");
            } else if (fields.get("targetCollectionId") instanceof String) {
                contentType = "collection-link";
            } else {
                contentType = "placeholder";
            }
            // item.json may name another type for the same files, e.g. embedded-webviewer for a
            // packed article folder.
            if (fields.get("contentType") instanceof String) {
                contentType = (String) fields.get("contentType");
            }
        }

        private boolean isFile(String name) {
            return new File(dir, name).isFile();
        }

        private void use(String type, String path, String servedName) {
            contentType = type;
            content = new File(dir, path);
            fileName = servedName;
        }

        private void useLink(String type, String path) throws IOException {
            contentType = type;
            link = project.absolute(readText(new File(dir, path)).trim());
        }

        void resolveTarget() {
            Object targetId = fields.get("targetContentItemId");
            if (targetId instanceof String && !((String) targetId).isEmpty()) {
                Item other = project.item((String) targetId);
                if (other != null) {
                    target = other;
                    if (!(fields.get("contentType") instanceof String)) {
                        contentType = other.contentType;
                    }
                }
            }
        }

        boolean hasContent() {
            return target.content != null || (target.link != null && !"weblink".equals(contentType));
        }

        boolean isPacked() {
            return content != null && content.isDirectory();
        }

        /** Stable number from the content bytes: a change of content gives a new folder v<N>. */
        long contentVersion() throws IOException {
            if (target.content == null) {
                return 1;
            }
            byte[] hash = target.contentHash();
            return (((hash[0] & 0xffL) << 16) | ((hash[1] & 0xffL) << 8) | (hash[2] & 0xffL)) + 1;
        }

        long contentSize() throws IOException {
            if (target.content == null) {
                return 0;
            }
            return target.isPacked() ? target.zipBytes().length : target.content.length();
        }

        byte[] contentHash() throws IOException {
            MessageDigest md = newDigest("SHA-256");
            if (content.isDirectory()) {
                for (Map.Entry<String, File> entry : filesUnder(content).entrySet()) {
                    md.update(entry.getKey().getBytes(StandardCharsets.UTF_8));
                    md.update((byte) 0);
                    md.update(Files.readAllBytes(entry.getValue().toPath()));
                }
            } else {
                md.update(Files.readAllBytes(content.toPath()));
            }
            return md.digest();
        }

        /** The packed folder, files at the archive's root; built once per content version. */
        byte[] zipBytes() throws IOException {
            String key = content.getAbsolutePath() + "#" + hex(contentHash());
            byte[] cached = zipCache.get(key);
            if (cached == null) {
                Map<String, byte[]> entries = new LinkedHashMap<>();
                for (Map.Entry<String, File> entry : filesUnder(content).entrySet()) {
                    entries.put(entry.getKey(), Files.readAllBytes(entry.getValue().toPath()));
                }
                cached = zip(entries);
                zipCache.put(key, cached);
            }
            return cached;
        }

        /** Where download/{projectId}/{itemId} sends the app; null for an item with no content. */
        String contentUrl() throws IOException {
            if (target.link != null) {
                return target.link;
            }
            if (target.content == null) {
                return null;
            }
            return project.baseUrl + "files/" + project.id + "/" + target.id + "/v" + contentVersion() + "/" + target.fileName;
        }

        File coverFile() {
            File cover = new File(dir, "cover.png");
            if (cover.isFile()) {
                return cover;
            }
            cover = new File(target.dir, "cover.png");
            return cover.isFile() ? cover : project.logoFile();
        }

        Map<String, Object> json() throws IOException {
            String title = fields.get("title") instanceof String ? (String) fields.get("title") : id;
            Object tagline = fields.containsKey("tagline") ? fields.get("tagline") : "";
            String coverUrl = coverFile() != null ? project.baseUrl + "covers/" + project.id + "/" + id + ".png" : null;
            long modified = lastModifiedSeconds();

            Map<String, Object> defaults = new LinkedHashMap<>();
            defaults.put("collectionId", collectionId);
            defaults.put("cellStyleId", ((Map<?, ?>) project.cellStyles.get(0)).get("id"));
            defaults.put("name", id);
            defaults.put("title", title);
            defaults.put("author", "");
            defaults.put("category", "");
            defaults.put("tagline", tagline);
            defaults.put("articleUrl", "");
            defaults.put("status", "published");
            defaults.put("sharingText", "");
            defaults.put("targetContentItemId", null);
            defaults.put("targetCollectionId", null);
            defaults.put("isFree", true);
            defaults.put("isMostRecent", false);
            defaults.put("showInToc", true);
            defaults.put("showInBrowse", true);
            defaults.put("showInDetail", true);
            defaults.put("isFavourite", false);
            defaults.put("productIdentifier", null);
            defaults.put("coverImageUrl", coverUrl);
            defaults.put("tocImageUrl", coverUrl);
            defaults.put("contentData", link);
            defaults.put("contentTemplate", null);
            defaults.put("titleText", title);
            defaults.put("subtitleText", tagline);
            defaults.put("tocTitleText", title);
            defaults.put("tocSubtitleText", tagline);
            defaults.put("searchTitleText", title);
            defaults.put("searchSubtitleText", tagline);
            defaults.put("purchaseTitle", null);
            defaults.put("purchaseInfo", null);

            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("projectId", project.id);
            json.putAll(defaults);
            json.putAll(fields);
            json.put("id", id);
            json.put("projectId", project.id);
            json.put("contentType", contentType);
            json.put("hasContent", hasContent());
            json.put("contentSize", contentSize());
            json.put("contentVersion", contentVersion());
            json.put("sortOrder", sortOrder);
            // Dates named in item.json win; the file times stand in for those it leaves out.
            long publishedOn = seconds(fields.get("publishedOn"), seconds(fields.get("createdOn"), modified));
            long createdOn = seconds(fields.get("createdOn"), publishedOn);
            json.put("createdOn", createdOn);
            json.put("publishedOn", publishedOn);
            json.put("updatedOn", seconds(fields.get("updatedOn"), fields.containsKey("publishedOn") ? publishedOn : modified));
            for (String key : new String[] {"coverImageUrl", "tocImageUrl", "articleUrl", "contentData"}) {
                json.put(key, project.absolute((String) json.get(key)));
            }
            // Values only the app keeps.
            for (String key : new String[] {"contentUrlString", "diskUsage", "lastVisit", "coverImageUrlOffline", "searchMetadata"}) {
                json.remove(key);
            }
            return json;
        }

        private long lastModifiedSeconds() {
            long latest = new File(dir, "item.json").lastModified();
            if (target.content != null) {
                if (target.content.isDirectory()) {
                    for (File file : filesUnder(target.content).values()) {
                        latest = Math.max(latest, file.lastModified());
                    }
                } else {
                    latest = Math.max(latest, target.content.lastModified());
                }
            }
            return Math.max(latest, dir.lastModified()) / 1000;
        }
    }

    // endregion

    // region - Defaults of the styles (every primitive gets a value)

    private static Map<String, Object> cellStyleDefaults() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("coverScaling", "crop");
        d.put("colSpan", 1.0);
        d.put("rowSpan", 1.0);
        d.put("rowHeight", 0.0);
        d.put("cellBackgroundColor", "FFFFFF");
        d.put("cellBackgroundColorOpacity", 1.0);
        for (String part : new String[] {"title", "subtitle"}) {
            d.put(part + "FontId", null);
            d.put(part + "HorizontalAlignment", "left");
            d.put(part + "VerticalAlignment", part.equals("title") ? "bottom" : "top");
            d.put(part + "Color", "000000");
            d.put(part + "ColorOpacity", 1.0);
            d.put(part + "BackgroundColor", "FFFFFF");
            d.put(part + "BackgroundOpacity", 0.0);
            d.put(part + "Size", part.equals("title") ? 1.2 : 0.9);
            d.put(part + "LineHeight", 1.2);
            d.put(part + "TextTransform", "none");
            d.put(part + "TocTextTransform", "none");
            for (String side : new String[] {"Top", "Right", "Bottom", "Left"}) {
                d.put(part + "Padding" + side, 4L);
            }
        }
        d.put("coverBackgroundColor", "EEEEEE");
        d.put("coverBackgroundColorOpacity", 1.0);
        for (String side : new String[] {"Top", "Right", "Bottom", "Left"}) {
            d.put("coverPadding" + side, 0.0);
        }
        for (String side : new String[] {"Top", "Right", "Bottom", "Left"}) {
            d.put("borderWidth" + side, 0.0);
            d.put("borderColor" + side, "CCCCCC");
            d.put("borderColor" + side + "Opacity", 1.0);
        }
        return d;
    }

    private static Map<String, Object> collectionStyleDefaults() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("numberOfColumns", 2L);
        d.put("allowSwipingInDetailView", true);
        d.put("showScrollbars", false);
        for (String side : new String[] {"Top", "Right", "Bottom", "Left"}) {
            d.put("padding" + side, 8.0);
        }
        d.put("spacingHorizontal", 8L);
        d.put("spacingVertical", 8L);
        d.put("scrollDirection", "vertical");
        d.put("backgroundColor", "FFFFFF");
        d.put("textColor", "000000");
        return d;
    }

    // endregion

    // region - Helpers

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(9);
            if (entries.isEmpty()) {
                // An archive needs one entry at least.
                ZipEntry empty = new ZipEntry("content-templates/");
                empty.setTimeLocal(ZIP_ENTRY_TIME);
                zip.putNextEntry(empty);
                zip.closeEntry();
            }
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipEntry.setTimeLocal(ZIP_ENTRY_TIME);
                zip.putNextEntry(zipEntry);
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** Relative path ("/"-separated) to file, sorted, for every file below dir. */
    static Map<String, File> filesUnder(File dir) {
        Map<String, File> files = new LinkedHashMap<>();
        collect(dir, "", files);
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, File> files) {
        for (File child : sortedChildren(dir)) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", files);
            } else {
                files.put(prefix + child.getName(), child);
            }
        }
    }

    static List<File> sortedChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return Collections.emptyList();
        }
        List<File> list = new ArrayList<>();
        for (File child : children) {
            if (!child.getName().startsWith(".")) {
                list.add(child);
            }
        }
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    /** "03-news" gives {"03", "news"}; a name without a number gives {null, name}. */
    private static String[] orderedName(File dir) {
        Matcher m = ORDERED_NAME.matcher(dir.getName());
        if (m.matches()) {
            return new String[] {m.group(1), m.group(2)};
        }
        return new String[] {null, dir.getName()};
    }

    /** Seconds since 1970 from a number of seconds or an ISO date or date-time; else fallback. */
    private static long seconds(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String text = (String) value;
            if (text.length() == 10) {
                return LocalDate.parse(text).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            }
            return OffsetDateTime.parse(text).toEpochSecond();
        }
        return fallback;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonArrayFile(File file) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        if (file.isFile()) {
            for (Object value : (List<Object>) Json.parse(readText(file))) {
                list.add((Map<String, Object>) value);
            }
        }
        return list;
    }

    private static Map<String, Object> jsonObjectFile(File file) throws IOException {
        return file.isFile() ? Json.parseObject(readText(file)) : new LinkedHashMap<>();
    }

    static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static boolean safeName(String name) {
        return !name.isEmpty() && !name.equals(".") && !name.equals("..") && !name.contains("/") && !name.contains("\\");
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    static MessageDigest newDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] digest(String algorithm, byte[] bytes) {
        return newDigest(algorithm).digest(bytes);
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    // endregion

    /** Family and PostScript names from a TrueType/OpenType "name" table. */
    static final class FontNames {
        private FontNames() {
        }

        static String[] read(byte[] font) {
            String[] names = new String[2];
            try {
                int tables = u16(font, 4);
                for (int i = 0; i < tables; i++) {
                    int record = 12 + 16 * i;
                    if (new String(font, record, 4, StandardCharsets.US_ASCII).equals("name")) {
                        readNameTable(font, (int) u32(font, record + 8), names);
                    }
                }
            } catch (RuntimeException e) {
                return new String[2];
            }
            return names;
        }

        private static void readNameTable(byte[] font, int table, String[] names) {
            int count = u16(font, table + 2);
            int strings = table + u16(font, table + 4);
            for (int i = 0; i < count; i++) {
                int r = table + 6 + 12 * i;
                int platform = u16(font, r);
                int nameId = u16(font, r + 6);
                int length = u16(font, r + 8);
                int offset = strings + u16(font, r + 10);
                int slot = nameId == 1 ? 0 : nameId == 6 ? 1 : -1;
                if (slot < 0 || names[slot] != null) {
                    continue;
                }
                byte[] raw = Arrays.copyOfRange(font, offset, offset + length);
                if (platform == 3 || platform == 0) {
                    names[slot] = new String(raw, StandardCharsets.UTF_16BE);
                } else if (platform == 1) {
                    names[slot] = new String(raw, StandardCharsets.ISO_8859_1);
                }
            }
        }

        private static int u16(byte[] b, int at) {
            return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
        }

        private static long u32(byte[] b, int at) {
            return ((long) u16(b, at) << 16) | u16(b, at + 2);
        }
    }
}
