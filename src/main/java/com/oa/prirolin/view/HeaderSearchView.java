/*
 * Handler on the main looper that drives a single weather TextView. loadWeather reads a county
 * name from the "save_laction" preferences, falls back to the city name, and starts a
 * WeatherFetcher, passing this object twice. Replies arrive in handleMessage, which redraws from
 * the shared static weatherList. refreshWeather hides the view until that list exists and
 * otherwise shows its first entry, and a tap opens DetailWeather for a result.
 */
package com.oa.prirolin.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oa.prirolin.util.WeatherFetcher;
import com.oa.prirolin.util.WeatherInfo;
import com.prirolin.activity.DetailWeather;

import java.util.ArrayList;

/**
 * The weather line in the header of the main screen's home page (HomeHeader's tv_weather): it
 * fetches the weather for the city chosen in the city picker (the phone's own city when none is
 * chosen), shows today's, and opens DetailWeather when tapped. WeatherFetcher answers 17 when the
 * report came, 16 on an error.
 */
public class HeaderSearchView extends Handler implements View.OnClickListener {
    /** The last weather report, one entry a day, today first; DetailWeather shows it. */
    public static ArrayList<WeatherInfo> weatherList;

    private final TextView weatherView;

    public HeaderSearchView(TextView weatherView) {
        // The main looper makes handleMessage, and the view changes it makes, run on the UI thread
        // whatever thread the fetcher posts from.
        super(Looper.getMainLooper());
        this.weatherView = weatherView;
        weatherView.setOnClickListener(this);
    }

    public void loadWeather() {
        Context context = weatherView.getContext();
        // MODE_MULTI_PROCESS rereads the file, so a city written by another process is picked up.
        SharedPreferences prefs = context.getSharedPreferences("save_laction", Context.MODE_MULTI_PROCESS);
        String city = prefs.getString("key_county_name", "");
        if (TextUtils.isEmpty(city)) {
            // If both keys are empty, the fetcher receives an empty city.
            city = prefs.getString("key_city_name", "");
        }
        new WeatherFetcher(context, this, city, 0, this).refresh();
    }

    public void refreshWeather() {
        // Until weatherList has been set, the line stays hidden instead of showing old or blank
        // text.
        if (weatherList == null) {
            weatherView.setVisibility(View.GONE);
            return;
        }
        // Entry 0 is read unchecked, so an empty list throws IndexOutOfBoundsException here.
        WeatherInfo today = weatherList.get(0);
        weatherView.setText(today.cityName + " " + today.detail + " " + today.tempLow + "~" + today.tempHigh);
        weatherView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 16 leads to a redraw; every other message value is ignored.
        if (msg.what == 16) {
            refreshWeather();
        }
    }

    /** DetailWeather answers 201 when the weather should follow the phone's location again. */
    @Override
    public void onClick(View v) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) weatherView.getContext();
        // Request code 202 lets the hosting activity pick out this reply in onActivityResult.
        activity.startActivityForResult(new Intent(activity, DetailWeather.class), 202);
    }
}
