/*
 * Hosts a NewsFragment in the activity from NewsSdkStandIn's host() and moves to tab index 3. It
 * checks that this local column is 上海 and shows 上海's first story. Clicking the list's last header
 * row starts CityActivity, which the test builds from the captured intent; it picks the first city
 * row (北京) and then tears the picker down. Scrolling to the same tab again must show a page whose
 * title, first story and ColumnTag all name 北京.
 */
package com.gx.dfttsdk.sdk.news.business.city.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.City;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsFragment;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsListPage;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * The city picker opened from the news page's local column (上海 at first): a picked city becomes the
 * column's city, whose news the column then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest extends NewsSdkStandIn {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initSdk() throws Exception {
        DFTTSdkNews.getInstance().init(app, DFTTSdkNewsConfig.getInstance());
    }

    @Test
    public void pickedCityIsTheLocalColumnsCity() throws Exception {
        NewsFragment news = new NewsFragment();
        // commitNow adds the fragment synchronously, so its view exists before StandIn.settle and
        // scrollTo run.
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        StandIn.settle();
        // Index 3 is the fourth tab, the local column.
        news.scrollTo(3);
        StandIn.settle();
        NewsListPage local = (NewsListPage) news.getCurrentPage();
        assertEquals("上海", local.getTitle().toString());
        assertEquals("上海今日天气晴好适合出行", ((News) local.getAdapter().getItem(0)).getTitle());

        ListView list = (ListView) local.getListView();
        // Position getHeaderViewsCount() - 1 is the last header row, just above the first story.
        // getView builds that row fresh, and clicking it starts the city picker from the host.
        list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).performClick();
        Intent pick = shadowOf(host()).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the captured intent, so it gets the extras the news page set,
        // which is why it can show 上海 as the current city.
        ActivityController<CityActivity> cities = Robolectric.buildActivity(CityActivity.class, pick).setup();
        StandIn.settle();
        CityActivity picker = cities.get();
        assertEquals("上海", ((TextView) picker.findViewById(R.id.tv_current_city)).getText().toString());
        ListView cityList = (ListView) picker.findViewById(R.id.slhlv);
        // The first position after the headers is the first city row.
        int beijing = cityList.getHeaderViewsCount();
        assertEquals("北京", ((City) cityList.getAdapter().getItem(beijing)).getName());
        // The item click passes the adapter's own id for that position, as a real tap would.
        cityList.performItemClick(null, beijing, cityList.getAdapter().getItemId(beijing));
        assertTrue(picker.isFinishing());
        // The picker's lifecycle is ended explicitly, because under Robolectric finishing alone
        // does not run pause, stop or destroy.
        cities.pause().stop().destroy();
        StandIn.settle();

        // Scrolling to the same index again makes getCurrentPage return the page now at that tab,
        // which must carry the new city.
        news.scrollTo(3);
        StandIn.settle();
        NewsListPage beijingPage = (NewsListPage) news.getCurrentPage();
        assertEquals("北京", beijingPage.getTitle().toString());
        assertEquals("北京今日天气晴好适合出行", ((News) beijingPage.getAdapter().getItem(0)).getTitle());
        assertEquals("北京", ((ColumnTag) beijingPage.getColumnTag()).getName());
    }
}
