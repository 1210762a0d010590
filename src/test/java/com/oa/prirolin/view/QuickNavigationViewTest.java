/*
 * Starts MainActivity under Robolectric and reads the home page's quick-navigation RecyclerView by
 * tile title. titles collects the laid-out tiles' titles in order, and tile finds a tile by its
 * title. Both go through main.get(), so they follow restart, which destroys the activity and
 * starts a new one against the same database. One test taps the preset and hot-site tiles and
 * checks the url the current web view loads. The other adds and removes saved sites through the
 * menu, a broadcast and a long press, and confirms each change in both the tiles and SavedUrlStore
 * after a restart.
 */
package com.oa.prirolin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.activity.task.MainPageController;
import com.oa.prirolin.db.SavedUrlStore;
import com.oa.prirolin.domain.SaveUrlBO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home page's quick navigation: the website list's sites and the saved sites, opened in the main screen's tab.
 */
@RunWith(RobolectricTestRunner.class)
// tall enough that every tile is laid out below the weather line
@Config(qualifiers = "h800dp")
public class QuickNavigationViewTest {
    /**
     * The preset tiles, in the order shown; the add tile, with an empty title, always follows
     * them.
     */
    private static final List<String> WEBSITE_LIST = Arrays.asList("新闻", "视频", "小说", "购物", "游戏", "天气", "地图");

    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // main is the latest activity, including one made by restart.
        main.pause().stop().destroy();
    }

    @Test
    public void websiteListShowsAndTapOpensSiteInTab() throws Exception {
        MainActivity activity = start();
        assertEquals(withAddTile(WEBSITE_LIST), titles());

        tile("视频").performClick();
        // A tile click switches the pager to the web page and loads the site in the current web
        // view.
        assertEquals(MainPageController.PAGE_WEB, activity.getPageManager().getViewPager().getCurrentItem());
        assertEquals("http://m.video-site.example/", activity.getCurrentWebView().getUrl());

        // the last tile opens the navigation page, where more sites are found
        activity.getPageManager().showHome();
        // The add tile has an empty title, which is how tile() finds it.
        tile("").performClick();
        assertEquals("http://www.browser-home.example/Navigation/Index.aspx", activity.getCurrentWebView().getUrl());
        // It loads a page in the tab rather than starting another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the hot sites (WebsiteList2) below, held by HomePartHolder
        activity.getPageManager().showHome();
        // The hot-site grid is the first child of its frame.
        GridView hotSites = (GridView) ((ViewGroup) activity.findViewById(R.id.fl_hot_sites)).getChildAt(0);
        List<String> hot = new ArrayList<>();
        for (int i = 0; i < hotSites.getChildCount(); i++) {
            hot.add(((TextView) hotSites.getChildAt(i).findViewById(android.support.v4.R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("体育", "汽车", "旅游", "美食"), hot);
        // Position 1 is the second hot site, the one whose url the next line expects.
        hotSites.performItemClick(hotSites.getChildAt(1), 1, 1);
        assertEquals("http://m.car-site.example/", activity.getCurrentWebView().getUrl());
    }

    @Test
    public void savedSitesAddAndRemovePersistAcrossRestart() throws Exception {
        MainActivity activity = start();
        // the main menu adds the page shown (its title is its url here) and the tile shows at once
        activity.openUrl("http://www.my-site.example/");
        addPageToHome();
        List<String> expected = new ArrayList<>(WEBSITE_LIST);
        expected.add("http://www.my-site.example/");
        assertEquals(withAddTile(expected), titles());
        addPageToHome();
        // Adding the same page a second time is refused with a toast and adds no tile; the titles
        // checked after restart still hold it once.
        assertEquals(activity.getString(R.string.already_saved_neturl), ShadowToast.getTextOfLatestToast());
        // the favorites screen sends a site to the home page
        Intent sendHome = new Intent("com.dftt.save_url_to_home_icon");
        sendHome.putExtra("title", "第二站");
        sendHome.putExtra("url", "http://www.second-site.example/");
        activity.sendBroadcast(sendHome);
        StandIn.settle();

        // The site sent by the broadcast is checked only after restart, so it is read back from
        // the database.
        restart();
        expected.add("第二站");
        assertEquals(withAddTile(expected), titles());
        // Each stored url is followed by one space, in the order the sites were added.
        assertEquals("http://www.my-site.example/ http://www.second-site.example/ ", storedUrls());

        // A long press opens a confirm dialog; its sure button removes the site from both the
        // tiles and the store.
        tile("http://www.my-site.example/").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        restart();
        expected.remove("http://www.my-site.example/");
        assertEquals(withAddTile(expected), titles());
        assertEquals("http://www.second-site.example/ ", storedUrls());
    }

    private MainActivity start() throws Exception {
        StandIn.server();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.settle();
        return main.get();
    }

    /** The activity ends and a new one starts; the saved sites come back from the database. */
    private void restart() throws Exception {
        // The old activity is destroyed first; start() then replaces main with a new one.
        main.pause().stop().destroy();
        start();
    }

    /** Main menu, "添加收藏", then "添加到首页" in the popup. */
    private void addPageToHome() throws Exception {
        MainActivity activity = main.get();
        activity.findViewById(R.id.item_3).performClick();
        // Idling for one second lets the menu popup open before its grid is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView menu = (GridView) activity.findViewById(R.id.pop_gridView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Menu cells are matched by the title stored as a tag on the cell, not by a TextView's
            // text.
            if ("添加收藏".equals(menu.getChildAt(i).getTag(android.support.v4.R.id.title))) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        // The add-to-home choice sits in the popup window that the menu item opens, found as the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_add_home).performClick();
        StandIn.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<String> withAddTile(List<String> titles) {
        List<String> tiles = new ArrayList<>(titles);
        // The add tile's title is empty, so every expected list gets one empty entry at the end.
        tiles.add("");
        return tiles;
    }

    private List<String> titles() {
        // Only children that are laid out are read, which is why the class asks for a tall screen.
        RecyclerView grid = (RecyclerView) main.get().findViewById(R.id.fl_quick_navigation).findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(android.support.v4.R.id.title)).getText().toString());
        }
        return titles;
    }

    private View tile(String title) {
        RecyclerView grid = (RecyclerView) main.get().findViewById(R.id.fl_quick_navigation).findViewById(R.id.recyclerView);
        // The index from titles() matches the child index, since both walk the same children in
        // order.
        return grid.getChildAt(titles().indexOf(title));
    }

    private static String storedUrls() {
        StringBuilder urls = new StringBuilder();
        // Reads straight from the store, so this check does not depend on what the tiles show.
        for (SaveUrlBO saved : new SavedUrlStore(RuntimeEnvironment.getApplication()).loadUrls()) {
            urls.append(saved.getUrl()).append(' ');
        }
        return urls.toString();
    }
}
