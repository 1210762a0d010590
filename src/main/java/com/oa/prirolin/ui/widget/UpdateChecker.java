/*
 * Listens to a feed ad shown in an AwardDialog and logs each interaction to MobclickAgent, using
 * the dialog's context field. Both kinds of click send the same event name, so in the reports a
 * creative click cannot be told from a plain click.
 */
package com.oa.prirolin.ui.widget;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports shows and clicks of the feed ad inside AwardDialog to Umeng, with the events the feed
 * list uses.
 */
class UpdateChecker implements TTNativeAd.AdInteractionListener {
    final AwardDialog dialog;

    UpdateChecker(AwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        MobclickAgent.onEvent(dialog.context, "ad_csj_click");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        MobclickAgent.onEvent(dialog.context, "ad_csj_click");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        MobclickAgent.onEvent(dialog.context, "ad_csj_show");
    }
}
