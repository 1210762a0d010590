/*
 * Runs a password reset form with phone number, verification code and the new password entered
 * twice. An 11-character number from the intent is shown masked and locked; otherwise the user
 * types one, and getPhoneNumber chooses between the two for every request. Requesting a code
 * checks the countdown, the network and the number length, then shows a verification dialog whose
 * confirmation has the presenter send the code. The OK button packs all fields into a parameter
 * map for the presenter without checking them here.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ForgetPswActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.VerificationDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswActivity extends BActivity<Contract.IForgetPswActView,
        ForgetPswActivityP> implements View.OnClickListener,Contract.IForgetPswActView{
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText newPswEdit;
    private EditText newPswConfirmEdit;
    private TextView verifyCodeView;
    private TitleBar titleBar;

    /**
     * Returns the stored number when one was accepted in onCreate, else the typed text; null and
     * "" both count as absent.
     */
    final String getPhoneNumber(){
        return TextUtils.isEmpty(phoneNumber)?phoneEdit.getText().toString():phoneNumber;
    }

    @Override
    public void onClick(View v) {
        if(!FastClickUtil.isFastClick()){
            if(v.getId()==R.id.forgetPswAct_getVerifyCode){
                // While the countdown runs, taps on the code button are ignored.
                if(!mPresenter.isCountingDown()){
                    if(!NetworkUtil.isConnected(this)){
                        showTipMsg(getString(R.string.dl_no_net), 2, -1);
                        return;
                    }
                    String phone = getPhoneNumber();
                    if(!TextUtils.isEmpty(phone) && phone.length() == 11){
                        // Built once and reused; the callback calls getPhoneNumber on
                        // confirmation, so it reads the phone field's current value then.
                        if(verifyDialog == null){
                            verifyDialog = new VerificationDialog(this);
                            verifyDialog.setCallback(new VerificationDialog.Callback() {
                                @Override
                                public void onResult(boolean result, String msg) {
                                    // A false result requests nothing.
                                    if(result){
                                        mPresenter.getVerifyCode(getPhoneNumber(), msg);
                                    }
                                }
                            });
                        }
                        verifyDialog.getVerifyCodeAndShow();
                    }else {
                        showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
                    }
                }
            }else if (v.getId()==R.id.forgetPswAct_OkBtn){
                // Values go in exactly as typed, empty ones included; checking them is left to the
                // presenter.
                Map<String, String> param = new HashMap<String, String>();
                param.put("type", "resetUserMobile");
                param.put("mobile", getPhoneNumber());
                param.put("yzm", verifyCodeEdit.getText().toString());
                param.put("pwd", newPswEdit.getText().toString());
                param.put("pwd2", newPswConfirmEdit.getText().toString());
                ((ForgetPswActivityP)mPresenter).ok(param);
            }

        }
    }
    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.dl_activity_forgetpsw);
        initViews();
        titleBar.setTitle(getIntent().getStringExtra(TitleKey));
        phoneNumber =getIntent().getStringExtra(PhoneNumKey);
        // A number that is not 11 characters long is dropped and the field stays editable, so
        // getPhoneNumber returns what is typed.
        if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11 ){
            // Show the known number with its middle digits masked
            String phone = phoneNumber.substring(0,3)+ "*****"+phoneNumber.substring(8);
            // For example "12345678901" shows as "123*****901"; the field is disabled because the
            // real value is kept in phoneNumber.
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
            phoneEdit.setClickable(false);
        }else {
            // Clearing a wrong-length number makes getPhoneNumber fall back to the editable field.
            phoneNumber = null;
        }
    }
    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.forgetPswAct_TitleBar);
        phoneEdit = (EditText)findViewById(R.id.forgetPswAct_phoneNum);
        verifyCodeEdit = (EditText)findViewById(R.id.forgetPswAct_verifyCode);
        newPswEdit = (EditText)findViewById(R.id.forgetPswAct_newPsw);
        newPswConfirmEdit = (EditText)findViewById(R.id.forgetPswAct_newPsw1);

        verifyCodeView = (TextView)findViewById(R.id.forgetPswAct_getVerifyCode);
        verifyCodeView.setOnClickListener(this);
        findViewById(R.id.forgetPswAct_OkBtn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.stopCountdown();
        super.onDestroy();
    }

    @Override
    public void setVerifyCodeText(String str) {
        verifyCodeView.setText(str);
    }

    @Override
    public void showTipMsg(String msg, int type, int duration) {
        // The type picks a predefined snackbar style; the calls in this class pass 2 with duration
        // -1.
        DLSnackbar.make(getWindow().getDecorView(), msg, duration)
                .setPreDefinedStyle(type).show();
    }

    public static final String PhoneNumKey="PhoneNumKey";
    public static final String TitleKey="TitleKey";

    /**
     * The phone may be null or of any length; onCreate then leaves the field editable.
     */
    public static void start(Activity activity, String title, String phone){
        Intent intent = new Intent(activity, ForgetPswActivity.class);
        intent.putExtra(TitleKey, title);
        intent.putExtra(PhoneNumKey, phone);
        activity.startActivity(intent);
    }

    /**
     * Null unless the intent gave an 11-character number.
     */
    private String phoneNumber;
    private VerificationDialog verifyDialog;
}
