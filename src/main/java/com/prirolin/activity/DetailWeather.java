/*
 * Weather detail screen with a circular-reveal entry and exit. onCreate styles the root view for
 * night or day and calls finishWithReveal while animating is false, which posts a
 * RevealAnimationTask. finish and Back go through the same method. When animating is true, it
 * shrinks the root view into the top-left corner and hands the end to FinishRevealListener.
 * onResume rebuilds the list from the shared HeaderSearchView.weatherList, or from three
 * placeholder days when that list is null.
 */
package com.prirolin.activity;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ListView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.WeatherDataAdpter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.WeatherInfo;
import com.oa.prirolin.view.HeaderSearchView;

import java.util.ArrayList;

public class DetailWeather extends BaseXINActivity {
    private ListView weatherListView;
    private WeatherDataAdpter adapter;
    private SharedPreferences prefs;
    private int screenWidth;
    private ArrayList<WeatherInfo> weatherData;
    View rootView;
    /**
     * Picks the branch in finishWithReveal; the shrinking branch clears it right after starting
     * the animation.
     */
    boolean animating;

    @Override
    public void finish() {
        finishWithReveal();
    }

    public void finishWithReveal() {
        if (!animating){
            int right = BaseApplication.screenWidth2;
            int bottom = BaseApplication.screenHeight2;
            // The radius is the screen diagonal, e.g. 1080 x 1920 gives 2202.9, cut to 2202.
            // Posting to rootView defers the task to the view's message queue, so it runs after
            // this call returns.
            int finalRadius = (int) Math.hypot(right, bottom);
            rootView.post(new RevealAnimationTask(this , finalRadius));
        }else {
            int right = BaseApplication.screenWidth2;
            int bottom = BaseApplication.screenHeight2;
            // The closing circle starts at the larger screen side, e.g. 1920 for 1080 x 1920, and
            // shrinks to 0 at (0,0) over 180 ms.
            int max = Math.max(right, bottom);
            // ViewAnimationUtils exists only from Lollipop; older devices close at once through
            // super.finish().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                        rootView,
                        0,
                        0,
                        max,
                        0);
                circularReveal.setDuration(180);
                circularReveal.addListener(new FinishRevealListener(this));
                circularReveal.start();
            } else {
                super.finish();
            }
            // The flag is cleared when the animation starts, not when it ends.
            animating = false;
        }
    }

    /** Closes the screen itself, once the closing reveal has played. */
    void closeNow() {
        super.finish();
    }

    /**
     * Back goes through finish, so it takes the reveal path too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_detail);
        UiThreadRunner.setStatusBarTint(this , 0xff437aa3 , true);
        prefs = DetailWeather.this.getSharedPreferences("save_laction",
                MODE_MULTI_PROCESS);
        weatherListView = (ListView) findViewById(R.id.weather_listView);
        weatherListView.setClickable(false);
        weatherListView.setSelected(false);
        weatherListView.setLongClickable(false);
        rootView = (View) findViewById(R.id.rootview);
        JsonUtils.setViewSize(rootView, -1, -1);
        if (BaseApplication.isNightMode) {
            rootView.setBackgroundResource(R.color.white_night);
        } else {
            rootView.setBackgroundResource(R.drawable.weather_bg);
        }
        // The default display width is handed to the weather adapter on each resume.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();

        // animating is false on a new screen, so this takes the posting branch rather than the
        // closing one.
        finishWithReveal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so changes to the shared list show up after
        // returning.
        weatherData = HeaderSearchView.weatherList;
        if (weatherData == null) {
            weatherData = new ArrayList<WeatherInfo>();
            WeatherInfo todayInfo = new WeatherInfo();
            // The forecast reads entry 0's city; with no temperature it draws no chart.
            todayInfo.cityName = "N/A";
            todayInfo.detail = "N/A";
            todayInfo.icon = R.drawable.fos_weather_na;
            WeatherInfo tomorrowInfo = new WeatherInfo();
            tomorrowInfo.detail = "N/A";
            tomorrowInfo.icon = R.drawable.fos_weather_na;
            WeatherInfo afterTomorrowInfo = new WeatherInfo();
            afterTomorrowInfo.detail = "N/A";
            afterTomorrowInfo.icon = R.drawable.fos_weather_na;
            weatherData.add(todayInfo);
            weatherData.add(tomorrowInfo);
            weatherData.add(afterTomorrowInfo);
        }
        adapter = new WeatherDataAdpter(weatherData, DetailWeather.this,
                screenWidth);
        weatherListView.setAdapter(adapter);

    }

}
