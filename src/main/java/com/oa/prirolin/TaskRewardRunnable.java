/*
 * On the UI thread, announces a user-info refresh over EventBus and shows a SignInDialog. The
 * dialog is filled from the chest result's tips, icon URL, share tips and share title. Chest info
 * is then fetched again with true.
 */
package com.oa.prirolin;

import com.oa.prirolin.entity.ChestResult;
import com.oa.prirolin.ui.widget.SignInDialog;
import com.oa.prirolin.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

class TaskRewardRunnable implements Runnable {
    final ChestResultCallback callback;
    final ChestResult result;

    TaskRewardRunnable(ChestResultCallback callback, ChestResult chestResult) {
        this.callback = callback;
        this.result = chestResult;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
        SignInDialog signInDialog = new SignInDialog(this.callback.activity);
        signInDialog.setTitle(this.result.getTips());
        signInDialog.setImageUrl(this.result.getIconUrl());
        signInDialog.setMessage(this.result.getShareTips());
        signInDialog.setButtonText(this.result.getShareTitle());
        signInDialog.show();
        // Runs after show, so the dialog is already on screen while the new chest info loads.
        this.callback.activity.fetchChestInfo(this.callback.activity, true);
    }
}
