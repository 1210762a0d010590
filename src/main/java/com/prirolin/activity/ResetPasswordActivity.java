/*
 * Input passes through three steps that share state in fields: readInputs copies both EditText
 * values, validatePasswords checks them, and submit sends the first value with the phone, code and
 * type from the intent. The result arrives at SignInResultListener, which gets the loading dialog
 * created in submit.
 */
package com.prirolin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountApi;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.InputValidator;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * The screen that SMS verification opens once the code is accepted, with the "type", "phone" and
 * "code" extras: the password entered twice is set on the account server for that phone (a new
 * account for type 1, a forgotten password for type 3, the signed-in account's phone for type 4),
 * which then signs the account in.
 */
public class ResetPasswordActivity extends BaseActivity {
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private int type;
    private String phone;
    private String code;
    private String password;
    private String passwordAgain;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        // A missing type extra counts as 1; the title reads reset only for type 3 and set password
        // for any other type.
        type = getIntent().getIntExtra("type", 1);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(type == 3 ? R.string.reset_password : R.string.set_password);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(new ResetBackClickListener(this));
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        passwordAgainEdit = (EditText) findViewById(R.id.edit_password_again);
        findViewById(R.id.btn_submit).setOnClickListener(new ResetSubmitClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the closing screen slides out to the right while the previous one
        // slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Must run before validatePasswords and submit, which read only these fields and not the
     * EditTexts.
     */
    final void readInputs() {
        password = passwordEdit.getText().toString();
        passwordAgain = passwordAgainEdit.getText().toString();
    }

    final boolean validatePasswords() {
        // The format check comes first, so when the password is both malformed and mismatched only
        // the format toast appears, and false is returned without any request.
        if (InputValidator.validatePassword(password) != InputValidator.ValidationResult.RIGHT) {
            MessageToast.show(this, getString(R.string.please_input_right_password), Toast.LENGTH_SHORT);
            return false;
        }
        if (!password.equals(passwordAgain)) {
            MessageToast.show(this, getString(R.string.password_not_same), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    final void submit() {
        // A new dialog is created on each submit and handed to SignInResultListener, rather than
        // reused as on the pay-way screen.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        new AccountApi().setPassword(this, phone, code, password, type, new SignInResultListener(this, loadingDialog));
    }
}
