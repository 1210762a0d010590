/*
 * Replays the cached weather string stored under weather_data to the callback: onSuccess gets the
 * text when it is non-empty, and onFail gets all nulls otherwise. setCallback must be called
 * first, because loadWeatherCache uses callback without a null check.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.text.TextUtils;

import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;

public class WeatherLoader {

    private NetworkHelper.ResponseCallback<String> callback;

    public void loadWeatherCache(Context context ) {

        String weatherCache = Setting.getParam(context, "weather_data", "");
        if (!TextUtils.isEmpty(weatherCache)){
            callback.onSuccess(weatherCache,null);
        }else{
            callback.onFail(null,null,null);
        }
    }
    public void setCallback(NetworkHelper.ResponseCallback<String> callback){
        this.callback = callback;
    }
}
