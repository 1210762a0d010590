/*
 * Picks what the packet offers once today's sign-in info has arrived. It either returns to the
 * owner for the task reward or shows the sign dialog for the first entry still to claim. Example:
 * isSignToday 0 and entries with isSign 1, then 2 with prize 20, then 2 with prize 30 show
 * "+20金币".
 */
package com.oa.prirolin.activity.task;

import com.oa.prirolin.entity.SignInfo;
import com.oa.prirolin.presenter.DataListener;

/**
 * Decides, from sign-in info, whether to show the daily sign reward dialog or the task reward.
 */
class RedPkgSignInfoCallback implements DataListener {
    /**
     * Keeps the manager whose dialogs and task reward this callback triggers.
     */
    RedPkgSignInfoCallback(RedPkgFloatManager redPkgFloatManager) {
        owner = redPkgFloatManager;
    }

    @Override
    public void onData(Object obj) {
        // Runs on the main thread, through RedPkgFloatManager.Answer.
        SignInfo signInfo = (SignInfo) obj;
        if (signInfo != null) {
            // Already signed today, or missing info, falls through to the task reward.
            if (signInfo.getIsSignToday() == 1) {
                owner.showTaskReward();
                return;
            }
            // The first entry with isSign 2 gets the dialog; if none matches, nothing is shown.
            for (SignInfo.SignListBean bean : signInfo.getSignList()) {
                if (bean.getIsSign() == 2) {
                    // The open button goes to SignCallbackListener, which is handed this callback
                    // and so can reach owner.
                    owner.showRedpkgDialog("+" + bean.getPrize() + "金币", "每日签到", new SignCallbackListener(this));
                    return;
                }
            }
            return;
        }
        owner.showTaskReward();
    }

    /**
     * Also reached by SignCallbackListener through this callback.
     */
    final RedPkgFloatManager owner;
}
