/*
 * Handles the reply to a channel request from ServiceInfoActivityP. Only a successful SimpleResult
 * keeps the loading dialog up and passes control to reportServerWizardOperation with operation
 * "1". A network failure, an HTTP error, an empty body or an unsuccessful result dismisses the
 * dialog and shows a toast.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChannelResultCallback implements Callback<SimpleResult> {

    final ServiceInfoActivityP presenter;

    ChannelResultCallback(ServiceInfoActivityP presenter) {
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
            if (response.body().isSuccess()) {
                // The null first argument and "1" are passed through as they are;
                // UsableIdcHintListener calls the same method with "2".
                presenter.reportServerWizardOperation(null, "1");
            } else {
                presenter.loadingDialog.dismiss();
                presenter.mView.showToast(response.body().getMsg());
            }
        } else {
            presenter.loadingDialog.dismiss();
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
