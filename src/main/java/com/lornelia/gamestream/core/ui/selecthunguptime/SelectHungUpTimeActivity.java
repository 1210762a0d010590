/*
 * Loads the hang-up time choices for a user name from SiteApi and shows them in a RecyclerView.
 * Tapping a row sends that row's minutes through setHungUpTime with the same listener, so the
 * server's answer to a change refills the list just as the first load did. A failed or
 * unsuccessful answer shows a toast instead. When the screen is destroyed, its pending requests
 * are cancelled using the listener's string as the tag.
 */
package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.SelectHungUpTimeAdapter;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetHungUpTimeListener;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeBean;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeRes;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.List;

/**
 * Lets the user choose how long the cloud PC is kept after the stream is hung up: lists the
 * server's choices with the one in force checked; a tap sends the choice and shows the answer.
 */
public class SelectHungUpTimeActivity extends Activity {
    /**
     * Extra key for the user name; the same name goes to both getHungUpTime and setHungUpTime.
     */
    private static final String KEY_USER_NAME = "com.lornelia.gamestream.KEY_USER_NAME";

    private String userName;
    /**
     * Replaced by each successful answer and null until the first one arrives; row clicks index
     * into it.
     */
    private List<SelectHungUpTimeBean> items;
    private SelectHungUpTimeAdapter adapter;
    /**
     * One listener serves the first fetch and every later set call; its toString is what onDestroy
     * passes to cancelRequestByTag.
     */
    private OnGetHungUpTimeListener listener;

    public static void launchForSelectHUTActvity(Activity activity, String userName) {
        Intent intent = new Intent(activity, SelectHungUpTimeActivity.class);
        intent.putExtra(KEY_USER_NAME, userName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_select_hung_up_time);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        // A double tap on back calls finish only once.
        findViewById(R.id.iv_back).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_hung_up_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click callback reads items and listener only when it runs, so assigning listener
        // further down is enough; rows exist only after items has been set.
        adapter = new SelectHungUpTimeAdapter(this, recyclerView, new SelectHungUpTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the list last given to the adapter, which is the same list
                // object as items.
                SiteApi.getInstance().setHungUpTime(userName, items.get(position).getMinutes(), listener);
            }
        });
        recyclerView.setAdapter(adapter);
        // Assigned before the fetch below is sent, so that request never carries a null listener.
        listener = new OnGetHungUpTimeListener() {
            @Override
            public void onGetHungUpTimeSuccess(SelectHungUpTimeRes res) {
                // Only a successful answer with data replaces the list; any other answer leaves
                // the shown rows unchanged.
                if (res != null && res.isSuccess() && res.getData() != null) {
                    items = res.getData();
                    adapter.setData(items);
                } else {
                    // Shows the server's own message when there is one, and the busy text when res
                    // or its message is null.
                    ToastUtil.getInstance().show(res != null && res.getMsg() != null ? res.getMsg()
                            : getString(R.string.dl_the_server_is_busy));
                }
            }

            @Override
            public void onGetHungUpTimeFailed(DLFailLog fail) {
                ToastUtil.getInstance().show(getString(R.string.dl_exception_msg_net_error));
            }
        };
        SiteApi.getInstance().getHungUpTime(userName, listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SiteApi.getInstance().cancelRequestByTag(listener.toString());
    }
}
