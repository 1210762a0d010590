/*
 * Handles an ApiResponse<UsableIdc> reply by branching on the status of a successful response.
 * Statuses 100 and 105 switch IDC testing off and connect through connectDefault(null), leaving
 * the loading dialog up. Statuses 102 and 106 dismiss the dialog and show a HintDialog whose
 * listener, UsableIdcHintListener or ContactUsHintListener, decides the next step. Any other
 * status, or an unsuccessful reply, dismisses the dialog and toasts the server message; HTTP
 * errors and network failures toast fixed strings.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcTestManager;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UsableIdcCallback implements Callback<ApiResponse<UsableIdc>> {

    final ServiceInfoActivityP presenter;

    UsableIdcCallback(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<ApiResponse<UsableIdc>> call, Throwable t) {
        presenter.loadingDialog.dismiss();
        presenter.mView.showToast(presenter.getString(R.string.dl_net_timeOut));
    }

    @Override
    public void onResponse(Call<ApiResponse<UsableIdc>> call, Response<ApiResponse<UsableIdc>> response) {
        if (response.isSuccessful() && response.body() != null) {
            ApiResponse<UsableIdc> apiResponse = response.body();
            if (apiResponse.isSuccess()) {
                if (apiResponse.getStatus() == 100) {
                    // Status 100 turns testing off through IdcTestManager's singleton, whereas
                    // status 105 uses LocalStore.setIdcTestEnabled; the two statuses act on
                    // different objects.
                    IdcTestManager.getInstance().setTestEnabled(false);
                    presenter.connectDefault(null);
                    return;
                } else if (apiResponse.getStatus() == 102) {
                    presenter.loadingDialog.dismiss();
                    // UsableIdcHintListener later casts getData() to UsableIdc to read its id, so
                    // null data stops here with an error toast before any dialog is built.
                    if (apiResponse.getData() == null) {
                        presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
                        return;
                    }
                    IdcTestManager.getInstance().setTestEnabled(false);
                    HintDialog dialog = new HintDialog(presenter.mView.getContext());
                    dialog.setHint(apiResponse.getMsg());
                    dialog.setOnHintBtnClickedListener(new UsableIdcHintListener(this, apiResponse));
                    dialog.show();
                    return;
                } else if (apiResponse.getStatus() == 105) {
                    LocalStore.setIdcTestEnabled(false);
                    presenter.connectDefault(null);
                    return;
                } else if (apiResponse.getStatus() == 106) {
                    presenter.loadingDialog.dismiss();
                    HintDialog dialog = new HintDialog(presenter.mView.getContext());
                    dialog.setHint(apiResponse.getMsg());
                    String button2 = presenter.getString(R.string.dl_retest_netDelay);
                    // With retryCount 2 or more, the second button reads dl_contact_us instead of
                    // dl_retest_netDelay, matching the branch ContactUsHintListener takes on
                    // click.
                    if (presenter.retryCount > 1)
                        button2 = presenter.getString(R.string.dl_contact_us);
                    dialog.setBtnName(presenter.getString(R.string.dl_cancel), button2);
                    dialog.setOnHintBtnClickedListener(new ContactUsHintListener(this));
                    dialog.show();
                    return;
                }
            }
            // Reached both by an unsuccessful reply and by a successful one whose status matched
            // none of the branches above, since each of those returns early.
            presenter.loadingDialog.dismiss();
            presenter.mView.showToast(apiResponse.getMsg());
        } else {
            presenter.loadingDialog.dismiss();
            presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
        }
    }
}
