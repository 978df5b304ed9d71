package com.allalin.twixlreader.views.detail;

/**
 * Requests a detail page sends up to its pager and on to the activity: navigation tools, TOC,
 * share, links and swiping.
 */
public interface TWXDetailPageDelegate {

    void onDetailPageShowNavigationTools();

    void onDetailPageHideNavigationTools();

    void onDetailPageToggleNavigationTools();

    void onDetailPageShowTOC();

    void onDetailPageShowShare();

    /**
     * Returns true when the URL was handled.
     */
    boolean onLoadURL(String url);

    void onDisableSwiping();

    void onResetSwiping();
}
