/*
 * Sign-in screen with no presenter. It prefills the saved phone number, checks the network and
 * both fields locally, then signs in through AccountApi.autoLogin with the encoded password while
 * a loading dialog shows. Success closes the screen. Register and forgot-password open other
 * screens, and the visitor entry, shown only when AllowVisitorMode is set, just closes the screen.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.AccountApi;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

/**
 * Sign in with a cloud PC account (phone or user name and password); leads on to registering and
 * to resetting the password. With AllowVisitorMode the user may go on without an account.
 */
public class LoginActivity extends BActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText pswEdit;
    private LoadingDialog loadingDialog;

    public static void start(Context context, boolean allowVisitorMode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The flag travels in the intent so that onCreate and the register screen can read it;
        // NEW_TASK allows a non-Activity context.
        intent.putExtra("AllowVisitorMode", allowVisitorMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_login);
        phoneEdit = (EditText) findViewById(R.id.loginAct_phoneNum);
        pswEdit = (EditText) findViewById(R.id.loginAct_psw);
        // The last saved UserPhoneNum fills the field, so a returning user types only the
        // password.
        phoneEdit.setText((String) SPUtils.get(this, "UserPhoneNum", ""));
        findViewById(R.id.loginAct_loginBtn).setOnClickListener(this);
        findViewById(R.id.loginAct_register).setOnClickListener(this);
        findViewById(R.id.loginAct_forgetPsw).setOnClickListener(this);
        View visitor = findViewById(R.id.loginAct_visitor);
        // Hidden unless the starter passed true; the extra defaults to false when it is missing.
        visitor.setVisibility(getIntent().getBooleanExtra("AllowVisitorMode", false) ? View.VISIBLE : View.GONE);
        visitor.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.loginAct_loginBtn) {
            login();
        } else if (id == R.id.loginAct_register) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Passes the visitor flag on to the register screen unchanged.
            intent.putExtra("AllowVisitorMode", getIntent().getBooleanExtra("AllowVisitorMode", false));
            startActivity(intent);
        } else if (id == R.id.loginAct_forgetPsw) {
            ForgetPswActivity.start(this, getString(R.string.dl_forget_psw), "");
        } else if (id == R.id.loginAct_visitor) {
            // Leaving as a visitor just closes this screen, with no sign-in.
            finish();
        }
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces in a password count.
        String phone = phoneEdit.getText().toString().trim();
        String psw = pswEdit.getText().toString();
        // Checks run in order and stop at the first failure (no network, then empty account, then
        // empty password), each with its own toast.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.dl_no_net));
        } else if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.dl_input_phoneNum));
        } else if (TextUtils.isEmpty(psw)) {
            showToast(getString(R.string.dl_input_userPsw));
        } else {
            loadingDialog.show();
            // CodecUtil encodes the password before it leaves the screen; the true flag is passed
            // to autoLogin as given.
            new AccountApi(this).autoLogin(phone, CodecUtil.encodePassword(psw), true, new CloudpcSdkProvider.LoginCallBack() {
                @Override
                public void onResult(boolean success, String msg, UserDetail userDetail) {
                    // Dismissed on both outcomes. On failure the screen stays open and msg is not
                    // shown here.
                    loadingDialog.dismiss();
                    if (success) {
                        finish();
                    }
                }
            });
        }
    }
}
