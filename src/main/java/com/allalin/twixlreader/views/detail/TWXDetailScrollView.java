/*
 * Pages through content items, one detail page per item, with swiping that can be switched off.
 * reloadData builds a TWXDetailScrollViewAdapter from the fragment manager and items and must run
 * before any page lookup; getDetailPage returns null until then, and for positions that have no
 * live fragment. renderItem, cleanupItem and goToCurrentItem find the page at a position and
 * start, stop or scroll it, while sendNotification passes a notification to every fragment the
 * manager holds. Delegate calls coming up from the pages are forwarded to pageDelegate when one is
 * set.
 */
package com.allalin.twixlreader.views.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;

import java.util.ArrayList;
import java.util.List;

public final class TWXDetailScrollView extends ViewPager implements TWXDetailPageDelegate {

    /**
     * Null until reloadData succeeds.
     */
    public TWXDetailScrollViewAdapter adapter;
    /**
     * The current swipe state; defaultPagingEnabled is the value resetPagingEnabled restores, and
     * changing the default does not alter the current state.
     */
    private boolean isPagingEnabled = true;
    private TWXDetailPageDelegate pageDelegate;
    private boolean defaultPagingEnabled = true;
    public String initialContentItemId;
    private FragmentManager fm;

    public TWXDetailScrollView(Context context, String initialContentItemId) {
        super(context);
        this.initialContentItemId = initialContentItemId;
    }

    public void reloadData(FragmentManager fm, ArrayList<TWXContentItemPojo> boundContentItems, int initialPageNumber) {
        try {
            this.fm = fm;
            adapter = new TWXDetailScrollViewAdapter(fm, boundContentItems, initialContentItemId, initialPageNumber);
            // The delegate is copied into the adapter here, so calling setPageDelegate afterwards
            // only changes this view, not the pages.
            adapter.setPageDelegate(pageDelegate);
            setAdapter(adapter);
        } catch (Exception e) {
            // On failure the error is only logged and any earlier adapter stays in place.
            TWXLogger.error(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, touches are neither consumed nor turned into page swipes.
        return isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the pager's own interception are swallowed, and the method then
            // returns isPagingEnabled, so with paging on the pager claims the gesture.
            return isPagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception ignored) {

        }
        return isPagingEnabled;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.isPagingEnabled = pagingEnabled;
    }

    public void setDefaultPagingEnabled(boolean defaultPagingEnabled) {
        this.defaultPagingEnabled = defaultPagingEnabled;
    }

    public void resetPagingEnabled() {
        this.isPagingEnabled = defaultPagingEnabled;
    }

    public void goToCurrentItem(int contentItemIndex, int pageNumber) {
        // Jumps without animation; if the page's fragment does not exist yet, the in-page scroll
        // to pageNumber is skipped.
        this.setCurrentItem(contentItemIndex, false);
        TWXDetailPage page = getDetailPage(contentItemIndex);
        if (page != null) {
            page.scrollToPage(pageNumber);
        }
    }

    public void renderItem(int contentItemIndex) {
        TWXDetailPage page = getDetailPage(contentItemIndex);
        if (page != null) {
            page.startProcessingContentItem();
        }
    }

    public void cleanupItem(int contentItemIndex) {
        TWXDetailPage page = getDetailPage(contentItemIndex);
        if (page != null) {
            page.stopProcessingContentItem();
        }
    }

    public TWXDetailPage getDetailPage(int contentItemIndex) {
        if (adapter == null) {
            return null;
        }
        // Only positions the adapter has instantiated and not yet destroyed have a registered
        // fragment.
        return (TWXDetailPage) adapter.getRegisteredFragment(contentItemIndex);
    }

    public void sendNotification(TWXNotification notification) {
        if (fm != null) {
            // Each fragment is cast to TWXDetailPage, so any other fragment in this manager would
            // throw ClassCastException; pages decide themselves whether the notification concerns
            // them, as TWXDetailPageWebviewer does by item id.
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (int position = 0; position < fragments.size(); position++) {
                    TWXDetailPage fragment = (TWXDetailPage) fragments.get(position);
                    if (fragment != null) {
                        fragment.consumeNotification(notification);
                    }
                }
            }
        }
    }

    public TWXDetailPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    public void setPageDelegate(TWXDetailPageDelegate pageDelegate) {
        this.pageDelegate = pageDelegate;
    }

    // TWXDetailPageDelegate

    @Override
    public void onDetailPageShowNavigationTools() {
        if (pageDelegate != null) {
            pageDelegate.onDetailPageShowNavigationTools();
        }
    }

    @Override
    public void onDetailPageHideNavigationTools() {
        if (pageDelegate != null) {
            pageDelegate.onDetailPageHideNavigationTools();
        }
    }

    @Override
    public void onDetailPageToggleNavigationTools() {
        if (pageDelegate != null) {
            pageDelegate.onDetailPageToggleNavigationTools();
        }
    }

    @Override
    public void onDetailPageShowTOC() {
        if (pageDelegate != null) {
            pageDelegate.onDetailPageShowTOC();
        }
    }

    @Override
    public void onDetailPageShowShare() {
        if (pageDelegate != null) {
            pageDelegate.onDetailPageShowShare();
        }
    }

    @Override
    public boolean onLoadURL(String urlString) {
        if (pageDelegate != null) {
            return pageDelegate.onLoadURL(urlString);
        }
        return false;
    }

    @Override
    public void onDisableSwiping() {
        if (pageDelegate != null) {
            pageDelegate.onDisableSwiping();
        }
    }

    @Override
    public void onResetSwiping() {
        if (pageDelegate != null) {
            pageDelegate.onResetSwiping();
        }
    }

}
