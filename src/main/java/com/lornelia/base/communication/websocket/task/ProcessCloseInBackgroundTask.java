/*
 * Runs a close code through three steps of AsyncTask: onPreNotify(1) on the main thread,
 * onNotifyClseInBackground(code) on a worker thread, then onNotifyAllObserver(1, result) back on
 * the main thread.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import java.util.HashMap;

/** Works a close code off the socket's thread and hands the result to the observers (state 1). */
public class ProcessCloseInBackgroundTask extends AsyncTask<Integer, Integer, HashMap<String, Object>> {

    public interface OnProcessCloseInBackgroundListener {
        HashMap<String, Object> onNotifyClseInBackground(int code);

        void onNotifyAllObserver(int code, HashMap<String, Object> value);

        void onPreNotify(int code);
    }

    private final OnProcessCloseInBackgroundListener mListener;

    public ProcessCloseInBackgroundTask(OnProcessCloseInBackgroundListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (null != mListener) mListener.onPreNotify(1);
    }

    @Override
    protected HashMap<String, Object> doInBackground(Integer... params) {
        // Only the first parameter is read, so execute must be given at least one code or
        // params[0] throws. A null listener gives a null result.
        return null != mListener ? mListener.onNotifyClseInBackground(params[0]) : null;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        if (null != mListener) mListener.onNotifyAllObserver(1, result);
    }
}
