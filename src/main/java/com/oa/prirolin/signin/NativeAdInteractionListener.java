/*
 * Reports native ad interactions to Umeng analytics through the context held by the shared
 * AdManager. Each show logs one show event. Creative clicks and ordinary clicks log the same click
 * event, so the counts don't tell them apart.
 */
package com.oa.prirolin.signin;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.umeng.analytics.MobclickAgent;

class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final AdManager adManager;

    NativeAdInteractionListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        MobclickAgent.onEvent(adManager.context, "ad_csj_click");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        MobclickAgent.onEvent(adManager.context, "ad_csj_show");
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        MobclickAgent.onEvent(adManager.context, "ad_csj_click");
    }
}
