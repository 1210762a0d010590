/*
 * Shows the outcome of an invite request on the UI thread. A null result shows the network-error
 * toast; otherwise the server's message is shown and the success code picks the follow-up.
 */
package com.oa.prirolin.activity.task;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

class InviteResultRunnable implements Runnable {



    @Override
    public void run() {
        if (result == null) {
            ToastUtils.showLongToast(owner.owner.activity, R.string.net_error);
        } else {
            ToastUtils.showShortMessage(owner.owner.activity, result.getMessage());
            // Code 1 clears the stored "inviteCodeInfo", posts an event on the default EventBus
            // and marks the invite code as bound. Code 2 opens a confirmation dialog that names
            // the keyword as referrer, and its positive button leads to SMS verification. Any
            // other code stops after the message.
            if (result.getSuccess() == 1) {
                Setting.saveParam(owner.owner.activity, "inviteCodeInfo", "");
                EventBus.getDefault().post("new_VerificatioCode");
                AppConfig.inviteCodeBound = true;
            } else if (result.getSuccess() == 2) {
                ConfirmDialog confirmDialog = new ConfirmDialog(owner.owner.activity);
                confirmDialog.setMessage2((CharSequence) owner.owner.activity.getString(R.string.Tips));
                confirmDialog.setMessageHtml("您确定要让“" + owner.keyword + "”成为您的推荐人吗？他将获得巨额奖励！");
                confirmDialog.setPositiveButton2("去绑定", new GoToSmsVerifyListener(this));
                confirmDialog.setNegativeButton(owner.owner.activity.getString(R.string.Cancel), new ClearInviteCodeClickListener(this));
                confirmDialog.show();
            }
        }
    }

    final InviteRequestCallback owner;
    final TaskResult result;


    InviteResultRunnable(InviteRequestCallback inviteRequestCallback, TaskResult taskResult) {
        owner = inviteRequestCallback;
        result = taskResult;
    }
}
