/*
 * Handles the reply to the register request: the loading dialog is always dismissed, and on
 * success a success tip is shown and the presenter returns to login. A server error shows as a
 * tip, and a failed request is only logged. It reads the presenter's loadingDialog and mView
 * fields directly.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the register request. A failure here only dismisses the dialog and logs; the user
 * gets no tip.
 */
class RegisterCallback implements Callback<SimpleResult> {
    /**
     * Provides the dialog, the view and exitToLogin that the callbacks use.
     */
    final RegisterActivityP presenter;

    RegisterCallback(RegisterActivityP presenter) {
        this.presenter = presenter;
    }

    /**
     * 注册用户 回调
     */
    @Override
    public void onFailure(Call<SimpleResult> call, Throwable t) {
        // t.getMessage() can be null, which the concatenation logs as "null".
        presenter.loadingDialog.dismiss();
        Logger.log("dev", "register err:" + t.getMessage());
    }

    @Override
    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
        // Dismissed before any branch, so every reply ends the loading state.
        presenter.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            SimpleResult result = response.body();
            if (result.isSuccess()) {
                // The numbers passed to showTipMsg pick the tip's kind; this file uses 1 for
                // success and 2 for errors.
                presenter.mView.showTipMsg(presenter.getString(R.string.dl_register_success), 1, -1);
                // Leaves the register screen only on success; error replies keep the form so it
                // can be fixed.
                presenter.exitToLogin();
            } else {
                // Concatenating "" turns a null message into the text "null" rather than throwing.
                presenter.mView.showTipMsg(result.getMsg() + "", 2, -1);
            }
        } else {
            // A non-2xx reply or a missing body gets the generic server-error text, and the form
            // stays open.
            presenter.mView.showTipMsg(presenter.getString(R.string.dl_server_err), 2, -1);
        }
    }
}
