/*
 * onCreate wires every control to a listener object that calls back into the activity. The sign-in
 * path is readInputs, which copies the two fields into account and password, then validateInput,
 * then startLogin. startLogin shows loadingDialog and calls AccountApi.login with a
 * SignInResultListener. QQ and WeChat go through authorizePlatform. The three
 * PlatformActionListener methods run their work on the UI thread, either mapping the platform to
 * its SSO type for SsoLoginApi or closing the dialog.
 */
package com.prirolin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountApi;
import com.oa.prirolin.account.SsoLoginApi;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.InputValidator;
import com.oa.prirolin.util.InputValidator.ValidationResult;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Phone sign-in: phone number and password go to the account server; from here a new phone
 * account is registered or a forgotten password reset through SMS verification, and QQ or WeChat
 * sign-in can be chosen instead.
 */
public class LoginByPhoneActivity extends BaseActivity implements PlatformActionListener {
    /**
     * The SSOType that the account server knows QQ by.
     */
    static final int SSO_TYPE_QQ = 2;

    EditText accountEdit;
    private EditText passwordEdit;
    /**
     * Whether the user agreed to the user agreement (the check box); sign-in is refused without it.
     */
    boolean rememberPwd = true;
    LoadingDialog loadingDialog;
    /**
     * These hold the trimmed phone number and the untrimmed password, and are valid only after
     * readInputs; validateInput and startLogin read these values, not the fields.
     */
    private String account;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.login_by_phone);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(new LoginByPhoneBackListener(this));
        accountEdit = (EditText) findViewById(R.id.edit_accountname);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        CheckBox agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
        // The box starts checked because rememberPwd starts true; the change listener is added
        // after setChecked, so this first set reaches no listener.
        agreeCheck.setChecked(rememberPwd);
        agreeCheck.setOnCheckedChangeListener(new LoginByPhoneAgreeCheckListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new LoginByPhoneSubmitListener(this));
        findViewById(R.id.tv_register).setOnClickListener(new LoginByPhoneSmsRegisterListener(this));
        findViewById(R.id.tv_forget).setOnClickListener(new LoginByPhoneSmsVerifyListener(this));
        findViewById(R.id.tv_login_qq).setOnClickListener(new QqLoginClickListener(this));
        findViewById(R.id.tv_login_weixin).setOnClickListener(new WechatLoginClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen; the override then sets a slide to the right,
        // the reverse of the slide LoginActivity opens it with.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    final void readInputs() {
        // The password is kept as typed, so leading or trailing spaces count toward its
        // validation.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
    }

    final boolean validateInput() {
        ValidationResult phoneResult = InputValidator.validatePhone(account);
        // Only NULL and ERROR reject the phone, and any other result passes; for the password,
        // anything but RIGHT rejects.
        if (phoneResult == ValidationResult.NULL || phoneResult == ValidationResult.ERROR) {
            MessageToast.show(this, getString(R.string.please_input_right_phonenum), Toast.LENGTH_SHORT);
            return false;
        }
        if (InputValidator.validatePassword(password) != ValidationResult.RIGHT) {
            MessageToast.show(this, getString(R.string.please_input_right_password), Toast.LENGTH_SHORT);
            return false;
        }
        // The agreement check comes last, so a bad phone or password is reported before a missing
        // agreement.
        if (!rememberPwd) {
            MessageToast.show(this, getString(R.string.please_agree_protocol), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Signs in with the phone and password read.
     */
    final void startLogin() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.show();
        // The listener gets the same dialog object, which is why the dialog is created before the
        // call.
        new AccountApi().login(this, account, password, new SignInResultListener(this, loadingDialog));
    }

    /**
     * Asks the platform (QQ or WeChat) for its user; the answer comes to this activity.
     */
    final void authorizePlatform(Platform platform) {
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setAccid(platform.getDb().getUserId());
                loginInfo.setNickname(platform.getDb().getUserName());
                loginInfo.setFigureurl(platform.getDb().getUserIcon());
                // Any platform whose name is not QQ.NAME is sent as WeChat: a QQ reply gives 2,
                // and a WeChat reply gives LoginActivity.SSO_TYPE_WECHAT.
                loginInfo.setPlatform(QQ.NAME.equals(platform.getName()) ? SSO_TYPE_QQ : LoginActivity.SSO_TYPE_WECHAT);
                // The dialog handed on can be null if a platform was chosen before any phone
                // sign-in, since only startLogin creates it.
                new SsoLoginApi().ssoLogin(LoginByPhoneActivity.this, loginInfo,
                        new SignInResultListener(LoginByPhoneActivity.this, loadingDialog));
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
        // Queued after the dismiss, so the dialog is gone before the error task runs.
        runOnUiThread(new LoginByPhoneShareErrorTask(this, platform, action, throwable));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showLongToast(LoginByPhoneActivity.this, R.string.auth_cancel);
            }
        });
    }
}
