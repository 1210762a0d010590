/*
 * Keeps one static WebSocketHandle and fronts it for the rest of the app. On first use,
 * startConnect builds the handle and registers it with the shared client wrapper. On every call it
 * then restarts the heartbeat and connects to the URL built from the stored phone number. The
 * other methods forward to the handle when one exists and otherwise return 0, null or false.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

import android.content.Context;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.communication.websocket.WebSocketHelper;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;

import okhttp3.OkHttpClient;

public class WebSocketUtil {

    private static WebSocketHandle mWebSocketHandle;

    public static void checkIsConnect() {
        if (mWebSocketHandle != null) {
            mWebSocketHandle.checkIsConnect();
        }
    }

    public static void destroyWebSocket() {
        if (mWebSocketHandle != null) {
            mWebSocketHandle.destroyKeepAliveThread();
            // Clearing the field after stopping the thread makes the next startConnect build a new
            // handle and thread.
            mWebSocketHandle = null;
        }
    }

    public static void disConnect() {
        WebSocketClientWrapper.getInstance().disConnect();
        if (mWebSocketHandle != null) {
            mWebSocketHandle.stopKeepAlive();
        }
    }

    public static int getNowTimeValue() {
        return mWebSocketHandle == null ? 0 : mWebSocketHandle.getNowTimeValue();
    }

    public static DataBean.WaitSucc getWaitSucData() {
        return mWebSocketHandle == null ? null : mWebSocketHandle.getWaitSucData();
    }

    public static boolean getWaitSucNofifyFlag() {
        return mWebSocketHandle != null && mWebSocketHandle.getWaitSucNofifyFlag();
    }

    public static void sendBra() {
    }

    public static void startConnect(Context context) {
        if (mWebSocketHandle == null) {
            mWebSocketHandle = new WebSocketHandle(context);
            WebSocketClientWrapper.getInstance().setWebSocketHandleStub(mWebSocketHandle);
            // Retries are off, so reconnection is left to the heartbeat logic in WebSocketHandle.
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
            WebSocketClientWrapper.getInstance().initOkhttpClient(client);
        }
        mWebSocketHandle.startKeepAlive();
        String phoneNum = (String) SPUtils.get(context, "UserPhoneNum", "");
        WebSocketClientWrapper.getInstance().connect(WebSocketHelper.getWsUrl(phoneNum));
    }
}
