/*
 * Server-line screen. It fetches the idc list with a signed request, shows each server with its
 * delay or a testing label, and runs NetDelayTester over the same list, redrawing when testing
 * finishes. A tap sends the saved phone number and the chosen idc id to changeServer, signed
 * again. On success it records the speed test as done, shows a toast and closes.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.NetDelayTester;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.CommonAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Line selection: the servers (idc) with the delay measured to each; tapping one makes it the user's server
 * (idc/change) and marks the speed test as done.
 */
public class TestServerListActivity extends BActivity implements AdapterView.OnItemClickListener {

    private CommonAdapter<TestServerInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_testserverlist);
        ((TitleBar) findViewById(R.id.testServerAct_TitleBar)).setTitle(getString(R.string.dl_select_line));
        ListView listView = (ListView) findViewById(R.id.testServerAct_listView);
        adapter = new CommonAdapter<TestServerInfo>(this, R.layout.dl_view_testserver_item) {
            @Override
            public void convert(ViewHolder holder, TestServerInfo server, int position) {
                holder.getTextView(R.id.testServerAct_item_title).setText(server.getTitle());
                // An empty delay means the server is not yet measured, so the row shows the
                // testing text; otherwise "ms" is appended, so "35" shows as 35ms.
                holder.getTextView(R.id.testServerAct_item_delay).setText(TextUtils.isEmpty(server.getDelay())
                        ? getString(R.string.dl_testing) : server.getDelay() + "ms");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadServers();
    }

    private void loadServers() {
        Map<String, String> map = new HashMap<>();
        // The map is signed before auth is added, so the signature covers only the other fields,
        // and for this request there are none.
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createApi().getIdcList(map).enqueue(new Callback<TestDelayServerData>() {
            @Override
            public void onResponse(Call<TestDelayServerData> call, Response<TestDelayServerData> response) {
                // A missing body or data list only shows a toast, just like a network failure, and
                // the list stays empty.
                if (response.body() == null || response.body().getData() == null) {
                    showToast(getString(R.string.dl_server_err));
                    return;
                }
                // The list shows first with testing labels; rows redraw only when onTestFinished
                // is called, and that is how measured delays appear.
                adapter.setDatas(response.body().getData());
                NetDelayTester tester = new NetDelayTester();
                tester.setOnTestListener(new NetDelayTester.OnTestListener() {
                    @Override
                    public void onTestFinished(int testedCount) {
                        adapter.notifyDataSetChanged();
                    }
                });
                tester.test(response.body().getData());
            }

            @Override
            public void onFailure(Call<TestDelayServerData> call, Throwable t) {
                showToast(getString(R.string.dl_server_err));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> map = new HashMap<>();
        // Falls back to the default "" passed to SPUtils.get.
        map.put("uname", (String) SPUtils.get(this, "UserPhoneNum", ""));
        // position indexes the adapter's own list, so it matches the tapped row.
        map.put("idc_id", adapter.getDatas().get(position).getId());
        // auth is added last so that the signature covers uname and idc_id.
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createApi().changeServer(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The speed-test flag is set only after a successful change, so a failed
                    // change leaves the screen open for another choice.
                    LocalStore.setSpeedTested(true);
                    showToast(getString(R.string.dl_setting_succ));
                    finish();
                } else {
                    // Shows the server's own message when a body came back, otherwise the generic
                    // server error; showToast skips an empty message.
                    showToast(response.body() != null ? response.body().getMsg() : getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                showToast(getString(R.string.dl_server_err));
            }
        });
    }
}
