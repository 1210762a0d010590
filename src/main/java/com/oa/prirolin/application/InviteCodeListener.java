package com.oa.prirolin.application;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.InviteCodeInfo;
import com.oa.prirolin.mobiletool.Setting;
import org.greenrobot.eventbus.EventBus;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONObject;

final class InviteCodeListener implements AppGetInfoListener {
    @Override
    public void onGetInfoFinish(String data) {
        try {
            JSONObject j = new JSONObject(data);
            if (AccountManager.getInstance(BaseApplication.appContext).isLoggedIn()) {
                if (TextUtils.isEmpty(AccountManager.getInstance(BaseApplication.appContext).loadLoginInfo(BaseApplication.appContext).getMasterUserName())
                        && !TextUtils.isEmpty(j.optString("inviteCode"))) {
                    EventBus.getDefault().post("shareinstallcommitInviteCode_" + j.optString("inviteCode") + "_" + j.optString("nickName"));
                }
            } else {
                InviteCodeInfo info = new InviteCodeInfo();
                info.setInviteCode(j.optString("inviteCode"));
                info.setTime(System.currentTimeMillis());
                info.setNickName(j.optString("nickName"));

                Gson gson = new Gson();
                String str = gson.toJson(info);
                Setting.saveParam(Setting.getInstance(), "inviteCodeInfo", str);
            }



        } catch (Exception e) {
        }
    }
}
