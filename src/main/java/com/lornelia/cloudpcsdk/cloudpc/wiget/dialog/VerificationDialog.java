/*
 * Shows a sliding-lock check after fetching a code from the server, then reports the result and
 * that code to a callback. getVerifyCodeAndShow shows a loading dialog, requests the image code,
 * stores the response message as the code and only then shows this dialog. Unlocking the slider
 * reports success with the stored code after a delay and closes the dialog. A failed slide reports
 * failure with a null code and leaves the dialog open. Every dismiss resets the slider for the
 * next showing.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.mode.RetrofitUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.view.SlidingLockView;
import com.lornelia.gamestream.core.computers.IdentityManager;

import retrofit2.Call;
import retrofit2.Response;

public class VerificationDialog extends BaseDialog {

    private SlidingLockView mSlidingLockView;

    public VerificationDialog(Context context) {
        super(context, R.layout.dl_dialog_verification);

        setCloseVisiable(false);
        setTitleVisiable(false);
        // These are indices into Dimens.ids, turned into pixels when the dialog is shown.
        setDialogSize(669, 363);
        mSlidingLockView = (SlidingLockView) findView(R.id.dialog_sliding_lock_view);
        mSlidingLockView.setOnOpenLockListener(new SlidingLockView.OpenLockListener() {
            @Override
            public void onUnlock(boolean isUnlock) {
                if (isUnlock){
                    verifySuccess();
                } else {
                    // Failure is reported without dismissing the dialog or resetting the slider.
                    if (mCallback != null)
                        mCallback.onResult(false, null);
                }
            }
        });
    }

    Callback mCallback;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onResult(boolean success, String verifyCode);
    }

    // 验证成功后关闭对话框并返回验证码
    final void verifySuccess() {
        // Closing and reporting wait 500 ms after the unlock, and mVerifyCode is read when that
        // delay ends.
        mSlidingLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (mCallback != null)
                    mCallback.onResult(true, mVerifyCode);
            }
        }, 500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting here covers every way the dialog closes, including the delayed close after a
        // successful unlock.
        mSlidingLockView.reset();
    }

    LoadingDialog mLoadingDlg;
    String mVerifyCode;

    private int count = 0;

    public void getVerifyCodeAndShow(){
        if (mLoadingDlg == null)
            mLoadingDlg = new LoadingDialog(getContext());
        mLoadingDlg.show();
        // The current time in milliseconds is sent as a string, together with the fixed "reg"
        // value and the device's unique id.
        RetrofitUtil.createYunApi().getImgCode("reg", "" + System.currentTimeMillis(),
                IdentityManager.getUniqueId()).enqueue(new retrofit2.Callback<SimpleResult>() {
            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                mLoadingDlg.dismiss();
                showToast(getString(R.string.dl_net_timeOut));
            }

            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // If the loading dialog was already closed some other way, the response is dropped
                // and this dialog is not shown.
                if (mLoadingDlg.isShowing()){
                    mLoadingDlg.dismiss();
                    // Only an HTTP success whose body reports success gives a code. Anything else
                    // shows a server-error toast instead.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                        mVerifyCode = response.body().getMsg();
                        VerificationDialog.this.show();
                    } else {
                        showToast(VerificationDialog.this.getString(R.string.dl_server_err));
                    }
                }
            }
        });
    }

    public void showToast(String msg){
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
