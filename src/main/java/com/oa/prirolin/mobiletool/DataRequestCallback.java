/*
 * Adapts an OkHttp Callback to a ResponseCallback. On a network failure it posts StopThenFailTask
 * to the UI thread. On a response it posts StopTask, then reads the body and calls onSuccess or
 * onFail itself, and failures while reading or dispatching are routed to ErrorFailTask or
 * ParseFailTask. Every path reports the same tag, and nothing is reported once
 * NetworkHelper.isActivityDestroyed(context) is true.
 */
package com.oa.prirolin.mobiletool;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.oa.prirolin.mobiletool.NetworkHelper.ErrorType;
import com.oa.prirolin.mobiletool.NetworkHelper.ResponseCallback;
import com.oa.prirolin.util.UiThreadRunner;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DataRequestCallback implements Callback {
    final Context context;
    final ResponseCallback callback;
    final String tag;
    final Class responseType;

    DataRequestCallback(
            Context context,
            ResponseCallback callback,
            String tag,
            Class responseType){
        this.context = context;
        this.callback = callback;
        this.tag = tag;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (NetworkHelper.isActivityDestroyed(context)) return;
        UiThreadRunner.runOnUiThread(
                new StopThenFailTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String res = null;
        try{
            if (NetworkHelper.isActivityDestroyed(context)) return;
            UiThreadRunner.runOnUiThread(
                    new StopTask(this));
            if(callback != null) {
                // The body is read on the thread that called onResponse, not through
                // UiThreadRunner. An exception here bypasses the inner catch and lands in the
                // outer one, which posts ErrorFailTask.
                res = response.body().string();
                try {
                    if(!TextUtils.isEmpty(res)) {
                        // Only an XmlDom responseType gets a parsed XmlDom, and any other class
                        // gets the raw string. A parse error, or an exception from onSuccess,
                        // lands in the inner catch.
                        if(responseType.equals(XmlDom.class))
                            callback.onSuccess(new XmlDom(res), tag);
                        else
                            callback.onSuccess(res, tag);
                    } else
                        callback.onFail(ErrorType.DATA_NULL, null, tag);
                    response.body().close();
                } catch(Exception e) {
                    UiThreadRunner.runOnUiThread(new ParseFailTask(this));
                }
            }
        }catch (Exception e){
            UiThreadRunner.runOnUiThread(
                    new ErrorFailTask(this));
        }
    }
}
