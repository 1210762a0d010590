/*
 * Handles the chest-opening request: a parsed answer is shown through RewardToastRunnable on the
 * UI thread. When the request stops, the user info refresh is broadcast, the chest reloads and the
 * page is told.
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.entity.ChestResult;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

import org.greenrobot.eventbus.EventBus;

/**
 * The answer to opening the chest: the server's tips show in the reward dialog, the coins shown elsewhere are
 * refreshed, and the chest loads its next countdown.
 */
class ChestFetchCallback implements NetworkHelper.ResponseCallback<String> {

    final ChestView owner;

    ChestFetchCallback(ChestView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result, String url) {
        ChestResult chestResult = JsonUtils.fromJson(ChestResult.class, result);
        // An answer that does not parse into a ChestResult shows nothing; the refresh sits in
        // onStop, which does not depend on the parse.
        if (chestResult != null) {
            UiThreadRunner.runOnUiThread(new RewardToastRunnable(this, chestResult));
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String url, String message) {
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onStop(String url) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
                // true restarts the countdown already running, so the next slot's time comes from
                // the server.
                owner.load(true);
                // callback2 may be null, in which case only the chest and the coins refresh.
                if (owner.callback2 != null) {
                    owner.callback2.onChestUpdated();
                }
            }
        });
    }
}
