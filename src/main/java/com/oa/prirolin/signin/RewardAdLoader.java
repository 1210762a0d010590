/*
 * Loads reward videos for coin tasks and drives the dialogs around them. loadRewardVideo can show
 * a loading dialog, then requests the fixed reward placement. RewardVideoLoadListener stores the
 * loaded ad in rewardAd, may play it, and reports to the RewardVideoCallback. When a reward is
 * verified for a task, RewardInteractionListener calls showTaskConfirm, whose confirm button runs
 * completeTask. TaskResultCallback then closes the loading dialog and, on success, opens
 * showTaskDialog. The load and task-completion paths share one loading dialog field.
 */
package com.oa.prirolin.signin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.comment.AdSdkHelper;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.ui.widget.AwardDialog;
import com.oa.prirolin.ui.widget.LoadingDialog;

/**
 * 赚金币激励视频广告加载器。
 */

public class RewardAdLoader {

    private TTAdNative adNative;

    Context context;

    /**
     * Set by RewardVideoLoadListener when an ad loads and cleared by RewardInteractionListener
     * when the ad closes.
     */
    TTRewardVideoAd rewardAd;

    /**
     * Created on first need and reused by both loadRewardVideo and completeTask.
     */
    LoadingDialog dialog;

    RewardVideoCallback listener;

    /**
     * Other code casts the context to Activity for playback and sharing, so it must be an
     * Activity.
     */
    public RewardAdLoader(Context context, RewardVideoCallback listener) {
        this.context = context;
        this.listener = listener;
        TTAdManager ttAdManager = AdSdkHelper.getAdManager();
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
    }

    public interface RewardVideoCallback {

        void onRewardLoaded(TTRewardVideoAd rewardAd, boolean play);

        void onRewardError(int code, String message, boolean play);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }


    /**
     * The confirm button runs SettingsClickListener's share action, and cancel only closes the
     * dialog.
     */
    public void showTaskDialog(TaskInfo.TaskBean task) {
        AwardDialog dialog = new AwardDialog(context);
        dialog.setTask(task);
        dialog.setConfirmListener(new SettingsClickListener(this));
        dialog.setCancelListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Passes play as false, so the callback's play argument is false for requests made here.
     */
    public void requestRewardVideo(boolean isShowLoading, boolean isPlayNow, TaskInfo.TaskBean task) {
        loadRewardVideo(isShowLoading, isPlayNow, task, false);
    }

    /**
     * isShowLoading also controls whether a load error shows a toast. isPlayNow decides whether
     * the ad plays as soon as it loads. play is echoed back unchanged in onRewardLoaded and
     * onRewardError.
     */
    public void loadRewardVideo(boolean isShowLoading, boolean isPlayNow, TaskInfo.TaskBean task, boolean play) {
        if (isShowLoading) {
            if (dialog == null) {
                dialog = LoadingDialog.create(context);
            }
            dialog.show();
        }
        String userId = AccountManager.getInstance(context).getAccid();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("909591116")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(BaseApplication.screenWidth2, BaseApplication.screenHeight2)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//视频播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, isShowLoading, play, task, isPlayNow));
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showTaskConfirm(TaskInfo.TaskBean task) {
        AwardDialog dialog = new AwardDialog(context);
        dialog.setTask(task);
        dialog.setConfirmListener(new TaskConfirmClickListener(this, task, dialog));
        dialog.setCancelListener(new TaskDetailClickListener(this, task));
        dialog.show();
    }

    /**
     * Shows the shared loading dialog, then asks the server to add coins for the task code. The
     * award dialog goes to TaskResultCallback so the result handler can close it.
     */
    final void completeTask(TaskInfo.TaskBean task, AwardDialog dialog) {
        if (this.dialog == null) {
            this.dialog = LoadingDialog.create(context);
        }
        this.dialog.show();
        CoinTaskApi.addTaskCoinsRequest(task.getTaskCode(), "", context, new TaskResultCallback(this, dialog, task), true);
    }
}
