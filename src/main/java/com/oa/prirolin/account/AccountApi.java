/*
 * Sends the two phone-account requests to the account server as multipart posts and hands both
 * answers to one callback that turns them into a UserInfo. Each request carries a FingerPrint, the
 * MD5 hex of its main values joined in a fixed order. The password is DES-encrypted first because
 * the fingerprint covers the encrypted form, not the plain one. The shared query from JsonUtils is
 * appended to each URL, and results reach the caller's ResultListener through JsonResultCallback's
 * notify methods.
 */
package com.oa.prirolin.account;

import android.content.Context;

import com.oa.prirolin.entity.UserInfo;
import com.oa.prirolin.request.JsonResultCallback;
import com.oa.prirolin.request.MultipartRequest;
import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.DesUtil;
import com.oa.prirolin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account server's phone accounts: signing in with phone number and password, and setting the
 * password of a phone whose SMS code was verified (a new account for verify type 1, a forgotten
 * password for type 3, the signed-in account's phone for type 4). Passwords travel DES-encrypted; each answer is a UserInfo.
 */
public class AccountApi {

    public void login(Context context, String phone, String password, ResultListener loadListener) {
        String encrypted = DesUtil.encryptPassword(password);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("UserName", phone));
        params.add(new BasicNameValuePair("PassWord", encrypted));
        // The fingerprint covers the phone followed directly by the encrypted password, with no
        // separator.
        params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(phone + encrypted)));
        String url = "http://www.newsapp.example/api/Login.aspx" + JsonUtils.getCommonQuery();
        new MultipartRequest(context, url, params).upload(new UserInfoCallback(context, loadListener));
    }

    public void setPassword(Context context, String phone, String code, String password, int verifyType,
            ResultListener loadListener) {
        String encrypted = DesUtil.encryptPassword(password);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Phone", phone));
        params.add(new BasicNameValuePair("Code", code));
        params.add(new BasicNameValuePair("PassWord", encrypted));
        // Sent as its decimal text, e.g. "4".
        params.add(new BasicNameValuePair("VerifyType", verifyType + ""));
        // verify type 4 binds the phone to the signed-in account
        if (verifyType == 4) {
            // The account id is "" when nobody is signed in, so a type 4 request sent while signed
            // out carries an empty UserName.
            params.add(new BasicNameValuePair("UserName", AccountManager.getInstance(context).getAccid()));
        }
        // UserName is not part of the fingerprint; only phone, code and encrypted password are
        // joined, in that order.
        params.add(new BasicNameValuePair("FingerPrint", AccountManager.computeFingerprint(phone + code + encrypted)));
        String url = "http://www.newsapp.example/api/SetPassword.aspx" + JsonUtils.getCommonQuery();
        new MultipartRequest(context, url, params).upload(new UserInfoCallback(context, loadListener));
    }

    class UserInfoCallback extends JsonResultCallback {
        UserInfoCallback(Context context, ResultListener loadListener) {
            super(context, loadListener);
        }

        @Override
        public void parseJson(JSONObject obj) throws JSONException {
            UserInfo userInfo = JsonUtils.fromJson(UserInfo.class, obj.toString());
            // Success needs both a success code of 1 and a data object: a code of 1 with no data
            // still goes to notifyErrorMessage, carrying code 1 and the server's message.
            if (userInfo.getSuccess() == 1 && userInfo.getData() != null) {
                notifySuccess(userInfo);
            } else {
                notifyErrorMessage(userInfo.getSuccess(), userInfo.getMessage());
            }
        }
    }
}
