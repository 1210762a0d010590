/*
 * Updates the user's profile on the server. updateUserInfo sends user name, nickname, sex,
 * birthday and a fingerprint over the user name as form fields, together with an avatar file, in
 * one multipart upload. When a reply is parsed, UpdateUserInfoCallback copies the same nickname,
 * sex and birthday into the stored login info before reporting a Common result.
 */
package com.oa.prirolin.account;

import android.content.Context;

import app.device.DeviceUtils;

import com.oa.prirolin.AppInfoHelper;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.Common;
import com.oa.prirolin.request.JsonResultCallback;
import com.oa.prirolin.request.MultipartRequest;
import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.DeviceInfo;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi {
    public void updateUserInfo(Context context, String phoneNumber, int sex, String nickname, String birthday, File avatar, ResultListener loadListener) {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("UserName", phoneNumber));
        params.add(new BasicNameValuePair("NickName", nickname));
        params.add(new BasicNameValuePair("sex", sex + ""));
        // Only the user name is fingerprinted; the profile values are not part of it.
        params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(phoneNumber)));
        params.add(new BasicNameValuePair("Birthday", birthday));
        String url = "http://www.newsapp.example/api/UpdateUserInfo.aspx" + JsonUtils.getCommonQuery();
        // The logged URL lists the query values for debugging; it is built separately and is not
        // the URL that gets posted.
        Logger.logMessage("devuser", url
                + "?UserName=" + phoneNumber + "&NickName=" + nickname + "&FingerPrint=" + AccountManager.computeFingerprint(phoneNumber)
                + "&Channel=" + AppInfoHelper.getAppChannel(context) + "&Vendor=" + DeviceInfo.vendor + "&Imei=" + DeviceUtils.getUniqueId(context)+"&birthday="+birthday);
        MultipartRequest formRequest = new MultipartRequest(context, url, params, avatar);
        formRequest.upload(new UpdateUserInfoCallback(context, formRequest, phoneNumber, nickname, sex,birthday, loadListener));
    }

    class UpdateUserInfoCallback extends JsonResultCallback {
        /**
         * The submitted values are kept here because the reply is not read back for them.
         */
        String nickname;
        int sex;
        String userName;
        String birthday;

        public UpdateUserInfoCallback(Context context, MultipartRequest request, String phoneNumber, String nickname, int sex,String birthday, ResultListener loadListener) {
            super(context, loadListener);
            this.userName = phoneNumber;
            this.nickname = nickname;
            this.sex = sex;
            this.birthday = birthday;
        }

        @Override
        public void parseJson(JSONObject obj) throws JSONException {
            // The local copy is updated from the submitted values whenever parseJson runs, without
            // checking any success field in the reply.
            LoginInfo loginInfo = AccountManager.getInstance(this.context).loadLoginInfo(this.context);
            loginInfo.setNickname(this.nickname);
            loginInfo.setSex(this.sex);
            loginInfo.setBirthday(this.birthday);
            AccountManager.getInstance(this.context).saveLoginInfo(this.context, loginInfo, 3);
            notifySuccess(JsonUtils.fromJson(Common.class, obj.toString()));
        }
    }
}
