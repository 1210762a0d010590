/*
 * Handles the reply to the bind screen's SMS-code request. A network failure or an HTTP error sets
 * the presenter's countdownSeconds to 0 and shows a generic message. A business failure only shows
 * the server's msg and leaves countdownSeconds unchanged.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BindVerifyCodeCallback implements Callback<SimpleResult> {
   final BindPhoneActivityP presenter;

   BindVerifyCodeCallback(BindPhoneActivityP presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(Call<SimpleResult> call, Throwable t) {
      presenter.loadingDialog.dismiss();
      // The same reset as on an HTTP error below.
      presenter.countdownSeconds = 0;
      presenter.mView.showToast(presenter.getString(R.string.dl_net_timeOut));
   }

   @Override
   public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
      if(response.isSuccessful() && response.body() != null) {
         SimpleResult result = response.body();
         if(result.isSuccess()) {
            presenter.mView.showToast(presenter.getString(R.string.dl_verifyCode_send_success));
         } else {
            presenter.mView.showToast(result.getMsg());
         }
      } else {
         // Only a non-2xx reply or a missing body resets countdownSeconds; an error msg from the
         // server leaves it unchanged.
         presenter.countdownSeconds = 0;
         presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
      }

   }
}
