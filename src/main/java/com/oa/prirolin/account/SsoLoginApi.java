/*
 * Signs in with a third-party identity: ssoLogin copies the external id, nickname, avatar path,
 * sex and platform from a LoginInfo into form fields and posts them to the SSO login endpoint.
 * SsoLoginCallback maps the reply to a UserInfo and forwards it either as success or as an error
 * code with its message.
 */
package com.oa.prirolin.account;

import android.content.Context;

import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.UserInfo;
import com.oa.prirolin.request.JsonResultCallback;
import com.oa.prirolin.request.MultipartRequest;
import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SsoLoginApi {
    public void ssoLogin(Context context, LoginInfo loginInfo, ResultListener loadListener) {
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("OpenId", loginInfo.getAccid()));
        params.add(new BasicNameValuePair("NickName", loginInfo.getNickname()));
        params.add(new BasicNameValuePair("headPath", loginInfo.getFigureurl()));
        params.add(new BasicNameValuePair("Sex", loginInfo.getSex() + ""));
        params.add(new BasicNameValuePair("SSOType", loginInfo.getPlatform() + ""));
        // Only the external id is fingerprinted; the profile fields are not covered by it.
        params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(loginInfo.getAccid())));
        String url = "http://www.newsapp.example/api/ssologin.aspx" + JsonUtils.getCommonQuery();
        MultipartRequest formRequest = new MultipartRequest(context, url, params);
        formRequest.upload(new SsoLoginCallback(context, formRequest, loadListener));
    }

    class SsoLoginCallback extends JsonResultCallback {
        /**
         * The request argument is not stored; only context and listener are kept.
         */
        public SsoLoginCallback(Context context, MultipartRequest request, ResultListener loadListener) {
            super(context, loadListener);
        }

        @Override
        public void parseJson(JSONObject obj) throws JSONException {
            UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, obj.toString());
            // A success value of 1 is the only one treated as a login; any other value goes to
            // notifyErrorMessage together with the server's message.
            if (userInfo.getSuccess() == 1) {
                notifySuccess(userInfo);
            } else {
                notifyErrorMessage(userInfo.getSuccess(), userInfo.getMessage());
            }
        }
    }
}
