/*
 * Immutable value for one table-of-contents row: title, subtitle, thumbnail URL and the content
 * item id that the adapter hands to its listener when the row is tapped.
 */
package com.allalin.twixlreader.views.TOC;

public final class TWXTOCMenuItem {

    private final String title;
    private final String subtitle;
    private final String imageUrl;
    /**
     * Identifies the content item behind this row; the adapter stores it as a view tag and passes
     * it on when the row is tapped.
     */
    private final String contentItemId;

    public TWXTOCMenuItem(String title, String subtitle, String imageUrl, String contentItemId) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.contentItemId = contentItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public String getContentItemId() {
        return contentItemId;
    }
}
