/*
 * checkAccess answers at once when init has not run (code 3) or when a partner token is already
 * held (code 1). Otherwise it asks the service and, on success, copies the token and flags into
 * the shared PartnerData object, so later checks skip the request.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gate of every SDK action: the service must accept the host app's partner key first. The
 * listener gets 1 when it does, 2 with a short message to toast, any other code with a message
 * for a dialog.
 */
class ActionHost {

    interface ResultListener {
        void onResult(int code, String msg);
    }

    static void checkAccess(final Context context, final ResultListener listener) {
        final PartnerData data = ChannelHelper.get(context);
        if (data == null) {
            listener.onResult(3, context.getString(R.string.dl_sdk_not_init));
            return;
        }
        if (data.getToken() != null) {
            listener.onResult(1, "");
            return;
        }
        RetrofitUtil.createSdkApi().checkPartner(data.getAppKey(), data.getPartnerId(), data.getChannel(),
                IdentityManager.getUniqueId()).enqueue(new Callback<ApiResponse<PartnerData>>() {
            @Override
            public void onResponse(Call<ApiResponse<PartnerData>> call, Response<ApiResponse<PartnerData>> response) {
                ApiResponse<PartnerData> body = response.body();
                // A bad HTTP answer or an empty body is reported as a server error with code 2.
                if (!response.isSuccessful() || body == null) {
                    listener.onResult(2, context.getString(R.string.dl_server_err));
                } else if (body.isSuccess() && body.getData() != null) {
                    // Writes into the same PartnerData object that ChannelHelper.get returns. That
                    // makes the next check return early and gives ChannelHelper.getToken its
                    // value.
                    data.setToken(body.getData().getToken());
                    data.setHaveAccountSystem(body.getData().isHaveAccountSystem());
                    data.setNeedCheckMobile(body.getData().isNeedCheckMobile());
                    listener.onResult(1, "");
                } else {
                    // A refusal passes the service's own status and message through unchanged.
                    listener.onResult(body.getStatus(), body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<PartnerData>> call, Throwable t) {
                listener.onResult(2, context.getString(R.string.dl_net_timeOut));
            }
        });
    }
}
