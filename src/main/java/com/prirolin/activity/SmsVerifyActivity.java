/*
 * Runs the phone-plus-SMS-code step that leads to ResetPasswordActivity. Clicks on the buttons go
 * to listener classes that receive this activity; the package-visible methods read the inputs into
 * phone and code, validate them with a toast on failure, and start the send or verify request.
 * SendCodeCallback starts a 90-second countdown on the get-code button after a successful send,
 * and VerifyCallback opens ResetPasswordActivity with type, phone and code once the server accepts
 * the code. The type extra picks the title and is sent with both requests.
 */
package com.prirolin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.entity.Common;
import com.oa.prirolin.account.VerifyCodeApi;
import com.oa.prirolin.account.VerifyCodeSender;
import com.oa.prirolin.request.ToastErrorListener;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.ui.widget.MessageToast;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.InputValidator;
import com.oa.prirolin.util.InputValidator.ValidationResult;

public class SmsVerifyActivity extends BaseActivity{

	private EditText phoneInput;
	private EditText codeInput;
	private Button getCodeButton;
	private Button nextButton;
	private ImageView backButton;
	private TextView titleText;

	private String phone;
	private String code;
	int type;

	/**
	 * Null until a code has been sent; onStop clears it when leaving for the reset screen.
	 */
	SmsCountDownTimer countDownTimer;

	String pendingCode = "";

	int sendState = 0;
	/**
	 * Set just before finishing toward ResetPasswordActivity and cleared in onStart; onStop
	 * cancels the countdown only when it is set.
	 */
	boolean jumpedToReset = false;
	
	LoadingDialog progressDialog;




	public class SmsCountDownTimer extends CountDownTimer {
		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the seconds, e.g. 89400 ms left shows 89 followed by the
			// second string.
			getCodeButton.setText(
					millisUntilFinished / 1000 + getString(R.string.second));
		}

		@Override
		public void onFinish() {
			getCodeButton.setText(getString(R.string.get_code));
			getCodeButton.setEnabled(true);
		}
	}

	private void readType() {
		// Defaults to 1 when the extra is missing; 4 gives the bind-phone title.
		type = getIntent().getIntExtra("type",1);
	}

	final void readCode() {
		code = codeInput.getText().toString().trim();
	}

	final void readPhone() {
		phone = phoneInput.getText().toString().trim();
	}


	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.edit_accountname);
		codeInput = (EditText) findViewById(R.id.edit_identifyCode);
		getCodeButton = (Button) findViewById(R.id.btn_getIdentifyCode);
		nextButton = (Button) findViewById(R.id.btn_next);
		// A number from the intent only fills the field; phone stays unset until readPhone runs.
		if(getIntent().hasExtra("number")){
			final String number = getIntent().getStringExtra("number");
			phoneInput.setText(number);
		}


	}



	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.text_titlebar_title);
		backButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
		if(type==4){
			titleText.setText(getResources().getString(R.string.bind_phone));
		}else{
			titleText.setText(getResources().getString(R.string.title_register));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Called after super so this slide animation replaces the default one for the finish.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_register);
		UiThreadRunner.applyStatusBarColor(this, 0xffffffff);
		readType();
		initTitleBar();
		initViews();
		bindListeners();
	};

	@Override
	protected void onStart() {
		super.onStart();
		
		// Cleared on each start so that a stop with any other cause keeps the countdown running.
		jumpedToReset = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Without the reset jump, e.g. when the app goes to the background, the timer keeps
		// ticking and the button stays disabled until it finishes.
		if (countDownTimer != null && jumpedToReset) {
			countDownTimer.cancel();
			countDownTimer = null;
			getCodeButton.setText(getString(R.string.get_code));
			getCodeButton.setEnabled(true);
		}
	}

	final void requestSmsCode() {
		VerifyCodeSender ads = new VerifyCodeSender();
		// type is sent as a string here but as an int to verifyCode.
		ads.sendVerifyCode(this, phone, "" + type, new SendCodeCallback(this));
	}

	/**
	 * NULL and ERROR give the same toast; any other result passes.
	 */
	final boolean checkPhone() {
		ValidationResult result = InputValidator.validatePhone(phone);
		if (result == ValidationResult.NULL) {
			MessageToast.show(this,getString(R.string.please_input_right_phonenum), Toast.LENGTH_SHORT);
			return false;
		}
		if (result == ValidationResult.ERROR) {
			MessageToast.show(this,getString(R.string.please_input_right_phonenum), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
	final boolean checkCode() {
		ValidationResult result = InputValidator.validateCode(code);
		if (result == ValidationResult.NULL) {
			MessageToast.show(this,getString(R.string.please_input_right_code), Toast.LENGTH_SHORT);
			return false;
		}
		if (result == ValidationResult.ERROR) {
			MessageToast.show(this,getString(R.string.please_input_right_code), Toast.LENGTH_SHORT);
			return false;
		}
		// Length problems get their own message, separate from empty or malformed input.
		if (result == ValidationResult.LONG || result == ValidationResult.SHORT) {
			 MessageToast.show(SmsVerifyActivity.this,R.string.smsverify_smscode_error, Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
	/**
	 * When requested, the new dialog is created before VerifyCallback, so the callback's super
	 * receives it; otherwise it gets whatever progressDialog held before.
	 */
	final void verifyCode(boolean showProgressDialog) {
		if(showProgressDialog){
			progressDialog = LoadingDialog.create(this);
			progressDialog.show();
		}
		VerifyCodeApi vc = new VerifyCodeApi();
		vc.verifyCode(this, phone, code, type, new VerifyCallback(SmsVerifyActivity.this));
	}

	private void openResetPassword() {
		Intent intent = new Intent();
		intent.setClass(this, ResetPasswordActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		// Set before finish so the onStop that follows cancels the countdown and restores the
		// button.
		jumpedToReset = true;
		finish();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new SmsVerifyBackListener(this));
		getCodeButton.setOnClickListener(new SmsVerifySendClickListener(this));
		nextButton.setOnClickListener(new SmsVerifySubmitListener(this));

	}


	class SendCodeCallback extends ToastErrorListener {

		public SendCodeCallback(Context context) {
			super(context,progressDialog);
		}

		@Override
		public boolean onSuccess(Object rs2) {
			super.onSuccess(rs2);
			
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Common common = (Common) rs2;
			// Only success value 1 starts the 90 s countdown with 1 s ticks and sets sendState to
			// 1; any server message is toasted either way.
			if (common.getSuccess() == 1) {
				getCodeButton.setEnabled(false);
				countDownTimer = new SmsCountDownTimer(1000* 90, 1000);
				countDownTimer.start();
				codeInput.requestFocus();
				sendState = 1;
			}
			if (!TextUtils.isEmpty(common.getMessage())) {
				MessageToast.show(SmsVerifyActivity.this,common.getMessage(),Toast.LENGTH_SHORT);
			}
			return true;
		}

		@Override
		public boolean onError(int errorCode) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// If the base listener handles the error, nothing more is shown here; the dialog is
			// dismissed first in both cases.
			if (super.onError(errorCode)) {
				return true;
			}
			// Error 3 shows the wait message and disables the button without starting a countdown.
			if(errorCode == 3) {
				MessageToast.show(SmsVerifyActivity.this, getString(R.string.wait), Toast.LENGTH_SHORT);
				getCodeButton.setEnabled(false);
				return true;
			}
			MessageToast.show(SmsVerifyActivity.this, getString(R.string.sms_get_failed), Toast.LENGTH_SHORT);
			return true;
		}

	}
	class VerifyCallback extends ToastErrorListener{

		public VerifyCallback(Context context) {
			super(context, progressDialog);
		}

		@Override
		public boolean onSuccess(Object rs) {
			super.onResponse();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Any server message is toasted first; only success value 1 then opens the reset
			// screen.
			Common common = (Common) rs;
			if (!TextUtils.isEmpty(common.getMessage())) {
				MessageToast.show(SmsVerifyActivity.this,common.getMessage(),Toast.LENGTH_SHORT);
			}
			if(common.getSuccess()==1) {
				openResetPassword();
			}
			return true;
		}

		@Override
		public boolean onError(int errorCode) {
			if(progressDialog !=null){
				progressDialog.dismiss();
			}
			if(super.onError(errorCode)){
				return true;
			}
			// Error 4 gets the wrong-number-or-code message; every other error the base does not
			// handle gets the generic post-failure toast.
			if(errorCode == 4) {
				MessageToast.show(SmsVerifyActivity.this, getString(R.string.pnum_or_code_error), Toast.LENGTH_SHORT);
				return true;
			}

			MessageToast.show(SmsVerifyActivity.this, getString(R.string.sms_post_failed), Toast.LENGTH_SHORT);
			return true;
		}


	}
}
