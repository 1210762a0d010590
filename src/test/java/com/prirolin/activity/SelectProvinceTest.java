/*
 * Walks the city picker from SelectProvince to SelectCity to SelectCounty. The zh-rCN qualifier
 * makes rows show Chinese names, so rows are matched by their Chinese text. tap() finds a row by
 * name, clicks it, checks which screen was started and that the current one finished, then builds
 * and settles that screen. The final choice is saved under the keys of the "save_laction"
 * preferences, and its weather lands in the static HeaderSearchView.weatherList. A toast reports
 * whether the weather fetch succeeded. Server state is reset around each test.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.view.HeaderSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The city picker the weather screen opens, on a phone set to Chinese: province, city, county; the chosen one is saved and fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SelectProvinceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() throws Exception {
        StandIn.server().routes().state().reset();
    }

    /** Taps the row showing name and returns the screen it starts, built from that intent. */
    private static <T extends Activity> T tap(Activity screen, String name, Class<T> next) throws Exception {
        ListView list = screen.findViewById(R.id.provice_list);
        // The rows must be laid out before getChildAt can see them.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.item_city_name)).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                break;
            }
        }
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Every step of the picker finishes the screen it leaves, so back does not return to an
        // earlier level.
        assertTrue(screen.isFinishing());
        T started = Robolectric.buildActivity(next, intent).setup().get();
        StandIn.settle();
        return started;
    }

    private static int rows(Activity screen) {
        // Counts adapter items rather than laid-out children, so the number does not depend on how
        // many rows fit on screen.
        return ((ListView) screen.findViewById(R.id.provice_list)).getAdapter().getCount();
    }

    @Test
    public void provinceCityCountySavesTheCityAndItsWeather() throws Exception {
        SelectProvince provinces = Robolectric.buildActivity(SelectProvince.class, new Intent(app, SelectProvince.class)).setup().get();
        StandIn.settle();
        // The sample data gives 2 provinces, 1 city for 北京, and 2 counties under it.
        assertEquals(2, rows(provinces));
        SelectCity cities = tap(provinces, "北京", SelectCity.class);
        assertEquals(1, rows(cities));
        SelectCounty counties = tap(cities, "北京", SelectCounty.class);
        assertEquals(2, rows(counties));

        ListView list = counties.findViewById(R.id.provice_list);
        shadowOf(list).populateItems();
        // Row 0 of the counties is 海淀, as the saved county name shows. Picking it saves all three
        // levels and fetches its weather.
        list.performItemClick(list.getChildAt(0), 0, 0);
        StandIn.settle();
        // Missing keys read back as "", so a value that was not saved fails as an empty-string
        // mismatch.
        SharedPreferences saved = app.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS);
        assertEquals("北京", saved.getString("key_province_name", ""));
        assertEquals("北京", saved.getString("key_city_name", ""));
        assertEquals("海淀", saved.getString("key_county_name", ""));
        assertEquals("天气更新成功", ShadowToast.getTextOfLatestToast());
        assertTrue(counties.isFinishing());
        // weatherList is static, so the fetched entry is visible outside the finished screen.
        assertEquals("海淀", HeaderSearchView.weatherList.get(0).cityName);
        assertEquals("晴", HeaderSearchView.weatherList.get(0).detail);
    }

    @Test
    public void cityWithoutCountiesFetchesItselfAndBackCloses() throws Exception {
        SelectProvince provinces = Robolectric.buildActivity(SelectProvince.class, new Intent(app, SelectProvince.class)).setup().get();
        StandIn.settle();
        SelectCity cities = tap(provinces, "浙江", SelectCity.class);
        assertEquals(2, rows(cities));
        // 宁波 has no counties: it is saved at once and its weather fetched; the sample data has none for it.
        SelectCounty county = tap(cities, "宁波", SelectCounty.class);
        assertEquals("宁波", app.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS).getString("key_city_name", ""));
        // The failure toast is expected because the sample weather has no entry for 宁波.
        assertEquals("天气更新失败", ShadowToast.getTextOfLatestToast());
        // title_back closes the county screen on its own.
        county.findViewById(R.id.title_back).performClick();
        assertTrue(county.isFinishing());
    }
}
