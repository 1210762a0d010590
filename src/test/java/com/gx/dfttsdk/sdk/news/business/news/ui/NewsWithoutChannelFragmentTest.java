/*
 * Drives NewsWithoutChannelFragment inside Robolectric FragmentActivity hosts against the shared
 * ServerState. showList builds a host, attaches the fragment with a news type and settles, and
 * shown reads the news items off the list view's adapter. Each test then calls onLoadMore or
 * onRefresh, or clicks the error view, and calls settle after every step so the answers reach the
 * list before the asserts. start resets the state and initialises the SDK before each test, and
 * finish tears down every host and resets the state again, so a flag such as newsDown set in one
 * test does not carry into the next.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.ServerState;

/**
 * The news SDK's list without channel tabs for one news type, against the stand-in news server: the
 * first page, refresh (newer news on top) and load more (older ones below), news only (the stand-in ad
 * server has no ads), and the error view of a failed first load whose tap loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsWithoutChannelFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServerState server;
    /**
     * Every host that showList builds is kept here, so finish can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = StandIn.server().routes().state();
        // Reset before the SDK init, so each test starts from the default server state whatever an
        // earlier test set.
        server.reset();
        DFTTSdkNews.getInstance().init(app, DFTTSdkNewsConfig.getInstance());
    }

    @After
    public void finish() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.pause().stop().destroy();
        }
        server.reset();
    }

    private NewsWithoutChannelFragment showList(String newsType) throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // attaches to a resumed host.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        NewsWithoutChannelFragment fragment = new NewsWithoutChannelFragment();
        // Set before the commit, so the type is already in place when commitNow attaches the
        // fragment.
        fragment.setNewsType(newsType);
        // commitNow runs the transaction at once instead of queueing it, so the fragment's view
        // exists by the time settle and shown run.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    private static void settle() throws Exception {
        StandIn.settle();
        // Then runs the main-looper tasks that fall due within the next 3 seconds of the
        // scheduler's clock, so posted UI updates apply before the asserts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static List<News> shown(NewsWithoutChannelFragment fragment) {
        // The adapter is read instead of the child views, so rows that are off screen are counted
        // too.
        ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.xlv)).getAdapter();
        List<News> news = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The "refreshed up to here" row a refresh may put in is no news item.
            if (adapter.getItem(i) instanceof News && ((News) adapter.getItem(i)).getLinkUI() != NewsLinkUIEnum.REFRESH_LIST) {
                news.add((News) adapter.getItem(i));
            }
        }
        return news;
    }

    @Test
    public void listRefreshAndLoadMore() throws Exception {
        NewsWithoutChannelFragment list = showList("toutiao");
        List<News> first = shown(list);
        assertEquals(10, first.size());
        assertEquals("城市地铁新线今日开通运营", first.get(0).getTitle());
        for (News news : first) {
            assertFalse(NewsLinkUIEnum.AD == news.getLinkUI());
        }

        list.onLoadMore();
        settle();
        List<News> more = shown(list);
        // Load more keeps the first item where it was, which shows that older items are appended
        // below it.
        assertEquals(first.get(0).getId(), more.get(0).getId());
        assertTrue(more.size() > 10);
        // Index 10 is the first row after the first page's 10 items, and its id names page 2, item
        // 0.
        assertEquals("toutiao_p2_0", more.get(10).getId());

        list.onRefresh();
        settle();
        List<News> refreshed = shown(list);
        // After refresh a newer item sits at index 0, and the list grows past its load-more size
        // because no items are dropped.
        assertTrue(refreshed.get(0).getId().startsWith("toutiao_n"));
        assertTrue(refreshed.size() > more.size());
    }

    @Test
    public void errorViewAndRetry() throws Exception {
        // Set before showList, so the very first load fails and the error view is shown.
        server.newsDown = true;
        NewsWithoutChannelFragment list = showList("shehui");
        View prom = list.getView().findViewById(R.id.fl_prom);
        assertEquals(View.VISIBLE, prom.getVisibility());
        assertEquals("您的网络开小差啦\n点击重新加载或检查网络~", ((TextView) prom.findViewById(R.id.tv_tryagain)).getText().toString());
        assertTrue(shown(list).isEmpty());

        // Cleared before the click, so the reload the error view starts succeeds; that answer
        // holds 5 items for this type.
        server.newsDown = false;
        prom.performClick();
        settle();
        assertEquals(View.GONE, prom.getVisibility());
        assertEquals(5, shown(list).size());
    }
}
