/*
 * Supplies the pager with one fragment per content item, choosing the page class from the item's
 * content type. getItem marks only the first page created for initialContentItemId as active, so
 * that page alone processes on instantiation and opens at initialPageNumber; the id is then
 * cleared. instantiateItem and destroyItem keep registeredFragments in step with the live
 * fragments, so the scroll view can find a page by position. Delegate calls from the pages are
 * forwarded to pageDelegate when one is set.
 */
package com.allalin.twixlreader.views.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;

import java.util.ArrayList;

public final class TWXDetailScrollViewAdapter extends FragmentStatePagerAdapter implements TWXDetailPageDelegate {

    public ArrayList<TWXDetailPage> views;
    public String initialContentItemId;
    /**
     * Maps position to live fragment; entries are added in instantiateItem and removed in
     * destroyItem.
     */
    final SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private final ArrayList<TWXContentItemPojo> items;
    private final int initialPageNumber;
    private TWXDetailPageDelegate pageDelegate;

    public TWXDetailScrollViewAdapter(FragmentManager fragmentManager, ArrayList<TWXContentItemPojo> items, String initialContentItemId, int initialPageNumber) {
        super(fragmentManager);
        this.items = items;
        this.initialContentItemId = initialContentItemId;
        this.initialPageNumber = initialPageNumber;
        // With no id given, the first item becomes the initial one; an empty list leaves it null,
        // so no page is marked active.
        if (initialContentItemId == null && items.size() > 0) {
            try {
                this.initialContentItemId = items.get(0).getId();
            } catch (Exception e) {
                TWXLogger.error(e);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment instead of calling getItem, so registering
        // here covers both new and restored pages.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass destroys the fragment, so
        // getRegisteredFragment never returns a destroyed page.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public Fragment getItem(final int position) {
        try {
            TWXContentItemPojo item = items.get(position);
            boolean active = false;
            int activePageNumber = 0;

            // Example: items A, B, C with initial id B and initialPageNumber 3; getItem(1) creates
            // B active at page 3 and clears the id, so if B is created again later it is inactive
            // and starts at page 0.
            if (!TextUtils.isEmpty(initialContentItemId) && initialContentItemId.equals(item.getId())) {
                active = true;
                activePageNumber = initialPageNumber;
                initialContentItemId = "";
            }

            boolean processOnInstantiateItem = active;
            TWXDetailPage page;

            // Content types are compared ignoring case, and any unmatched type gets a web viewer
            // page; only article pages also receive their position.
            if (item.getContentType().equalsIgnoreCase("indesign-article")) {
                page = TWXDetailPageArticle.newInstance(item.getId(), processOnInstantiateItem, activePageNumber, position);

            } else if (item.getContentType().equalsIgnoreCase("image")) {
                page = TWXDetailPageImage.newInstance(item.getId(), processOnInstantiateItem);

            } else if (item.getContentType().equalsIgnoreCase("movie")) {
                page = TWXDetailPageMovie.newInstance(item.getId(), processOnInstantiateItem);

            } else {
                page = TWXDetailPageWebviewer.newInstance(item.getId(), processOnInstantiateItem);
            }

            // Pages get the delegate current at creation, so setPageDelegate must run before the
            // pager creates pages.
            page.setPageDelegate(pageDelegate);
            return page;

        } catch (Exception e) {
            TWXLogger.error(e);
            // The error is logged and rethrown, so a bad position or missing content type crashes
            // instead of giving the pager a null page.
            throw new RuntimeException(e);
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
        // Without a delegate, URLs are reported as not handled.
        if (pageDelegate != null) {
            return pageDelegate.onLoadURL(urlString);
        } else {
            return false;
        }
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
