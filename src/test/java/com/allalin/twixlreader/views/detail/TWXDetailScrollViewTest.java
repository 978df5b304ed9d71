/*
 * Checks that TWXDetailScrollView, given two items, reports a page change to its page change
 * listener and passes requests from its pages on to its page delegate. A single Host plays both
 * roles and records each call as a string in order, so the test can assert the exact sequence by
 * index.
 */
package com.allalin.twixlreader.views.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TWXDetailScrollViewTest {

    /**
     * Listens to the pager the way the detail activity does: as its page change listener and as the
     * delegate of its pages.
     */
    private static final class Host implements ViewPager.OnPageChangeListener, TWXDetailPageDelegate {
        /**
         * Only calls that matter to the test are recorded; the two scroll callbacks record
         * nothing, so the indexes stay predictable.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onPageSelected(int position) { calls.add("selected " + position); }
        @Override public void onPageScrolled(int position, float offset, int offsetPixels) { }
        @Override public void onPageScrollStateChanged(int state) { }
        @Override public void onDetailPageShowNavigationTools() { calls.add("show tools"); }
        @Override public void onDetailPageHideNavigationTools() { calls.add("hide tools"); }
        @Override public void onDetailPageToggleNavigationTools() { calls.add("toggle tools"); }
        @Override public void onDetailPageShowTOC() { calls.add("toc"); }
        @Override public void onDetailPageShowShare() { calls.add("share"); }
        /**
         * Returning true tells the page that the link was handled, which the test asserts on the
         * page's own return value.
         */
        @Override public boolean onLoadURL(String url) { calls.add("load " + url); return true; }
        @Override public void onDisableSwiping() { calls.add("disable swiping"); }
        @Override public void onResetSwiping() { calls.add("reset swiping"); }
    }

    /**
     * Only the id and the content type are set; the pager chooses each page's kind from the
     * content type.
     */
    private static TWXContentItemPojo item(String id, String contentType) {
        TWXContentItemPojo item = new TWXContentItemPojo();
        item.setId(id);
        item.setContentType(contentType);
        return item;
    }

    @Test
    public void reportsPageChangeAndPageRequestsToItsHost() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Host host = new Host();
        ArrayList<TWXContentItemPojo> items = new ArrayList<>();
        items.add(item("cover", "image"));
        items.add(item("story", "indesign-article"));

        // A null attribute set builds the pager as if it had no layout attributes.
        TWXDetailScrollView pager = new TWXDetailScrollView(activity, null);
        pager.addOnPageChangeListener(host);
        pager.setPageDelegate(host);
        // The items are shown from position 0.
        pager.reloadData(activity.getSupportFragmentManager(), items, 0);

        pager.goToCurrentItem(1, 0);
        assertEquals(1, pager.getCurrentItem());
        // Index 0 holding this selection means that reloadData at position 0 recorded no earlier
        // selection.
        assertEquals("selected 1", host.calls.get(0));

        // A page asks its host, through the pager's adapter, to load a link and to stop swiping.
        TWXDetailPage page = (TWXDetailPage) pager.adapter.getItem(1);
        // An indesign-article item gets an article page.
        assertTrue(page instanceof TWXDetailPageArticle);
        assertTrue(page.onLoadURL("tp-next-article://show"));
        page.onDisableSwiping();
        // The two requests follow the selection at indexes 1 and 2, in the order the page made
        // them.
        assertEquals("load tp-next-article://show", host.calls.get(1));
        assertEquals("disable swiping", host.calls.get(2));
    }
}
