/*
 * One shared instance keeps the server list and the best server from the last test. The background
 * entry points load the list and test it with no listener, which only updates mBest. startTest
 * with a listener shows a dialog that cannot be cancelled. It then uses the cached best server,
 * tests a list already in memory, or loads the list and tests it, and hands both the result and
 * the dialog to the listener.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the best server (idc) before a connection: tests the delay to each server of the list (the one the connect
 * flow handed over, else the server's idc/list) and reports the best one (TestServerInfo's order: fewest paid
 * queuers, then least delay), or null when none answers. The result is kept until setNeedTest(true) asks for a new
 * test.
 */
public class IdcTestManager {

    /**
     * Gets the chosen server, or null, together with the dialog that startTest opened; nothing in
     * this class dismisses that dialog.
     */
    public interface OnIdcTestListener {
        void onTestFinished(TestServerInfo info, LoadingDialog loadingDialog);
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static IdcTestManager sInstance;

    /**
     * The last server list, from loadServerList or setServerData; a failed load keeps the previous
     * list.
     */
    private TestDelayServerData mServerData;
    /**
     * The best server of the last completed test; null when no server answered.
     */
    private TestServerInfo mBest;
    /**
     * Starts as true; while it is false and mBest is set, startTest with a listener skips testing.
     */
    private boolean mNeedTest = true;

    public static synchronized IdcTestManager getInstance() {
        if (sInstance == null) {
            sInstance = new IdcTestManager();
        }
        return sInstance;
    }

    /** At the SDK's start: tests the lines in the background, so that the first connection has the best one. */
    public static void startTest() {
        getInstance().testInBackground();
    }

    /** When the network comes back: tests the lines again in the background. */
    public void startTest(Context context) {
        // Marks the cached result stale first, so a listener call that comes before this test ends
        // runs a test of its own.
        mNeedTest = true;
        testInBackground();
    }

    private void testInBackground() {
        loadServerList(new Runnable() {
            @Override
            public void run() {
                // If no list loaded, nothing is tested and mBest is unchanged.
                if (mServerData != null && mServerData.getData() != null) {
                    testServers(mServerData.getData(), null, null);
                }
            }
        });
    }

    public void setNeedTest(boolean needTest) {
        mNeedTest = needTest;
    }

    public void setServerData(TestDelayServerData serverData) {
        mServerData = serverData;
    }

    public void startTest(Context context, final OnIdcTestListener listener) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.show(context.getString(R.string.dl_testing_selectIdc));
        // Cached path: the listener at once gets the earlier best server and the dialog that is
        // already showing.
        if (!mNeedTest && mBest != null) {
            listener.onTestFinished(mBest, loadingDialog);
        } else if (mServerData != null && mServerData.getData() != null) {
            testServers(mServerData.getData(), listener, loadingDialog);
        } else {
            loadServerList(new Runnable() {
                @Override
                public void run() {
                    if (mServerData != null && mServerData.getData() != null) {
                        testServers(mServerData.getData(), listener, loadingDialog);
                    } else {
                        // No list was available, so the listener gets null along with the open
                        // dialog.
                        listener.onTestFinished(null, loadingDialog);
                    }
                }
            });
        }
    }

    private void loadServerList(final Runnable then) {
        Map<String, String> map = new HashMap<>();
        // auth signs an empty map, because this request has no other parameters.
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createApi().getIdcList(map).enqueue(new Callback<TestDelayServerData>() {
            @Override
            public void onResponse(Call<TestDelayServerData> call, Response<TestDelayServerData> response) {
                // A reply without a body keeps the old list; the follow-up runs either way.
                if (response.body() != null) {
                    mServerData = response.body();
                }
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onFailure(Call<TestDelayServerData> call, Throwable t) {
                // On failure the follow-up still runs and sees whatever list was loaded before.
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    private void testServers(final List<TestServerInfo> servers, final OnIdcTestListener listener, final LoadingDialog loadingDialog) {
        NetDelayTester tester = new NetDelayTester();
        tester.setOnTestListener(new NetDelayTester.OnTestListener() {
            @Override
            public void onTestFinished(int testedCount) {
                // Calls whose count is below the list size return here; for three servers, counts
                // 1 and 2 return and count 3 goes on to choose.
                if (testedCount < servers.size()) {
                    return;
                }
                List<TestServerInfo> answered = new ArrayList<>();
                for (TestServerInfo server : servers) {
                    // A server with an empty delay did not answer and is left out of the ranking.
                    if (!TextUtils.isEmpty(server.getDelay())) {
                        answered.add(server);
                    }
                }
                // Sorting by TestServerInfo's natural order puts the best server first; the list
                // that was passed in stays unsorted.
                Collections.sort(answered);
                mBest = answered.isEmpty() ? null : answered.get(0);
                // Set even when no server answered; because the listener path also checks mBest !=
                // null, a null result is never reused.
                mNeedTest = false;
                if (listener != null) {
                    listener.onTestFinished(mBest, loadingDialog);
                }
            }
        });
        // Starts the test; the choice is made later, in the listener above.
        tester.test(servers);
    }
}
