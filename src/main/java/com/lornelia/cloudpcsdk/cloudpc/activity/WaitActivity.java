/*
 * Shows the queue position given by whoever starts the screen, titled with the plan name kept in
 * preferences, and lets the user leave the queue. Leaving builds a form holding the stored phone
 * number as uname, adds an auth value made by signing that map and encoding the signature, and
 * posts it to queue/cancel. The screen closes itself only when the service answers with error 0.
 * Otherwise it stays open and shows a toast with the service's message, or a generic server error.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The queue screen: shown while the user waits for a free cloud PC of the plan saved under Wait_ProductName, with
 * the place in the queue; "退出排队" leaves the queue. The connect flow closes it (by name, through ActivityStack)
 * once the PC is free.
 */
public class WaitActivity extends BActivity {

    /**
     * Intent extra under which start hands over the queue order text that the order line shows.
     */
    private static final String ORDER_KEY = "WaitOrder_Key";

    public static void start(Context context, String order) {
        Intent intent = new Intent(context, WaitActivity.class);
        intent.putExtra(ORDER_KEY, order);
        // NEW_TASK lets start be called with a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_wait);
        ((TitleBar) findViewById(R.id.waitAct_TitleBar)).setTitle((String) SPUtils.get(this, "Wait_ProductName", ""));
        ((TextView) findViewById(R.id.waitAct_order)).setText(getString(R.string.dl_wait_order, getIntent().getStringExtra(ORDER_KEY)));
        findViewById(R.id.waitAct_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends its own request, so repeated taps send repeated cancels.
                cancelQueue();
            }
        });
    }

    private void cancelQueue() {
        // The form map is built fresh for each cancel, so nothing carries over between taps.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SPUtils.get(this, "UserPhoneNum", ""));
        // auth is put last because the signature is taken over the map as it stands at this point,
        // which holds only uname.
        map.put("auth", CodecUtil.encode(ParamSigner.sign(map)));
        RetrofitUtil.createApi().cancelQue(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // Success needs a body with error 0. Retrofit gives a null body for non-2xx
                // answers, and those fall through to the toast.
                if (response.body() != null && response.body().isSuccess()) {
                    finish();
                } else {
                    showToast(response.body() != null ? response.body().getMsg() : getString(R.string.dl_server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                // On a network or parse failure the screen stays open, so the user can tap again.
                showToast(getString(R.string.dl_server_err));
            }
        });
    }
}
