package com.oa.prirolin.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.NewsDetailActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.NewsBean;
import com.oa.prirolin.signin.AdDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ServerState;

/**
 * The news page of the main screen: its channel tabs, each tab's list from the stand-in feed (paging, refresh, the
 * error row and its retry), the feed's ads and a tap that opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduNewsItemFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    @After
    public void resetServer() throws Exception {
        state().reset();
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static ServerState state() throws Exception {
        return StandIn.server().routes().state();
    }

    /** Starts the main screen as the launcher's next step does and taps the bottom bar's "头条" button. */
    private BaiduNewsFragment openNews() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        StandIn.settle();
        activity.getMenuView().getBottomBar().findViewById(R.id.item_5).performClick();
        StandIn.settle();
        frame();
        return (BaiduNewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_news_content);
    }

    /** Lets the screen draw a frame, so the lists lay out what they were given. */
    private static void frame() {
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
    }

    private static BaiduNewsItemFragment shown(BaiduNewsFragment news) {
        return (BaiduNewsItemFragment) news.fragments.get(news.getViewPager().getCurrentItem());
    }

    /** The titles of the list's news rows, in order. */
    private static List<String> titles(BaiduNewsItemFragment tab) {
        List<String> titles = new ArrayList<>();
        for (NewsBean.ItemsBean item : tab.getItems()) {
            if (item != null && item.getData() != null && !item.isAd()) {
                titles.add(item.getData().getTitle());
            }
        }
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void channelTabsAndTheirLists() throws Exception {
        BaiduNewsFragment news = openNews();
        assertNotNull(news);
        // The tabs are the shown columns of the column list, in its order.
        assertEquals(6, news.getTabLayout().getTabCount());
        assertEquals("推荐", news.getTabLayout().getTabAt(0).getText().toString());
        assertEquals("视频", news.getTabLayout().getTabAt(1).getText().toString());
        assertEquals("体育", news.getTabLayout().getTabAt(5).getText().toString());

        // The recommend tab shows its first page: one-picture and three-picture rows, then the loading tip.
        BaiduNewsItemFragment tab = shown(news);
        List<String> first = titles(tab);
        assertEquals(20, first.size());
        assertEquals("城东新开一家社区图书馆（第1期）", first.get(0));
        RecyclerView list = tab.mRecyclerView;
        View row = list.getChildAt(0);
        assertEquals("城东新开一家社区图书馆（第1期）", text(row, R.id.tv_topic));
        assertNotNull(row.findViewById(R.id.iv3));
        assertEquals("城西新增十条公交线路（第2期）", text(list.getChildAt(1), R.id.tv_topic));
        assertNotNull(list.getChildAt(1).findViewById(R.id.iv));

        // Scrolling to the end adds the next page after the list.
        list.scrollBy(0, 100000);
        StandIn.settle();
        frame();
        List<String> more = titles(tab);
        assertEquals(40, more.size());
        assertEquals(first, more.subList(0, 20));
        assertEquals("城东举办周末农夫市集（第21期）", more.get(20));

        // Pulling down puts the newer page in the list's place.
        SwipeRefreshLayout swipe = tab.swiperefreshlayout;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandIn.settle();
        frame();
        List<String> refreshed = titles(tab);
        assertEquals(20, refreshed.size());
        assertEquals("城东完成河道清淤工程（第41期）", refreshed.get(0));
        assertFalse(swipe.isRefreshing());

        // Another tab loads its own channel once it shows.
        news.getViewPager().setCurrentItem(2);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StandIn.settle();
        assertTrue(titles(shown(news)).contains("高铁新线路下月开通，沿线城市两小时可达"));
    }

    @Test
    public void tapOpensTheArticle() throws Exception {
        BaiduNewsItemFragment tab = shown(openNews());
        // The tab shown empty asks for its list again 200 ms later; that answer lands before the tap, not after it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StandIn.settle();
        frame();
        View row = tab.mRecyclerView.getChildAt(1);
        String detailUrl = tab.getItems().get(1).getData().getDetailUrl();
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(detailUrl, next.getStringExtra("url"));
        assertTrue(detailUrl.startsWith("http://m.news-site.example/article/"));
        // The row is now read: its title turns grey.
        assertEquals(0xff999999, ((TextView) tab.mRecyclerView.getChildAt(1).findViewById(R.id.tv_topic)).getCurrentTextColor());
    }

    @Test
    public void feedAdsLoadNoneAndTheListShowsNewsOnly() throws Exception {
        BaiduNewsItemFragment tab = shown(openNews());
        // Ad places sit among the news, but no ad fills them: each is an empty row.
        RecyclerView.Adapter<?> adapter = tab.mRecyclerView.getAdapter();
        int ads = 0;
        for (int i = 0; i < tab.getItems().size(); i++) {
            if (tab.getItems().get(i).isAd()) {
                ads++;
                assertEquals(9, adapter.getItemViewType(i));
            }
        }
        assertTrue(ads > 0);
        // An ad placement's load event and a click event find no ad and change nothing.
        EventBus.getDefault().post(new MessageEvent<>(4, tab.getItems().get(2).getType()));
        EventBus.getDefault().post(new MessageEvent<>(2, "none"));
        AdDispatcher.checkAds();
        StandIn.settle();
        assertEquals(9, adapter.getItemViewType(2));
        assertEquals(20, titles(tab).size());
    }

    @Test
    public void watchVideoRewardWithNoVideoAddsNoCoins() throws Exception {
        LoginInfo login = new LoginInfo();
        login.setAccid("10001");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(RuntimeEnvironment.getApplication(), login, 0);
        int coins = state().coins("10001");
        BaiduNewsItemFragment tab = shown(openNews());
        // The reward is offered today: its row tops the list, and the offered app is listed as an item.
        NewsBean.ItemsBean top = tab.getItems().get(0);
        assertEquals(12, top.getViewType());
        View row = tab.mRecyclerView.getChildAt(0);
        assertTrue(text(row, R.id.tv_topic).contains("+30金币"));
        boolean app = false;
        for (NewsBean.ItemsBean item : tab.getItems()) {
            app |= item.isAd() && item.getData() != null && "天气早知道".equals(item.getData().getTitle());
        }
        assertTrue(app);

        // Tapping it asks for the reward video; none loads, so the row goes and no coins are paid.
        row.performClick();
        StandIn.settle();
        frame();
        assertFalse(tab.getItems().contains(top));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.net_error)));
        assertEquals(coins, state().coins("10001"));
    }

    @Test
    public void serverErrorShowsTheRetryRow() throws Exception {
        state().newsDown = true;
        BaiduNewsItemFragment tab = shown(openNews());
        // The failed answer reaches the list through the feed client's own threads.
        assertEquals(1, tab.mRecyclerView.getAdapter().getItemCount());
        View retry = tab.mRecyclerView.getChildAt(0);
        assertEquals("加载失败，点击重试", text(retry, R.id.tv));

        state().newsDown = false;
        retry.performClick();
        StandIn.settle();
        frame();
        assertEquals(20, titles(tab).size());
        assertEquals(View.VISIBLE, tab.mRecyclerView.getChildAt(0).findViewById(R.id.tv_topic).getVisibility());
    }

    @Test
    public void cutShortFeedEndsTheLoadWithTheRetryRow() throws Exception {
        state().newsCutShort = true;
        BaiduNewsItemFragment tab = shown(openNews());
        // An answer that is no whole JSON ends the load as a failed request does.
        assertFalse(tab.swiperefreshlayout.isRefreshing());
        assertEquals("加载失败，点击重试", text(tab.mRecyclerView.getChildAt(0), R.id.tv));
    }
}
