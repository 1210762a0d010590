/*
 * Robolectric tests of MainActivity's tv_weather line and of the DetailWeather screen it opens,
 * driven by the city kept in the save_laction preferences. homeWeather starts MainActivity and
 * waits for the weather to arrive. The tests then click through to DetailWeather and inspect the
 * first row its list adapter builds. reset runs before and after every test, clearing server state
 * and destroying MainActivity. forecastParsing calls WeatherFetcher directly on '|'-separated
 * records, with no screen.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.adapter.TemperatureView;
import com.oa.prirolin.util.WeatherFetcher;
import com.oa.prirolin.util.WeatherInfo;
import com.oa.prirolin.view.HeaderSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The home page's weather line and the weather screen it opens, for the phone's city or the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class DetailWeatherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by homeWeather and destroyed by reset, so a test holds at most one MainActivity.
     */
    private ActivityController<MainActivity> main;

    /**
     * Carries both annotations so server state is reset on entry and on exit. On entry main is
     * still null, because JUnit builds a new instance per test.
     */
    @Before
    @After
    public void reset() throws Exception {
        StandIn.server().routes().state().reset();
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    private TextView homeWeather() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        settle();
        return main.get().findViewById(R.id.tv_weather);
    }

    private static void settle() throws Exception {
        // Three rounds, so work that one round posts to the main looper, or sends on from it,
        // still completes before the caller reads the views.
        for (int i = 0; i < 3; i++) {
            StandIn.settle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeWeatherOpensTheForecast() throws Exception {
        // The county the city picker saved.
        app.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS).edit().putString("key_province_name", "浙江")
                .putString("key_city_name", "杭州").putString("key_county_name", "西湖").commit();
        TextView line = homeWeather();
        assertEquals(View.VISIBLE, line.getVisibility());
        // Low~high here (8℃~17℃), while the detail row below shows high~low (17℃~8℃).
        assertEquals("西湖 多云 8℃~17℃", line.getText().toString());

        line.performClick();
        // The weather screen is started for a result, so its intent is taken from the for-result
        // record.
        Intent detail = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(DetailWeather.class.getName(), detail.getComponent().getClassName());
        DetailWeather weather = Robolectric.buildActivity(DetailWeather.class, detail).setup().get();
        ListView list = weather.findViewById(R.id.weather_listView);
        // getView builds row 0 without a laid-out list, which is enough to read its texts.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("西湖", text(row, R.id.new_city_name));
        assertEquals("17℃~8℃", text(row, R.id.new_temperature));
        assertEquals("多云", text(row, R.id.new_detail_weather));
        assertEquals("今天", text(row, R.id.one_weekday));
        assertEquals("阴", text(row, R.id.three_weather_name));
        // The temperature_view container's first child must be a TemperatureView.
        assertTrue(((ViewGroup) row.findViewById(R.id.temperature_view)).getChildAt(0) instanceof TemperatureView);

        // "选择城市" goes on to the city picker.
        row.findViewById(R.id.linearlayout_city_location).performClick();
        assertEquals(SelectProvince.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freshStartShowsTheLookedUpCitysWeather() throws Exception {
        // No city chosen: the city of the phone's address is looked up, and its weather shows.
        assertEquals("杭州 晴 8℃~18℃", homeWeather().getText().toString());
    }

    @Test
    public void autoLocationReplacesTheChosenCity() throws Exception {
        // Kept so the test can check afterwards that auto location emptied it.
        SharedPreferences chosen = app.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS);
        chosen.edit().putString("key_province_name", "北京").putString("key_city_name", "北京")
                .putString("key_county_name", "海淀").commit();
        TextView line = homeWeather();
        assertEquals("海淀 晴 -4℃~6℃", line.getText().toString());
        line.performClick();
        Intent detail = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        DetailWeather weather = Robolectric.buildActivity(DetailWeather.class, detail).setup().get();
        ListView list = weather.findViewById(R.id.weather_listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.linearlayout_auto_location).performClick();
        // Robolectric doesn't pass results between activities it builds separately, so the weather
        // screen's result code is handed to MainActivity by hand.
        shadowOf(main.get()).receiveResult(detail, shadowOf(weather).getResultCode(), null);
        settle();
        assertEquals("杭州 晴 8℃~18℃", line.getText().toString());
        // Auto location removes every saved key, and the home line falls back to the looked-up
        // city.
        assertTrue(chosen.getAll().isEmpty());
    }

    @Test
    public void unknownCityTakesTheErrorPath() throws Exception {
        // Only a city, and one with no weather: the line is hidden and nothing is stored.
        app.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS).edit().putString("key_city_name", "火星").commit();
        TextView line = homeWeather();
        assertEquals(View.GONE, line.getVisibility());
        // weatherList is static, so its value outlives the screen that set it. DetailWeather,
        // opened afterwards with no extras, shows N/A in its first row.
        assertNull(HeaderSearchView.weatherList);

        DetailWeather weather = Robolectric.buildActivity(DetailWeather.class, new Intent(app, DetailWeather.class)).setup().get();
        ListView list = weather.findViewById(R.id.weather_listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("N/A", text(row, R.id.new_detail_weather));
    }

    @Test
    public void forecastParsing() {
        // A day needs six comma fields: date, high, weather, low, wind, extra. "bad,entry" has two
        // and is dropped. The last record has no commas and gives its city to every day, so two
        // days result. " 宜出行 " is trimmed, and the literal null extra becomes "".
        ArrayList<WeatherInfo> days = WeatherFetcher.parseWeatherList(
                "12月14日,18℃,晴,8℃,东风2级, 宜出行 |bad,entry|12月15日,16℃,雷阵雨,9℃,东风3级,null|杭州".split("\\|"));
        assertEquals(2, days.size());
        assertEquals("杭州", days.get(0).cityName);
        assertEquals("18℃~8℃", days.get(0).temperature);
        assertEquals("宜出行", days.get(0).extra);
        assertEquals("", days.get(1).extra);
        assertEquals(R.drawable.fos_weather_weather_qing, days.get(0).icon);
        assertEquals(R.drawable.fos_weather_weather_lei, days.get(1).icon);
        // A city alone, with no days, gives null, not an empty list.
        assertNull(WeatherFetcher.parseWeatherList("杭州".split("\\|")));
        // Icon lookup also accepts English names such as Light Rain.
        assertEquals(R.drawable.fos_weather_weather_xiaoyu, WeatherFetcher.getWeatherIcon("Light Rain"));
        assertEquals(R.drawable.fos_weather_weather_zhongxue, WeatherFetcher.getWeatherIcon("暴雪"));
    }
}
