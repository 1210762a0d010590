/*
 * Attaches VideoNewsFragment and GalleryFragment to the activity from host() and settles, so the
 * columns and the first column's list have loaded. It then reads tab names from the SmartTabLayout
 * returned by getTitleColumnView, and items from the adapter of getCurrentPage. tapFirst clicks
 * the first non-header row and takes the Intent the host then started, so each test ends by
 * checking which detail activity the tap opens. initSdk runs before each test so the fragments
 * find the SDK initialised.
 */
package com.gx.dfttsdk.sdk.news.business.video.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.GalleryColumnPage;
import com.gx.dfttsdk.sdk.news.business.gallery.ui.GalleryFragment;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsListPage;
import com.gx.dfttsdk.sdk.news.common.widget.smarttablayout.SmartTabLayout;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The news SDK's video page and picture page in a host activity, against the stand-in news server: each
 * shows its own columns as tabs and the first column's list, and a tap on an item opens its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNewsFragmentTest extends NewsSdkStandIn {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initSdk() throws Exception {
        DFTTSdkNews.getInstance().init(app, DFTTSdkNewsConfig.getInstance());
    }

    private void show(Fragment fragment) throws Exception {
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandIn.settle();
    }

    private static List<String> tabs(SmartTabLayout tabs) {
        List<String> names = new ArrayList<>();
        // Walks indexes until getTabAt returns null, so the list ends at the first missing tab;
        // each tab view is read as a TextView.
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            names.add(((TextView) tabs.getTabAt(i)).getText().toString());
        }
        return names;
    }

    /** Taps the list's first item and answers the screen that starts. */
    private Intent tapFirst(NewsListPage page) {
        ListView list = (ListView) page.getListView();
        // Header rows come before the items in ListView positions, so the header count is the
        // first item's position; with no headers it is 0.
        int first = list.getHeaderViewsCount();
        // A null view is passed; the click listener gets the position and the adapter's id for it.
        list.performItemClick(null, first, list.getAdapter().getItemId(first));
        return shadowOf(host()).getNextStartedActivity();
    }

    @Test
    public void videoListOpensVideoDetail() throws Exception {
        VideoNewsFragment videos = new VideoNewsFragment();
        show(videos);
        assertEquals(Arrays.asList("推荐视频", "搞笑", "音乐"), tabs((SmartTabLayout) videos.getTitleColumnView()));
        // getCurrentPage is cast to the page type each fragment uses, so any other page type
        // throws ClassCastException here.
        VideoListPage page = (VideoListPage) videos.getCurrentPage();
        // The current page belongs to the first column, and its adapter holds 4 items.
        assertEquals(4, page.getAdapter().getCount());
        News first = (News) page.getAdapter().getItem(0);
        assertEquals("一分钟学会做红烧肉", first.getTitle());
        assertEquals("https://video.dftt.example/v/vtuijian_p1_0.mp4", first.getVideo().getVideoUrl());
        Intent detail = tapFirst(page);
        assertEquals("com.gx.dfttsdk.sdk.news.business.video.ui.NewsDetailsVideoActivity", detail.getComponent().getClassName());
    }

    @Test
    public void galleryListOpensGalleryDetail() throws Exception {
        GalleryFragment gallery = new GalleryFragment();
        show(gallery);
        assertEquals(Arrays.asList("美图", "风景"), tabs((SmartTabLayout) gallery.getTitleColumnView()));
        GalleryColumnPage page = (GalleryColumnPage) gallery.getCurrentPage();
        assertEquals("雪后故宫美如画", ((News) page.getAdapter().getItem(0)).getTitle());
        Intent detail = tapFirst(page);
        assertEquals("com.gx.dfttsdk.sdk.news.business.gallery.ui.NewsDetailsGalleryActivity", detail.getComponent().getClassName());
    }
}
