/*
 * Each test call starts one background thread that pings the servers in list order and stores each
 * result on its server object. After every server it posts a running count to the main thread
 * through a Handler bound to the main looper. Neither test nor ping blocks the caller.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.os.Handler;
import android.os.Looper;

import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Measures the delay to each test server (idc): the time of a request to http://ip:port/ping, written into the
 * server's delay in milliseconds (left empty when it can't be reached). The listener hears, on the main thread,
 * how many servers have been tested after each one.
 */
public class NetDelayTester {

    public interface OnTestListener {
        void onTestFinished(int testedCount);
    }

    /**
     * Applies to connecting and to reading separately, so a server that never answers can take up
     * to about twice this long before it counts as failed.
     */
    private static final int TIMEOUT = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTestListener mListener;

    public void setOnTestListener(OnTestListener listener) {
        mListener = listener;
    }

    public void test(final List<TestServerInfo> servers) {
        // The listener is captured when the run starts, so a later setOnTestListener does not
        // affect a test already under way.
        final OnTestListener listener = mListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < servers.size(); i++) {
                    TestServerInfo server = servers.get(i);
                    long delay = ping(server.getIp(), server.getPort());
                    // A failed ping is stored as an empty string, not as -1.
                    server.setDelay(delay < 0 ? "" : String.valueOf(delay));
                    // The count is 1-based, so three servers post 1, 2 and 3, and the last post
                    // means the whole list is done.
                    final int tested = i + 1;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTestFinished(tested);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /** The round trip to the server in milliseconds, -1 when it doesn't answer. */
    private static long ping(String ip, String port) {
        HttpURLConnection connection = null;
        try {
            long start = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL("http://" + ip + (port == null || port.isEmpty() ? "" : ":" + port) + "/ping").openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 counts as unreachable, the same as an exception.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            // The time covers connecting and getting the response headers. The stream is closed
            // without reading the body.
            connection.getInputStream().close();
            return System.currentTimeMillis() - start;
        } catch (Exception e) {
            return -1;
        } finally {
            // Runs in finally, so the connection is also released after an early return of -1 or
            // an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
