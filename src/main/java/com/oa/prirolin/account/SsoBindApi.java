/*
 * Binds a third-party sign-in identity to the logged-in account: bindSso sends the current account
 * id, the external id and the token as form fields to the bind endpoint, and BindSsoCallback turns
 * the JSON reply into a UserInfo passed to the listener.
 */
package com.oa.prirolin.account;

import android.content.Context;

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

public class SsoBindApi {
    public void bindSso(Context context, String accid, String token, int ssoType, ResultListener loadListener) {
        String userName = AccountManager.getInstance(context).getAccid();
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("UserName", userName));
        params.add(new BasicNameValuePair("OpenId", accid));
        params.add(new BasicNameValuePair("Password", token));
        params.add(new BasicNameValuePair("SSOType", ssoType + ""));
        // The fingerprint covers account id, external id and SSO type joined as text; the token is
        // not part of it.
        params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(userName + accid + ssoType)));
        String url = "http://www.newsapp.example/api/BindSSoLogin.aspx" + JsonUtils.getCommonQuery();
        MultipartRequest formRequest = new MultipartRequest(context, url, params);
        formRequest.upload(new BindSsoCallback(context, formRequest, loadListener));
    }

    class BindSsoCallback extends JsonResultCallback {
        public BindSsoCallback(Context context, MultipartRequest request, ResultListener loadListener) {
            // The request argument is accepted but not kept; only context and listener reach the
            // base class.
            super(context, loadListener);
        }

        @Override
        public void parseJson(JSONObject obj) throws JSONException {
            notifySuccess(JsonUtils.fromJson(UserInfo.class, obj.toString()));
        }
    }
}
