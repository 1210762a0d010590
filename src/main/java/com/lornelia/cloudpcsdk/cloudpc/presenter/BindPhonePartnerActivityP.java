/*
 * Runs the phone-binding screen for a partner account, covering sending a verification code with a
 * 60-second resend countdown, checking whether a phone can be bound, and binding it. getVerifyCode
 * starts a background countdown thread, and run posts the remaining seconds back to the view. The
 * partnerBoundsCheck and ok methods build a signed parameter map from the stored partner user
 * name, the channel token and the phone number, then call the API asynchronously. After a
 * successful bind, ok stores the number, broadcasts it and logs the partner in again through
 * reloginPartner. onCreate must run first because it creates the dialogs these calls use.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LooperUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Logger;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhonePartnerActivityP extends BasePresenter<Contract.IBindPhoneActView> implements Contract.IBindPhonePartnerActP,Runnable {

    private HintDialog hintDialog;
    LoadingDialog loadingDialog;
    private boolean countingDown;
    private Thread countdownThread;
    /**
     * Seconds left on the resend timer. The value 60 (0x3c) means idle, and any other value means
     * a countdown is running; getVerifyCode and isCountingDown both test this.
     */
    int countdown=0x3c;

    // token derived from the current year, month, day and hour
    public static String buildTimeToken(){
        // The formatted time is split on '-' and combined as year minus month plus day minus hour,
        // so fields 2000, 6, 10 and 4 give 2000 - 6 + 10 - 4 = 2000. The token can therefore
        // change every hour and follows the device's default time zone.
        SimpleDateFormat foo=new SimpleDateFormat("yyyy-MM-dd-HH");
        String[] parts= foo.format(new Date(System.currentTimeMillis())).split("-");
        int days=Integer.parseInt(parts[0])-Integer.parseInt(parts[1])+Integer.parseInt(parts[2])-Integer.parseInt(parts[3]);
        return CodecUtil.encodeTime(String.valueOf(days));
    }

    /**
     * Logs in again using only the partner user name saved in SPUtils. On success it closes the
     * screen, which assumes the view's context is an Activity; on failure it shows the timeout
     * message.
     */
    final void reloginPartner() {
            PartnerUserInfo user = new PartnerUserInfo();
            user.setUserName((String) SPUtils.get(mView.getContext(), "SDK_PartnerUserName",""));
            CloudpcSdkProvider.registerLoginSdk(mView.getContext(), user, true, new CloudpcSdkProvider.LoginCallBack() {
                @Override
                public void onResult(boolean isSuccess, String msg, UserDetail userDetail) {
                    if (isSuccess){
                        mView.showToast(getString(R.string.dl_bind_success));
                        ((Activity)mView.getContext()).finish();
                    }else{
                        mView.showToast(getString(R.string.dl_net_timeOut));
                    }
                }
            });
    }

    @Override
    public void getVerifyCode(String phoneNum,String userName,boolean isMy) {
        // Ignores the request while a countdown is running, so a second code cannot be requested
        // until the timer returns to 60.
        if (countdown!=0x3c) {
            return;
        }
        if (!NetworkUtil.isConnected(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
        }else if (phoneNum==null||phoneNum.equals("")||phoneNum.length()!=11){
            mView.showToast(getString(R.string.dl_input_phoneNum));
        }else {
            // The countdown starts before the request is sent, so resending stays locked while the
            // call is still pending.
            countingDown=true;
            countdownThread = new Thread(this);
            countdownThread.start();
            String actName="yzm_mobile_modify";
            // The action name sent to the server depends on isMy: "yzm_mobile_myop" when it is
            // true, otherwise "yzm_mobile_modify".
            if(isMy){
                actName="yzm_mobile_myop";
            }
            RetrofitUtil.createYunApi().getVerifyCode(phoneNum,actName, userName, IdentityManager.getUniqueId(), buildTimeToken())
                    .enqueue(new Callback<SimpleResult>() {
                        @Override
                        public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                            if (response.isSuccessful()&&response.body()!=null) {
                                SimpleResult result = response.body();
                                if (result.isSuccess()) {
                                    mView.showToast(getString(R.string.dl_verifyCode_send_success));
                                }else {
                                    mView.showToast(result.getMsg());
                                }
                            }else{
                                // Setting the counter to 0 makes the running thread decrement it
                                // to -1 on its next tick, which ends the countdown, restores 60
                                // and shows the idle label, so the user can retry within about a
                                // second.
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

    public boolean isCountingDown() {
        // True while the counter differs from 60, which is the same test getVerifyCode uses to
        // refuse a new request.
        return countdown!=0x3c;
    }

    public void resetCountdown() {
        // Only resets the counter. A thread that is still running keeps decrementing from 60, so
        // callers normally pair this with stopCountdown.
        countdown=0x3c;
    }

    public void stopCountdown() {
        // Clearing countingDown is what ends the loop. SystemClock.sleep does not throw on
        // interrupt, so the thread exits after its current one-second sleep. The counter keeps its
        // current value.
        if (countdownThread!=null) {
            countingDown=false;
            if (countdownThread.isAlive()) {
                countdownThread.interrupt();
            }
            countdownThread=null;
        }
    }

    @Override
    public void run() {
        while (countingDown) {
            // Decrements before checking, so from 60 the view shows 59 down to 1, about a second
            // apart, and the tick that reaches 0 resets the counter and shows the idle label.
            countdown--;
            if (countdown<=0) {
                countingDown=false;
                countdown=0x3c;
                // The method is passed by its name as a string, so renaming setVerifyCodeTextUI
                // would break both calls.
                LooperUtil.call(this,"setVerifyCodeTextUI","发送验证");
                return;
            }
            LooperUtil.call(this,"setVerifyCodeTextUI",countdown+ getString(R.string.dl_second));
            SystemClock.sleep(1000);
        }
    }

    /**
     * Target of the LooperUtil calls in run. It passes the seconds text or the idle label to the
     * view.
     */
    protected void setVerifyCodeTextUI(String text) {
        mView.setVerifyCodeText(text);
    }

    @Override
    public void ok(final String phoneNum, String verifyCode,boolean isMy) {
        if (!NetworkUtil.isConnected(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
            return;
        }
        if (phoneNum==null||phoneNum.equals("")||phoneNum.length()!=11){
            mView.showToast(getString(R.string.dl_input_phoneNum));
            return;
        }
        if (verifyCode==null||verifyCode.equals("")){
            mView.showToast(getString(R.string.dl_input_verifyCode));
            return;
        }
        // Parameters are account, token, mobile and yzm. The account is the saved partner user
        // name, which defaults to an empty string when none is stored.
        Map<String,String> params=new HashMap<>();
            params.put("account", (String)SPUtils.get(mView.getContext(),"SDK_PartnerUserName",""));
        params.put("token", ChannelHelper.getToken(mView.getContext()));
        params.put("mobile", phoneNum);
        params.put("yzm", verifyCode);
        // The signature is computed over the four parameters before auth itself is added, so auth
        // has to be put in last or it would become part of what is signed.
        String auth= ParamSigner.sign(params);
        params.put("auth", CodecUtil.encode(auth));
        // This needs onCreate to have created loadingDialog. Every callback path dismisses the
        // dialog.
        loadingDialog.show();
        RetrofitUtil.createYunApi().bindPhonePartner(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        loadingDialog.dismiss();
                        if (response.isSuccessful()&&response.body()!=null) {
                            SimpleResult result = response.body();
                            if (result.isSuccess()) {
                                LocalStore.setPhoneNum(phoneNum);
                                // Other components learn the new number from this broadcast and
                                // its phoneNum extra. The number is also saved through LocalStore
                                // before the partner is logged in again.
                                Intent in = new Intent("com.lornelia.cloudpc.ACTION_BIND_PHONE_OK");
                                in.putExtra("phoneNum",phoneNum);
                                mView.getContext().sendBroadcast(in);
                                reloginPartner();

                            }else {
                                mView.showToast(result.getMsg());
                            }
                        }else{
                            mView.showToast(getString(R.string.dl_the_server_is_busy));
                        }
                    }
                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        loadingDialog.dismiss();
                        Logger.error("devtag", "bindPhoneNum err:" + t.getMessage());
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both dialogs depend on the view's context, so they are created here rather than in field
        // initializers.
        hintDialog = new HintDialog(mView.getContext());
        loadingDialog = new LoadingDialog(mView.getContext());
    }

    @Override
    public void partnerBoundsCheck(String phoneNum, boolean isMy,final Contract.IBindPhonePartnerCallback callbacK) {
        if (!NetworkUtil.isConnected(mView.getContext())){
            mView.showToast(getString(R.string.dl_no_net));
            return;
        }
        if (phoneNum==null||phoneNum.equals("")||phoneNum.length()!=11){
            mView.showToast(getString(R.string.dl_input_phoneNum));
            return;
        }

        // Signed the same way as ok, but without a verification code: token, mobile and account,
        // with auth added last.
        Map<String,String> params=new HashMap<>();
        params.put("token", ChannelHelper.getToken(mView.getContext()));
        params.put("mobile", phoneNum);
        params.put("account", (String)SPUtils.get(mView.getContext(),"SDK_PartnerUserName",""));
        String auth= ParamSigner.sign(params);
        params.put("auth", CodecUtil.encode(auth));
        loadingDialog.show();
        RetrofitUtil.createYunApi().PartnerBoundsCheckApi(params)
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        loadingDialog.dismiss();
                        if (response.isSuccessful()&&response.body()!=null) {
                            SimpleResult result = response.body();
                            if (result.isSuccess()) {
                                Logger.debug("PartnerBoundsCheckApi===========status", result.getStatus()+"");
                                // The server's msg and status go to the caller unchanged. The
                                // success flag comes from result.isSuccess.
                                callbacK.onResult(true,result.getMsg(),result.getStatus());
                            }else {
                                callbacK.onResult(false,result.getMsg(),result.getStatus());
                            }
                        }else{
                            // On an HTTP error or an empty body the callback is never invoked, and
                            // only a toast is shown.
                            mView.showToast(getString(R.string.dl_server_err));
                        }
                    }
                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        loadingDialog.dismiss();
                        Logger.error("devtag", "bindPhoneNum err:" + t.getMessage());
                        // On a network failure the callback receives false, the timeout text and a
                        // status of 0.
                        callbacK.onResult(false, getString(R.string.dl_net_timeOut),0);
                    }
                });
    }

}
