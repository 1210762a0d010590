/*
 * Turns raw WebSocket events into observer notifications. Text and binary messages are timestamped
 * and posted to a main-looper Handler at a computed future time, so they keep their arrival order.
 * When a message is delivered, the Handler starts a ProcessTextTask or ProcessBinaryOrRawTask
 * whose listener calls the subclass's preProcessMessage, then preNotify and notifyAllObserver.
 * Close and failure events start a ProcessCloseInBackgroundTask that calls onClseInBackground in
 * the same way. The listeners are created by initListener, so it has to run before events arrive;
 * observers live in a string-keyed map guarded by a lock.
 */
package com.lornelia.base.communication.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseIntArray;

import com.lornelia.base.communication.websocket.WebSocketClient.ConnectFailCode;
import com.lornelia.base.communication.websocket.task.ProcessBinaryOrRawTask;
import com.lornelia.base.communication.websocket.task.ProcessCloseInBackgroundTask;
import com.lornelia.base.communication.websocket.task.ProcessTextTask;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

/**
 * 业务处理后续
 */
public abstract class AbstractWebSocketHandleStub {
	/** log tag */
	private static final String TAG = "WebSocketHandleStub";
	/**观察者列表锁*/
	private static final byte[] mLock = new byte[0];

	/**错误码和对应的信息*/
	private static final SparseIntArray mCloseCodes = new SparseIntArray();

	/**消息目录，以及排序时信息队列后刷新的*/
	ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener mOnProcessBinaryOrRawListener;
	/**
	 * These listener fields are package-private, and checkNotNullListener fills only the null
	 * ones, so a listener assigned earlier from the same package is kept.
	 */
	ProcessTextTask.OnProcessTextTaskListener mOnProcesssTextTaskListener;
	private ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener mOnProcessCloseInBackgroundListener;

	/**
	 * 错误码可选列表
	 */
	static {
		// Maps each ConnectFailCode to a message resource for getCloseCodeDetail;
		// CONNECTION_REFUSE and EXIST_CONNECTION share one resource.
		mCloseCodes.put(ConnectFailCode.BAD_HEADER, R.string.wss_bad_header);
		mCloseCodes.put(ConnectFailCode.EOF_EXCEPTION, R.string.wss_eof_exception);
		mCloseCodes.put(ConnectFailCode.HTTP_STATUS_ERROR, R.string.wss_http_status_error);
		mCloseCodes.put(ConnectFailCode.NO_HEADER, R.string.wss_no_header);
		mCloseCodes.put(ConnectFailCode.NONE, R.string.wss_connect_fail_none);
		mCloseCodes.put(ConnectFailCode.RECEIVE_NO_REPLAY_FROM_SERVER, R.string.wss_receive_no_response_from_server);
		mCloseCodes.put(ConnectFailCode.SOCKET_TIME_OUT, R.string.wss_socket_time_out);
		mCloseCodes.put(ConnectFailCode.SSL_EXCEPTION, R.string.wss_ssl_exception);
		mCloseCodes.put(ConnectFailCode.UNKNOWN, R.string.wss_connect_fail_unknow);
		mCloseCodes.put(ConnectFailCode.CLOSE_BY_SELF, R.string.wss_connection_close_normal);
		mCloseCodes.put(ConnectFailCode.CONNECTION_REFUSE, R.string.wss_close_exist_connection);
		mCloseCodes.put(ConnectFailCode.LOGIN_FAIL, R.string.wss_connection_refused);
		mCloseCodes.put(ConnectFailCode.EXIST_CONNECTION, R.string.wss_close_exist_connection);
	}

	void handleMessage(WebSocket websocket, String text) {
		GSLog.info(TAG + " onMessage String: " + text);
		// The stamp must be added before scheduleMessage, because getProcessDelayTime reads the
		// newest entry as the last list element and would throw on an empty list.
		mProcessMsgTimeList.add(System.currentTimeMillis());
		Message msg = new Message();
		msg.obj = text;
		msg.what = MSG_TYPE_STRING;
		scheduleMessage(msg);
	}
	/**
	 * Runs on the main thread. Each delivered message starts a fresh task with the current
	 * listener field, and other what values go straight to super.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_TYPE_BYTE:
					ByteString byteString = (ByteString) msg.obj;
					new ProcessBinaryOrRawTask(mOnProcessBinaryOrRawListener).execute(byteString);
					break;
				case MSG_TYPE_STRING:
					String text = (String) msg.obj;
					ProcessTextTask task = new ProcessTextTask(mOnProcesssTextTaskListener);
					task.execute(text);
					break;
			}
			super.handleMessage(msg);
		}
	};

	void handleMessage(WebSocket websocket, ByteString bytes) {
		GSLog.info(TAG + " onMessage ByteString: " + bytes);
		mProcessMsgTimeList.add(System.currentTimeMillis());
		Message msg = new Message();
		msg.obj = bytes;
		msg.what = MSG_TYPE_BYTE;
		scheduleMessage(msg);
	}
	/**
	 * Notifies observers synchronously on the calling thread with ON_OPEN_REFRESH and no payload,
	 * bypassing the delay queue.
	 */
	void handleConnect(WebSocket websocket, Response response) {
		GSLog.info(TAG + " onConnect");
		notifyAllObserver(ON_OPEN_REFRESH, null);
	}
	/**
	 * The reason text is only logged; the task receives just the numeric code.
	 */
	void handleCloseInfo(WebSocket websocket, int code, String reason) {
		GSLog.info(TAG + " onDisConnect: " + String.format("Code = %d, Reason = %s", code, reason));
		new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(code);
	}
	/**
	 * t and response are only ignored here: every failure reaches onClseInBackground as
	 * HTTP_STATUS_ERROR (7).
	 */
	void handleFailure(WebSocket websocket, Throwable t, Response response) {
		GSLog.warning(TAG + " onConnectFailed: ");
		new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener)
				.execute(ConnectFailCode.HTTP_STATUS_ERROR);
	}
	// 消息保护 ********************************************************************/
	/**消息的时间戳信息队列*/
	private ArrayList<Long> mProcessMsgTimeList = new ArrayList<>();
	/**上一条消息的计划处理时间*/
	private long mLastProcessUptime = 0;
	/**合理时间间隔*/
	private static final int REASONABLE_INTERVAL = 500;
	/**
	 * 防止消息乱序，进行的分批尝试次长的等待消息到来<p>
	 * 目前处理方式：<p>
	 * 越在前面加入的消息，等待时间越长<p>
	 *
	 * 还有一种解决方式：<p>
	 * 根据当前收到消息的时间戳于最后一条已处理消息的时间戳,<p>
	 * 进行间隔计算>实际计算间隔消息的金额处理时间，则直接处理<p>
	 * 但此方式会<p>
	 * 1.导致不必要的排序<p>
	 * 2.破坏了时间连续性，时间戳可能不准确<p>
	 *
	 * 消息的时间戳的等待间隔消息，按照间隔算法回退，尝试最多等待的时间<p>
	 * @return 消息处理的延迟时间
	 */
	private long getProcessDelayTime() {
		// Scans back from the newest stamp for the nearest earlier one more than 500 ms older, and
		// counts the stamps after it at 500 ms each, plus 100 ms. For [0, 100, 1000, 1800, 1900]
		// the match is 1000 at index 2, goBackCount is 2 and the delay is 1100 ms.
		int size = mProcessMsgTimeList.size();
		long newNext = mProcessMsgTimeList.get(size - 1);
		long goBackCount = 0;
		int i = size - 1;
		// The first pass compares the newest stamp with itself and never matches. If no stamp
		// qualifies, the loop ends with i at -1, goBackCount stays 0 and the delay is 100 ms, just
		// as for a lone message.
		for (; i >= 0; i--) {
			long old = mProcessMsgTimeList.get(i);
			long nextDalay = REASONABLE_INTERVAL;
			if (newNext > old + nextDalay) {
				goBackCount = size - 1 - i;
				break;
			}
		}
		// A match at index 0 counts every stamp, including the matching one. [1000, 1600, 1700,
		// 1800] gives goBackCount 4 and a delay of 4 × 500 + 100 = 2100 ms.
		if (i == 0) {
			goBackCount = size;
		}
		// Removes indices 0 to i−2 and keeps the stamp just before the match; in the 1100 ms
		// example only the 0 entry goes. A match at index 0 or 1, or no match at all, trims
		// nothing.
		if (i > 1) {
			mProcessMsgTimeList.subList(0, i - 1).clear();
		}
		long goBackTime = goBackCount * REASONABLE_INTERVAL;
		long defaultProcessTime = 100;
		return goBackTime + defaultProcessTime;
	}

	private void scheduleMessage(Message msg) {
		// Taking the max with the previous planned time keeps planned times non-decreasing.
		// Android's message queue delivers equal times in send order, so messages leave in arrival
		// order even when a later one gets a shorter delay. For example, if the previous was
		// planned at 5000 and the next computes 4300, the next is sent at 5000.
		long when = Math.max(SystemClock.uptimeMillis() + getProcessDelayTime(), mLastProcessUptime);
		mLastProcessUptime = when;
		mHandler.sendMessageAtTime(msg, when);
	}
	// 初始化 ********************************************************************/
	protected void initListener() {
		// Must run before any message, close or failure arrives, since the Handler and the close
		// paths pass the listener fields to the tasks exactly as they are.
		checkNotNullListener();
	}
	private void checkNotNullListener() {
		if (mOnProcessBinaryOrRawListener == null) {
			// Each default listener only forwards to this object's abstract and notify methods, so
			// subclasses supply behaviour through preProcessMessage and onClseInBackground.
			mOnProcessBinaryOrRawListener = new ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener() {
				@Override
				public HashMap<String, Object> onPreProcessMessage(ByteString value) {
					return preProcessMessage(value);
				}

				@Override
				public void onNotifyAllObserver(int code, HashMap<String, Object> value) {
					notifyAllObserver(code, value);
				}

				@Override
				public void onPpreNotify(int code) {
					preNotify(code);
				}
			};
		}
		if (mOnProcesssTextTaskListener == null) {
			mOnProcesssTextTaskListener = new ProcessTextTask.OnProcessTextTaskListener() {
				@Override
				public HashMap<String, Object> onPreProcessMessage(String message) {
					return preProcessMessage(message);
				}

				@Override
				public void onNotifyAllObserver(int code, HashMap<String, Object> value) {
					notifyAllObserver(code, value);
				}

				@Override
				public void onPreNotify(int code) {
					preNotify(code);
				}
			};
		}
		if (mOnProcessCloseInBackgroundListener == null) {
			mOnProcessCloseInBackgroundListener = new ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener() {
				@Override
				public HashMap<String, Object> onNotifyClseInBackground(int code) {
					return onClseInBackground(code);
				}

				@Override
				public void onNotifyAllObserver(int code, HashMap<String, Object> value) {
					notifyAllObserver(code, value);
				}

				@Override
				public void onPreNotify(int code) {
					preNotify(code);
				}
			};
		}
	}
	// 业务处理 ********************************************************************/
	private final HashMap<String, BackgroundDataObserver> observerHashMap = new HashMap<>();
	/**
	 * 观察者数带刷新
	 * @param code 刷新消息码
	 * @param value 刷新哟更多消息
	 */
	final void notifyAllObserver(int code, HashMap<String, Object> value) {
		HashMap<String, BackgroundDataObserver> localObserverHashMap = null;
		// mLock is static, so all instances share one lock even though each has its own observer
		// map.
		synchronized (mLock){
			// Copies the map under the lock and iterates the copy outside it. Observers can
			// therefore add or remove observers during refresh without a
			// ConcurrentModificationException; iteration order follows HashMap and is not fixed.
			localObserverHashMap = new HashMap<>(observerHashMap);
		}
		Set<String> keys = localObserverHashMap.keySet();
		for (String key : keys) {
			BackgroundDataObserver observer = localObserverHashMap.get(key);
			observer.refresh(code, value);
			GSLog.info("WebSocketHandleStub refresh code: " + code + " ,value: " + value);
		}
	}
	/**
	 * 观察者数带刷新
	 * @param code 刷新消息码
	 */
	final void preNotify(int code) {
		// Uses the same copy-then-iterate pattern as notifyAllObserver, but calls only preRefresh,
		// with no payload and no log line.
		HashMap<String, BackgroundDataObserver> localObserverHashMap = null;
		synchronized (mLock){
			localObserverHashMap = new HashMap<>(observerHashMap);
		}
		Set<String> keys = localObserverHashMap.keySet();
		for (String key : keys) {
			BackgroundDataObserver observer = localObserverHashMap.get(key);
			observer.preRefresh(code);
		}
	}
	public void addObserver(String key, BackgroundDataObserver obser, int code) {
		synchronized (mLock){
			// A key already present keeps its observer, and the new one is neither stored nor
			// refreshed. A new observer first gets refresh(code, null), inside the lock, and is
			// then stored.
			BackgroundDataObserver localObser = observerHashMap.get(key);
			if (localObser == null) {
				obser.refresh(code, null);
				observerHashMap.put(key, obser);
			}
		}
	}
	protected int getListenerSize() {
		synchronized (mLock){
			return observerHashMap.size();
		}
	}
	public void removeObserver(String key) {
		synchronized (mLock){
			observerHashMap.remove(key);
		}
	}
	// 业务处理 abstract *******************************************************************/
	/**
	 * 总是在有消息时都调用，
	 *
	 * @param str
	 * @return 对当前消息的处理------指细节处理，<p>
	 * 考虑到可扩展性，默认不实现相关数据详细处理<p>
	 * 在子类中实现
	 */
	public abstract HashMap<String, Object> preProcessMessage(String str);
	/**
	 * 总是在有消息时都调用，
	 *
	 * @param bytes 服务器发过来的控制信息
	 * @return 对当前消息的处理------指细节处理，<p>
	 * 考虑到可扩展性，默认不实现相关数据详细处理<p>
	 * 在子类中实现
	 */
	public abstract HashMap<String, Object> preProcessMessage(ByteString bytes);
	/**
	 * 当连接关闭时，在后台持续处理的业务
	 * @param code 关闭原因
	 * @return 对当前消息的处理------指细节处理，<p>
	 * 考虑到可扩展性，默认不实现相关数据详细处理<p>
	 * 在子类中实现
	 */
	public abstract HashMap<String, Object> onClseInBackground(int code);
	// 定义 *******************************************************************/
	private static final int MSG_TYPE_STRING = 1;
	/**
	 * The MSG_TYPE values are only Handler what codes, while the ON_*_REFRESH values are codes
	 * handed to observers, so ON_OPEN_REFRESH and MSG_TYPE_BYTE both being 0 do not collide.
	 */
	private static final int MSG_TYPE_BYTE = 0;
	public static final int ON_OPEN_REFRESH = 0;
	public static final int ON_CLOSE_REFRESH = 1;
	public static final int ON_MESSAGE_REFRESH = 2;
	public static String getCloseCodeDetail(int code) {
		// SparseIntArray.get returns 0 for a missing key, and 0 is never a valid resource id, so
		// resId 0 means unmapped. Code 999 then yields the unknown-failure text followed by " :
		// 999"; without a context the result is "".
		int resId = mCloseCodes.get(code);
		if (AppInfo.getContext() != null) {
			if (resId != 0) {
				return AppInfo.getContext().getResources().getString(resId);
			} else {
				return AppInfo.getContext().getResources().getString(R.string.wss_connect_fail_unknow) + " : " + code;
			}
		} else {
			return "";
		}
	}
}
