/*
 * NetworkHelper callback for BottomBar's income request. onSuccess parses the body into
 * MenuMoneyInfo. When its success field is 1, it moves to the UI thread to store the info on the
 * owner, redraw the header, copy the coins into the saved LoginInfo and post
 * "Refresh_UserInfo_Success" on EventBus. onFail does nothing, and onStop clears
 * owner.loadingIncome.
 */
package com.oa.prirolin.view;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.MenuMoneyInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives today's income for the menu header and the account's current coins, which it keeps in
 * the saved login info and announces with "Refresh_UserInfo_Success"; the header is redrawn on the
 * UI thread, and a new fetch is allowed once the request has stopped.
 */
class IncomeCallback implements NetworkHelper.ResponseCallback<String> {
    final BottomBar owner;

    IncomeCallback(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response, String url) {
        // Parsing stays outside the posted runnable; a null result or any success value other than
        // 1 drops the response without a trace.
        final MenuMoneyInfo info = JsonUtils.fromJson(MenuMoneyInfo.class, response);
        if (info != null && info.getSuccess() == 1) {
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The owner's moneyInfo is written on the UI thread only, so the header redraw
                    // right after it reads the new values.
                    owner.moneyInfo = info;
                    owner.refreshHeader(owner.activity);
                    LoginInfo loginInfo = AccountManager.getInstance(owner.activity).loadLoginInfo(owner.activity);
                    // With no saved login nothing is stored and no event is posted, although the
                    // header was already redrawn.
                    if (loginInfo != null) {
                        loginInfo.setCurrentCoins(info.getCurrentCoins());
                        AccountManager.getInstance(owner.activity).saveLoginInfo(owner.activity, loginInfo, 0);
                        EventBus.getDefault().post("Refresh_UserInfo_Success");
                    }
                }
            });
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String url, String message) {
    }

    @Override
    public void onStop(String url) {
        // The flag is cleared here rather than in onSuccess, so it is reset whenever NetworkHelper
        // reports the request stopped, whatever onSuccess decided.
        owner.loadingIncome = false;
    }
}
