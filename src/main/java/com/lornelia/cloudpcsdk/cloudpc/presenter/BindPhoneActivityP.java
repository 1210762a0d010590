/*
 * Presenter for the phone binding screen: it requests an SMS verification code, runs a one-second
 * countdown on its own thread that pushes button text to the view, and submits a signed bind
 * request. A countdownSeconds value of 60 means no countdown is running; getVerifyCode starts the
 * thread, and run decrements the value until it restores 60. onCreate must run before ok, because
 * it creates the loading dialog that ok shows.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.os.SystemClock;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LooperUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivityP extends BasePresenter<Contract.IBindPhoneActView> implements Contract.IBindPhoneActP, Runnable {

    private boolean running;
    private Thread timerThread;
    int countdownSeconds = 60;

    LoadingDialog loadingDialog;


    /**
     * Formats the current hour in the device's default time zone as year-month-day-hour, combines
     * the fields as year minus month plus day minus hour, and passes that integer's text to
     * CodecUtil.encodeTime.
     */
    public static String buildTimeCode(){
        String format = new SimpleDateFormat("yyyy-MM-dd-HH").format(new Date(System.currentTimeMillis()));
        String[] s = format.split("-");
        int i = Integer.parseInt(s[0]) - Integer.parseInt(s[1]) + Integer.parseInt(s[2]) - Integer.parseInt(s[3]);
        String code = CodecUtil.encodeTime(String.valueOf(i));
        return code;
    }

    /**
     * Any value other than 60 counts as running, including a countdown halted by stopTimer, since
     * stopTimer does not restore the value.
     */
    public boolean isCounting() {
        return countdownSeconds != 60;
    }

    public void resetCountdown() {
        countdownSeconds = 60;
    }

    /**
     * SystemClock.sleep does not end on interrupt, so the thread leaves at its next check of
     * running, up to one second later.
     */
    public void stopTimer() {
        if (timerThread != null) {
            running = false;
            if (timerThread.isAlive()) {
                timerThread.interrupt();
            }
            timerThread = null;
        }
    }


    @Override
    public void getVerifyCode(final String phoneNum,String imgCode,boolean isBindPwd) {
        // While a countdown is in progress the request is silently ignored.
        if (countdownSeconds == 60) {
            if (!NetworkUtil.isConnected(mView.getContext())) {
                mView.showToast(getString(R.string.dl_no_net));
                return;
            }
            if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
                mView.showToast(getString(R.string.dl_input_phoneNum));
                return;
            }
            // The countdown starts before the request is sent, so it runs however the request
            // turns out.
            running = true;
            timerThread = new Thread(this);
            timerThread.start();

            final String nonce = IdentityManager.getUniqueId();
            final String timeCode = BindPhoneActivityP.buildTimeCode();
            String biz = "yzm_mobile_modify";
            if(isBindPwd){
                biz = "yzm_mobile_myop";
            }
            RetrofitUtil.createYunApi().getVerifyCode(phoneNum,biz,imgCode,nonce,timeCode)
                    .enqueue(new BindVerifyCodeCallback(this));

        }
    }

    @Override
    public void ok(final String phoneNum, String verifyCode,boolean isBindPwd) {

        if (!NetworkUtil.isConnected(mView.getContext())) {
            mView.showToast(getString(R.string.dl_no_net));
            return;
        }

        if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
            mView.showToast(getString(R.string.dl_input_phoneNum));
            return;
        }
        if (verifyCode == null || verifyCode.equals("")) {
            mView.showToast(getString(R.string.dl_input_verifyCode));
            return;
        }

        // The signature covers account, token, mobile and yzm; auth is added only after signing,
        // so it is not part of its own input. A missing stored account becomes an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("account", (String) SPUtils.get(mView.getContext(), "SDK_PartnerUserName",""));
        map.put("token", ChannelHelper.getToken(mView.getContext()));
        map.put("mobile", phoneNum);
        map.put("yzm",verifyCode);
        String auth = ParamSigner.sign(map);
        map.put("auth", CodecUtil.encode(auth));
        loadingDialog.show();
        RetrofitUtil.createYunApi().bindPhone(map).enqueue(new BindPhoneCallback(this, phoneNum));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(mView.getContext());
    }

    @Override
    public void run() {
        while (running) {
            // Trace from 60: the first pass shows 59 and the last visible tick shows 1. The pass
            // that reaches 0 restores 60 and puts back the send label, about 59 seconds in all.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                // The target method is named by a string, so renaming setVerifyCodeTextUI means
                // changing these calls too.
                LooperUtil.call(this, "setVerifyCodeTextUI", countdownSeconds + getString(R.string.dl_second));
                SystemClock.sleep(1000);
            } else {
                running = false;
                countdownSeconds = 60;
                LooperUtil.call(this, "setVerifyCodeTextUI", "发送验证");
                return;
            }
        }
    }

    protected void setVerifyCodeTextUI(String text) {
        mView.setVerifyCodeText(text);
    }
}
