/*
 * Handles the reply to the register screen's SMS-code request. It always dismisses the presenter's
 * loading dialog and shows a success or error tip. Only a network failure or an HTTP error sets
 * the presenter's countdown to 0.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the verify-code request.
 */
class RegisterVerifyCodeCallback implements Callback<SimpleResult> {
    /**
     * Shares its loadingDialog, countdown and mView with the screen.
     */
    final RegisterActivityP presenter;

    RegisterVerifyCodeCallback(RegisterActivityP presenter) {
        this.presenter = presenter;
    }

    /**
     * 发送验证码 回调
     */
	@Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        // Closed before the tip so that the tip is not hidden behind the dialog.
        presenter.loadingDialog.dismiss();
        // Zero makes the countdown thread finish on its next tick and reset to 60, so the user can
        // ask for a code again at once.
        presenter.countdown = 0;
        presenter.mView.showTipMsg(presenter.getString(R.string.dl_net_timeOut), 2, -1);
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        // Dismissed on every reply, before the branches below.
        presenter.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            SimpleResult result = response.body();
            // A business failure keeps the countdown running; only transport or HTTP errors cut it
            // short.
            if (result.isSuccess()) {
                presenter.mView.showTipMsg(presenter.getString(R.string.dl_verifyCode_send_success), 1, -1);
            } else {
                // The server's msg is shown as given; unlike RegisterCallback, it is not
                // concatenated with "".
                presenter.mView.showTipMsg(result.getMsg(), 2, -1);
            }
        } else {
            // An HTTP error or a missing body ends the countdown, in the same way as a network
            // failure.
            presenter.countdown = 0;
            presenter.mView.showTipMsg(presenter.getString(R.string.dl_server_err), 2, -1);
        }
    }
}
