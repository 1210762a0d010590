/*
 * Runs after a sign-in request to report the outcome and refresh the state. When the request
 * owner's sign result has success equal to 1, it posts the refresh-user-info event and shows a
 * SignInDialog filled from the result's tips, icon and share texts. Any other non-null result
 * shows its message as a bottom toast, and a null result shows nothing.
 */
package com.oa.prirolin.signin;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.ui.widget.SignInDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;

import org.greenrobot.eventbus.EventBus;

class SignResultTask implements Runnable {
    final SignCallback signRequest;

    SignResultTask(SignCallback signRequest) {
        this.signRequest = signRequest;
    }

    public void run() {
        if (this.signRequest.owner.sign != null && this.signRequest.owner.sign.getSuccess() == 1) {
            EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
            SignInDialog dialog = new SignInDialog(this.signRequest.owner.context);
            dialog.setTitle(this.signRequest.owner.sign.getTips());
            dialog.setImageUrl(this.signRequest.owner.sign.getIconUrl());
            dialog.setMessage(this.signRequest.owner.sign.getShareTips());
            dialog.setButtonText(this.signRequest.owner.sign.getShareTitle());
            dialog.show();
        } else if (this.signRequest.owner.sign != null) {
            ToastUtils.showBottomMessage(this.signRequest.owner.sign.getMessage());
        }

        // Runs whatever the outcome, even with a null result. It stores the current time in
        // milliseconds, as a string, under sign_ plus the account id, the same key SignSaveTask
        // writes.
        Setting.saveParam(UiThreadRunner.getContext(), "sign_" + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
        // Then requests sign info again, passing true and a null second argument.
        this.signRequest.owner.loadSignInfo(true, null);
    }
}
