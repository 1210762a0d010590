/*
 * Collects a phone number and a verification code and hands them to the presenter, either as a
 * number the user types (bind mode) or as a known number from the intent, shown masked (change
 * mode). The mode lives in bindMode, set by updateViews at start and by refresh later, and it
 * decides whether the typed text or the stored number goes into each request. Asking for a code
 * first runs the presenter's bounds check, whose callback type picks a hint dialog and then the
 * verification dialog. Confirming that dialog makes the presenter request the code, and the
 * presenter drives the code button text through setVerifyCodeText.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.cloudpc.presenter.BindPhonePartnerActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.FastClickUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.VerificationDialog;
import com.lornelia.cloudpcsdk.kf5lib.system.utils.ToastUtil2;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

public class BindPhonePartnerActivity extends BActivity<Contract.IBindPhoneActView,
        BindPhonePartnerActivityP> implements View.OnClickListener,Contract.IBindPhoneActView{

    private TextView verifyCodeView;
    private EditText verifyCodeEdit;
    private Button okButton;
    EditText phoneEdit;
    private TitleBar titleBar;

    /**
     * Unmasked number from the intent; in change mode it is sent instead of the masked text shown
     * in phoneEdit.
     */
    String phoneNumber;
    /**
     * True means the phone number is read from phoneEdit; false means phoneNumber is used.
     */
    boolean bindMode;

    final static String PHONE_NUMBER_KEY = "com.lornelia.cloudpcsdk.cloudpc.activity.BindPhonePartnerActivity.PHONE_NUMBER_KEY";


    /**
     * Compared with the type passed to the bounds-check callback: 200 opens the verification
     * dialog directly, 101 a contact prompt, 102 a continue prompt.
     */
    private int verifyType=200;
    private int contactType=101;
    private int continueType=102;

    private String newPhoneNumber="";

    /**
     * Always passes an empty number, so updateViews opens the screen in bind mode; NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, BindPhonePartnerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PHONE_NUMBER_KEY, "");
        context.startActivity(intent);
    }


    private VerificationDialog verifyDialog;
    HintDialog hintDialog;


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if(!FastClickUtil.isFastClick()){
            if(v.getId()==R.id.bindPhoneAct_OkBtn){
                String phone = bindMode ? phoneEdit.getText().toString() : phoneNumber;
                // Only the length is checked, so any 11 characters pass; the code field is passed
                // on unchecked.
                if(!TextUtils.isEmpty(phone) && phone.length() == 11 ){
                    mPresenter.ok(phone, verifyCodeEdit.getText().toString(), bindMode);
                }else {
                    showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
                }
            }else if (v.getId()==R.id.bindPhoneAct_getVerifyCode){
                // While the countdown runs, taps on the code button do nothing, with no message.
                if (mPresenter.isCountingDown()){
                    return;
                }
                if(!NetworkUtil.isConnected(this)){
                    showTipMsg(getString(R.string.dl_no_net), 2, -1);
                    return;
                }
                String phone = bindMode ? phoneEdit.getText().toString() : phoneNumber;
                if(!TextUtils.isEmpty(phone)&&phone.length()==11){
                    // The result flag is not used; only the message and the type decide which
                    // dialog appears.
                    mPresenter.partnerBoundsCheck(phone, bindMode, new Contract.IBindPhonePartnerCallback(){
                        @Override
                        public void onResult(boolean result, String msg, int type) {
                            showHintDialog(msg,type);
                        }

                    });
                }else {
                    showTipMsg(getString(R.string.dl_input_phoneNum), 2, -1);
                }
            }
        }
    }

    private void showHintDialog(String msg,int type) {
        // One dialog is reused, so each call overwrites its title, hint, buttons and listener.
        if (hintDialog==null){
            hintDialog=new HintDialog(this);
        }
        hintDialog.setTitle(getString(R.string.dl_hint));
        hintDialog.setHint(msg);
        // A type matching none of the three codes updates the dialog but never shows it.
        if (type==contactType){
            hintDialog.setBtnName(getString(R.string.dl_cancel), getString(R.string.dl_contact_us));
            hintDialog.show();
            hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener(){
                @Override
                public void onHintBtnClicked(int indexBtn) {
                    if (!FastClickUtil.isFastClick()) {
                        hintDialog.dismiss();
                        // Button 2 opens the contact page; any other index only dismisses.
                        if (indexBtn == 2) {
                            String url = "http://www.partner-site.example/api/Game/aboutus.html";
                            CloudpcSdkProvider.toUrlPage(BindPhonePartnerActivity.this,
                                    getString(R.string.dl_contact_us), url, false);
                        }
                    }
                }
            });
        }else if (type==continueType){
            hintDialog.setBtnName(getString(R.string.dl_cancel),getString(R.string.dl_bindphone_continue));
            hintDialog.show();
            hintDialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener(){
                @Override
                public void onHintBtnClicked(int indexBtn) {
                    if (!FastClickUtil.isFastClick()) {
                        hintDialog.dismiss();
                        // Button 2 moves on to the verification dialog; any other index only
                        // dismisses.
                        if (indexBtn == 2) {
                            showVerifyDialog();
                        }
                    }
                }
            });


        }else if (type==verifyType){

            showVerifyDialog();
        }



    }


    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // May be null if the intent lacks the extra; TextUtils.isEmpty in updateViews treats null
        // and "" alike, both giving bind mode.
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER_KEY);
        setContentView(R.layout.dl_activity_bindphone_partner);

        phoneEdit = (EditText)findViewById(R.id.bindPhoneAct_phoneNum);
        verifyCodeEdit = (EditText)findViewById(R.id.bindPhoneAct_verifyCode);

        verifyCodeView = (TextView)findViewById(R.id.bindPhoneAct_getVerifyCode);
        verifyCodeView.setOnClickListener(this);

        okButton = (Button)findViewById(R.id.bindPhoneAct_OkBtn);
        okButton.setOnClickListener(this);

        titleBar = (TitleBar)findViewById(R.id.title_bar);
        // Must run after the lookups, because it writes to phoneEdit, okButton and titleBar.
        updateViews();
    }

    private void updateViews() {
        if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11 ){
            // Show the known number with its middle digits masked
            String phone = phoneNumber.substring(0,3)+ "*****"+phoneNumber.substring(8);
            // For example "12345678901" becomes "123*****901"; the field is disabled so the masked
            // text is never edited or sent.
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
            okButton.setText(getString(R.string.dl_next_step));
            bindMode = false;
            titleBar.setTitle(getString(R.string.dl_modifyPhone));
        }else {
            phoneEdit.setEnabled(true);
            okButton.setText(getString(R.string.dl_ok));
            titleBar.setTitle(getString(R.string.dl_bindPhone));
            bindMode = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown before the activity is torn down.
        mPresenter.stopCountdown();
        super.onDestroy();
    }

    @Override
    public void refresh(boolean isNewPhone, String phone) {
        // Stored here but not read anywhere in this class.
        newPhoneNumber=phone;
        // Resets the countdown so a code can be requested at once for the new or current number.
        mPresenter.resetCountdown();
        if(isNewPhone ){
            // Switching to a new number clears both fields, so neither the old number nor its code
            // is sent with the new request.
            bindMode = true;
            phoneEdit.getText().clear();
            phoneEdit.setHint(getString(R.string.dl_hint_new_phone_number));
            phoneEdit.setEnabled(true);
            phoneEdit.requestFocus();
            verifyCodeEdit.getText().clear();
            verifyCodeEdit.setHint(getString(R.string.dl_input_verifyCode));
            okButton.setText(getString(R.string.dl_ok));
            titleBar.setTitle(getString(R.string.dl_bindPhone));
        }else {
            // Returns to change mode without touching the fields, so phoneNumber is again the
            // value sent.
            bindMode = false;
            okButton.setText(getString(R.string.dl_next_step));
            titleBar.setTitle(getString(R.string.dl_modifyPhone));
        }
    }

    @Override
    public void setVerifyCodeText(String str) {
        verifyCodeView.setText(str);
    }

    @Override
    public void showTipMsg(String msg, int type, int duration) {
        // The type and duration are ignored; an empty or null message shows nothing.
        if(!TextUtils.isEmpty(msg)){
            ToastUtil2.showToast(this,msg);
        }
    }

    @Override
    public void verifyCodeRequestFocus() {
        if(verifyCodeEdit != null){
            verifyCodeEdit.requestFocus();
        }
    }

    /**
     * Created once; the callback reads bindMode and the phone when the user confirms, so a mode
     * change made by refresh after creation still applies.
     */
    final void showVerifyDialog(){
        if(verifyDialog == null){
            verifyDialog = new VerificationDialog(this);
            verifyDialog.setCallback(new VerificationDialog.Callback() {
                @Override
                public void onResult(boolean confined, String tag) {
                    // A cancelled dialog requests nothing.
                    if(confined){
                        String phone = bindMode ? phoneEdit.getText().toString() : phoneNumber;
                        mPresenter.getVerifyCode(phone, tag , bindMode);
                    }
                }
            });
        }
        verifyDialog.getVerifyCodeAndShow();
    }


}
