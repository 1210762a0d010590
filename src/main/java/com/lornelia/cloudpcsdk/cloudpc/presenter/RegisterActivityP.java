/*
 * Drives the registration screen: it validates the phone number and form fields and sends the
 * verification-code and registration requests through the shared Retrofit API. A background thread
 * counts down from 60 so the code button label changes each second. The countdown field doubles as
 * the lock against repeat code requests, since any value other than 60 means a countdown is
 * running. onCreate must run before register, because it creates the loading dialog that register
 * shows.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.app.Activity;
import android.os.SystemClock;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.LoginActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.RegisterActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LooperUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import retrofit2.Call;

public class RegisterActivityP extends BasePresenter<Contract.IRegisterActView> implements Contract.IRegisterActP, Runnable {
    LoadingDialog loadingDialog;

    /**
     * Seconds left on the code button, with 60 meaning idle; the worker thread decrements it and
     * puts it back to 60 when it reaches zero.
     */
    int countdown = 60;
    private boolean countingDown;
    private Thread countdownThread;

    /**
     * Splits the current local time, formatted as year-month-day-hour, on the dashes and combines
     * the four numbers as year minus month plus day minus hour; that integer, as a string, goes to
     * CodecUtil.encodeTime, so the token stays fixed within an hour.
     */
    public static String getDateToken(){
        String date = new SimpleDateFormat("yyyy-MM-dd-HH").format(new Date(System.currentTimeMillis()));
        String[] split = date.split("-");
        int c = Integer.parseInt(split[0]) - Integer.parseInt(split[1]) + Integer.parseInt(split[2])-Integer.parseInt(split[3]);
        return CodecUtil.encodeTime(String.valueOf(c));
    }

    final void exitToLogin(){
        // In visitor mode every stacked activity except registration screens is closed first; the
        // screen itself is finished last through the view's context, which must be an Activity for
        // the cast.
        if (mView.getIsAllowVisitorMode()) {
            for (Activity activity : ActivityStack.getInstance().getActivities()) {
                if (!(activity instanceof RegisterActivity)) {
                    activity.finish();
                }
            }
        }
        LoginActivity.start(mView.getContext(), mView.getIsAllowVisitorMode());
        ((Activity) mView.getContext()).finish();
    }

    public boolean isCountingDown() {
        return countdown != 60;
    }

    public void stopCountdown() {
        // Clearing the flag ends the run loop at its next check, but SystemClock.sleep does not
        // end early on interrupt, so the thread may run up to one more second; countdown keeps its
        // current value here.
        if (this.countdownThread != null) {
            this.countingDown = false;
            if (this.countdownThread.isAlive()) {
                this.countdownThread.interrupt();
            }
            this.countdownThread = null;
        }
    }

    @Override
    public void getVerifyCode(String mobile, String captcha) {
        // A running countdown blocks the request before the network and phone checks, so no tip is
        // shown.
        if (countdown != 60)
            return;
        if (!NetworkUtil.isNetworkAvailable(mView.getContext())) {
            mView.showTipMsg(getString(R.string.dl_no_net), 2, -1);
            return;
        }

        if (mobile == null || mobile.equals("") || mobile.length() != 11) {
            mView.showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
            return;
        }
        // The countdown thread starts before the request is queued; the request carries the fixed
        // registration code type, the device id and the hourly date token.
        countingDown = true;
        countdownThread = new Thread(this);
        countdownThread.start();
        Call<SimpleResult> call = RetrofitUtil.createYunApi().getVerifyCode(
                mobile, "yzm_reg", captcha, IdentityManager.getUniqueId(), RegisterActivityP.getDateToken());
        call.enqueue(new RegisterVerifyCodeCallback(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadingDialog = new LoadingDialog(mView.getContext());
    }


    @Override
    public void register(Map<String, String> query) {
        if (!NetworkUtil.isNetworkAvailable(mView.getContext())) {
            mView.showTipMsg(getString(R.string.dl_no_net), 2, -1);
            return;
        }
        // Fields are checked in the order phone, code, user name, password, and only the first
        // empty one is reported.
        String mobile = query.get("mobile");
        if ("".equals(mobile) || (mobile.length() != 11)) {
            mView.showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
            return;
        }
        if ("".equals(query.get("yzm"))) {
            mView.showTipMsg(getString(R.string.dl_input_verifyCode), 2, -1);
            return;
        }

        if ("".equals(query.get("uname"))) {
            mView.showTipMsg(getString(R.string.dl_input_userName), 2, -1);
            return;
        }
        String pwd = query.get("pwd");
        if ("".equals(pwd)) {
            mView.showTipMsg(getString(R.string.dl_input_userPsw), 2, -1);
            return;
        }
        // The caller's map is changed in place: the password is replaced by its encoded form and
        // the channel code and token are added.
        pwd = CodecUtil.encodePassword(pwd);
        query.put("pwd", pwd);
        query.put("channel_code", ChannelHelper.getChannelCode(mView.getContext()) + "");
        query.put("token", ChannelHelper.getToken(mView.getContext()));


        loadingDialog.show();
        Call<SimpleResult> call = RetrofitUtil.createYunApi().register(query);
        call.enqueue(new RegisterCallback(this));
    }

    @Override
    public void run() {
        // Trace from 60: the first pass shows 59, then one pass per second down to 1; the pass
        // that reaches 0 restores 60, shows the initial label and exits, about 59 seconds after
        // starting.
        while (this.countingDown) {
            countdown--;
            if (countdown <= 0) {
                countingDown = false;
                countdown = 60;
                LooperUtil.call(this, "setVerifyCodeTextUI", "发送验证");
                break;
            } else {
                LooperUtil.call(this, "setVerifyCodeTextUI", countdown + getString(R.string.dl_second));
            }
            SystemClock.sleep(1000);
        }

    }

    @SuppressWarnings("unused")
    protected void setVerifyCodeTextUI(String text) {
        mView.setVerifyCodeText(text);
    }
}
