/*
 * Handles clicks on a native ad shown inside an ExitDialog. Either kind of click dismisses the
 * dialog, logs the "ad_dialog_exit" analytics event against the dialog's context, and posts a
 * MessageEvent with code 6 on the default EventBus, the same event DialogExitListener posts. Ad
 * impressions are ignored.
 */
package com.oa.prirolin.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.oa.prirolin.entity.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

class AdClickListener implements TTNativeAd.AdInteractionListener {
    AdClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    final ExitDialog dialog;

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        dialog.dismiss();
        MobclickAgent.onEvent(dialog.context, "ad_dialog_exit");
        EventBus.getDefault().post(new MessageEvent<>(6));
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        dialog.dismiss();
        MobclickAgent.onEvent(dialog.context, "ad_dialog_exit");
        EventBus.getDefault().post(new MessageEvent<>(6));
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
    }
}
