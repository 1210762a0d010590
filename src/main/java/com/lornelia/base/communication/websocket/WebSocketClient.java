/*
 * Wraps an OkHttpClient, a URL and a WebSocketHandler, and holds one WebSocketClientImp reference
 * at a time. connect builds a new WebSocketClientImp and asks it to connect, disConnect closes and
 * drops it, and send forwards only while one is held. ConnectFailCode lists the failure and close
 * codes, and WebSocketHandler is the callback contract the handler implements.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClient {
	/** log tag */
	private static final String TAG = "WebSocketClient";
	private  WebSocketClientImp mSocket;
	private  OkHttpClient mOkhttpClient;
	private static TrustManager[] sTrustManager;
	private final String mUrl;
	private final WebSocketHandler mWebSocketHandler;

	public WebSocketClient(OkHttpClient okHttpClient, String url, WebSocketHandler webSocketHandler) {
		mOkhttpClient = okHttpClient;
		mUrl = url;
		mWebSocketHandler = webSocketHandler;
	}
	/**
	 * The field is static, so the value set here is shared by every WebSocketClient.
	 */
	public static void setTrustManager(TrustManager[] trustManagers) {
		sTrustManager = trustManagers;

	}
	public void connect() {
		int errorCode = 0;
		try {
			// Each call stores a new WebSocketClientImp in mSocket; if its constructor throws, the
			// earlier value stays.
			mSocket = new WebSocketClientImp(mOkhttpClient, mWebSocketHandler);
			mSocket.connect(mUrl);
		} catch (Exception e) {
			// errorCode only records that an exception occurred. Neither the code nor the
			// exception is passed on, and the handler gets all-null arguments.
			errorCode = ConnectFailCode.UNKNOWN;
		}

		if (errorCode != 0) {
			// 处理连接中错误
			mWebSocketHandler.preParseOnFailure(null, null, null);
		}

	}
	public void disConnect() {
		if (mSocket != null) {
			// Nulling mSocket after closing makes isSocketExist false and turns later send calls
			// into no-ops that return false.
			mSocket.closeBySelf();
			mSocket = null;
		}

	}
	public WebSocketHandler getListener() {
		return  mWebSocketHandler;
	}
	/**
	 * Only checks for a stored WebSocketClientImp, not whether the server connection is open.
	 */
	public boolean isSocketExist() {
		return mSocket != null;
	}

	public boolean send(Object object) {
		boolean res = false;
		if (mSocket != null) {
			res = mSocket.sendObject(object);
		} else {
			res = false;
			GSLog.info(TAG + "Socket not connected");
		}
		return res;
	}

	/**
	 * Values 0–9 are client-side outcomes, and 744, 747 and 751 are the server close codes
	 * described beside them. AbstractWebSocketHandleStub maps each of these to a message.
	 */
	public class ConnectFailCode {
		public static final int NONE = 0;                               // 未开始
		public static final int RECEIVE_NO_REPLAY_FROM_SERVER = 1;      // 未收到服务器返回的response
		public static final int BAD_HEADER = 2;                         // 服务器返回的response里header错误
		public static final int NO_HEADER = 3;                          // 服务器返回的response里没有header
		public static final int EOF_EXCEPTION = 4;
		public static final int SSL_EXCEPTION = 5;                      // Java的ssl证书验证失败
		public static final int SOCKET_TIME_OUT = 6;                    // 连接超时
		public static final int CONNECTION_REFUSE = 744;				// 服务器主动拒绝——通信服务器进程主动关闭了当前连接
		public static final int EXIST_CONNECTION = 747;				// 用户重复连接——用户本次会话已经连接中或已经连接过
		public static final int LOGIN_FAIL = 751;						// 用户登录失败——通信服务器通信权限验证失败
		public static final int HTTP_STATUS_ERROR = 7;                  // 服务器返回的response的状态码不对
		public static final int CLOSE_BY_SELF = 8;                      // 手动close
		public static final int UNKNOWN = 9;                            // 未知 其他
	}

	/**
	 * Implementations must accept null arguments, since connect calls preParseOnFailure(null,
	 * null, null).
	 */
	public interface WebSocketHandler {
		void preParseOnFailure(WebSocket webSocket, Throwable t, Response response);
		void preParseOnMessage(WebSocket webSocket, ByteString bytes);
		void preParseOnMessage(WebSocket webSocket, String text);
		void preParseOnClosing(WebSocket webSocket, int code, String reason);
		void preParseOnClosed(WebSocket webSocket, int code, String reason);
		void preParseOnOpen(WebSocket webSocket, Response response);
	}


}
