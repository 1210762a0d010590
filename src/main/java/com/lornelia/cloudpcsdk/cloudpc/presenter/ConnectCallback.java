/*
 * Handles the connect request's reply. The presenter's loading dialog is dismissed on every
 * outcome; a successful, non-empty Connect body goes to handleConnectStatus, while failures and
 * HTTP errors become toasts.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConnectCallback implements Callback<Connect> {

    final ServiceInfoActivityP presenter;

    ConnectCallback(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<Connect> call, Throwable t) {
        presenter.loadingDialog.dismiss();
        presenter.mView.showToast(presenter.getString(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<Connect> call, Response<Connect> response) {
        // Dismissed on every response before branching, so handleConnectStatus starts with no
        // loading dialog.
        presenter.loadingDialog.dismiss();
        // An error status or a null body yields the generic server-error toast, not any message
        // carried by the server.
        if (response.isSuccessful() && response.body() != null) {
            presenter.handleConnectStatus(response.body());
        } else {
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
