/*
 * setPlatform and setPushStatus each build a POST to the push server with the device's GeTui
 * client id and hand it to send, which reads the JSON answer as a DfttPushInfo and reports through
 * one RequestDataListener. Success means the answer parsed and its status is 1; every other
 * outcome reaches listener.onError. The listener is called without a null check, so callers must
 * pass one.
 */
package com.gx.dfttsdk.sdk.push.business;

import android.content.Context;

import com.gx.dfttsdk.push.core_framework.common.net.callback.RequestDataListener;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.sdk.push.common.bean.Push;
import com.gx.dfttsdk.sdk.push.common.net.callback.JsonCallbackCtx;
import com.gx.dfttsdk.sdk.push.common.serverbean.DfttPushInfo;
import com.igexin.sdk.PushManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The push server's settings of this device: which push platform carries its messages, and whether push is on.
 * The server answers {"status":1} when it took the setting.
 */
public class PushApi {
    public static final String PUSH_SERVER = "http://push.dfttsdk.example";

    private static PushApi instance;

    /**
     * Created on first call; synchronized so two threads cannot create two instances.
     */
    public static synchronized PushApi getInstance() {
        if (instance == null) {
            instance = new PushApi();
        }
        return instance;
    }

    public void setPlatform(Context context, String platform, String clientId, RequestDataListener<DfttPushInfo, Push> listener) {
        send(context, HttpRequest.post(PUSH_SERVER + "/push/platform")
                .addParam("clientid", clientId)
                .addParam("platform", platform), listener);
    }

    public void setPushStatus(Context context, int pushStatus, RequestDataListener<DfttPushInfo, Push> listener) {
        // The client id is read here from GeTui's PushManager for this context, where setPlatform
        // takes it from the caller.
        send(context, HttpRequest.post(PUSH_SERVER + "/push/status")
                .addParam("clientid", PushManager.getInstance().getClientid(context))
                .addParam("status", String.valueOf(pushStatus)), listener);
    }

    private void send(Context context, HttpRequest request, final RequestDataListener<DfttPushInfo, Push> listener) {
        request.execute(new JsonCallbackCtx<DfttPushInfo>(context) {
            @Override
            public void onSuccess(DfttPushInfo info, Call call, Response response) {
                if (info != null && info.status == 1) {
                    listener.onSuccess(new Push(), info, response);
                } else {
                    // A parsed answer with another status reports that status as the code, e.g.
                    // {"status":0} gives code "0"; no parsed answer gives code "".
                    listener.onError(info == null ? "" : String.valueOf(info.status), "not taken", response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request reports the HTTP code as text when a response exists, else "".
                listener.onError(response == null ? "" : String.valueOf(response.code()), e.getMessage(), response, e);
            }
        });
    }
}
