/*
 * Progress callback for the news detail screen. When the reported value equals the progress bar's
 * maximum, it asks CoinTaskApi for the news task reward, sending the Base64-encoded article URL,
 * and hands the reply to a TaskResultCallback.
 */
package com.oa.prirolin;

import android.util.Log;

import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.mobiletool.Base64Codec;

class NewsTaskMessageListener implements BaseTaskActivity {
    final NewsDetailActivity activity;

    NewsTaskMessageListener( NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if ((int) result == activity.progressBar.getMaxProgress()) {
            Log.e("dev","sendTaskMsg");
            CoinTaskApi.addTaskCoinsWithCallback("news", Base64Codec.encode(activity.url.getBytes()), activity, new TaskResultCallback(this));
        }
    }
}
