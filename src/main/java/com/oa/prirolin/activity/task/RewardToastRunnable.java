/*
 * Builds and shows a RewardDialog on the context reached through the ChestFetchCallback's owner.
 * The dialog has a fixed title reporting that the reward was claimed, and the ChestResult's tips
 * as its message.
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.entity.ChestResult;
import com.oa.prirolin.ui.widget.RewardDialog;

class RewardToastRunnable implements Runnable {

    final ChestFetchCallback owner;
    final ChestResult result;


    RewardToastRunnable(ChestFetchCallback owner, ChestResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Creating a dialog needs the UI thread, so the runnable is meant to be posted there.
        RewardDialog rewardDialog = new RewardDialog(owner.owner.context);
        rewardDialog.setTitleText("时段奖励领取成功");
        rewardDialog.setMessageText(result.getTips());
        rewardDialog.show();
    }
}
