/*
 * Handles the weather request result for WeatherFetcher. A non-empty reply has its title tags
 * removed, gets the fetcher's city appended after a pipe, and is saved under weatherinfo_result.
 * parseCommand then turns it into a handler message. Every failure path, including an empty reply,
 * an exception and onFail, sends message 16 instead.
 */
package com.oa.prirolin.util;

import android.text.TextUtils;

import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;

class WeatherCallback implements NetworkHelper.ResponseCallback<String> {
    final WeatherFetcher owner;

    WeatherCallback(WeatherFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String data, String url) {
        try {
            String ret = String.valueOf((Object) data);
            ret = ret.replace("<title>", "").replace("</title>", "");
            if (!TextUtils.isEmpty(ret)) {
                // For example, the reply Sunny with city X is saved as Sunny|X.
                ret = ret + "|" + owner.city;
            }
            if (!TextUtils.isEmpty(ret)) {
                Setting.saveParam(owner.context, "weatherinfo_result", ret);
                int command = owner.parseCommand(ret);
                owner.handler.sendEmptyMessage(command);
            } else {
                owner.handler.sendEmptyMessage(16);
            }
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(16);
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String errorMsg, String url) {
        owner.handler.sendEmptyMessage(16);
    }

    @Override
    public void onStop(String url) {
    }
}
