/*
 * Maps link URLs tapped in an article to reader actions on a TWXDetailPageArticle. detectLink
 * lowercases the url, then tries detectSpecificAction, which routes scheme-based links and fixed
 * link strings to the page or to its scroll view, and only when that reports false tries
 * detectParameterActions for page-link schemes. A true result means the link was claimed; some
 * recognised links return false and are left to the caller.
 */
package com.allalin.twixlreader.views.detail.article.util;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.uibase.articlescroll.TWXArticleScrollview;
import com.allalin.twixlreader.views.detail.article.uibase.longpage.TWXLongpageScrollview;

import java.util.Locale;

/**
 * Twixl link detection.
 */
public class TWXLinkUtil {

    /**
     * Attempts to find and (on success) execute a specific action for the specified link
     *
     * @param url detected link
     * @return boolean if a link has been detected with the specified url
     */
    public static boolean detectLink(TWXDetailPageArticle detailPage, String url) {
        // A null page or a null or empty url is rejected up front, so both helpers can rely on
        // non-null arguments.
        if (detailPage != null && !TextUtils.isEmpty(url)) {
            // Lowercasing with a fixed English locale keeps matching independent of the device
            // language; the lowercased link is also what onLoadURL and checkForTpPagelink receive.
            String link = url.toLowerCase(Locale.ENGLISH);

            boolean result = detectSpecificAction(detailPage, link);
            if (result) {
                return true;
            }

            result = detectParameterActions(detailPage, link);
            if (result) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Tries to detect a hardcoded link without additional parameters, for example <a href="tp-bookmarks://show">.
     *
     * @param link normalized link
     * @return boolean link detected & action handled
     */
    private static boolean detectSpecificAction(TWXDetailPageArticle detailPage, String link) {

        // Get action, based on the link
        ScrollView scrollView = getScrollView(detailPage);

        // Handle new locations/collections links
        try {
            Uri uri = Uri.parse(link);
            if (uri.getScheme() != null) {

                // Handle tp-collections
                if (uri.getScheme().equalsIgnoreCase("tp-collection")) {
                    detailPage.onLoadURL(link);
                    return true;
                }

                // Handle navigate up
                if (uri.getScheme().equalsIgnoreCase("tp-navigate-up")) {
                    detailPage.onLoadURL(link);
                    return true;
                }

                // Handle app store rating
                if (uri.getScheme().equalsIgnoreCase("tp-appstore-rating")) {
                    detailPage.onLoadURL(link);
                    return true;
                }

                // Handle share
                if (uri.getScheme().equalsIgnoreCase("tp-share")) {
                    detailPage.onLoadURL(link);
                    return true;
                }

                // Handle search
                if (uri.getScheme().equalsIgnoreCase("tp-search")) {
                    detailPage.onLoadURL(link);
                    return true;
                }

                // Handle search
                if (uri.getScheme().equalsIgnoreCase("tp-search")) {
                    detailPage.onLoadURL(link);
                    return true;
                }
            }
        }
        catch (Exception e) {
            // A parse failure is logged and matching continues with the literal switch.
            TWXLogger.error(e);
        }

        // Handle static links
        switch (link) {

            // Next/previous/last/first article
            case "tp-next-article://show":
            case "tp-previous-article://show":
            case "tp-first-article://show":
            case "tp-last-article://show":
                // The four article jumps are delegated to the page unchanged.
                detailPage.onLoadURL(link);
                return true;

            // Next/previous page
            case "tp-next-page://show":
            case "goto_next_page":
                // A paged scroll view moves one page with the animation flag set; a long page has
                // no page steps, so the link becomes a next-article load. The goto_ aliases share
                // this handling.
                if (scrollView instanceof TWXArticleScrollview) {
                    ((TWXArticleScrollview) scrollView).next(true);
                }
                if (scrollView instanceof TWXLongpageScrollview) {
                    detailPage.onLoadURL("tp-next-article://show");
                }
                // True is returned even when the scroll view is null or of neither type, so the
                // link is consumed with no effect.
                return true;
            case "tp-previous-page://show":
            case "goto_previous_page":
                if (scrollView instanceof TWXArticleScrollview) {
                    ((TWXArticleScrollview) scrollView).previous(true);
                }
                if (scrollView instanceof TWXLongpageScrollview) {
                    detailPage.onLoadURL("tp-previous-article://show");
                }
                return true;

            // First/last page
            case "tp-first-page://show":
            case "goto_first_page":
                if (scrollView instanceof TWXArticleScrollview) {
                    ((TWXArticleScrollview) scrollView).first();
                }
                // A long page scrolls to its top instead of changing article.
                if (scrollView instanceof TWXLongpageScrollview) {
                    ((TWXLongpageScrollview) scrollView).scrollToTop();
                }
                return true;
            case "tp-last-page://show":
            case "goto_last_page":
                if (scrollView instanceof TWXArticleScrollview) {
                    ((TWXArticleScrollview) scrollView).last();
                }
                if (scrollView instanceof TWXLongpageScrollview) {
                    ((TWXLongpageScrollview) scrollView).scrollToBottom();
                }
                return true;

            // Article top/bottom
            case "tp-article-top://show":
                // Article top and bottom repeat the first and last page behaviour exactly.
                if (scrollView instanceof TWXArticleScrollview) {
                    ((TWXArticleScrollview) scrollView).first();
                }
                if (scrollView instanceof TWXLongpageScrollview) {
                    ((TWXLongpageScrollview) scrollView).scrollToTop();
                }
                return true;
            case "tp-article-bottom://show":
                if (scrollView instanceof TWXArticleScrollview) {
                    ((TWXArticleScrollview) scrollView).last();
                }
                if (scrollView instanceof TWXLongpageScrollview) {
                    ((TWXLongpageScrollview) scrollView).scrollToBottom();
                }
                return true;

            // Tools toggle
            case "tp-toolbar://toggle":
                // The three toolbar links toggle, hide or show the page's navigation tools.
                detailPage.onDetailPageToggleNavigationTools();
                return true;
            case "tp-toolbar://hide":
                detailPage.onDetailPageHideNavigationTools();
                return true;
            case "tp-toolbar://show":
                detailPage.onDetailPageShowNavigationTools();
                return true;

            // Table of Contents
            case "tp-toc://show":
                detailPage.onDetailPageShowTOC();
                return true;

            // Share
            case "tp-share://show":
                detailPage.onDetailPageShowShare();
                return true;

            // Bookmarks
            case "tp-bookmarks://show":
                // Claimed with no action, so the link is swallowed.
                return true;

            // Store or library
            case "tp-store://show":
                // These recognised links return false; detectParameterActions also returns false
                // for their schemes, so detectLink reports false for them.
                return false;

            // Background music
            case "tp-background-music://pause":
                return false;
            case "tp-background-music://resume":
                return false;

            // Add bookmark
            case "tp-bookmark://add":
                return false;

            // Remove bookmark
            case "tp-bookmark://remove":
                return false;

            case "tp-history://back":
                // Claimed with no action, like the bookmarks link.
                return true;

            default:
                // Couldnt detect a link...
                return false;
        }
    }

    /**
     * Tries to detect a link with additional parameters.
     *
     * @param normalizeLink normalized link
     * @return boolean link detected & action handled
     */
    private static boolean detectParameterActions(TWXDetailPageArticle detailPage, String normalizeLink) {
        // Only the scheme decides the branch; the whole normalized link is passed on.
        Uri uri = Uri.parse(normalizeLink);
        if (uri != null && uri.getScheme() != null) {
            switch (uri.getScheme()) {

                case "tp-pagelink":
                case "navto":
                    // The page parses tp-pagelink and navto links itself.
                    detailPage.checkForTpPagelink(normalizeLink);
                    return true;

                case "tp-search":
                    // Claimed here without any action.
                    return true;

                // Couldnt detect a link...
                default:
                    return false;
            }
        }

        // Couldnt detect a link...
        return false;
    }

    /**
     * Get the scrollview for the detail page view.
     */
    private static ScrollView getScrollView(TWXDetailPageArticle detailPage) {
        // May return null or a scroll view of another type; callers test with instanceof, which is
        // false for null.
        return detailPage.getScrollView();
    }
}
