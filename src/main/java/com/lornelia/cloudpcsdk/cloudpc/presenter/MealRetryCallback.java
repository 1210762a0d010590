/*
 * Handles a Connect.Meal reply exactly as MealCallback does, except that its status-101 recharge
 * dialog gets a MealRetryRechargeListener. Every response first dismisses the presenter's loading
 * dialog. Data from a successful reply is tagged with gameMark and sent to
 * ServiceInfoActivityP.connect; other outcomes end in a dialog or a toast.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MealRetryCallback implements Callback<ApiResponse<Connect.Meal>> {

    final ServiceInfoActivityP presenter;

    MealRetryCallback(ServiceInfoActivityP presenter) {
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
            // An unsuccessful reply and a successful one with null data both land here, so connect
            // never sees a null Meal.
            if (!response.body().isSuccess() || response.body().getData() == null) {
                if (response.body().getStatus() == 101) {
                    HintDialog dialog = new HintDialog(presenter.mView.getContext());
                    dialog.setHint(response.body().getMsg());
                    dialog.setOnHintBtnClickedListener(new MealRetryRechargeListener(this));
                    dialog.show();
                } else {
                    presenter.mView.showToast(response.body().getMsg());
                }
            } else {
                // The game mark is set on the Meal before the static connect call takes it.
                response.body().getData().setGame_mark(presenter.gameMark);
                ServiceInfoActivityP.connect(presenter.mView.getContext(), response.body().getData());
            }
        } else {
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
