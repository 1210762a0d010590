/*
 * Handles the reply to a channel check request made by ServiceInfoActivityP and decides whether
 * the connect flow goes on or stops with a message. A failed call, an HTTP error or an empty body
 * dismisses the presenter's shared loadingDialog and shows a fixed toast. A successful result
 * hands control back to the presenter, to checkMobile or startDelayTest depending on
 * ChannelHelper.needCheckMobile. An unsuccessful result shows a hint, a dialog or a toast, chosen
 * by its status.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneBtnDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChannelCheckCallback implements Callback<SimpleResult> {

    /**
     * Presenter whose loadingDialog, mView and flow methods every branch below uses; it is set
     * once at construction.
     */
    final ServiceInfoActivityP presenter;

    ChannelCheckCallback(ServiceInfoActivityP presenter) {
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
                // On success the loading dialog stays up, because checkMobile or startDelayTest
                // carries the flow on.
                if (ChannelHelper.needCheckMobile(presenter.mView.getContext())) {
                    presenter.checkMobile();
                } else {
                    presenter.startDelayTest();
                }
            } else {
                presenter.loadingDialog.dismiss();
                // Status 102 or 103 goes through the presenter's simple hint, 104 to a one-button
                // dialog, and any other status to a toast; each of them shows the server's own
                // message.
                if (result.getStatus() == 102 || result.getStatus() == 103) {
                    presenter.showSimpleHint(result.getMsg());
                } else if (result.getStatus() == 104) {
                    OneBtnDialog.show(presenter.mView.getContext(), result.getMsg(), presenter.getString(R.string.dl_i_know));
                } else {
                    presenter.mView.showToast(result.getMsg());
                }
            }
        } else {
            presenter.loadingDialog.dismiss();
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
