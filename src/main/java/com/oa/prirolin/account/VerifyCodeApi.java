/*
 * Checks a phone verification code with the server: verifyCode posts phone, code and verify type
 * as form fields with a fingerprint, and VerifyCodeCallback passes the parsed Common reply to the
 * listener as success.
 */
package com.oa.prirolin.account;

import android.content.Context;

import com.oa.prirolin.entity.Common;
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

public class VerifyCodeApi {
    public void verifyCode(Context context, String phone, String code, int verifyType, ResultListener loadListener) {
        List<NameValuePair> params = new ArrayList();
        // Stays null except for type 4, where it is filled from the logged-in account.
        String userName = null;
        params.add(new BasicNameValuePair("Phone", phone));
        params.add(new BasicNameValuePair("Code", code));
        params.add(new BasicNameValuePair("VerifyType", verifyType + ""));
        // verify type 4 is bound to the logged-in account
        if (verifyType == 4) {
            userName = AccountManager.getInstance(context).getAccid();
            params.add(new BasicNameValuePair("UserName", userName));
            // For type 4 the fingerprint covers phone, code and account id joined as text; for any
            // other type it covers only phone and code, and no UserName field is sent.
            params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(phone + code + userName)));
        } else {
            params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(phone + code)));
        }
        String url = "http://www.newsapp.example/api/VerifyCode.aspx" + JsonUtils.getCommonQuery();
        MultipartRequest multipartRequest = new MultipartRequest(context, url, params);
        multipartRequest.upload(new VerifyCodeCallback(context, loadListener));
    }

    class VerifyCodeCallback extends JsonResultCallback {
        public VerifyCodeCallback(Context context, ResultListener loadListener) {
            super(context, loadListener);
        }

        @Override
        public void parseJson(JSONObject obj) throws JSONException {
            // Every reply is forwarded as success; checking its contents is up to the listener.
            notifySuccess(JsonUtils.fromJson(Common.class, obj.toString()));
        }
    }
}
