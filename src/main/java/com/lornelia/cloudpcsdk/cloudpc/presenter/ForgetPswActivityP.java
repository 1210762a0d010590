/*
 * Handles the forgotten-password screen: a verification code is sent with a 60-second resend
 * countdown, then the password is reset in two server calls. ok validates the values in the
 * caller's map and checks the code with checkVerifyCode. On success it adds the returned message
 * to the same map as "key" and passes the whole map to requestResetPsw. The loading dialog stays
 * visible across both calls, because ok dismisses it only on its error paths and requestResetPsw
 * shows it only if it is not already showing. A successful reset saves the encoded new password
 * under "UserPsw" and closes the Activity.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.app.Activity;
import android.os.SystemClock;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LooperUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPswActivityP extends BasePresenter<Contract.IForgetPswActView> implements Contract.IForgetPswActP,Runnable{


    LoadingDialog loadingDialog;
    private boolean countingDown;
    private Thread countdownThread;
    /**
     * Seconds left before another code may be requested. The value 60 (0x3c) means idle, and
     * getVerifyCode refuses to start while it holds any other value.
     */
    int countdown=0x3c;

    final void requestResetPsw(final Map<String, String> params) {
        // When called from ok the dialog is already visible, so this check avoids showing it a
        // second time.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        RetrofitUtil.createYunApi().resetPsw(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()&&response.body()!=null) {
                    SimpleResult result = response.body();
                    if (result.isSuccess()) {
                        mView.showToast(getString(R.string.dl_resetPsw_success));
                        // The new password is taken from the same map that was sent, encoded with
                        // CodecUtil, and saved under "UserPsw" before the Activity, which the
                        // context is assumed to be, is closed.
                        SPUtils.put(mView.getContext(),
                                "UserPsw", CodecUtil.encodePassword(params.get("pwd")));
                        ((Activity)mView.getContext()).finish();
                    }else {
                        mView.showToast(result.getMsg());
                    }
                }else{
                    mView.showToast(getString(R.string.dl_server_err));
                }
            }
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                mView.showToast(getString(R.string.dl_net_timeOut));
            }
        });
    }

    // token derived from the current year, month, day and hour
    public static String buildTimeToken(){
        // The same computation as in the phone-binding presenter: year minus month plus day minus
        // hour, so fields 2000, 6, 10 and 4 give 2000 before encoding.
        SimpleDateFormat foo=new SimpleDateFormat("yyyy-MM-dd-HH");
        String[] parts= foo.format(new Date(System.currentTimeMillis())).split("-");
        int days=Integer.parseInt(parts[0])-Integer.parseInt(parts[1])+Integer.parseInt(parts[2])-Integer.parseInt(parts[3]);
        return CodecUtil.encodeTime(String.valueOf(days));
    }

    public boolean isCountingDown() {
        return countdown!=0x3c;
    }

    public void stopCountdown() {
        // Clears the loop flag so the countdown thread ends after its current sleep. The counter
        // is left at its current value, so isCountingDown stays true until the thread itself
        // resets it.
        if (countdownThread!=null) {
            countingDown=false;
            if (countdownThread.isAlive()) {
                countdownThread.interrupt();
            }
            countdownThread=null;
        }
    }

    @Override
    public void getVerifyCode(String phoneNum, String userName) {
        if (countdown!=0x3c) {
            return;
        }
        if (!NetworkUtil.isConnected(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
        }else if (phoneNum==null||phoneNum.equals("")||phoneNum.length()!=11){
            mView.showToast(getString(R.string.dl_input_phoneNum));
        }else {
            // The timer starts before the request, so the resend control is locked while the call
            // is pending.
            countingDown=true;
            countdownThread = new Thread(this);
            countdownThread.start();
            // The action name "yzm_pwd" identifies this request as a password-reset code. The
            // other arguments match the phone-binding request.
            RetrofitUtil.createYunApi().getVerifyCode(phoneNum,"yzm_pwd", userName, IdentityManager.getUniqueId(), buildTimeToken())
                    .enqueue(new Callback<SimpleResult>() {
                        @Override
                        public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                            loadingDialog.dismiss();
                            if (response.isSuccessful()&&response.body()!=null) {
                                SimpleResult result = response.body();
                                if (result.isSuccess()) {
                                    mView.showToast(getString(R.string.dl_verifyCode_send_success));
                                }else {
                                    mView.showToast(result.getMsg());
                                }
                            }else{
                                // Setting the counter to 0 makes the next tick drop it to -1, end
                                // the loop, restore 60 and show the idle label, so a retry is
                                // possible within about a second.
                                countdown=0;
                                mView.showToast(getString(R.string.dl_server_err));
                            }
                        }
                        @Override
                        public void onFailure(Call<SimpleResult> call, Throwable t) {
                            loadingDialog.dismiss();
                            countdown=0;
                            mView.showToast(getString(R.string.dl_net_timeOut));
                        }
                    });
        }
    }

    @Override
    public void run() {
        while (countingDown) {
            // From 60 the view shows 59 down to 1, then the idle label. The label is set through
            // setVerifyCodeTextUI, which is looked up by name.
            countdown--;
            if (countdown<=0) {
                countingDown=false;
                countdown=0x3c;
                LooperUtil.call(this,"setVerifyCodeTextUI","发送验证");
                return;
            }
            LooperUtil.call(this,"setVerifyCodeTextUI",countdown+ getString(R.string.dl_second));
            SystemClock.sleep(1000);
        }
    }

    protected void setVerifyCodeTextUI(String text) {
        mView.setVerifyCodeText(text);
    }

    @Override
    public void ok(final Map<String, String> data) {
        if (!NetworkUtil.isConnected(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
            return;
        }

        // The map must hold non-null values for mobile and pwd, because length() and equals are
        // called on them directly. The phone number must be exactly 11 characters.
        String phone=data.get("mobile");
        if ("".equals(phone)||phone.length()!=11){
            mView.showToast(getString(R.string.dl_input_phoneNum));
            return;
        }
        String verifyCode=data.get("yzm");
        if ("".equals(verifyCode)){
            mView.showToast(getString(R.string.dl_input_verifyCode));
            return;
        }
        String userPsw=data.get("pwd");
        if ("".equals(userPsw)){
            mView.showToast(getString(R.string.dl_input_userPsw));
            return;
        }
        String comformUserPsw=data.get("pwd2");
        if ("".equals(comformUserPsw)){
            mView.showToast(getString(R.string.dl_input_comform_userPsw));
            return;
        }
        // The password and its confirmation must match exactly before any request is sent.
        if (!userPsw.equals(comformUserPsw)){
            mView.showToast(getString(R.string.dl_userPsw_not_equl));
            return;
        }
        loadingDialog.show();
        // The code is checked first under "resetPwdMobile". The reset request is only sent after
        // this check succeeds.
        RetrofitUtil.createYunApi().checkVerifyCode("resetPwdMobile",phone,verifyCode)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        if (response.isSuccessful()&&response.body()!=null) {
                            SimpleResult result = response.body();
                            if (result.isSuccess()) {
                                // Adds the server's message to the caller's map as "key", so the
                                // map must be mutable. All its entries, including pwd2, go to
                                // resetPsw.
                                data.put("key",result.getMsg());
                                requestResetPsw(data);
                            }else{
                                loadingDialog.dismiss();
                                mView.showToast(result.getMsg());
                            }
                        }else{
                            loadingDialog.dismiss();
                            mView.showToast(getString(R.string.dl_server_err));
                        }
                    }
                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        loadingDialog.dismiss();
                        mView.showToast(getString(R.string.dl_net_timeOut));
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ok and requestResetPsw both call loadingDialog, so this must run before either is used.
        loadingDialog = new LoadingDialog(mView.getContext());
    }

}
