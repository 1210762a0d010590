/*
 * Wraps an OkHttp WebSocket behind IWebSocketClient and keeps its own ReadyState. connect() builds
 * the request and opens the socket, and OkHttp then delivers events to the inner
 * WebSocketListenerWrapper. That listener updates mReadyState and forwards events to the
 * WebSocketHandler given at construction. reconnect() reuses the last request and listener, but
 * only from CLOSED, which the listener sets on close or failure.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Okhttp3的WebSocket实现类
 */
public class WebSocketClientImp implements IWebSocketClient {

    private static final String TAG = "WebSocketClientImp";
    /**
     * Starts CLOSED; connect() and reconnect() set CONNECTING, and only listener callbacks move it
     * to OPEN, CLOSING or CLOSED.
     */
    private ReadyState mReadyState = ReadyState.CLOSED;
    private final OkHttpClient mClient;
    private WebSocket mWebSocket;
    private WebSocketListener mWebSocketListener;
    /**
     * Optional builder from resetRequestBuilder(); when set, connect() fills in its URL, so
     * anything already added to it, such as headers, goes into every request built from it.
     */
    private Request.Builder mRequestBuilder;
    private WebSocketClient.WebSocketHandler mWebSocketHandler;

    public WebSocketClientImp(OkHttpClient client, WebSocketClient.WebSocketHandler webSocketHandler) {
        mClient = client;
        mWebSocketHandler = webSocketHandler;
    }

    @Override
    public void cancel() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

    @Override
    public boolean closeBySelf() {
        // Sends close code 1000; returns false when no socket was ever created or when OkHttp
        // refuses the close, for example because the socket is already closing or was cancelled.
        return mWebSocket != null && mWebSocket.close(1000, "Anormalclosure");
    }

    @Override
    public void connect(String serverUrl) {
        // A fresh listener is made on every connect and reused by reconnect(), so connect() must
        // run before reconnect().
        mWebSocketListener = new WebSocketListenerWrapper();
        if (mRequestBuilder == null)
            mWebSocket = mClient.newWebSocket(new Request.Builder().url(serverUrl).build(), mWebSocketListener);
        else
            mWebSocket = mClient.newWebSocket(mRequestBuilder.url(serverUrl).build(), mWebSocketListener);
        // Set after newWebSocket returns, because OkHttp opens the socket asynchronously and
        // reports the outcome through the listener.
        mReadyState = ReadyState.CONNECTING;
    }

    public ReadyState getReadyState()
    {
        return mReadyState;
    }

    @Override
    public void reconnect() {
        if (mReadyState == ReadyState.CLOSED) {
            // Rebuilds from the previous socket's request, so the URL and builder settings of the
            // last connect() are kept; mWebSocket must already be set.
            mWebSocket = mClient.newWebSocket(mWebSocket.request(), mWebSocketListener);
            mReadyState = ReadyState.CONNECTING;
        } else {
            GSLog.warning(TAG + "Cannot reconnect because status is error!");
        }
    }

    public WebSocketClientImp resetRequestBuilder(Request.Builder requestBuilder) {
        mRequestBuilder = requestBuilder;
        return this;
    }

    @Override
    public boolean sendObject(Object object) {
        boolean result = true;
        // A String goes out as a text frame and a ByteString as a binary frame; false means there
        // is no socket yet or OkHttp did not accept the message. Null or any other type throws,
        // since null fails both instanceof checks.
        if (object instanceof String) {
            result = mWebSocket != null && mWebSocket.send((String) object);
        } else if (object instanceof ByteString) {
            result = mWebSocket != null && mWebSocket.send((ByteString) object);
        } else {
            throw new IllegalArgumentException("OkhttpWebSocketClient can only send String or ByteString");
        }
        return result;
    }

    /**
     * 处理webSocket链接时的消息
     */
    public class WebSocketListenerWrapper extends WebSocketListener {

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            GSLog.info(TAG + "webSocket: onClosed reason: " + reason);
            mReadyState = ReadyState.CLOSED;
            mWebSocketHandler.preParseOnClosed(webSocket, code, reason);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            GSLog.info(TAG + "webSocket: onClosing reason: " + reason);
            // Only the state changes here; the handler hears of the shutdown when onClosed
            // arrives.
            mReadyState = ReadyState.CLOSING;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Failure sets CLOSED so reconnect() can run, then the handler's preParseOnFailure is
            // called so it can update its connected flag.
            mReadyState = ReadyState.CLOSED;
            GSLog.warning(TAG + "webSocket: onFailure response: " + response);
            mWebSocketHandler.preParseOnFailure(webSocket, t, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            GSLog.info(TAG + "webSocket: onMessage text: " + text);
            mWebSocketHandler.preParseOnMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            GSLog.info(TAG + "webSocket: onMessage bytes: " + bytes);
            mWebSocketHandler.preParseOnMessage(webSocket, bytes);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            GSLog.info(TAG + "webSocket: onOpen: " + response);
            // Keeps the socket OkHttp reports as opened, which later sends and reconnect() then
            // use.
            mWebSocket = webSocket;
            mReadyState = ReadyState.OPEN;
            mWebSocketHandler.preParseOnOpen(webSocket, response);
        }

    }

}
