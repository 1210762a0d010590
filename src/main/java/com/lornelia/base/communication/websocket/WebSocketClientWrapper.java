/*
 * Holds the app's single WebSocket connection and routes its events to one swappable
 * AbstractWebSocketHandleStub. Callers first pass an OkHttpClient to initOkhttpClient and set a
 * stub, then call connect(). The WebSocketClient created there reports back through
 * mWebSocketHandler, which forwards each event to the stub and keeps isConnected and hasConnected
 * current. disConnect() closes the client and clears both flags, and send() passes data to the
 * current client.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

/**
 * DL包装类，操作WebSocket的Client
 */
public class WebSocketClientWrapper {

    private static final String TAG = "WebSocketClientWrapper";

    private WebSocketClient mWebSocketClient;

    //处理WebSocket的回调，是下面的mWebSocketHandleStub调用的时机
    private WebSocketClient.WebSocketHandler mWebSocketHandler = new WebSocketClient.WebSocketHandler() {

        @Override
        public void preParseOnClosed(WebSocket webSocket, int code, String reason) {
            // 处理WebSocket断开连接时的信息
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }
            isConnected = false;
        }

        @Override
        public void preParseOnClosing(WebSocket webSocket, int code, String reason) {
            // 处理WebSocket关闭时的信息
            if (mWebSocketHandleStub != null) {
                // Closing and closed both go to handleCloseInfo; only the closed callback clears
                // isConnected.
                mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
            }
        }

        @Override
        public void preParseOnFailure(WebSocket webSocket, Throwable t,
                Response response) {
            // 处理WebSocket失败时的信息
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleFailure(webSocket, t, response);
            }
            isConnected = false;
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, String text) {
            // 处理WebSocket返回的String信息
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, text);
            }
        }

        @Override
        public void preParseOnMessage(WebSocket webSocket, ByteString bytes) {
            // 处理WebSocket返回的Byte信息
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleMessage(webSocket, bytes);
            }
        }

        @Override
        public void preParseOnOpen(WebSocket webSocket, Response response) {
            // 处理WebSocket链接成功时的信息
            if (mWebSocketHandleStub != null) {
                mWebSocketHandleStub.handleConnect(webSocket, response);
                // Both flags turn true only when a stub received the open event, so with no stub
                // the socket can be open while isConnected stays false.
                isConnected = true;
                hasConnected = true;
            }
        }
    };

    private OkHttpClient innerOkhttpClient;

    /**
     * 处理WebSocket消息的handle
     */
    AbstractWebSocketHandleStub mWebSocketHandleStub;

    /**
     * WebSocket连接成功后置true，断开或失败时置false
     */
    boolean isConnected = false;

    /**
     * WebSocket首次连接成功后置true，主动断开时重置
     */
    static  boolean hasConnected = false;

    private WebSocketClientWrapper() {

    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class WebSocketClientWrapperHolder {
        private static final WebSocketClientWrapper INSTANCE = new WebSocketClientWrapper();
    }

    public static WebSocketClientWrapper getInstance() {
        return WebSocketClientWrapperHolder.INSTANCE;
    }

    public void connect(String serverUrl) {
        if (innerOkhttpClient == null) {
            // Throws unless initOkhttpClient has run first.
            throw new IllegalStateException("Not initialized OkhttpClient");
        }
        mWebSocketClient = new WebSocketClient(innerOkhttpClient, serverUrl, mWebSocketHandler);
        if (mWebSocketHandleStub != null) {
            // Without a stub the client is created but not connected, so setWebSocketHandleStub
            // must come before connect() for a connection to start.
            mWebSocketClient.connect();
        }
    }

    public void disConnect() {
        if (mWebSocketClient != null) {
            mWebSocketClient.disConnect();
        }
        // Flags are cleared right away instead of waiting for the close callbacks.
        isConnected = false;
        hasConnected = false;
    }

    public AbstractWebSocketHandleStub getWebSocketHandleStub() {
        return mWebSocketHandleStub;
    }

    public boolean hasConnected() {
        return hasConnected;
    }

    public void initOkhttpClient(OkHttpClient okHttpClient) {
        innerOkhttpClient = okHttpClient;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isSocketExist() {
        return mWebSocketClient != null && mWebSocketClient.isSocketExist();
    }

    public boolean send(Object byteString) {
        GSLog.info(TAG + "send: "+byteString);
        // mWebSocketClient is set only by connect(), so calling send before connect() fails with a
        // NullPointerException.
        return mWebSocketClient.send(byteString);
    }

    public void setWebSocketHandleStub(AbstractWebSocketHandleStub webSocketHandleStub) {
        mWebSocketHandleStub = webSocketHandleStub;
        if (mWebSocketHandleStub != null) {
            // The new stub's initListener runs as soon as it is set; passing null detaches the
            // stub, and later events are then dropped.
            mWebSocketHandleStub.initListener();
        }
    }

}
