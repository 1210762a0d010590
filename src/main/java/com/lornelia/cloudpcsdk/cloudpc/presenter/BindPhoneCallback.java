/*
 * Handles the reply to a phone-binding request from BindPhoneActivityP. Both callbacks dismiss the
 * presenter's loading dialog first. On success the number is saved, the user is told, the number
 * is broadcast and the screen closes. The class reads the presenter's loadingDialog and mView
 * fields directly, so it depends on staying in the presenter's package.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BindPhoneCallback implements Callback<SimpleResult> {
   final BindPhoneActivityP presenter;
   /**
    * The number that the request bound; it is saved and broadcast only after the server confirms.
    */
   final String phoneNum;

   BindPhoneCallback(BindPhoneActivityP presenter, String phoneNum) {
      this.presenter = presenter;
      this.phoneNum = phoneNum;
   }

   @Override
   public void onFailure(Call<SimpleResult> call, Throwable t) {
      // A transport failure is only logged: no toast appears and the screen stays open.
      presenter.loadingDialog.dismiss();
      Logger.log("dev", "bindPhoneNum err:" + t.getMessage());
   }

   @Override
   public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
      presenter.loadingDialog.dismiss();
      if(response.isSuccessful() && response.body() != null) {
         SimpleResult result = response.body();
         if(result.isSuccess()) {
            LocalStore.setPhoneNum(this.phoneNum);
            presenter.mView.showToast(presenter.getString(R.string.dl_bind_success));
            // Receivers of this action get the new number from the phoneNum extra.
            Intent intent = new Intent("com.lornelia.cloudpc.ACTION_BIND_PHONE_OK");
            intent.putExtra("phoneNum", this.phoneNum);
            // Broadcast before the screen finishes; the cast on the next line requires the view's
            // context to be an Activity.
            presenter.mView.getContext().sendBroadcast(intent);
            ((Activity)presenter.mView.getContext()).finish();
         } else {
            // A business error keeps the screen open and shows the server's msg.
            presenter.mView.showToast(result.getMsg());
         }
      } else {
         presenter.mView.showToast(presenter.getString(R.string.dl_server_err));
      }

   }
}
