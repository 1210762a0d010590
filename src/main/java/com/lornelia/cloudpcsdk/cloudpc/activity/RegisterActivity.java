/*
 * Registration screen that collects a user name, password, phone number and verification code and
 * passes requests to its presenter. Before asking for a code it runs a rapid-click check, the
 * presenter's countdown check, a network check and an 11-character phone check, then shows a
 * verification dialog whose successful result starts the presenter's code request. Registering
 * sends the form fields as they are, and leaving the screen stops the presenter's countdown.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.RegisterActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.VerificationDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BActivity<Contract.IRegisterActView, RegisterActivityP> implements View.OnClickListener, Contract.IRegisterActView {

    private EditText userNameEdit;
    private EditText passwordEdit;
    EditText phoneEdit;
    private EditText verifyCodeEdit;
    private TextView verifyCodeButton;

    private void bindViews(){
        passwordEdit = (EditText)findViewById(R.id.registerAct_userPsw);
        phoneEdit = (EditText)findViewById(R.id.registerAct_phoneNum);
        userNameEdit = (EditText)findViewById(R.id.registerAct_userName);
        verifyCodeEdit = (EditText)findViewById(R.id.registerAct_verifyCode);
        verifyCodeButton = (TextView)findViewById(R.id.registerAct_getVerifyCode);
        verifyCodeButton.setOnClickListener(this);
        findViewById(R.id.registerAct_registerBtn).setOnClickListener(this);
    }

    /**
     * Visitor mode is off unless the launching intent sets the "AllowVisitorMode" extra to true.
     */
    @Override
    public boolean getIsAllowVisitorMode() {
        return getIntent().getBooleanExtra("AllowVisitorMode", false);
    }

    /**
     * Created on the first valid code request and reused after that.
     */
    private VerificationDialog verificationDialog;

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtil reports as too quick are dropped for both buttons.
        if(!FastClickUtil.isFastClick()){
            if (v.getId() == R.id.registerAct_getVerifyCode){
                // While the presenter is counting down, taps on the code button do nothing and
                // show no message.
                if(!mPresenter.isCountingDown()){
                    if(!NetworkUtil.isNetworkAvailable(this)){
                        showTipMsg(getString(R.string.dl_no_net), 2, -1);
                    }
                    else{
                        //获取验证码
                        String phoneStr = phoneEdit.getText().toString();
                        // Only emptiness and length are checked here, so any 11-character text
                        // passes.
                        if(!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11){
                            if(verificationDialog == null){
                                verificationDialog = new VerificationDialog(this);
                                verificationDialog.setCallback(new VerificationDialog.Callback() {
                                    @Override
                                    public void onResult(boolean ok, String value) {
                                        if(ok){
                                            // The phone field is read again when the dialog
                                            // returns, so any edit made while the dialog was open
                                            // is what gets sent, together with the dialog's value.
                                            mPresenter.getVerifyCode(phoneEdit.getText().toString(), value);
                                        }
                                    }
                                });
                            }
                            verificationDialog.getVerifyCodeAndShow();
                        }else{
                            showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
                        }
                    }
                }
            }
            else if(v.getId() == R.id.registerAct_registerBtn){
                // The fields are sent exactly as typed, with no checks in this class; type is
                // fixed to "regist" and the invite code is always empty.
                Map<String, String> params = new HashMap<>();
                params.put("type", "regist");
                params.put("uname", userNameEdit.getText().toString());
                params.put("pwd", passwordEdit.getText().toString());
                params.put("mobile", phoneEdit.getText().toString());
                params.put("yzm", verifyCodeEdit.getText().toString());
                params.put("invitecode", "");
                mPresenter.register(params);
            }
        }
    }

    @Override
    protected void onCreate(Bundle postBundle) {
        super.onCreate(postBundle);
        setContentView(R.layout.dl_activity_register);
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so that the countdown started by code requests ends with
        // the screen.
        mPresenter.stopCountdown();
        super.onDestroy();
    }

    @Override
    public void setVerifyCodeText(String text) {
        // Implements the view contract by replacing the label of the code button.
        verifyCodeButton.setText(text);
    }

    @Override
    public void showTipMsg(String text, int type, int gravity) {
        // Attached to the window's decor view; the calls in this class use style 2 and gravity -1.
        DLSnackbar.make(getWindow().getDecorView(), text, gravity)
                .setPreDefinedStyle(type)
                .show();
    }
}
