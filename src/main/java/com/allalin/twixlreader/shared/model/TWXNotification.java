package com.allalin.twixlreader.shared.model;

/**
 * Payload that TWXObservableObject hands to its observers about one content item download.
 *
 * Types and their info:
 * "TWXContentItemProgress": the percent done as an integer string, e.g. "42";
 * "TWXContentItemDownloaded": an empty string;
 * "TWXContentItemDownloadFailed": the error message.
 */
public class TWXNotification {

    private final String type;
    private final String info;
    private final String itemId;

    public TWXNotification(String type, String info, String itemId) {
        this.type = type;
        this.info = info;
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getItemId() {
        return itemId;
    }
}
