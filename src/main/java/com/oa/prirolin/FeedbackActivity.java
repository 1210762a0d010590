/*
 * Collects a feedback suggestion and a contact from two text fields, checks them, and reports the
 * outcome with short toasts. onCreate inflates the layout, then sets up the title bar, the views
 * and the listeners, in that order, because initListeners dereferences the back button, edit
 * fields and submit button that the two earlier steps look up. readInputs copies the trimmed field
 * text into the suggestion and contact fields, which validateInput then checks, so readInputs must
 * run first. The loading dialog field is shared by onFeedbackSuccess and onDestroy, and both
 * dismiss it only when it has been set.
 */
package com.oa.prirolin;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.ContactValidator;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.utils.ActivityHelper;

public class FeedbackActivity extends BaseActivity

{
  /**
   * Trimmed contact text, written by readInputs and read by validateInput.
   */
  String contact;
  EditText contactEdit;
  /**
   * Loaded once in initViews next to normalBackground; this class never applies either drawable
   * itself.
   */
  Drawable focusBackground;
  private ImageView backButton;
  /**
   * Never assigned in this class; both users null-check it before dismissing.
   */
  LoadingDialog loadingDialog;
  Drawable normalBackground;
  RelativeLayout textContainer;
  private Button submitButton;
  String suggestion;
  private EditText suggestionEdit;
  private TextView titleText;
  TextView wordCountText;

  private void initListeners()
  {
    // Each handler is given this activity, so it can reach the package-visible fields and the
    // final helper methods.
    this.backButton.setOnClickListener(new FeedbackBackClickListener(this));
    this.suggestionEdit.addTextChangedListener(new SuggestionTextWatcher(this));
    this.submitButton.setOnClickListener(new SubmitClickListener(this));
    this.contactEdit.setOnFocusChangeListener(new ContactFocusListener(this));
  }

  private void initTitleBar()
  {
    this.titleText = ((TextView)findViewById(R.id.text_titlebar_title));
    this.backButton = ((ImageView)findViewById(R.id.imgbtn_titlebar_left));
    this.titleText.setVisibility(View.VISIBLE);
    this.titleText.setText(getResources().getString(R.string.title_feedback));
  }

  private void initViews()
  {
    this.suggestionEdit = ((EditText)findViewById(R.id.edit_suggestion));
    this.contactEdit = ((EditText)findViewById(R.id.edit_contact));
    this.wordCountText = ((TextView)findViewById(R.id.text_numofword));
    this.submitButton = ((Button)findViewById(R.id.btn_submit));
    this.textContainer = ((RelativeLayout)findViewById(R.id.rl_text_usr));
    this.normalBackground = getResources().getDrawable(R.drawable.feedback_text_normal_sharp);
    this.focusBackground = getResources().getDrawable(R.drawable.feedback_text_focus_sharp);
  }

  /**
   * Shows the success toast first; with no dialog set, the toast is all that happens.
   */
  final void onFeedbackSuccess()
  {
    ToastUtils.showShortToast(this, R.string.feed_success);
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Runs after super so this finish uses the left-in, right-out slide instead of the default
    // exit animation.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_feedback);
    ActivityHelper.onActivityCreated(this);
    initTitleBar();
    initViews();
    initListeners();
  }

  @Override
  protected void onDestroy()
  {
    // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
    if (this.loadingDialog != null)
      this.loadingDialog.dismiss();
    super.onDestroy();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  final void readInputs()
  {
    // Both values are trimmed, so input made only of spaces counts as empty in validateInput.
    this.suggestion = this.suggestionEdit.getText().toString().trim();
    this.contact = this.contactEdit.getText().toString().trim();
  }

  @SuppressLint({"ShowToast"})
  final boolean validateInput()
  {
    // Checks run in order and stop at the first failure, so at most one toast appears; for
    // example, an empty suggestion with a bad contact shows only the suggestion message.
    if (TextUtils.isEmpty(this.suggestion))
    {
      ToastUtils.showShortToast(this, R.string.feedback_suggestion_null);
      return false;
    }
    if (!ContactValidator.isValidContact(this.contact))
    {
      ToastUtils.showShortToast(this, R.string.feedback_contact_error);
      return false;
    }
    return true;
  }
}
