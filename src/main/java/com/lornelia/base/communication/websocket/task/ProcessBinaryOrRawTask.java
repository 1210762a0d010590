/*
 * Parses one binary WebSocket message off the receiving thread with AsyncTask. onPpreNotify runs
 * before the work, onPreProcessMessage runs in the background, and onNotifyAllObserver then
 * receives the resulting map.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import java.util.HashMap;

import okio.ByteString;

/**
 * 把处理Byte消息的操作放在异步线程中,避免阻塞WebSocket接收原始数据的线程
 * */

public class ProcessBinaryOrRawTask extends AsyncTask<ByteString, Integer, HashMap<String, Object>> {

    public interface OnProcessBinaryOrRawListener {

        void onNotifyAllObserver(int state, HashMap<String, Object> reMap);

        HashMap<String, Object> onPreProcessMessage(ByteString bytes);

        void onPpreNotify(int state);

    }

    private OnProcessBinaryOrRawListener mListener;

    public ProcessBinaryOrRawTask(OnProcessBinaryOrRawListener listener) {
        mListener = listener;
    }

    @Override
    protected HashMap<String, Object> doInBackground(ByteString... params) {
        HashMap<String, Object> map = null;
        if (null != mListener) {
            // Only the first ByteString passed to execute() is processed, so execute() needs at
            // least one.
            map = mListener.onPreProcessMessage(params[0]);
        }
        return map;
    };

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        super.onPostExecute(result);
        if (null != mListener) {
            // Runs on the thread AsyncTask posts results to; result is null when there is no
            // listener. Both notifications pass the same state value 2.
            mListener.onNotifyAllObserver(2, result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (null != mListener) {
            mListener.onPpreNotify(2);
        }
    };

}
