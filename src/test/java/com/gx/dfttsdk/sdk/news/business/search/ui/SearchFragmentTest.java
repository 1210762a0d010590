package com.gx.dfttsdk.sdk.news.business.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4: the search page shows the stand-in's hot words and the history; a word searched opens the result page,
 * which lists the stand-in's news that hold the word; an empty query records and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Rule
    public final FreshServer server = new FreshServer();

    @Before
    public void startSdk() {
        DFTTSdkNews.getInstance().init(RuntimeEnvironment.getApplication(), DFTTSdkNewsConfig.getInstance());
    }

    private FragmentActivity host() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // android.R.id.content is the activity's root, so the fragment fills the screen; commitNow
        // makes its views available before findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchFragment()).commitNow();
        StandIn.settle();
        return host;
    }

    @Test
    public void hotWordOpensResultsAndIsRemembered() throws Exception {
        FragmentActivity host = host();
        GridView hot = host.findViewById(R.id.dgv_hot);
        assertEquals(8, hot.getAdapter().getCount());
        assertEquals("地铁", hot.getAdapter().getItem(0));
        // The history prompt stays hidden while no word has been searched.
        assertEquals(View.GONE, host.findViewById(R.id.ll_history_prom).getVisibility());

        // An empty query opens nothing and is not remembered.
        ((EditText) host.findViewById(R.id.et_search)).setText("  ");
        host.findViewById(R.id.tv_search).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(View.GONE, host.findViewById(R.id.ll_history_prom).getVisibility());

        // Tapping the first hot word, "地铁", searches it: the result screen gets the word as an
        // extra, and the history gets one entry.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        Intent results = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("地铁", results.getStringExtra(SearchResultActivity.SEARCH_INFO_EXTRA));
        ListView history = host.findViewById(R.id.dlv_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("地铁", history.getAdapter().getItem(0));

        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        StandIn.settle();
        assertTrue(page.getNewsList().size() > 0);
        for (News news : page.getNewsList()) {
            // Every row must either be the subscribe row or have a title that contains the word.
            assertTrue(news.getViewType() == NewsAdapter.VIEW_TYPE_SUBSCRIBE || news.getTitle().contains("地铁"));
        }

        // The history is kept: a new search page shows it.
        FragmentActivity again = host();
        assertEquals("地铁", ((ListView) again.findViewById(R.id.dlv_history)).getAdapter().getItem(0));
    }

    private static SearchResultActivity resultsFor(String keyword) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.SEARCH_INFO_EXTRA, keyword);
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        StandIn.settle();
        return page;
    }

    @Test
    public void resultsOfferToSubscribeANewKeyword() throws Exception {
        SearchResultActivity page = resultsFor("地铁");
        ListView list = (ListView) page.findViewById(R.id.xlv);
        // The first row after the headers is the keyword's subscribe row, not a news item.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("地铁", ((TextView) first.findViewById(R.id.tv_keyword)).getText().toString());
        first.findViewById(R.id.tv_subscribe).performClick();
        // After the tap, the presenter must report the first list item's column tag as subscribed.
        assertTrue(page.getPresenter().isSubscribed(page.getNewsList().get(0).getColumnTag()));
    }

    @Test
    public void failedLoadMoreStopsTheFooter() throws Exception {
        SearchResultActivity page = resultsFor("地铁");
        assertTrue(page.getNewsList().size() > 0);
        server.state().newsDown = true;
        ListView list = (ListView) page.findViewById(R.id.xlv);
        // The last adapter item is the list's footer, which loads more when clicked.
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        StandIn.settle();
        // After the failure the footer must return to its idle text instead of staying in a
        // loading state.
        assertEquals("查看更多", footer.getText().toString());
    }
}
