/*
 * ResetPasswordActivity.submit creates this listener with its loading dialog, which goes to
 * ToastErrorListener. onSuccess expects a UserInfo and ends by finishing whichever activity it was
 * given, so that activity's caller learns of the sign-in through RESULT_OK.
 */
package com.prirolin.activity;

import android.app.Activity;
import android.app.Dialog;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.entity.UserInfo;
import com.oa.prirolin.request.ToastErrorListener;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears the account server's answer to a sign-in: on success the account is kept as the signed-in
 * one, the pages hear of the login and the sign-in screen closes with RESULT_OK.
 */
class SignInResultListener extends ToastErrorListener {
    private final Activity activity;

    SignInResultListener(Activity activity, Dialog progressDialog) {
        super(activity, progressDialog);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(Object result) {
        super.onSuccess(result);
        UserInfo userInfo = (UserInfo) result;
        AccountManager.getInstance(activity).saveLoginInfo(activity, userInfo.getData(), 1);
        EventBus.getDefault().post(AppConfig.eventBusLoginKey);
        // When the server gives no message, the fixed text 登录成功 is shown instead.
        ToastUtils.showShortMessage(activity, userInfo.getMessage() == null ? "登录成功" : userInfo.getMessage());
        // The result is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return true;
    }
}
