/*
 * Handles a reply carrying a Connect.Meal. The presenter's loading dialog is dismissed on every
 * response. A successful reply with data is tagged with the presenter's gameMark and passed to the
 * static ServiceInfoActivityP.connect. An unsuccessful reply, or one without data, shows a
 * recharge HintDialog for status 101 and a toast of the server message otherwise; network failures
 * and HTTP errors show fixed toasts.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MealCallback implements Callback<ApiResponse<Connect.Meal>> {

    final ServiceInfoActivityP presenter;

    MealCallback(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ApiResponse<Connect.Meal>> call, Throwable t) {
        presenter.loadingDialog.dismiss();
        presenter.mView.showToast(presenter.getString(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<ApiResponse<Connect.Meal>> call, Response<ApiResponse<Connect.Meal>> response) {
        presenter.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            // A success flag with null data is treated like a failure, so connect is never handed
            // a null Meal.
            if (!response.body().isSuccess() || response.body().getData() == null) {
                if (response.body().getStatus() == 101) {
                    HintDialog dialog = new HintDialog(presenter.mView.getContext());
                    dialog.setHint(response.body().getMsg());
                    dialog.setOnHintBtnClickedListener(new MealRechargeListener(this));
                    dialog.show();
                } else {
                    presenter.mView.showToast(response.body().getMsg());
                }
            } else {
                // setGame_mark runs before connect, which receives this same Meal object.
                response.body().getData().setGame_mark(presenter.gameMark);
                ServiceInfoActivityP.connect(presenter.mView.getContext(), response.body().getData());
            }
        } else {
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
