/*
 * Phone-binding screen whose presenter does the work. Tapping the get-code label opens a
 * VerificationDialog check, and a passed check asks the presenter for an SMS code and moves focus
 * to the code field. The OK button hands the number and the code to the presenter. The presenter
 * reports back through setVerifyCodeText for the countdown label, showTipMsg for messages, and
 * refresh, which resets the countdown and shows the given number.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.BindPhoneActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.VerificationDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

/**
 * Binds a phone number to the signed-in account: slide check, SMS code, then the binding.
 */
public class BindPhoneActivity extends BActivity<Contract.IBindPhoneActView, BindPhoneActivityP>
        implements View.OnClickListener, Contract.IBindPhoneActView {
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private TextView verifyCodeView;
    private VerificationDialog verifyDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // NEW_TASK lets start be called with a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dl_activity_bindphone);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(getString(R.string.dl_bindPhone));
        phoneEdit = (EditText) findViewById(R.id.bindPhoneAct_phoneNum);
        verifyCodeEdit = (EditText) findViewById(R.id.bindPhoneAct_verifyCode);
        verifyCodeView = (TextView) findViewById(R.id.bindPhoneAct_getVerifyCode);
        verifyCodeView.setOnClickListener(this);
        findViewById(R.id.bindPhoneAct_OkBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil judges too close to the last one are dropped, so a double tap
        // cannot send two requests.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.bindPhoneAct_OkBtn) {
            // Unlike the code request, OK makes no local length check before handing both fields
            // to the presenter.
            mPresenter.ok(phoneEdit.getText().toString(), verifyCodeEdit.getText().toString(), false);
        } else if (v.getId() == R.id.bindPhoneAct_getVerifyCode && !mPresenter.isCounting()) {
            String phone = phoneEdit.getText().toString();
            // Only the length is checked here, and it must be exactly 11: a 10-character number is
            // refused with a tip. isEmpty also covers an empty field.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
                return;
            }
            // The dialog and its callback are built once and reused. The callback reads the number
            // again when the result arrives, so an edit made while the dialog is open is what gets
            // sent.
            if (verifyDialog == null) {
                verifyDialog = new VerificationDialog(this);
                verifyDialog.setCallback(new VerificationDialog.Callback() {
                    @Override
                    public void onResult(boolean success, String verifyCode) {
                        if (success) {
                            mPresenter.getVerifyCode(phoneEdit.getText().toString(), verifyCode, false);
                            verifyCodeRequestFocus();
                        }
                    }
                });
            }
            verifyDialog.getVerifyCodeAndShow();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the base onDestroy destroys the presenter, so no timer tick
        // reaches the finished screen.
        mPresenter.stopTimer();
        super.onDestroy();
    }

    @Override
    public void setVerifyCodeText(String text) {
        verifyCodeView.setText(text);
    }

    @Override
    public void showTipMsg(String msg, int type, int duration) {
        // type and duration are ignored: every tip becomes a short toast, and showToast drops
        // empty ones.
        showToast(msg);
    }

    @Override
    public void refresh(boolean isNewPhone, String phone) {
        mPresenter.resetCountdown();
        phoneEdit.setText(phone);
    }

    @Override
    public void verifyCodeRequestFocus() {
        verifyCodeEdit.requestFocus();
    }
}
