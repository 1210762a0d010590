/*
 * Shows the outcome of an invite-code submission on the UI thread. A non-null result always toasts
 * the server message. Success code 1 marks the code as bound, posts an event and closes the invite
 * screen, while code 2 asks the user to bind a phone. A null result shows a network error instead.
 */
package com.oa.prirolin;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.TaskResult;
import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

class VerifyResultRunnable implements Runnable {
    final InviteVerifyCallback owner;
    final TaskResult result;

    @Override
    public void run() {
        if (result != null) {
            ToastUtils.showCenterMessage(result.getMessage());
            if (result.getSuccess() == 1) {
                // Sets the bound flag before the event is posted and the screen is finished.
                AppConfig.inviteCodeBound = true;

                // The event is this plain string, so it reaches subscribers registered for String
                // events.
                EventBus.getDefault().post("new_VerificatioCode");

                owner.activity.finish();
            } else if (result.getSuccess() == 2) {
                ConfirmDialog confirmDialog = new ConfirmDialog(owner.activity);
                confirmDialog.setMessage2(owner.activity.getString(R.string.Tips));
                confirmDialog.setMessageHtml(owner.activity.getString(R.string.bindphone_tips));
                confirmDialog.setPositiveButton2("去绑定", new BindPhoneConfirmClickListener(this));
                confirmDialog.setNegativeButton(owner.activity.getString(R.string.Cancel), new BindPhoneCancelClickListener(this));
                confirmDialog.show();
            }
        } else {
            ToastUtils.showToastResource(R.string.net_error);
        }
    }

    VerifyResultRunnable(InviteVerifyCallback owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }
}
