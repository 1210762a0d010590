/*
 * Asks the server to send a verification code to a phone: sendVerifyCode posts phone and verify
 * type with a fingerprint to the send endpoint, and SendVerifyCodeCallback forwards the parsed
 * Common reply to the listener as success.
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

public class VerifyCodeSender {
    public void sendVerifyCode(Context context, String phone, String verifyType, ResultListener loadListener) {
        List<NameValuePair> params = new ArrayList();
        // The fingerprint covers phone and verify type joined as plain text; unlike VerifyCodeApi,
        // the type is a string and no account id is ever added.
        String fingerprint = AccountManager.computeFingerprint(phone + verifyType);
        params.add(new BasicNameValuePair("Phone", phone));
        params.add(new BasicNameValuePair("VerifyType", verifyType));
        params.add(new BasicNameValuePair("FingerPrint", fingerprint));
        String url = "http://www.newsapp.example/api/SendVerifyCode.aspx" + JsonUtils.getCommonQuery();
        MultipartRequest multipartRequest = new MultipartRequest(context, url, params);
        multipartRequest.upload(new SendVerifyCodeCallback(context, loadListener));
    }

    class SendVerifyCodeCallback extends JsonResultCallback {
        public SendVerifyCodeCallback(Context context, ResultListener loadListener) {
            super(context, loadListener);
        }

        @Override
        public void parseJson(JSONObject obj) throws JSONException {
            // Any parsed reply is reported as success, so the listener must read its fields to
            // learn the outcome.
            notifySuccess(JsonUtils.fromJson(Common.class, obj.toString()));
        }
    }
}
