/*
 * Decides from the ad-position answer whether the welcome screen shows a splash ad or goes
 * straight to the main screen. An open flag sets AppConfig.isAdOpen and builds a SplashAdPresenter
 * on the activity's rlAdd layout, while a closed flag or a failed request calls enterMainScreen.
 */
package com.prirolin.activity;

import com.oa.prirolin.comment.SplashAdPresenter;
import com.oa.prirolin.entity.AdPosiotn;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;

class WelcomeAdCallback implements NetworkHelper.ResponseCallback<String> {
    final WelcomeActivity activity;

    WelcomeAdCallback(WelcomeActivity WelcomeActivity) {
        activity = WelcomeActivity;
    }

    @Override
    public void onSuccess(String t, String url) {
        // A null or empty body does nothing at all: neither the ad nor enterMainScreen runs.
        if (t != null && !t.equals("")) {
            AdPosiotn adPosiotn = JsonUtils.fromJson(AdPosiotn.class, t);
            // The flag is a string compared after lowercasing, so TRUE or True count as open; a
            // null parse result or null flag counts as closed.
            if (adPosiotn != null && adPosiotn.getIsOpenAdPosition() != null && adPosiotn.getIsOpenAdPosition().toLowerCase().equals("true")) {
                AppConfig.isAdOpen = true;
                // The answer comes on the OkHttp thread; the splash ad sizes the ad layout and makes
                // its timeout handler, so it is asked for on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.mediaController = new SplashAdPresenter(activity);
                        activity.mediaController.attachAdLayout(activity.rlAdd);
                    }
                });
            } else {
                activity.enterMainScreen();
            }
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String str, String url) {
        activity.enterMainScreen();
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onStop(String url) {
    }
}
