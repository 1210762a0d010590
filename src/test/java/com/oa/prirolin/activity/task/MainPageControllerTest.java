/*
 * Drives MainActivity under Robolectric and checks which page of the main screen's ViewPager ends
 * up showing after bottom-bar clicks, typed addresses, EventBus strings and parsed configs. Every
 * test calls start() first, and finish() tears the activity down after each test. page() reads the
 * pager's current item, and the tests compare it with the PAGE_ constants of MainPageController.
 * All asserted page state comes from the controller that the activity hands out through
 * getPageManager().
 */
package com.oa.prirolin.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.WindowInfo;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.view.WebViewPanel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The pages of the main screen: the home page, the news page and the current window's web page, and the switches
 * between them that the bottom bar, the site lists and the windows screen ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageControllerTest {

    /**
     * Kept so that finish() can drive the lifecycle to destroy. It is still null when a test fails
     * before start() runs.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainPageController pages;

    /**
     * Static fields keep their values between tests in the same JVM, so the menu flag and the
     * window list are reset before the activity is built. setup() then runs the activity through
     * create, start and resume.
     */
    private void start() throws Exception {
        StandIn.server();
        PageHolder.sIsShowMenu = false;
        MainActivity.windowList = null;
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        pages = activity.getPageManager();
        StandIn.settle();
    }

    @After
    public void finish() {
        // Skips the teardown when start() never ran or the activity is already destroyed.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * performClick may post work to the main looper. Idling the looper runs that work, so the page
     * switch has happened before the next assertion.
     */
    private void click(int id) throws Exception {
        activity.getMenuView().getBottomBar().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int page() {
        return pages.getViewPager().getCurrentItem();
    }

    @Test
    public void switchesBetweenHomeNewsAndWebPage() throws Exception {
        start();
        // Only the home and news pages exist until a web page opens. The web page is added later
        // as the third page.
        assertEquals(2, pages.getCount());
        assertTrue(activity.findViewById(R.id.et_search).isShown());

        // The news page: forward shows its video list and selects the "视频" tab, back closes it, back again
        // returns to the home page with its header as it was.
        pages.getViewPager().setCurrentItem(MainPageController.PAGE_NEWS);
        StandIn.settle();
        assertTrue(pages.isNewsMode);
        click(R.id.item_2);
        assertTrue(pages.isSubPageShowing());
        assertEquals(-13399809, activity.getMenuView().getVideoView().getCurrentTextColor());
        click(R.id.item_1);
        assertFalse(pages.isSubPageShowing());
        // The first item_1 press only closed the sub page, so a second press is needed to leave
        // news mode.
        click(R.id.item_1);
        assertEquals(MainPageController.PAGE_HOME, page());
        assertFalse(pages.isNewsMode);
        // Alpha is compared exactly (delta 0), so the logo must be fully opaque again.
        assertEquals(1f, pages.getMinePage().getLogoView().getAlpha(), 0f);

        // An address typed on the home page opens the web page as the third page; words are searched in it.
        TextView box = (TextView) activity.findViewById(R.id.et_search);
        box.setText("www.site.example");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        StandIn.settle();
        WebViewPanel web = pages.getCurrentPage();
        assertEquals(3, pages.getCount());
        assertEquals(MainPageController.PAGE_WEB, page());
        assertTrue(pages.isWebPageActive());
        assertEquals("http://www.site.example", pages.getCurrentWebView().getUrl());
        // A plain word reuses the same panel and loads the search URL with the word appended. For
        // example, "hello" becomes AppConfig.baiduSearchUrl + "hello".
        pages.openNewWebPage("hello");
        assertSame(web, pages.getCurrentPage());
        assertEquals(AppConfig.baiduSearchUrl + "hello", pages.getCurrentWebView().getUrl());

        // Back from a web page without history goes to the page before it.
        activity.onBackPressed();
        assertEquals(MainPageController.PAGE_NEWS, page());
    }

    @Test
    public void windowsScreenCreatesAndSelectsWindows() throws Exception {
        start();
        pages.openNewWebPage("http://www.site.example/one");
        StandIn.settle();
        // Kept with its recorded page position, so it can be selected again later.
        WindowInfo first = pages.getCurrentWindowInfo();
        assertEquals(MainPageController.PAGE_WEB, first.position);

        // A new window starts on the home page without a web page.
        EventBus.getDefault().post("create_window");
        StandIn.settle();
        assertEquals(2, pages.getCount());
        assertEquals(MainPageController.PAGE_HOME, page());
        assertNull(pages.getCurrentPage());

        // Selecting the first window again brings back its web page.
        MainActivity.windowList = new ArrayList<>();
        MainActivity.windowList.add(first);
        first.isSelected = true;
        EventBus.getDefault().post("select_window");
        StandIn.settle();
        assertEquals(MainPageController.PAGE_WEB, page());
        assertEquals("http://www.site.example/one", pages.getCurrentWebView().getUrl());
    }

    @Test
    public void siteListsAndAdsOfTheConfig() throws Exception {
        start();
        // The hot sites of the server's website list; one opens in the web page.
        GridView hot = (GridView) ((ViewGroup) activity.findViewById(R.id.fl_hot_sites)).getChildAt(0);
        // The four entries are the hot sites in the website list that StandIn.server() answers
        // with.
        assertEquals(4, hot.getAdapter().getCount());
        assertEquals("体育", ((TextView) hot.getChildAt(0).findViewById(android.support.v4.R.id.title)).getText().toString());
        // Position 0 and id 0 select the first site, whose title was just checked.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        StandIn.settle();
        assertEquals(MainPageController.PAGE_WEB, page());
        assertEquals("http://m.sport-site.example/", pages.getCurrentWebView().getUrl());

        // A config with ads shows the floor image with its title, and the bottom bar's banner on the home page only.
        click(R.id.item_5);
        // FloatAd feeds the floor image and its title view, and TopAd feeds the bottom bar's ad
        // view.
        pages.parseConfig(new XmlDom("<WebsiteConfig>"
                + "<FloatAd><Ad><Title>Coins</Title><ImageUrl>http://img.site.example/f.png</ImageUrl></Ad></FloatAd>"
                + "<TopAd><Ad><Title>Top</Title><Url>http://top.site.example/</Url>"
                + "<ImageUrl>http://img.site.example/t.png</ImageUrl></Ad></TopAd></WebsiteConfig>"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_floor).getVisibility());
        assertEquals("Coins", ((TextView) activity.findViewById(R.id.tv_floor)).getText().toString());
        assertEquals(View.VISIBLE, activity.getMenuView().getAdView().getVisibility());
        click(R.id.item_2);
        assertEquals(MainPageController.PAGE_WEB, page());
        assertEquals(View.GONE, activity.getMenuView().getAdView().getVisibility());
    }
}
