/*
 * Handles the network reply to a ChestView's chest request. On success it parses the body into a
 * Chest, stores it on the owner, and posts TimeRewardUpdateRunnable to the UI thread with the
 * animate flag. Failure, start and stop do nothing.
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.entity.Chest;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;

class ChestResultCallback implements NetworkHelper.ResponseCallback<String> {

    final boolean animate;
    final ChestView owner;

    ChestResultCallback(ChestView owner, boolean animate) {
        this.owner = owner;
        this.animate = animate;
    }

    @Override
    public void onSuccess(String result, String url) {
        // The chest is stored before the runnable is posted, so the runnable reads this response's
        // value.
        owner.chest = com.oa.prirolin.util.JsonUtils.fromJson(Chest.class, result);
        UiThreadRunner.runOnUiThread(new TimeRewardUpdateRunnable(this));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorMessage, String url, String errorMessage2) {

    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onStop(String url) {

    }
}
