/*
 * Runs a text message through the same three AsyncTask steps as the close task: onPreNotify(2) on
 * the main thread, onPreProcessMessage on a worker thread, then onNotifyAllObserver(2, result) on
 * the main thread.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import java.util.HashMap;

/** Works a text message off the socket's thread and hands the result to the observers (state 2). */
public class ProcessTextTask extends AsyncTask<String, Integer, HashMap<String, Object>> {

    public interface OnProcessTextTaskListener {
        void onNotifyAllObserver(int state, HashMap<String, Object> reMap);

        HashMap<String, Object> onPreProcessMessage(String message);

        void onPreNotify(int state);
    }

    private final OnProcessTextTaskListener mListener;

    public ProcessTextTask(OnProcessTextTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (null != mListener) mListener.onPreNotify(2);
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... params) {
        // Only params[0] is read. Whatever map the listener returns, null included, goes unchanged
        // to onPostExecute.
        return null != mListener ? mListener.onPreProcessMessage(params[0]) : null;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        if (null != mListener) mListener.onNotifyAllObserver(2, result);
    }
}
