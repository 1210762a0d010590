/*
 * Handles the outcome of one RewardAdLoader.loadRewardVideo request and keeps that call's flags.
 * On error it shows a network toast when the loading dialog was requested, closes the dialog and
 * reports the code with notifyFlag. On load it stores the ad on the loader, attaches interaction
 * and download listeners, closes the dialog, plays the ad at once when asked and reports the ad to
 * the callback.
 */
package com.oa.prirolin.signin;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final boolean playNow;
    final TaskInfo.TaskBean task;
    final boolean notifyFlag;
    final RewardAdLoader host;
    final boolean showToast;

    RewardVideoLoadListener(RewardAdLoader host, boolean showToast, boolean notifyFlag, TaskInfo.TaskBean task, boolean playNow) {
        this.host = host;
        this.showToast = showToast;
        this.notifyFlag = notifyFlag;
        this.task = task;
        this.playNow = playNow;
    }

    @Override
    public void onError(int code, String message) {
        if (showToast) {
            ToastUtils.showLongMessage(host.context, host.context.getString(R.string.net_error));
        }
        host.dismissDialog();
        if (host.listener != null) {
            host.listener.onRewardError(code, message, notifyFlag);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        host.rewardAd = ad;
        host.rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        host.rewardAd.setDownloadListener(new DelayedLoadRunnable(this));
        host.dismissDialog();
        if (playNow) {
            // Playback needs the loader's context to be an Activity; the cast throws otherwise.
            ad.showRewardVideoAd((Activity) host.context);
            MobclickAgent.onEvent((Activity) host.context, "task_watch_video");
        }
        if (host.listener != null) {
            host.listener.onRewardLoaded(host.rewardAd, notifyFlag);
        }
    }

    @Override
    public void onRewardVideoCached() {
        host.dismissDialog();
    }
}
