/*
 * Handles the reply to a confirm request from ServiceInfoActivityP. A successful result goes
 * straight on to startDelayTest with the loading dialog still showing, while every other outcome
 * dismisses the dialog first.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConfirmResultCallback implements Callback<SimpleResult> {

    final ServiceInfoActivityP presenter;

    ConfirmResultCallback(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        presenter.loadingDialog.dismiss();
        presenter.mView.showToast(presenter.getString(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        if (response.isSuccessful() && response.body() != null) {
            SimpleResult result = response.body();
            if (result.isSuccess()) {
                presenter.startDelayTest();
            } else {
                presenter.loadingDialog.dismiss();
                // An unsuccessful result shows the server's message through showSimpleHint rather
                // than as a toast, unlike the HTTP-error and network-failure paths, which show
                // fixed strings.
                presenter.showSimpleHint(result.getMsg());
            }
        } else {
            presenter.loadingDialog.dismiss();
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
