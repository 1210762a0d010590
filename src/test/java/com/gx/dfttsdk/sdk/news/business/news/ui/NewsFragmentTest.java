/*
 * Runs the news fragment inside DfttNewsExampleActivity against the shared ServerState, which
 * start() and finish() reset around each test. showNews() builds a host and returns its first
 * fragment. Every controller created by showNews() or openChannels() is recorded in started and
 * driven to destroy in finish(). Tests read tab names through tabs() and list titles through
 * titles(). They edit channels through ChannelManageActivity's user grid and other grid, where
 * tv_edit toggles edit mode and a tap behaves differently in and out of it.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.example.DfttNewsExampleActivity;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.channel.ui.ChannelManageActivity;
import com.gx.dfttsdk.sdk.news.common.widget.draggridview.DragGridAdapter;
import com.gx.dfttsdk.sdk.news.common.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.ServerState;

/**
 * The news SDK's news page in its example host, against the stand-in news server's columns and lists
 * (stubs/standin/data/dftt/lists.json): its channel tabs, a column's list, and the channel manager whose
 * order is kept and shows on the page once the manager closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Shared server state; setting its newsDown flag makes the news page's loads fail until it is
     * cleared.
     */
    private ServerState server;
    /**
     * Every activity controller a test builds, kept so that finish() can destroy them in the order
     * they were started.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = StandIn.server().routes().state();
        // Reset before and after each test so that neither this test's edits nor an earlier test's
        // carry over.
        server.reset();
    }

    @After
    public void finish() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.reset();
    }

    /** The SDK's example host showing a new news page, once its columns and first list have come. */
    private NewsFragment showNews() throws Exception {
        // setup() runs the host to resumed, which adds the news fragment; StandIn.settle then lets
        // the columns and the first list arrive.
        ActivityController<DfttNewsExampleActivity> host = Robolectric.buildActivity(DfttNewsExampleActivity.class).setup();
        started.add(host);
        StandIn.settle();
        // The news fragment is taken as the first fragment in the host's manager.
        return (NewsFragment) host.get().getSupportFragmentManager().getFragments().get(0);
    }

    private static List<String> tabs(NewsFragment fragment) {
        // Tabs are read by index until getTabAt returns null, so a layout with no tabs gives an
        // empty list.
        SmartTabLayout tabs = (SmartTabLayout) fragment.getTitleColumnView();
        List<String> names = new ArrayList<>();
        for (int i = 0; tabs.getTabAt(i) != null; i++) {
            names.add(((TextView) tabs.getTabAt(i)).getText().toString());
        }
        return names;
    }

    private static List<String> titles(NewsListPage page) {
        List<String> titles = new ArrayList<>();
        // Every adapter item is cast to News, and the first column's list holds 10 of them.
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            titles.add(((News) page.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private ChannelManageActivity openChannels(NewsFragment fragment, String selected) {
        // The arrow view opens the channel manager, and the intent is taken from the hosting
        // activity's shadow.
        fragment.getNewsArrowView().performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ChannelManageActivity.class.getName(), next.getComponent().getClassName());
        // The manager receives the selected column as a parcelable extra, and its name must match
        // the expected tab.
        assertEquals(selected, ((ColumnTag) next.getParcelableExtra(ChannelManageActivity.EXTRA_SELECTED_COLUMN_TAG)).getName());
        // The manager is built from the captured intent so it sees that selected column.
        ActivityController<ChannelManageActivity> channels = Robolectric.buildActivity(ChannelManageActivity.class, next).setup();
        started.add(channels);
        return channels.get();
    }

    private static void clickItem(AdapterView<?> grid, int position) {
        // A null view is passed, so the click depends only on the position and the adapter's id.
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
    }

    @Test
    public void tabsListAndChannelManager() throws Exception {
        NewsFragment news = showNews();
        // Six tabs come from the server's columns, with 推荐 first and the local column 上海 at index
        // 3.
        assertEquals(Arrays.asList("推荐", "社会", "娱乐", "上海", "视频", "图片"), tabs(news));
        List<String> first = titles((NewsListPage) news.getCurrentPage());
        assertEquals(10, first.size());
        assertEquals("城市地铁新线今日开通运营", first.get(0));

        // Editing: 社会 goes back among the others, 科技 joins at the end; closing shows the new tabs.
        ChannelManageActivity channels = openChannels(news, "推荐");
        // The first tv_edit click enters edit mode; the second leaves it.
        channels.findViewById(R.id.tv_edit).performClick();
        // In edit mode, tapping position 1 of the user grid (社会) moves that channel out of the
        // user grid.
        clickItem((AdapterView<?>) channels.findViewById(R.id.userGridView), 1);
        channels.findViewById(R.id.tv_edit).performClick();
        AdapterView<?> others = (AdapterView<?>) channels.findViewById(R.id.otherGridView);
        // The removed channel goes to the head of the other grid.
        assertEquals("社会", ((ColumnTag) others.getAdapter().getItem(0)).getName());
        // Out of edit mode, a tap on position 1 of the other grid adds that channel to the end of
        // the user grid; the expected tabs show it is 科技.
        clickItem(others, 1);
        channels.findViewById(R.id.iv_close).performClick();
        // Idled so that the close and the fragment's tab update have run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(channels.isFinishing());
        assertEquals(Arrays.asList("推荐", "娱乐", "上海", "视频", "图片", "科技"), tabs(news));

        // The order is kept: a news page shown later has the same tabs.
        assertEquals(Arrays.asList("推荐", "娱乐", "上海", "视频", "图片", "科技"), tabs(showNews()));
    }

    @Test
    public void backInEditModeKeepsTheEdits() throws Exception {
        NewsFragment news = showNews();
        ChannelManageActivity channels = openChannels(news, "推荐");
        channels.findViewById(R.id.tv_edit).performClick();
        clickItem((AdapterView<?>) channels.findViewById(R.id.userGridView), 1);
        // Back is pressed while still in edit mode, without leaving it through tv_edit first.
        channels.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The removal of 社会 is kept, so five tabs remain.
        assertEquals(Arrays.asList("推荐", "娱乐", "上海", "视频", "图片"), tabs(news));
    }

    @Test
    public void rowShowsItsNewsAndATapOpensItsDetail() throws Exception {
        ListView list = (ListView) ((NewsListPage) showNews().getCurrentPage()).getListView();
        // Child index getHeaderViewsCount() is the first story row, because the list starts
        // scrolled to the top.
        View row = list.getChildAt(list.getHeaderViewsCount());
        ArrayList<View> shown = new ArrayList<>();
        row.findViewsWithText(shown, "城市地铁新线今日开通运营", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // The SDK hands the tap to the example host, which opens the SDK's detail screen for the item.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        // The detail intent is read from the first controller in started, the host that showNews
        // built.
        Intent next = shadowOf(started.get(0).get()).getNextStartedActivity();
        ActivityController<NewsDetailsH5Activity> details = Robolectric.buildActivity(NewsDetailsH5Activity.class, next).setup();
        started.add(details);
        // The loaded URL only has to begin with the article URL, so anything appended after it
        // still passes.
        assertTrue(shadowOf(details.get().getWebView()).getLastLoadedUrl()
                .startsWith("https://mini.newsportal.example/a/toutiao_p1_0.html"));
        details.get().findViewById(R.id.dftt_newschilprimmaryddetail_tv_back).performClick();
        assertTrue(details.get().isFinishing());
    }

    @Test
    public void channelOrderRules() throws Exception {
        NewsFragment news = showNews();
        // Index 2 is 娱乐, which the manager then receives as the selected column.
        news.scrollTo(2);
        ChannelManageActivity channels = openChannels(news, "娱乐");
        AdapterView<?> mine = (AdapterView<?>) channels.findViewById(R.id.userGridView);
        DragGridAdapter adapter = (DragGridAdapter) mine.getAdapter();
        // The first channel stays: removing it does nothing.
        channels.findViewById(R.id.tv_edit).performClick();
        // Position 0 is 推荐, and tapping it in edit mode leaves it in place.
        clickItem(mine, 0);
        assertEquals("推荐", adapter.getItem(0).getName());
        // Dropping 图片 (5) at 1 shifts the ones between on; dropping 社会 (now 2) at 4 shifts them back.
        adapter.reorder(5, 1);
        // Removing index 2 and inserting it at 4 gives 推荐 图片 娱乐 上海 社会 视频.
        adapter.reorder(2, 4);
        channels.findViewById(R.id.tv_edit).performClick();
        // A tap on a channel closes the manager with that channel selected.
        clickItem(mine, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(channels.isFinishing());
        assertEquals(Arrays.asList("推荐", "图片", "娱乐", "上海", "社会", "视频"), tabs(news));
        // The current page follows the selection made in the manager, not the 娱乐 tab that was open
        // before.
        assertEquals("社会", ((NewsListPage) news.getCurrentPage()).getTitle().toString());
        // A newly built host shows the same reordered tabs.
        assertEquals(Arrays.asList("推荐", "图片", "娱乐", "上海", "社会", "视频"), tabs(showNews()));
    }

    @Test
    public void columnErrorViewAndRetry() throws Exception {
        server.newsDown = true;
        NewsFragment news = showNews();
        // fl_prom is the error prompt; it is visible, and no tabs have been built.
        View prom = news.getView().findViewById(R.id.fl_prom);
        assertEquals(View.VISIBLE, prom.getVisibility());
        assertTrue(tabs(news).isEmpty());
        server.newsDown = false;
        // Clicking the prompt retries the load, which succeeds now that the flag is cleared.
        prom.performClick();
        StandIn.settle();
        assertEquals(View.GONE, prom.getVisibility());
        // The retry brings the full six tabs and a first list of 10 stories.
        assertEquals(6, tabs(news).size());
        assertEquals(10, ((NewsListPage) news.getCurrentPage()).getAdapter().getCount());
    }
}
